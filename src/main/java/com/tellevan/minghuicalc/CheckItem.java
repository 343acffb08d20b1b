/*
 * One row's label plus a mutable checked flag, which the select-all handler overwrites.
 */
package com.tellevan.minghuicalc;

public final class CheckItem {
    public final String label;
    public boolean checked;

    public CheckItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }
}
