/*
 * Closes the PasswordDialog it was built with whenever the view it listens to is clicked, and does
 * nothing else.
 */
package com.tellevan.minghuicalc;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PasswordDialog dialog;

    public DismissClickListener(PasswordDialog passwordDialog) {
        this.dialog = passwordDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
