/*
 * Text watcher for LoginActivity fields that rechecks whether the inputs are empty after every
 * edit. Mode 0 only rechecks. Any other mode first sets savedPassword to null, so editing that
 * field drops the stored password before the check runs.
 */
package com.tellevan.minghuicalc;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {
        public final int mode;
        public final LoginActivity activity;

        public InputWatcher(LoginActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (mode) {
                case 0: activity.checkInputsEmpty(); break;
                default: {
                    // 重置
                    activity.savedPassword = null;
                    activity.checkInputsEmpty();
                    break;
                }
            }
        }
}
