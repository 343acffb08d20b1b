/*
 * Carries a kind and two references for CheckChangeListener. The two constructors differ only in
 * argument order (c first, or kind first), so callers must match the fields to the order they
 * used. Only p does any work, and only for kind 12.
 */
package androidx.appcompat.widget;

import android.widget.CheckBox;

import com.tellevan.minghuicalc.CheckChangeListener;
import com.tellevan.minghuicalc.MultiChoiceDialog;

/**
 * Holder of two objects and a kind. Kind 11: c is the MainActivity and b its list of CheckItems,
 * read by MultiChoiceDialog.applyChecked. Kind 12: c is the MultiChoiceDialog and b its select-all
 * CheckBox. Kind 13: b is the root layout of MainActivity2 and c its main layout.
 */
public final class c0_2 implements CheckChangeListener {
    public final int a;
    public final Object b;
    public final Object c;

    public c0_2(Object c, Object b, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    public c0_2(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    // Kind 12: sets the select-all box without selecting every item, then hands the items' states
    // on to the dialog's listener.
    public final void p(boolean allChecked) {
        // p casts c and b for kind 12, so calling it on any other kind throws ClassCastException.
        MultiChoiceDialog dialog = (MultiChoiceDialog) this.c;
        // updating is true only during setChecked, so listeners that read the flag can tell this
        // programmatic change from a user tap. applyChecked runs after the flag is reset.
        dialog.updating = true;
        ((CheckBox) this.b).setChecked(allChecked);
        dialog.updating = false;
        dialog.applyChecked();
    }
}
