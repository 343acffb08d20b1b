/*
 * Mutable 2D point with boxed Double coordinates. translate, translateBy, set and rotateAround
 * change this point in place, while offset, translated, clone and rotatedCopy return new points
 * and leave it unchanged. distanceTo gives the Euclidean distance between two points, and isValid
 * rejects NaN coordinates.
 */
package com.tellevan.minghuicalc;

@SuppressWarnings("unused")
public final class Point2D {

    public Double xCoord;

    public Double yCoord;

    public Point2D(final double x, final double y) {
        this.xCoord = x;
        this.yCoord = y;
    }

    @Override
    public final Point2D clone() {
        return new Point2D(this.xCoord, this.yCoord);
    }
    
    public final double distanceTo(final Point2D otherPoint) {
        final double dX = this.xCoord - otherPoint.getXCoord();
        final double dY = this.yCoord - otherPoint.getYCoord();
        return Math.sqrt((dX * dX) + (dY * dY));
    }

    /**
     * Both new coordinates are computed from the old ones before either field is written;
     * assigning xCoord first would feed the rotated x into newY. newX is the usual rotation of x
     * about origin by angle radians.
     */
    public final void rotateAround(final double angle, final Point2D origin) {
        final double newX = (Math.cos(angle) * (this.xCoord - origin.getXCoord())) -
                (Math.sin(angle) * (this.yCoord - origin.getYCoord())) +
                origin.getXCoord();
        final double newY = androidx.activity.e_2.a(angle, this.yCoord - origin.getYCoord(),
                Math.sin(angle) * (this.xCoord - origin.getXCoord())) +
                origin.getYCoord();
        this.xCoord = newX;
        this.yCoord = newY;
    }

    /**
     * Rotates a clone, so the receiver keeps its position.
     */
    public final Point2D rotatedCopy(final double angle, final Point2D origin) {
        final Point2D newPoint = this.clone();
        newPoint.rotateAround(angle, origin);
        return newPoint;
    }

    public final void translate(final double deltaX, final double deltaY) {
        this.xCoord += deltaX;
        this.yCoord += deltaY;
    }

    public final void translateBy(final Vector2 offset) {
        this.xCoord += offset.getX();
        this.yCoord += offset.getY();
    }

    public final void set(final double x, final double y) {
        this.xCoord = x;
        this.yCoord = y;
    }

    public final Point2D offset(final double deltaX, final double deltaY) {
        return new Point2D(this.xCoord + deltaX, this.yCoord + deltaY);
    }
    
    public final Point2D translated(final Vector2 offset) {
        return new Point2D(this.xCoord + offset.getX(), this.yCoord + offset.getY());
    }

    /**
     * Only NaN fails this test; infinite coordinates pass.
     */
    public final boolean isValid() {
        return !this.xCoord.isNaN() && !this.yCoord.isNaN();
    }

    public final double getXCoord() {
        return this.xCoord;
    }

    public final double getYCoord() {
        return this.yCoord;
    }
}
