/*
 * Click handler that dismisses the MultiChoiceDialog it was built with, whichever view was
 * clicked.
 */
package com.tellevan.minghuicalc;

import android.view.View;

public final class CloseOnClickListener implements View.OnClickListener {
    public final MultiChoiceDialog dialog;

    public CloseOnClickListener(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
