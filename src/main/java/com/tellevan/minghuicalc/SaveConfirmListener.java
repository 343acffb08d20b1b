/*
 * Dialog confirm listener that passes its stored index, selection set and message to
 * MainActivity.fetchRaceData, together with values read from the activity at the moment of the
 * click.
 */
package com.tellevan.minghuicalc;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

public final class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int index;
    public final Set selectedItems;
    public final String message;

    public SaveConfirmListener(MainActivity activity, int index, HashSet selectedItems, String message) {
        this.activity = activity;
        this.index = index;
        this.selectedItems = selectedItems;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        int currentIndex = activity.pendingTimesCardBuyId;
        // The race type argument is 2 when checkedRadio is checked, otherwise 1. The card id, cost
        // and track values are read when the button is pressed, not when the listener is built.
        activity.fetchRaceData(this.index, this.selectedItems, currentIndex, activity.checkedRadio.isChecked() ? 2 : 1, activity.bestCost, activity.trackRadius, activity.curveParamA, activity.bendAngle, activity.curveOffset, message);
    }
}
