/*
 * Straight segment between two points, giving its length, angle, bounds, distance from a point and
 * points at a distance along it. kind 1 turns the two points into min and max corners; other kinds
 * copy them as given.
 */
package com.tellevan.minghuicalc.graphic.model;

import androidx.fragment.app.o0_2;

import com.tellevan.minghuicalc.MathUtils;
import com.tellevan.minghuicalc.Vector2;

public final class Segment extends o0_2 {
    public Point end;
    public final int kind;
    public Point start;

    public final double getAngle() {
        return Math.atan2(this.end.getY() - this.start.getY(), this.end.getX() - this.start.getX());
    }

    /**
     * Projects the point onto the line to get the foot; if the foot lies farther than the length
     * from either end, it is outside the segment and the nearer endpoint's distance is used. For
     * (15,3) against (0,0)-(10,0), the foot (15,0) is 15 from start, so the result is √34, about
     * 5.83.
     */
    public final double distanceTo(Point point) {
        double dx = point.getX() - this.start.getX();
        double dy = point.getY() - this.start.getY();
        Vector2 direction = new Vector2(this.start, this.end);
        double projection = (dy * direction.y + dx * direction.x) / direction.getLength();
        direction.normalize();
        direction.scale(projection);
        Point foot = this.start.plus(direction.getX(), direction.getY());
        if(!MathUtils.isLessOrEqual(foot.distanceTo(this.start), this.getLength()) || !MathUtils.isLessOrEqual(foot.distanceTo(this.end), this.getLength())) {
            return Math.min(point.distanceTo(this.start), point.distanceTo(this.end));
        }

        return foot.distanceTo(point);
    }

    public final BoundingBox getBounds() {
        switch(this.kind) {
            case 0:
                return new BoundingBox(this.start, this.end);
            default:
                return new BoundingBox(this.start, this.end);
        }
    }

    /**
     * Linear step by distance over length, so 4 on (0,0)-(10,0) gives (4,0); values below 0 or
     * above the length extend past the ends, and a zero length divides by zero.
     */
    public final Point pointAt(double distance) {
        double ratio = distance / this.getLength();
        double x = this.start.getX() + (this.end.getX() - this.start.getX()) * ratio;
        double y = this.start.getY() + (this.end.getY() - this.start.getY()) * ratio;
        return new Point(x, y);
    }

    public final double getLength() {
        return this.start.distanceTo(this.end);
    }

    public final void setEndAt(double distance) {
        this.end = this.pointAt(distance).clone();
    }

    public Segment(Point first, Point second, int kind) {
        super();
        this.start = null;
        this.end = null;
        this.kind = kind;
        switch(kind) {
            case 1:
                // Corners are ordered per axis: (5,1) and (2,4) give start (2,1) and end (5,4), a
                // different line from the input when it slopes down.
                this.start = new Point(Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()));
                this.end = new Point(Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()));
                break;
            default:
                this.start = null;
                this.end = null;
                this.start = first.clone();
                this.end = second.clone();
        }

    }
}
