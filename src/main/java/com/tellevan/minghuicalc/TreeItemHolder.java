/*
 * Per-row cache of the label TextView, which TreeAdapter stores as the row view's tag.
 */
package com.tellevan.minghuicalc;

import android.widget.TextView;

public final class TreeItemHolder {
    public TextView label;

    public TreeItemHolder() {
    }
}
