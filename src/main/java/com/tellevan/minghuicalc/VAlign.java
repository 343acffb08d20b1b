/*
 * Vertical anchor for RotatedText; draw compares the constants themselves, so nativeInt plays no
 * part in placement.
 */
package com.tellevan.minghuicalc;

public enum VAlign {
    BASELINE(0),
    BOTTOM(1),
    MIDDLE(2),
    TOP(2);

    final int nativeInt;

    VAlign(int value) {
        nativeInt = value;
    }
}
