package com.tellevan.minghuicalc;

import android.content.DialogInterface;

import app.AppState;

import java.lang.ref.WeakReference;

/**
 * Starts the UpdateChecker check after this dialog is confirmed.
 */
public final class LoginConfirmListener implements DialogInterface.OnClickListener {
    public final boolean remember;
    public final androidx.appcompat.app.g_2 holder;

    public LoginConfirmListener(androidx.appcompat.app.g_2 holder, boolean remember) {
        this.holder = holder;
        this.remember = remember;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs only while AppState.failedLoginUpdateChecked is false, unless remember is true,
        // which runs the check every time.
        if (!AppState.failedLoginUpdateChecked || remember) {
            LoginActivity activity = (LoginActivity) ((WeakReference) holder.b).get();
            activity.updateChecker = new UpdateChecker(activity, true);
            activity.updateChecker.check(remember);
            AppState.failedLoginUpdateChecked = true;
        }
    }
}
