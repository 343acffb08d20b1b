/*
 * Dialog click handler that saves AgreePrivacyPolicy true in the private "data" preferences and
 * closes the dialog. When a callback was given, it resumes login through
 * LoginActivity.onPolicyAccepted with the callback's autoLogin flag.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import callback.PendingLogin;

public final class PrivacyAgreeListener implements DialogInterface.OnClickListener {
        public final LoginActivity activity;
        public final LoginCallback callback;
        public PrivacyAgreeListener(LoginActivity activity, LoginCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 记录用户已同意隐私政策
            SharedPreferences prefs =
                    activity.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AgreePrivacyPolicy", true);
            // commit stores the flag synchronously, so it is saved before the dialog closes and
            // login resumes.
            editor.commit();
            dialog.dismiss();
            // With a null callback the dialog just closes.
            if (callback != null) {
                // callback must be a PendingLogin whose owner is a LoginActivity, otherwise the
                // casts throw ClassCastException.
                PendingLogin loginCallback = (PendingLogin) callback;
                ((LoginActivity) loginCallback.owner).onPolicyAccepted(loginCallback.autoLogin);
            }
        }
}
