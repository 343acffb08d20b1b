/*
 * Axis-aligned box that grows to cover the points fed to it; NaN in any bound means empty, and a
 * box made with no arguments starts empty.
 */
package com.tellevan.minghuicalc.graphic.model;

public final class BoundingBox {
    public double maxX;
    public double maxY;
    public double minX;
    public double minY;

    public final void include(double x, double y) {
        // An empty box is seeded from the point, since comparisons against NaN are always false
        // and would never widen it.
        if(this.isEmpty()) {
            this.minX = x;
            this.maxX = x;
            this.minY = y;
            this.maxY = y;
        } else {
            if(x < this.minX) {
                this.minX = x;
            }

            if(x > this.maxX) {
                this.maxX = x;
            }

            if(y < this.minY) {
                this.minY = y;
            }

            if(y > this.maxY) {
                this.maxY = y;
            }
        }

    }

    public final void includePoint(Point point) {
        this.include(point.getX(), point.getY());
    }

    /**
     * Returns null when empty; otherwise the midpoint, so x from 0 to 4 and y from 2 to 6 give
     * (2,4).
     */
    public final Point getCenter() {
        return this.isEmpty() ? null : new Point((this.minX + this.maxX) / 2.0D, (this.minY + this.maxY) / 2.0D);
    }

    public BoundingBox() {
        super();
        this.minX = Double.NaN;
        this.maxX = Double.NaN;
        this.minY = Double.NaN;
        this.maxY = Double.NaN;
    }

    public BoundingBox(Point point) {
        this();
        this.minX = point.getX();
        this.maxX = point.getX();
        this.minY = point.getY();
        this.maxY = point.getY();
    }

    /**
     * Taking min and max per axis lets the corners come in any order: (5,1) and (2,4) give x 2 to
     * 5 and y 1 to 4.
     */
    public BoundingBox(Point first, Point second) {
        this();
        this.minX = Math.min(first.getX(), second.getX());
        this.maxX = Math.max(first.getX(), second.getX());
        this.minY = Math.min(first.getY(), second.getY());
        this.maxY = Math.max(first.getY(), second.getY());
    }

    public final boolean isEmpty() {
        return Double.isNaN(this.minX) || Double.isNaN(this.maxX) || Double.isNaN(this.minY) || Double.isNaN(this.maxY);
    }
}
