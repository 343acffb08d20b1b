/*
 * Clickable text span that opens WebPageActivity with fixed url and title extras for the privacy
 * policy page, started from the LoginActivity it holds.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final LoginActivity activity;

    public PrivacyPolicySpan(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", "https://www.app-vendor.example/policy/privacy_policy.html");
        intent.putExtra("title", "\u9690\u79c1\u653f\u7b56");
        activity.startActivity(intent);
    }
}
