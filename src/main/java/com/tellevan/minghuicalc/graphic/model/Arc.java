/*
 * Arc shape given by centre, radius and start and end angles; the constructor sets defaults first
 * (no centre, NaN radius, 0 to π) and then replaces every one with its arguments.
 */
package com.tellevan.minghuicalc.graphic.model;

import androidx.fragment.app.o0_2;

public final class Arc extends o0_2 {
    public Point center;
    public double radius;
    public double startAngle;
    public double endAngle;

    public Arc(Point center, double radius, double startAngle, double endAngle) {
        super();
        this.center = null;
        this.radius = Double.NaN;
        this.startAngle = 0.0D;
        this.endAngle = 3.141592653589793D;
        this.center = center;
        this.radius = radius;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }
}
