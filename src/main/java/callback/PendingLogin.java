package callback;

import com.tellevan.minghuicalc.PayCallback;

/**
 * The login LoginActivity.onCreate holds back until the privacy dialog is answered: owner is the
 * LoginActivity and param the auto-login flag that PrivacyAgreeListener hands to onPolicyAccepted.
 */
public final class PendingLogin implements PayCallback {
    public final Object owner;
    public final boolean param;

    public PendingLogin(Object owner, boolean param) {
        this.owner = owner;
        this.param = param;
    }
}
