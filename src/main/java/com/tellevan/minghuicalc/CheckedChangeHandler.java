/*
 * Reacts to RadioGroup selection changes, with kind choosing both the target's type and the
 * reaction. Kinds 0 to 3 cast the target to MainActivity. Kind 0 refreshes the extra inputs,
 * confirm button, hints and results; kinds 1 and 2 update the steeplechase fields; kind 3 may
 * clear angleInput, then calls updateModeViews and the same refreshes. Any other kind, such as the
 * 4 that DimModeDialog builds, casts the target to DimModeDialog and pushes the picked dim mode to
 * the graph.
 */
package com.tellevan.minghuicalc;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.e_2;

public final class CheckedChangeHandler implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;


    public CheckedChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        final Object obj = this.target;
        switch (this.kind) {
            case 0:
                final MainActivity mainActivity = (MainActivity) obj;
                mainActivity.updateExtraInputVisibility();
                mainActivity.updateConfirmButton();
                mainActivity.refreshHintsSafely();
                mainActivity.refreshResultVisibility();
                return;
            case 1:
                ((MainActivity) obj).updateSteeplechaseFields();
                return;
            case 2:
                ((MainActivity) obj).updateSteeplechaseFields();
                return;
            case 3:
                final MainActivity mainActivity2 = (MainActivity) obj;
                if (mainActivity2.checkedRadio.isChecked()) {
                    final String str = "";
                    // With checkedRadio on, angleInput is cleared only when all five e_2.y tests,
                    // angleInput's own included, return false. With it off, only three fields are
                    // tested.
                    if (!e_2.y(mainActivity2.circumferenceInput) && !e_2.y(mainActivity2.middleRadiusInput) && !e_2.y(mainActivity2.sideRadiusInput) && !e_2.y(mainActivity2.rectWidthInput) && !e_2.y(mainActivity2.angleInput)) {
                        mainActivity2.angleInput.setText(str);
                    }
                } else if (!e_2.y(mainActivity2.circumferenceInput) && !e_2.y(mainActivity2.middleRadiusInput) && !e_2.y(mainActivity2.angleInput)) {
                    mainActivity2.angleInput.setText("");
                }
                mainActivity2.updateModeViews();
                mainActivity2.updateExtraInputVisibility();
                mainActivity2.updateConfirmButton();
                mainActivity2.refreshHintsSafely();
                mainActivity2.refreshResultVisibility();
                return;
            default:
                final DimModeDialog dimModeDialog = (DimModeDialog) obj;
                // Without a listener, the new choice is dropped.
                if (dimModeDialog.listener != null) {
                    // The checked button's tag must parse as an integer, which is the same tag
                    // rule the dialog's constructor uses to preselect a button.
                    final int intValue = Integer.valueOf(((RadioButton) dimModeDialog.view.findViewById(dimModeDialog.dimGroup.getCheckedRadioButtonId())).getTag().toString());
                    final MainActivity mainActivity4 = ((MainActivityBridge) dimModeDialog.listener).activity;
                    mainActivity4.trackGraphView.setDimMode(intValue);
                    // invalidate asks for a redraw so the new dim mode shows.
                    mainActivity4.trackGraphView.invalidate();
                    return;
                }
                return;
        }
    }
}
