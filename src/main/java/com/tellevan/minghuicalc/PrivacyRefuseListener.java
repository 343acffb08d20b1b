/*
 * Dialog click handler that saves AgreePrivacyPolicy false in the "data" preferences with a
 * synchronous commit, then finishes LoginActivity.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PrivacyRefuseListener implements DialogInterface.OnClickListener {
        public final LoginActivity activity;
        public PrivacyRefuseListener(LoginActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedPreferences prefs =
                    activity.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AgreePrivacyPolicy", false);
            editor.commit();
            activity.finish();
        }
}
