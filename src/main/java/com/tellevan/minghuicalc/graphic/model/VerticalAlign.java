/*
 * Vertical alignment choices, each tied to an int code from 0 to 3.
 */
package com.tellevan.minghuicalc.graphic.model;

public enum VerticalAlign {
    BASELINE(0),
    BOTTOM(1),
    MIDDLE(2),
	TOP(3);

    final int nativeInt;

    private VerticalAlign(int nativeInt) {
        this.nativeInt = nativeInt;
    }
}
