/*
 * Reacts after an EditText changes by refreshing MainActivity's confirm button, hints and result
 * visibility, with kind choosing which field a non-blank edit clears. Kinds 1 to 4 clear
 * angleInput, and kind 5 clears rectWidthInput or middleRadiusInput. Either happens only when the
 * edited text is non-blank after trim and the listed e_2.y tests all return false. When
 * checkedRadio is checked, the tests cover the other three of circumference, middle radius, side
 * radius and rect width; when it is not, the list is shorter. Kinds 6 and up skip both the hints
 * and the clearing.
 */
package com.tellevan.minghuicalc;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.e_2;

public final class InputWatcher2 implements TextWatcher {
    public final int kind;
    public final MainActivity activity;


    public InputWatcher2(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                mainActivity.updateConfirmButton();
                mainActivity.refreshHintsSafely();
                mainActivity.refreshResultVisibility();
                return;
            case 1:
                // Blank input, such as only spaces, clears nothing, but the refresh calls still
                // run.
                if (mainActivity.checkedRadio.isChecked()) {
                    if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.middleRadiusInput) && !e_2.y(mainActivity.sideRadiusInput) && !e_2.y(mainActivity.rectWidthInput)) {
                        // setText runs any TextWatcher attached to angleInput right away, before
                        // the refresh calls below.
                        mainActivity.angleInput.setText("");
                    }
                } else if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.middleRadiusInput)) {
                    mainActivity.angleInput.setText("");
                }
                // Kinds 1 to 5 refresh the hints before the confirm button, the reverse of kind
                // 0's order.
                mainActivity.refreshHintsSafely();
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
            case 2:
                if (mainActivity.checkedRadio.isChecked()) {
                    if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput) && !e_2.y(mainActivity.sideRadiusInput) && !e_2.y(mainActivity.rectWidthInput)) {
                        mainActivity.angleInput.setText("");
                    }
                } else if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput)) {
                    mainActivity.angleInput.setText("");
                }
                mainActivity.refreshHintsSafely();
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
            case 3:
                if (mainActivity.checkedRadio.isChecked()) {
                    if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput) && !e_2.y(mainActivity.middleRadiusInput) && !e_2.y(mainActivity.rectWidthInput)) {
                        mainActivity.angleInput.setText("");
                    }
                } else if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput)) {
                    mainActivity.angleInput.setText("");
                }
                mainActivity.refreshHintsSafely();
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
            case 4:
                if (mainActivity.checkedRadio.isChecked()) {
                    if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput) && !e_2.y(mainActivity.middleRadiusInput) && !e_2.y(mainActivity.sideRadiusInput)) {
                        mainActivity.angleInput.setText("");
                    }
                } else if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput)) {
                    mainActivity.angleInput.setText("");
                }
                mainActivity.refreshHintsSafely();
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
            case 5:
                // Kind 5 tests the same three fields as kind 4 but clears a different field:
                // rectWidthInput when checked and middleRadiusInput when not.
                if (mainActivity.checkedRadio.isChecked()) {
                    if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput) && !e_2.y(mainActivity.middleRadiusInput) && !e_2.y(mainActivity.sideRadiusInput)) {
                        mainActivity.rectWidthInput.setText("");
                    }
                } else if (!editable.toString().trim().isEmpty() && !e_2.y(mainActivity.circumferenceInput)) {
                    mainActivity.middleRadiusInput.setText("");
                }
                mainActivity.refreshHintsSafely();
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
            case 6:
                // Kind 6 and the default do the same two refreshes, so every kind above 5 behaves
                // alike.
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
            default:
                mainActivity.updateConfirmButton();
                mainActivity.refreshResultVisibility();
                return;
        }
    }

    /**
     * Only afterTextChanged acts; these two TextWatcher callbacks are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
