/*
 * Horizontal text anchor for RotatedText, which maps each constant one-to-one to Paint.Align in
 * draw.
 */
package com.tellevan.minghuicalc;

public enum HAlign {
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    final int nativeInt;

    HAlign(int value) {
        nativeInt = value;
    }
}
