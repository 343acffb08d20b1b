/*
 * Horizontal alignment choices, each tied to an int code from 0 to 2.
 */
package com.tellevan.minghuicalc.graphic.model;

public enum HorizontalAlign {
    LEFT(0),
    CENTER(1),
	RIGHT(2);

    final int nativeInt;

    private HorizontalAlign(int nativeInt) {
        this.nativeInt = nativeInt;
    }
}
