/*
 * Dismisses its MultiChoiceDialog on any click, the same as CloseOnClickListener does.
 */
package com.tellevan.minghuicalc;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final MultiChoiceDialog dialog;

    public DismissOnClickListener(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
