/*
 * Holds the checkbox and the text label that make up one list row.
 */
package com.tellevan.minghuicalc;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckRow {
    public CheckBox checkBox;
    public TextView label;
}
