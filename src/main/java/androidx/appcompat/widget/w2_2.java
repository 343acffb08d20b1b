package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.tellevan.minghuicalc.PasswordDialog;

/**
 * Text watcher; the only kind in use, 2, watches PasswordDialog's password input and
 * enables OK only while the text is not blank, as the dialog's constructor sets it at start.
 */
public final class w2_2 implements TextWatcher {
    public final Object target;
    public final int kind;

    public w2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        PasswordDialog dialog = (PasswordDialog) target;
        dialog.okButton.setEnabled(!s.toString().trim().isEmpty());
    }
}
