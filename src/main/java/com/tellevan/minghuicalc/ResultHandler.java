/*
 * An empty interface; PasswordDialog.okListener has this type, and UnbindPhoneClickListener casts
 * it to MainActivityBridge.
 */
package com.tellevan.minghuicalc;

public interface ResultHandler {
}
