/*
 * Click listener that dismisses the MultiChoiceDialog it was built with, whatever view was
 * clicked.
 */
package com.tellevan.minghuicalc;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final MultiChoiceDialog dialog;

    public DialogDismissListener(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
