/*
 * Sends a checkbox change to one of two owners, chosen by kind. With kind 0 the target is a
 * CancelAccountActivity, and its apply button is enabled only while the agree box is ticked. With
 * any other kind the target is a MultiChoiceDialog's select-all box: the new state is copied onto
 * every item, the list is refreshed and the dialog applies the result.
 */
package com.tellevan.minghuicalc;

import android.widget.CompoundButton;

import java.util.Iterator;

public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // kind alone decides the cast of target, so a handler built with a kind that does not
        // match its target throws ClassCastException on the first change.
        switch (kind) {
            case 0:
                CancelAccountActivity activity = (CancelAccountActivity) target;
                activity.applyButton.setEnabled(activity.agreeCheckBox.isChecked());
                break;
            default:
                MultiChoiceDialog dialog = (MultiChoiceDialog) target;
                // While dialog.updating is true the change is ignored, and the items, adapter and
                // listener are left untouched.
                if (!dialog.updating) {
                    Iterator iterator = dialog.items.iterator();
                    while (iterator.hasNext()) {
                        CheckItem item2 = (CheckItem) iterator.next();
                        item2.checked = isChecked;
                    }
                    // Refreshing first makes each row's CheckBox redraw from the new flags before
                    // applyChecked pushes those flags on.
                    dialog.adapter.notifyDataSetChanged();
                    //对数据进行确认
                    dialog.applyChecked();
                }
                break;
        }
    }
}
