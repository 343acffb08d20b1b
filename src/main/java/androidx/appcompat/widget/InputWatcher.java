/*
 * Forwards edits from a text field to the screen that owns it. Only afterTextChanged acts; the
 * other two callbacks are required by TextWatcher and left empty.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.tellevan.minghuicalc.DoubleBendMeasureActivity;
import com.tellevan.minghuicalc.PasswordDialog;

/**
 * Text watcher, kind selects the work after each edit: 1 on the double-bend measure inputs
 * recalculates and redraws; 2 on PasswordDialog's password input enables OK only while the text
 * is not blank, as the dialog's constructor sets it at start.
 */
public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Every kind other than 2 takes the measure-screen path, so target must then be a
        // DoubleBendMeasureActivity.
        if (kind == 2) {
            ((PasswordDialog) target).okButton.setEnabled(!s.toString().trim().isEmpty());
            return;
        }
        DoubleBendMeasureActivity activity = (DoubleBendMeasureActivity) target;
        // Both run on every single edit, calculate first and then updateGraph.
        activity.calculate();
        activity.updateGraph();
    }
}
