/*
 * Abstract base for a stadium-shaped track whose total length is two straights of lane plus a full
 * circle of radius width plus offset; subclasses supply build. The getters expose start, end,
 * closed, flipped and points.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;

public abstract class TrackLayout {
    public final double length;
    public final double lane;
    public final double width;
    public double radius;
    public double end;
    public double start;
    public boolean flipped;
    public boolean closed;
    public double offset;
    public Point2D startPoint;
    public Point2D endPoint;
    public ArrayList<Double> points;
    public ArrayList<Double> segments;


    public TrackLayout(double d, double d2, double d3) {
        // Start and end stay at -1 until something sets them.
        this.start = -1.0d;
        this.end = -1.0d;
        this.closed = false;
        this.flipped = false;
        this.lane = d;
        this.width = d2;
        // For lane 100, width 36.5 and offset 0, the length is 200 + 2π × 36.5 ≈ 429.34.
        this.length = d * 2.0d + ((d2 + d3) * 6.283185307179586d);
        this.offset = d3;
        this.points = new ArrayList(6);
        this.segments = new ArrayList(6);
        final Double double_ = 0.0d;
        this.startPoint = new Point2D(double_ + d2, double_ + d / 2.0d);
        this.startPoint.offset(-d2 * 2.0d, 0.0d);
        this.startPoint.offset(-d2 * 2.0d, -d);
        this.startPoint.offset(0.0d, -d);
        this.startPoint.offset(-d2, (-d) / 2.0d);
        this.startPoint.offset(-d2, 0.0d);
        // endPoint is the value returned by the last offset call on startPoint.
        this.endPoint = this.startPoint.offset(-d2, -d);
    }

    public abstract void build(final double pathLength);

    public final double getEnd() {
        return this.end;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final double getStart() {
        return this.start;
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    public final ArrayList getPoints() {
        return this.points;
    }
}
