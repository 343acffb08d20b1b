/*
 * On a dialog button click, runs the callback's performAction, so the callback must also be an
 * ActionHandler, or dismisses the dialog when the callback is null.
 */
package com.tellevan.minghuicalc;

import android.content.DialogInterface;

import app.ActionHandler;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	public final Marker callback;

	public DialogDismissListener2(Marker callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(this.callback != null) {
			((ActionHandler)this.callback).performAction();
		} else {
			dialog.dismiss();
		}

	}
}
