package com.tellevan.minghuicalc;

import android.view.View;

public final class CloseOnClickListener implements View.OnClickListener {
    public final ItemSelectDialog dialog;

    public CloseOnClickListener(ItemSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
