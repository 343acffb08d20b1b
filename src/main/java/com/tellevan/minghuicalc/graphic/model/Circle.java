/*
 * Circle shape with a centre and radius.
 */
package com.tellevan.minghuicalc.graphic.model;

import androidx.fragment.app.o0_2;

public final class Circle extends o0_2 {
    public Point center;
    public double radius;

    public Point getCenter() {
        return this.center;
    }

    public double getRadius() {
        return this.radius;
    }

    /**
     * Keeps the caller's Point itself, so moving that point moves the circle.
     */
    public Circle(double radius, Point center) {
        super();
        this.center = null;
        this.radius = Double.NaN;
        this.center = center;
        this.radius = radius;
    }

    /**
     * Copies the centre, always sets radius 800 and stores the int argument in inherited field a.
     */
    public Circle(Point center, int color) {
        super();
        this.center = null;
        this.radius = 1.0D;
        this.center = center.clone();
        this.radius = 800.0D;
        this.a = color;
    }
}
