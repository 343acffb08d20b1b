/*
 * Common state for drawn lines: the end decoration, an arrow unless changed, a size starting at
 * 1000 and a stroke width starting at 3.
 */
package com.tellevan.minghuicalc.graphic.model;

import androidx.fragment.app.o0_2;

public abstract class AbstractLine extends o0_2 {
    public LineEndStyle endStyle = LineEndStyle.Arrow;
    public double size = 1000.0D;
    public int strokeWidth = 3;

    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final void setSize(double size) {
        this.size = size;
    }
}
