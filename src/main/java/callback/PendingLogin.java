/*
 * Stores the login arguments when constructed so the login can run later, once the privacy dialog
 * closes. Both fields are final and set only here.
 */
package callback;

import com.tellevan.minghuicalc.LoginCallback;

/**
 * The login LoginActivity.onCreate holds back until the privacy dialog is answered: owner is the
 * LoginActivity and autoLogin the flag that PrivacyAgreeListener hands to onPolicyAccepted.
 */
public final class PendingLogin implements LoginCallback {
    public final Object owner;
    public final boolean autoLogin;

    public PendingLogin(Object owner, boolean autoLogin) {
        this.owner = owner;
        this.autoLogin = autoLogin;
    }
}
