/*
 * A position on a lap line, held as segment type, offset within the segment, lap position (kept in
 * angle) and radius, which is the line's x on the straights. createSegment splits a lap with
 * circular bends, while TrackGeometry fills the same fields for double bends. pointAt turns a
 * position into a point for circular bends, and computeGeometry does so for double bends from arc
 * sizes the caller supplies.
 */
package com.tellevan.minghuicalc;

import geometry.TrackAnchor;

public final class TrackPosition {
    /**
     * On the straights the point's x is ±radius, so radius names the line by its distance from the
     * centre line.
     */
    public double radius = 0.0;
    /**
     * 0 and 2 are bends, 1 and 3 straights; pointAt and computeGeometry also place 4 like 3, and 5
     * above the right straight's top end.
     */
    public int type = 0;
    /**
     * Holds the lap position, not an angle.
     */
    public double angle = 0.0;
    public double offset = 0.0;

    /**
     * Circular bends: each bend is π·d long.
     */
    public static TrackPosition create(double d, double d2, double d3) {
        return createSegment(d, d2, 3.141592653589793d * d, d3);
    }

    public static TrackPosition createSegment(double d, double d2, double d3, double d4) {
        // d5 is half a lap and d6 a full lap. Example: d 10 and d2 20 through create give bend
        // 31.416, half lap 51.416 and lap 102.832; position 60 gives type 2 with offset 8.584, and
        // -10 wraps to 92.832, giving type 3 with offset 10.0.
        double d5 = d3 + d2;
        double d6 = 2.0d * d5;
        // Wrap the position into one lap
        while (d4 < 0.0d) {
            d4 += d6;
        }
        // A position of exactly one lap wraps to 0.
        while (d4 >= d6) {
            d4 -= d6;
        }
        TrackPosition segment = new TrackPosition();
        segment.radius = d;
        segment.angle = d4;
        if (d4 < d3) {
            segment.type = 0;
            segment.offset = d4;
        } else if (d4 < d5) {
            segment.type = 1;
            segment.offset = d4 - d3;
        } else if (d4 < (2.0d * d3) + d2) {
            segment.type = 2;
            segment.offset = (d4 - d3) - d2;
        } else {
            segment.type = 3;
            segment.offset = (d4 - (2.0d * d3)) - d2;
        }
        return segment;
    }

    @Override
    public TrackPosition clone() {
        TrackPosition segment = new TrackPosition();
        segment.radius = this.radius;
        segment.type = this.type;
        segment.angle = this.angle;
        segment.offset = this.offset;
        return segment;
    }

    public double getOffset() {
        return this.offset;
    }

    public Point2D pointAt(double straightLength) {
        switch (this.type) {
            case 0:
            case 2:
                Point2D center = new Point2D(0.0d, (this.type == 0 ? straightLength : -straightLength) / 2.0d);
                // The bend start sits at ±radius beside the centre and is turned by offset/radius
                // radians, the arc angle for that offset.
                return center.offset(this.type == 0 ? this.radius : -this.radius, 0.0d)
                    .rotatedCopy(this.offset / (this.radius * 3.141592653589793d) * 3.141592653589793d, center);
            case 1:
                return new Point2D(-this.radius, (straightLength / 2.0d) - this.offset);
            case 3:
            case 4:
                return new Point2D(this.radius, (-straightLength) / 2.0d + this.offset);
            case 5:
                // Type 5 continues past the right straight's top end.
                return new Point2D(this.radius, (straightLength / 2.0d) + this.offset);
            default:
                return null;
        }
    }

    public TrackAnchor computeGeometry(double startLength, double midLength, double endLength, double laneWidth, double leftInradian, double rightInradian, Point2D startArcCenter, Point2D midArcCenter, Point2D endArcCenter) {
        Point2D startArcPoint;
        TrackAnchor worldLocation = new TrackAnchor(this);
        worldLocation.segmentType = this.type;
        switch (this.type) {
            case 0:
            case 2:
                // Arc radii on this line: endLength + d for the small arcs and midLength + d for
                // the large arc, where d is radius - laneWidth/2.
                double d_radius = (this.radius - (laneWidth / 2.0d)) + endLength;
                double leftArcLength = d_radius * leftInradian;
                double leftInradian2 = (this.radius - (laneWidth / 2.0d)) + midLength;
                double d3 = rightInradian - leftInradian;
                double rightArcLength = leftInradian2 * d3;
                // Example with the TrackGeometry sizes (rectWidth 60, sideRadius 20, middleRadius
                // 46, bendAngle ≈ 1.176) on the kerb: the first arc is about 23.52 long and the
                // large arc 36.32, so offset 30 lies on the large arc at about 1.176 + 6.48/36.32
                // · 0.790 ≈ 1.317 rad.
                if (this.offset < leftArcLength) {
                    worldLocation.index = 0;
                    startArcPoint = startArcCenter.offset(d_radius, 0.0d).rotatedCopy((this.offset / leftArcLength) * leftInradian, startArcCenter);
                } else if (this.offset < leftArcLength + rightArcLength) {
                    worldLocation.index = 1;
                    startArcPoint = midArcCenter.offset(leftInradian2, 0.0d).rotatedCopy(((this.offset - leftArcLength) / rightArcLength * d3) + leftInradian, midArcCenter);
                } else {
                    worldLocation.index = 2;
                    // The third arc starts at rightInradian and turns π - rightInradian more,
                    // ending at π.
                    startArcPoint = endArcCenter.offset(d_radius, 0.0d).rotatedCopy((3.141592653589793d - rightInradian) * ((this.offset - rightArcLength - leftArcLength) / leftArcLength) + rightInradian, endArcCenter);
                }
                // The lower bend reuses the upper-bend arcs and turns the point half a turn about
                // the origin.
                if (this.type == 2) {
                    startArcPoint.rotateAround(3.141592653589793d, new Point2D(0.0d, 0.0d));
                }
                worldLocation.point = startArcPoint;
                break;
            case 1:
                worldLocation.point = new Point2D(-this.radius, (startLength / 2.0d) - this.offset);
                break;
            case 3:
            case 4:
                worldLocation.point = new Point2D(this.radius, (-startLength) / 2.0d + this.offset);
                break;
            case 5:
                worldLocation.point = new Point2D(this.radius, (startLength / 2.0d) + this.offset);
                break;
        }
        return worldLocation;
    }

    public double getRadius() {
        return this.radius;
    }

    public int getType() {
        return this.type;
    }

    public void resetAngle() {
        this.angle = 0.0d;
    }

    public void setOffset(double d) {
        this.offset = d;
    }

    public void setRadius(double d) {
        this.radius = d;
    }

    public void setType(int i) {
        this.type = i;
    }
}
