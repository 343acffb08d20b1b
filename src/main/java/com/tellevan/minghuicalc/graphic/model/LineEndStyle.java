/*
 * Line end decorations, Arrow and Slash, with int codes 0 and 1.
 */
package com.tellevan.minghuicalc.graphic.model;

public enum LineEndStyle {
    Arrow(0),
    Slash(1);

    final int nativeInt;

    private LineEndStyle(int nativeInt) {
        this.nativeInt = nativeInt;
    }
}
