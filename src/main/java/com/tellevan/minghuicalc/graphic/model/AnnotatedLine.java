/*
 * Line between two points with a control point set off from their midpoint, plus optional text, a
 * visibility flag and a selection flag. The control point, also exposed as anchor, feeds getBulge
 * and getBounds. kind 1 keeps the caller's points, starts hidden and derives its angle from the
 * points on each call; every other kind copies the points, starts visible and fixes the angle when
 * built.
 */
package com.tellevan.minghuicalc.graphic.model;

public final class AnnotatedLine extends AbstractLine {
    /**
     * Returned by getAngle only when kind is 0; any other kind recomputes the direction from start
     * and end on each call, and kind 1 stores 0 here.
     */
    public final double angle;
    /**
     * The same object as controlPoint in both constructors, so changing one changes the other.
     */
    public final Point anchor;
    public final Point controlPoint;
    public final Point end;
    /**
     * Copies of the caller's points, except for kind 1, which keeps the caller's objects, so
     * moving them moves this line.
     */
    public final Point start;
    public String text;
    public boolean visible;
    public final int kind;
    public boolean selected;
    /** Decimals of the value DimensionDrawer writes when no text is set. */
    public int decimals = 3;

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setColor(int color) {
        this.a = color;
    }

    /**
     * Boxes start, end, anchor and controlPoint for any kind; since anchor is controlPoint, that
     * is three distinct points.
     */
    public final BoundingBox getBounds() {
        switch(this.kind) {
            case 0:
                BoundingBox bounds = new BoundingBox();
                bounds.includePoint(this.start);
                bounds.includePoint(this.end);
                bounds.includePoint(this.anchor);
                bounds.includePoint(this.controlPoint);
                return bounds;
            default:
                BoundingBox otherBounds = new BoundingBox();
                otherBounds.includePoint(this.start);
                otherBounds.includePoint(this.end);
                otherBounds.includePoint(this.anchor);
                otherBounds.includePoint(this.controlPoint);
                return otherBounds;
        }
    }

    public final void show() {
        this.visible = true;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void select() {
        this.selected = true;
    }

    public final void setText(String text) {
        switch(this.kind) {
            case 0:
                this.text = text;
                break;
            default:
                this.text = text;
        }

    }

    /**
     * Signed distance of the control point from the segment: the cross product of the line vector
     * and the start-to-control vector picks the sign. Example: start (0,0), end (10,0), control
     * (5,-2) gives 10 × (-2) = -20 < 0, so the result is -2.
     */
    public final double getBulge() {
        switch(this.kind) {
            case 0:
                double distance = (new Segment(this.start, this.end, 0)).distanceTo(this.controlPoint);
                double lineDx = this.end.getX() - this.start.getX();
                double lineDy = this.end.getY() - this.start.getY();
                double pointDx = this.controlPoint.getX() - this.start.getX();
                return (this.controlPoint.getY() - this.start.getY()) * lineDx - pointDx * lineDy < 0.0D ? -distance : distance;
            default:
                double otherDistance = (new Segment(this.start, this.end, 0)).distanceTo(this.controlPoint);
                double otherLineDx = this.end.getX() - this.start.getX();
                double otherLineDy = this.end.getY() - this.start.getY();
                double otherPointDx = this.controlPoint.getX() - this.start.getX();
                return (this.controlPoint.getY() - this.start.getY()) * otherLineDx - otherPointDx * otherLineDy < 0.0D ? -otherDistance : otherDistance;
        }
    }

    public final double getAngle() {
        switch(this.kind) {
            case 0:
                return this.angle;
            default:
                return Math.atan2(this.end.getY() - this.start.getY(), this.end.getX() - this.start.getX());
        }
    }

    public AnnotatedLine(Point start, Point end, double offset, int kind) {
        super();
        this.kind = kind;
        // For kinds other than 1, the control point is the midpoint shifted by offset in x, then
        // passed through rotated() with angle + π about the midpoint.
        if(this.kind != 1) {
            this.selected = false;
            this.visible = true;
            this.start = start.clone();
            this.end = end.clone();
            this.angle = Math.atan2(end.getY() - start.getY(), end.getX() - start.getX());
            Point base = new Point((this.start.getX() + this.end.getX()) / 2.0D, (this.start.getY() + this.end.getY()) / 2.0D);
            this.controlPoint = base.plus(offset, 0.0D).rotated(this.angle + 3.141592653589793D, base);
            this.anchor = this.controlPoint;
        } else {
            this.angle = 0.0D;
            this.selected = false;
            this.visible = false;
            this.start = start;
            this.end = end;
            Point middle = new Point((start.getX() + end.getX()) / 2.0D, (start.getY() + end.getY()) / 2.0D);
            // getAngle() works here only because kind is 1 and start and end are already set, so
            // it computes the direction instead of reading angle; the shift is then turned by that
            // direction plus π/2.
            this.controlPoint = middle.plus(offset, 0.0D).rotated(this.getAngle() + 1.5707963267948966D, middle);
            this.anchor = this.controlPoint;
        }

    }

    /**
     * Builds a kind 0 line with a caller-chosen angle, which need not match the points' direction;
     * the control point is turned by angle + π/2 about the midpoint.
     */
    public AnnotatedLine(Point start, Point end, double offset, double angle) {
        super();
        this.kind = 0;
        this.selected = false;
        this.visible = true;
        this.start = start.clone();
        this.end = end.clone();
        this.angle = angle;
        Point middle = new Point((this.start.getX() + this.end.getX()) / 2.0D, (this.start.getY() + this.end.getY()) / 2.0D);
        this.controlPoint = middle.plus(offset, 0.0D).rotated(angle + 1.5707963267948966D, middle);
        this.anchor = this.controlPoint;
    }
}
