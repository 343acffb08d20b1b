/*
 * Handles a button of an alert dialog. Action 0 dismisses the dialog and retries login on the
 * LoginActivity held by the holder's weak reference, passing that activity's usingSavedCredentials
 * flag and true. Any other action only dismisses.
 */
package com.tellevan.minghuicalc;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final androidx.appcompat.app.g_2 holder;

    public DialogClickListener(androidx.appcompat.app.g_2 holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(action) {
            case 0:
                dialog.dismiss();
                ((LoginActivity) ((WeakReference) holder.b).get())
                        .doLogin(((LoginActivity) ((WeakReference) holder.b).get()).usingSavedCredentials, true);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
