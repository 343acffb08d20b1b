/*
 * Dialog button listener that runs the given callback if there is one, and otherwise only
 * dismisses the dialog. With a callback the dialog is left open; the callback must also implement
 * ActionHandler, or the cast throws.
 */
package com.tellevan.minghuicalc;

import android.content.DialogInterface;

import app.ActionHandler;

public final class DismissOrCallbackListener implements DialogInterface.OnClickListener {
    public final Marker callback;

    public DismissOrCallbackListener(Marker callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            ((ActionHandler) callback).performAction();
        } else {
            dialog.dismiss();
        }
    }
}
