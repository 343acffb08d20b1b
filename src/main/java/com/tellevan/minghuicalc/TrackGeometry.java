/*
 * Models a double-bend track and traces a start line across its lanes. The constructor derives the
 * arc centres and bendAngle from the sizes. The lap helpers (arcLength, segmentStart, moveAlong,
 * withLength, trackPositionAt) convert between lap positions on any line and TrackPosition values,
 * which getSegmentInfo hands to TrackPosition.computeGeometry to get points. build must run before
 * segments, segmentLengths, samplePoints or straightMode describe a start. It sets startPosition
 * and straightMode, which trace, kerbDistance and involutePoint then read, so those private
 * helpers only have meaning during or after a build. After construction alone, valid only tells
 * whether the sizes form a track.
 */
package com.tellevan.minghuicalc;

import geometry.TrackAnchor;

import java.util.ArrayList;

/**
 * Double-bend counterpart of RaceTrackPath. The kerb is centred on the origin: the straights lie on
 * x = ±rectWidth/2 between y = ±straight/2, and each bend is a small arc (radius sideRadius), a
 * large arc (radius middleRadius) and another small arc. The upper bend's small-arc centres are
 * sideCenter (right) and otherSideCenter (left), its large-arc centre is middleCenter; the lower
 * bend is the upper one turned half a turn about the origin. A radius r names the line r -
 * rectWidth/2 outside the kerb, as in TrackPosition.computeGeometry. Laps start at the finish,
 * the start of the upper bend (type 0), and run anticlockwise: type 1 is the left straight, type 2
 * the lower bend, type 3 the right straight.
 *
 * build traces, for a start at one lap position of the measuring line (roadSide outside the kerb),
 * the line across the lanes from which every runner has the same shortest way ahead (the involute
 * of the measuring line): segments from the kerb to the outer edge, their copies moved by the
 * painted width, and one sample point per lane line.
 */
public final class TrackGeometry {

    /**
     * Lap length used to wrap the phase given to build and to find how far the start lies before
     * the finish.
     */
    public final double period;

    /**
     * Length of each straight; the straights' kerb ends lie at y = ±straight/2.
     */
    public final double straight;

    public final double middleRadius;

    public final double sideRadius;

    /**
     * Distance between the two straights' kerbs.
     */
    public final double rectWidth;

    /**
     * Lane width: lane line k lies spacing·k outside the kerb.
     */
    public final double spacing;

    /**
     * Number of lanes; build takes count + 1 lane-line samples, the kerb included.
     */
    public final int count;

    /**
     * Also the offset at which the first lane's involute starts in build.
     */
    public final double roadSide;

    /**
     * How far beyond one straight's length before the finish a start may lie and still use
     * straight mode.
     */
    public final double clearance;

    /**
     * First lane whose involute pieces become segments; 0 or less also keeps the
     * kerb-to-measuring-line segment.
     */
    public final int trimStart;

    /**
     * Lanes below trimEnd are drawn; min(trimEnd, count) is also the last sample slot.
     */
    public final int trimEnd;

    /**
     * Distance offsetCopy moves each segment for segmentLengths; not final, so a change takes
     * effect at the next build.
     */
    public double resolution;

    // Turn of each small arc; the large arc turns π - 2·bendAngle.
    public final double bendAngle;

    public final Point2D sideCenter;

    public final Point2D middleCenter;

    public final Point2D otherSideCenter;

    /**
     * Pieces of the traced line in drawing order; cleared and refilled by every build.
     */
    public ArrayList<LineSegment> segments;

    /**
     * Holds, index for index, the copies of segments made by offsetCopy(resolution).
     */
    public ArrayList<LineSegment> segmentLengths;

    // Slot k is the point on lane line k (k = 0 the kerb), from trimStart to trimEnd.
    public ArrayList<Point2D> samplePoints;

    // The start lies on the straight's extension beyond the right straight.
    public boolean straightMode;

    // False when the sizes give no track or a lane line was not reached.
    public boolean valid;

    // Lap position of the start on the measuring line; negative in straight mode.
    private double startPosition;

    /**
     * Stores the sizes and derives the bend shape; the derivation's outcome ends up in valid, and
     * no other check is made on the sizes.
     */
    public TrackGeometry(final double period, final double straight, final double middleRadius,
            final double sideRadius, final double rectWidth, final double spacing, final int count,
            final double roadSide, final double clearance, final int trimStart, final int trimEnd) {
        this.period = period;
        this.straight = straight;
        this.middleRadius = middleRadius;
        this.sideRadius = sideRadius;
        this.rectWidth = rectWidth;
        this.spacing = spacing;
        this.count = count;
        this.roadSide = roadSide;
        this.clearance = clearance;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.resolution = 0.05;
        this.segments = new ArrayList<>();
        this.segmentLengths = new ArrayList<>();
        this.samplePoints = new ArrayList<>(count + 1);
        // The large-arc centre lies middleRadius - sideRadius from each small-arc centre, so the
        // arcs touch where the line through both centres meets them.
        final double halfGap = rectWidth / 2.0 - sideRadius;
        // Example: rectWidth 60, sideRadius 20 and middleRadius 46 give halfGap 10 and rise √(26²
        // - 10²) = 24, so bendAngle = atan2(24, 10) ≈ 1.176 rad and middleCenter lies 24 below the
        // top straight end.
        final double rise = Math.sqrt((middleRadius - sideRadius) * (middleRadius - sideRadius) - halfGap * halfGap);
        this.bendAngle = Math.atan2(rise, halfGap);
        this.sideCenter = new Point2D(halfGap, straight / 2.0);
        this.middleCenter = new Point2D(0.0, straight / 2.0 - rise);
        this.otherSideCenter = new Point2D(-halfGap, straight / 2.0);
        // rise is NaN when |middleRadius - sideRadius| < |halfGap|, that is, when the large arc
        // cannot reach both small-arc centres; valid then starts false.
        this.valid = !Double.isNaN(rise);
    }

    /**
     * Traces the line for a start at phase (a lap position on the measuring line, wrapped into one
     * period). allowStraight lets a start that lies on the right straight's extension, more than a
     * straight but at most straight + clearance before the finish, stay on that extension.
     */
    public final void build(double phase, final boolean allowStraight) {
        // Wraps into [0, period): period 400 and phase -10 give 390, so distToStart is 10.
        phase -= Math.floor(phase / this.period) * this.period;
        this.segments.clear();
        this.segmentLengths.clear();
        this.samplePoints.clear();
        final double distToStart = this.period - phase;
        // Example with straight 80, clearance 10 and period 400: phase 315 gives distToStart 85,
        // which is in (80, 90], so straight mode holds and the start is at -85; phase 305 (95 out)
        // does not qualify.
        this.straightMode = allowStraight && distToStart > this.straight &&
                MathUtils.isLessOrEqual(distToStart, this.straight + this.clearance);
        final double lap = runningLineLength(this.rectWidth / 2.0 + this.roadSide);
        // Outside straight mode the phase is wrapped again, now by the measuring line's own lap,
        // since period is a separate input and need not equal lap.
        this.startPosition = this.straightMode ? -distToStart : phase - Math.floor(phase / lap) * lap;
        // found starts false when lap is NaN, as it is when rise was NaN.
        boolean found = !Double.isNaN(lap);

        // The tangent from trace sets which way is outward, and so where the kerb point lies.
        final double[] start = trace(this.startPosition, this.roadSide);
        final Point2D measuringPoint = new Point2D(start[0], start[1]);
        // The kerb point lies roadSide in from the start, along the outward normal (ty, -tx).
        final Point2D kerbPoint = measuringPoint.offset(-start[3] * this.roadSide, start[2] * this.roadSide);
        final ArrayList<Point2D> allSamples = new ArrayList<>(this.count + 1);
        allSamples.add(kerbPoint);
        // The kerb-to-measuring-line piece belongs to lane 0, so it is drawn only when trimStart
        // does not exclude that lane.
        if (this.trimStart <= 0) {
            this.segments.add(new LineSegment(kerbPoint, measuringPoint));
        }
        // prevPt also advances through undrawn lanes, so the first drawn piece starts at the
        // previous lane's last point and the drawn line has no gap.
        Point2D prevPt = measuringPoint;
        for (int i = 0; i < this.count; i++) {
            // Lane i's piece runs from its inner line (from the measuring line for the first lane)
            // to its outer line in 10 steps; the tenth point is the sample of line i + 1.
            final double from = i == 0 ? this.roadSide : this.spacing * i;
            final double to = this.spacing * (i + 1);
            for (int j = 0; j < 10; j++) {
                // Example: with roadSide 0.3 and spacing 1.22, lane 0 steps by 0.092 from 0.3 to
                // 1.22 and lane 1 by 0.122 from 1.22 to 2.44; each step is its own bisection.
                final Point2D pt = involutePoint(from + (to - from) / 10.0 * (j + 1));
                // A missing point ends all lanes; the later samples stay absent and valid becomes
                // false.
                if (pt == null) {
                    found = false;
                    break;
                }
                if (i >= this.trimStart && i < this.trimEnd) {
                    this.segments.add(new LineSegment(prevPt, pt));
                }
                prevPt = pt;
                if (j == 9) {
                    allSamples.add(pt);
                }
            }
            if (!found) {
                break;
            }
        }
        // The copies are made after tracing, so they match the trimmed segment list one to one.
        for (final LineSegment segment : this.segments) {
            this.segmentLengths.add(segment.offsetCopy(this.resolution));
        }
        for (int k = Math.max(this.trimStart, 0); k <= Math.min(this.trimEnd, this.count); k++) {
            this.samplePoints.add(k < allSamples.size() ? allSamples.get(k) : null);
        }
        // The kerb point is checked on its own because it comes from trace, not from
        // involutePoint.
        this.valid = found && kerbPoint.isValid();
    }

    /**
     * Returns the list that build clears and refills, not a copy.
     */
    public final ArrayList<LineSegment> getSegments() {
        return this.segments;
    }

    /**
     * Length of one bend on the line of the given radius; the double-bend counterpart of π·r.
     */
    public final double arcLength(final double radius) {
        final double d = radius - this.rectWidth / 2.0;
        return 2.0 * this.bendAngle * (this.sideRadius + d) + (Math.PI - 2.0 * this.bendAngle) * (this.middleRadius + d);
    }

    /**
     * One lap on the line of the given radius: two straights and two bends.
     */
    public final double runningLineLength(final double radius) {
        return 2.0 * (arcLength(radius) + this.straight);
    }

    /**
     * Lap position at which segment type (bend, straight, bend, straight) starts on the line of the
     * given radius.
     */
    public final double segmentStart(final int type, final double radius) {
        // type is taken modulo 4; Java's remainder keeps the sign, so every negative type gives 0.
        switch (type % 4) {
            case 1:
                return arcLength(radius);
            case 2:
                return arcLength(radius) + this.straight;
            case 3:
                return arcLength(radius) * 2.0 + this.straight;
            default:
                return 0.0;
        }
    }

    /**
     * Wraps the position into one lap of the given radius and returns the segment it falls in.
     */
    public final int findSegmentIndex(double position, final double radius) {
        // The wrap leaves position in [0, total]; a position of exactly total stays there and
        // falls in segment 3.
        final double total = runningLineLength(radius);
        while (position < 0.0) position += total;
        while (position > total) position -= total;
        // Returns the segment before the first start beyond position; for example, with bend 84.30
        // and straight 80, position 100 is below segmentStart(2) = 164.30, so the result is 1.
        for (int i = 1; i < 4; i++) {
            if (position < segmentStart(i, radius)) {
                return i - 1;
            }
        }
        return 3;
    }

    /**
     * Position at lap distance distance on the line of the given radius.
     */
    public final TrackPosition moveAlong(final double radius, double distance) {
        final double total = runningLineLength(radius);
        while (distance < 0.0) distance += total;
        while (distance > total) distance -= total;
        final TrackPosition pos = new TrackPosition();
        pos.radius = radius;
        // The lap position is kept in the angle field.
        pos.angle = distance;
        pos.type = findSegmentIndex(distance, radius);
        pos.offset = distance - segmentStart(pos.type, radius);
        return pos;
    }

    /**
     * The same place on the line of another radius: across the track, square to the lines. On a
     * bend each arc keeps its turn, so the offset grows with the arcs' radii.
     */
    public final TrackPosition withLength(final TrackPosition src, final double radius) {
        double offset = src.offset;
        // Straights keep the offset unchanged; only bends are scaled, arc by arc.
        if (src.type == 0 || src.type == 2) {
            final double from = src.radius - this.rectWidth / 2.0;
            final double to = radius - this.rectWidth / 2.0;
            final double firstArc = this.bendAngle * (this.sideRadius + from);
            final double middleArc = (Math.PI - 2.0 * this.bendAngle) * (this.middleRadius + from);
            if (offset < firstArc) {
                offset = offset / (this.sideRadius + from) * (this.sideRadius + to);
            } else if (offset < firstArc + middleArc) {
                // Past the first arc: the whole small arc at the new radius, plus the scaled part
                // of the large arc.
                offset = this.bendAngle * (this.sideRadius + to)
                        + (offset - firstArc) / (this.middleRadius + from) * (this.middleRadius + to);
            } else {
                offset = this.bendAngle * (this.sideRadius + to) + (Math.PI - 2.0 * this.bendAngle) * (this.middleRadius + to)
                        + (offset - firstArc - middleArc) / (this.sideRadius + from) * (this.sideRadius + to);
            }
        }
        final TrackPosition pos = new TrackPosition();
        pos.radius = radius;
        pos.angle = segmentStart(src.type, radius) + offset;
        pos.type = src.type;
        pos.offset = offset;
        return pos;
    }

    /**
     * Start point of segment type (0 A, 1 B, 2 C, 3 D) on the kerb for a negative lane, otherwise
     * on lane line lane; null for any other type.
     */
    public final Point2D laneEnd(final int type, final int lane) {
        // Lane 0 also gives the kerb. Example: rectWidth 60, spacing 1.22 and lane 2 give x =
        // 32.44.
        final double x = this.rectWidth / 2.0 + (lane < 0 ? 0.0 : lane * this.spacing);
        switch (type) {
            case 0:
                return new Point2D(x, this.straight / 2.0);
            case 1:
                return new Point2D(-x, this.straight / 2.0);
            case 2:
                return new Point2D(-x, -this.straight / 2.0);
            case 3:
                return new Point2D(x, -this.straight / 2.0);
        }
        return null;
    }

    /**
     * The point of a position and the arc of the bend it lies on.
     */
    public final TrackAnchor getSegmentInfo(final TrackPosition pos) {
        // Passes straight, middleRadius, sideRadius and rectWidth in the slots TrackPosition names
        // startLength, midLength, endLength and laneWidth, and the large arc's start and end
        // angles as bendAngle and π - bendAngle.
        return pos.computeGeometry(this.straight, this.middleRadius, this.sideRadius, this.rectWidth,
                this.bendAngle, Math.PI - this.bendAngle, this.sideCenter, this.middleCenter, this.otherSideCenter);
    }

    /**
     * Of the kerb ends of the position's own segment and the next one, the index of the nearer;
     * the lower index on a tie.
     */
    public final int findNearestIndex(final TrackPosition pos) {
        final int next = (pos.type + 1) % 4;
        final Point2D p = getSegmentInfo(pos).point;
        double best = Double.MAX_VALUE;
        int index = -1;
        for (int j = 0; j < 4; j++) {
            // Only the two ends bounding the position are compared, so the result is pos.type or
            // the next type, or -1 if neither distance is below Double.MAX_VALUE.
            if (j != pos.type && j != next) continue;
            final double d = p.distanceTo(laneEnd(j, -1));
            if (d < best) {
                best = d;
                index = j;
            }
        }
        return index;
    }

    /**
     * Position on the line of the given radius square across from point p.
     */
    public final TrackPosition trackPositionAt(final double radius, final Point2D p) {
        double x = p.getXCoord();
        double y = p.getYCoord();
        final TrackPosition pos = new TrackPosition();
        // A point at a straight's end belongs to the segment that starts there.
        if (x < 0.0 ? y > -this.straight / 2.0 && y <= this.straight / 2.0 : y >= -this.straight / 2.0 && y < this.straight / 2.0) {
            pos.type = x < 0.0 ? 1 : 3;
            // Left-straight offsets grow downwards from its top end and right-straight offsets
            // upwards from its bottom end, matching the anticlockwise running direction.
            pos.offset = x < 0.0 ? this.straight / 2.0 - y : y + this.straight / 2.0;
        } else {
            pos.type = y > 0.0 ? 0 : 2;
            // The lower bend is mapped onto the upper one by a half turn, the same symmetry that
            // trace uses.
            if (y < 0.0) {
                x = -x;
                y = -y;
            }
            final double d = radius - this.rectWidth / 2.0;
            // The angle seen from middleCenter picks the arc: below bendAngle the right small arc,
            // up to π - bendAngle the large arc, beyond that the left small arc. Only angles are
            // used, so every point on one normal gives the same offset, and radius decides which
            // line's lengths that offset is measured in.
            final double middleAngle = Math.atan2(y - this.middleCenter.getYCoord(), x - this.middleCenter.getXCoord());
            if (middleAngle < this.bendAngle) {
                pos.offset = Math.atan2(y - this.sideCenter.getYCoord(), x - this.sideCenter.getXCoord()) * (this.sideRadius + d);
            } else if (middleAngle <= Math.PI - this.bendAngle) {
                pos.offset = this.bendAngle * (this.sideRadius + d) + (middleAngle - this.bendAngle) * (this.middleRadius + d);
            } else {
                final double sideAngle = Math.atan2(y - this.otherSideCenter.getYCoord(), x - this.otherSideCenter.getXCoord());
                pos.offset = this.bendAngle * (this.sideRadius + d) + (Math.PI - 2.0 * this.bendAngle) * (this.middleRadius + d)
                        + (sideAngle - (Math.PI - this.bendAngle)) * (this.sideRadius + d);
            }
        }
        pos.radius = radius;
        pos.angle = segmentStart(pos.type, radius) + pos.offset;
        return pos;
    }

    /**
     * Angle at to between the outward normal of the track there and the direction to from, turned
     * towards the bend that meets segment end orientation (0 A, 1 B, 2 C, 3 D). Points closer than
     * 1e-5 give 0.
     */
    public static double angleBetween(final Point2D from, final Point2D to, final int orientation) {
        final double dx = from.getXCoord() - to.getXCoord();
        final double dy = from.getYCoord() - to.getYCoord();
        double angle = 0.0;
        if (Math.sqrt(dx * dx + dy * dy) >= 1e-05) {
            // Worked example: a direction to from of (1, 1) with orientation 0, (-1, 1) with 1,
            // (-1, -1) with 2 and (1, -1) with 3 all come out as π/4, so each corner's outward
            // diagonal is measured the same way.
            angle = Math.atan2(dy, dx);
            if (orientation == 1) {
                angle = Math.PI - angle;
            } else if (orientation == 2) {
                angle -= Math.PI;
            } else if (orientation == 3) {
                angle = -angle;
            }
            // Brings the angle into [0, 2π).
            for (; angle < 0.0; angle += 2.0 * Math.PI) {}
            for (; angle >= 2.0 * Math.PI; angle -= 2.0 * Math.PI) {}
        }
        return angle;
    }

    /**
     * Point and unit direction {x, y, tx, ty} at lap position s on the line offset outside the
     * kerb. In straight mode a negative s lies on the right straight or its extension.
     */
    private double[] trace(double s, final double offset) {
        final double x = this.rectWidth / 2.0 + offset;
        if (this.straightMode && s < 0.0) {
            // Example: straight 80 and s = -85 give y = -45, five below the bottom of the right
            // straight, heading up.
            return new double[]{x, this.straight / 2.0 + s, 0.0, 1.0};
        }
        // The same value as runningLineLength(rectWidth / 2 + offset), written out.
        final double lap = 2.0 * this.straight + 2.0 * (2.0 * this.bendAngle * (this.sideRadius + offset)
                + (Math.PI - 2.0 * this.bendAngle) * (this.middleRadius + offset));
        s -= Math.floor(s / lap) * lap;
        // One bend's length on this line.
        final double bend = (lap - 2.0 * this.straight) / 2.0;
        if (s >= bend && s < bend + this.straight) {
            return new double[]{-x, this.straight / 2.0 - (s - bend), 0.0, -1.0};
        }
        if (s >= 2.0 * bend + this.straight) {
            return new double[]{x, -this.straight / 2.0 + (s - 2.0 * bend - this.straight), 0.0, 1.0};
        }
        // Not on a straight here, so s below bend is the upper bend and s beyond bend + straight
        // is the lower one.
        final boolean lower = s >= bend;
        final double o = lower ? s - bend - this.straight : s;
        final double firstArc = this.bendAngle * (this.sideRadius + offset);
        final double middleArc = (Math.PI - 2.0 * this.bendAngle) * (this.middleRadius + offset);
        final Point2D center;
        final double radius;
        final double angle;
        // Angles are measured anticlockwise from +x at each arc's centre; the three ranges meet at
        // bendAngle and π - bendAngle, so the arcs join without a jump.
        if (o < firstArc) {
            center = this.sideCenter;
            radius = this.sideRadius + offset;
            angle = o / radius;
        } else if (o < firstArc + middleArc) {
            center = this.middleCenter;
            radius = this.middleRadius + offset;
            angle = this.bendAngle + (o - firstArc) / radius;
        } else {
            center = this.otherSideCenter;
            radius = this.sideRadius + offset;
            angle = Math.PI - this.bendAngle + (o - firstArc - middleArc) / radius;
        }
        // The lower bend is the upper one turned half a turn, so point and tangent both change
        // sign; the tangent (-sin, cos) points anticlockwise.
        final double sign = lower ? -1.0 : 1.0;
        return new double[]{sign * (center.getXCoord() + radius * Math.cos(angle)),
                sign * (center.getYCoord() + radius * Math.sin(angle)),
                -sign * Math.sin(angle), sign * Math.cos(angle)};
    }

    /**
     * How far point (x, y) lies outside the kerb, measured square to it. In straight mode points
     * right of the centre and below the right straight are measured from its extension.
     */
    private double kerbDistance(double x, double y) {
        // Below the right straight, straight mode measures from the extension, so involute points
        // beside it are not measured from the lower bend.
        if (this.straightMode && y < -this.straight / 2.0 && x > 0.0) {
            return x - this.rectWidth / 2.0;
        }
        // Within the straights' height the distance is horizontal.
        if (Math.abs(y) <= this.straight / 2.0) {
            return Math.abs(x) - this.rectWidth / 2.0;
        }
        if (y < 0.0) {
            x = -x;
            y = -y;
        }
        // The arc is chosen by the angle from middleCenter, as in trackPositionAt; the result is
        // the distance to that arc's circle, negative inside it.
        final double middleAngle = Math.atan2(y - this.middleCenter.getYCoord(), x - this.middleCenter.getXCoord());
        final Point2D center;
        final double radius;
        if (middleAngle < this.bendAngle) {
            center = this.sideCenter;
            radius = this.sideRadius;
        } else if (middleAngle <= Math.PI - this.bendAngle) {
            center = this.middleCenter;
            radius = this.middleRadius;
        } else {
            center = this.otherSideCenter;
            radius = this.sideRadius;
        }
        return Math.hypot(x - center.getXCoord(), y - center.getYCoord()) - radius;
    }

    /**
     * Point of the involute from the start that lies offset outside the kerb: the string wound on
     * the measuring line from the start is unwound up to the tangent point found by bisection.
     * Null when no such point lies within half a lap.
     */
    private Point2D involutePoint(final double offset) {
        double low = this.startPosition;
        // Within half a lap the tangent point has passed a straight and reached into a bend, which
        // carries the line across every lane; further on it would wind round the far side.
        double high = this.startPosition + runningLineLength(this.rectWidth / 2.0 + this.roadSide) / 2.0;
        // A NaN distance also fails the ≥ test, so it gives null as well.
        if (!(unwound(high)[2] >= offset)) {
            return null;
        }
        // The bisection relies on the kerb distance of unwound points growing with s over the
        // window. For a 400 lap the 200 window drops below 1e-12 after 48 halvings, well under the
        // cap of 100.
        for (int i = 0; i < 100 && high - low > 1e-12; i++) {
            final double mid = (low + high) / 2.0;
            if (unwound(mid)[2] < offset) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // The high end is returned: the side on which the distance was not below offset.
        final double[] p = unwound(high);
        return new Point2D(p[0], p[1]);
    }

    // {x, y, offset outside the kerb} of the involute point whose tangent touches lap position s.
    private double[] unwound(final double s) {
        final double[] t = trace(s, this.roadSide);
        // length is the string wound on from the start to s. Pulling it back along the tangent
        // gives the point whose straight run to the tangent point equals the curved run from the
        // start, so both reach s equally far. At s = startPosition this is the measuring point
        // itself, offset roadSide, and while s stays on the start's straight the point does not
        // move.
        final double length = s - this.startPosition;
        final double x = t[0] - t[2] * length;
        final double y = t[1] - t[3] * length;
        return new double[]{x, y, kerbDistance(x, y)};
    }
}
