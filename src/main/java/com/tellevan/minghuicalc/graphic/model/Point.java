/*
 * Mutable 2D point with boxed Double coordinates; some methods change it in place, while others
 * build and return a new Point and leave this one unchanged.
 */
package com.tellevan.minghuicalc.graphic.model;

import com.tellevan.minghuicalc.Vector2;

public final class Point {
    public Double x = Double.NaN;
    public Double y = Double.NaN;

    @Override
    public final Point clone() {
        // New Point from the current values, so later changes to either one do not affect the
        // other.
        return new Point(this.x, this.y);
    }

    /**
     * Euclidean distance, so (0,0) to (3,4) is 5.
     */
    public final double distanceTo(Point other) {
        double dx = this.x - other.getX();
        double dy = this.y - other.getY();
        return Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Both new coordinates are computed from the old ones before either field is written; writing
     * x first would feed the moved x into newY.
     */
    public final void rotateAround(double angle, Point center) {
        double newX = center.getX() + ((this.x - center.getX()) * Math.cos(angle) - (this.y - center.getY()) * Math.sin(angle));
        double newY = center.getY() + androidx.activity.e_2.a(angle, this.y - center.getY(), (this.x - center.getX()) * Math.sin(angle));
        this.x = newX;
        this.y = newY;
    }

    /**
     * Rotates a clone, so this point keeps its place.
     */
    public final Point rotated(double angle, Point center) {
        Point result = this.clone();
        result.rotateAround(angle, center);
        return result;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final void setY(double y) {
        this.y = y;
    }

    public final void translate(double dx, double dy) {
        this.x += dx;
        this.y += dy;
    }

    public final void addVector(Vector2 vector) {
        this.x += vector.getX();
        this.y += vector.getY();
    }

    public final Point plus(double dx, double dy) {
        return new Point(this.x + dx, this.y + dy);
    }

    public final Point plusVector(Vector2 vector) {
        return new Point(this.x + vector.getX(), this.y + vector.getY());
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
