/*
 * Dialog button handler that calls MainActivity.runCalculation with a stored position and a stored
 * selection set, passing null as the third argument, whatever its variant is.
 */
package com.tellevan.minghuicalc;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

public final class SelectionClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final MainActivity activity;
    public final int position;
    public final Set selection;

    public SelectionClickListener(MainActivity mainActivity, int i, HashSet hashSet, int i2) {
        this.variant = i2;
        this.activity = mainActivity;
        this.position = i;
        // Stores the set by reference, so items added to or removed from it after construction are
        // what runCalculation receives at click time.
        this.selection = hashSet;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.variant;
        int i3 = this.position;
        Set set = this.selection;
        MainActivity activity = this.activity;
        switch (i2) {
            case 0:
                activity.runCalculation(i3, set, null);
                return;
            default:
                activity.runCalculation(i3, set, null);
                return;
        }
    }
}
