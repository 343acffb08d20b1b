/*
 * Clickable text span that opens WebPageActivity with fixed url and title extras for the user
 * agreement page, started from the LoginActivity it holds.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UserAgreementSpan extends ClickableSpan {
    public final LoginActivity activity;

    public UserAgreementSpan(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", "https://www.app-vendor.example/policy/user_agreement.html");
        intent.putExtra("title", "\u7528\u6237\u534f\u8bae");
        activity.startActivity(intent);
    }
}
