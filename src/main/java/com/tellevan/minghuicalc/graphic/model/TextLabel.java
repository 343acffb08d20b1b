/*
 * Text item anchored at a point with a font size and a rotation angle of 0; alignment starts at
 * LEFT and BASELINE and can be changed, while text, point and size stay fixed.
 */
package com.tellevan.minghuicalc.graphic.model;

import androidx.fragment.app.o0_2;

public final class TextLabel extends o0_2 {
    public double angle = 0.0D;
    public final double fontSize;
    public HorizontalAlign horizontalAlign;
    public final Point position;
    public final String text;
    public VerticalAlign verticalAlign;

    public final void setHorizontalAlign(HorizontalAlign horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public final void setVerticalAlign(VerticalAlign verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public TextLabel(String text, Point point, double fontSize, int color) {
        super();
        this.horizontalAlign = HorizontalAlign.LEFT;
        this.verticalAlign = VerticalAlign.BASELINE;
        this.text = text;
        // Keeps the caller's Point itself, so moving it moves the label.
        this.position = point;
        this.fontSize = fontSize;
        a = color;
    }
}
