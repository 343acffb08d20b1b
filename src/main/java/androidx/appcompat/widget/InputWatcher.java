package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.tellevan.minghuicalc.DoubleBendMeasureActivity;

/**
 * Text watcher on the double-bend measure inputs: each edit recalculates and redraws.
 */
public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final DoubleBendMeasureActivity activity;

    public InputWatcher(DoubleBendMeasureActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.calculate();
        activity.updateGraph();
    }
}
