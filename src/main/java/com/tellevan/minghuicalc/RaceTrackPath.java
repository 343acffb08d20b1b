/*
 * Builds a polyline of line segments and a list of evenly spaced sample points for a track made of
 * two bends, whose centers sit width apart on the y axis, joined by straights. buildPath reduces a
 * phase to one period and picks one of five layouts by where that phase falls. For each of count
 * spacing slots it places ten points at growing distances from a bend center, then fills any
 * missing sample points by intersecting segments with circles and trims segments and samples to
 * trimStart..trimEnd. Results stay in the public fields until the next buildPath call.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;

public final class RaceTrackPath {

    /**
     * Step passed to LineSegment.offsetCopy for each segmentLengths entry; both constructors set
     * it to 0.05.
     */
    public double resolution;

    /**
     * Length of one full cycle. buildPath reduces any phase into [0, period), and period / 2
     * separates the upper-bend layouts from the lower-bend ones.
     */
    public final double period;

    public final double width;

    public final double startOffset;

    public final double spacing;

    /**
     * Number of spacing slots; samplePoints holds count + 1 entries before trimming.
     */
    public final int count;

    /**
     * Index of the first sample point kept after trimming; 0 keeps everything from the start.
     */
    public final int trimStart;
    
    /**
     * Index of the last sample point kept; a value equal to count disables end trimming.
     */
    public final int trimEnd;

    public double radius;

    /**
     * Set to (startOffset, width / 2), which is startOffset to the right of upperBendCenter; at
     * phase 0 the path origin is this point.
     */
    public Point2D center;

    public Point2D upperFar;

    public Point2D lowerFar;

    /**
     * Set to (0, width / 2); upper-side offsets and distances are measured from this point, and
     * lowerBendCenter plays the same role at (0, -width / 2).
     */
    public Point2D upperBendCenter;

    public Point2D lowerBendCenter;

    public Point2D lowerStart;

    /**
     * Ordered polyline rebuilt by each buildPath; each new segment starts at the previous
     * segment's end point.
     */
    public ArrayList<LineSegment> segments;
    
    /**
     * Raw list holding one offsetCopy result per segment, at the same index as its segment, so
     * trimming removes both together.
     */
    public ArrayList segmentLengths;
    
    /**
     * Written by buildPath and passed to pathPosition during trimming to choose how positions are
     * measured.
     */
    public boolean straightMode;

    /**
     * Equals spacing * count + startOffset, the offset of the last sample point; far-straight
     * segments are cut at a circle of this radius. Example: spacing 2, count 4 and startOffset 3
     * give 11.
     */
    public double maxReach;

    /**
     * Extra distance beyond width within which the remaining phase still selects straight mode.
     */
    public final double clearance;

    /**
     * Entry k lies at distance startOffset + k * spacing from a bend center. Null entries left by
     * the layout step are filled by interpolation later in buildPath.
     */
    public ArrayList<Point2D> samplePoints;

    /**
     * Path with no trimming: trimStart is 0 and trimEnd equals count. Example with startOffset 3
     * and width 10: center (3, 5), upperFar (-3, 5), lowerFar (-3, -5), lowerStart (3, -5), and
     * bend centers (0, 5) and (0, -5).
     */
    public RaceTrackPath(final double period, final double width, final double startOffset,
            final double spacing, double radius, final double clearance, final int count) {
        this.period = period;
        this.width = width;
        this.startOffset = startOffset;
        this.spacing = spacing;
        this.count = count;
        this.clearance = clearance;
        this.trimStart = 0;
        this.trimEnd = count;
        this.resolution = 0.05;
        this.radius = radius;
        this.maxReach = (spacing * count) + startOffset;
        this.segments = new ArrayList<>();
        this.segmentLengths = new ArrayList<>();
        // Sets capacity only; buildPath adds count + 1 null slots before it indexes into the list.
        this.samplePoints = new ArrayList<>(count + 1);
        
        this.center = new Point2D(0.0 + startOffset, 0.0 + (width / 2.0));
        this.upperFar = this.center.offset(-2 * startOffset, 0.0);
        this.lowerFar = this.center.offset(-2 * startOffset, -width);
        this.lowerStart = this.center.offset(0.0, -width);
        this.center.offset(-startOffset, -width / 2.0);
        this.upperBendCenter = this.center.offset(-startOffset, 0.0);
        this.lowerBendCenter = this.center.offset(-startOffset, -width);
    }

    /**
     * Same geometry as the other constructor but with explicit trim indices; in this parameter
     * order count comes before radius.
     */
    public RaceTrackPath(final double period, final double width, final double startOffset,
            final double spacing, final int count,
            final double radius, final double clearance, final int trimStart, final int trimEnd) {
        this.period = period;
        this.width = width;
        this.startOffset = startOffset;
        this.spacing = spacing;
        this.count = count;
        this.clearance = clearance;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.resolution = 0.05;
        this.radius = radius;
        this.maxReach = (spacing * count) + startOffset;
        this.segments = new ArrayList<>();
        this.segmentLengths = new ArrayList<>();
        this.samplePoints = new ArrayList<>(count + 1);
        
        this.center = new Point2D(0.0 + startOffset, 0.0 + (width / 2.0));
        this.upperFar = this.center.offset(-2 * startOffset, 0.0);
        this.lowerFar = this.center.offset(-2 * startOffset, -width);
        this.lowerStart = this.center.offset(0.0, -width);
        this.center.offset(-startOffset, -width / 2.0);
        this.upperBendCenter = this.center.offset(-startOffset, 0.0);
        this.lowerBendCenter = this.center.offset(-startOffset, -width);
    }

    public final void addSegment(final LineSegment segment) {
        this.segments.add(segment);
    }

    /**
     * When trimming is requested, samplePoints at trimStart and trimEnd must be non-null after the
     * fill-in step, because pathPosition reads their coordinates.
     */
    public final void buildPath(double phase, final boolean allowStraight) {
        // Reduces phase into [0, period) with floor, so negative phases wrap too. Example: with
        // period 100, phase 250 becomes 50; phase -30 gives floor(-0.3) = -1 and becomes 70.
        final double quotient = phase / this.period;
        phase -= ((int) Math.floor(quotient)) * this.period;
        // Clears all three outputs so that nothing from an earlier call survives.
        this.segments.clear();
        this.segmentLengths.clear();
        this.samplePoints.clear();
        // Fills count + 1 nulls so that set(i + 1, ...) works for every slot and the fill-in step
        // can find slots that were never set.
        for (int whichRacer = 0; whichRacer <= this.count; whichRacer++) {
            this.samplePoints.add(null);
        }
        // Phase remaining before the cycle wraps; the straight and second-start layouts put their
        // origin this far below center.
        final double distToStart = this.period - phase;
        // Straight mode needs allowStraight, more than width left before the period ends, and
        // MathUtils.isLessOrEqual accepting that distance against width + clearance.
        this.straightMode = allowStraight && distToStart > this.width &&
                MathUtils.isLessOrEqual(distToStart, this.width + this.clearance);
        final double spacing = this.spacing;
        final double startOffset = this.startOffset;
        LineSegment seg;
        Point2D pt;
        Point2D c;
        double x;
        if (this.straightMode) {
            // In single straightaway mode
            x = this.radius;
            // Origin sits distToStart below center, and the first segment runs radius to the right
            // of it, ending at bendStart.
            pt = this.center.offset(0, -distToStart);
            final Point2D bendStart = pt.offset(x, 0);
            this.addSegment(new LineSegment(pt, bendStart));
            this.samplePoints.set(0, pt);
            Point2D newStatic = this.center.offset(x, 0);
            // Negative angle: the phase still to travel (phase - period) divided by the outer bend
            // radius startOffset + radius. Rotating by it moves the outer start point about
            // upperBendCenter.
            final double angle = (phase - period) / (startOffset + x);
            newStatic = newStatic.rotatedCopy(angle, this.upperBendCenter);
            Point2D prevPt = bendStart;
            // For slot i, the ten offsets run from gapSum to gapSum + succSpace, and slot 0 starts
            // radius further out because the first segment already covers that span. Example:
            // spacing 2, startOffset 3 and radius 0.5 give slot 0 offsets 3.65 to 5.0 and slot 1
            // offsets 5.2 to 7.0.
            for (int i = 0; i < this.count; i++) {
                double succSpace;
                double gapSum = (spacing * i) + startOffset;
                if (i == 0) {
                    gapSum += x;
                    succSpace = spacing - x;
                } else {
                    succSpace = spacing;
                }
                for (int j = 0; j < 10; j++) {
                    double itemOffset = (succSpace / 10) * (j + 1);
                    double offset = itemOffset + gapSum;
                    c = null;
                    Point2D depPoint;
                    // The tangent candidate is tried only while less than a quarter of the bend
                    // remains, and is kept only if it lies on or above upperBendCenter. Otherwise
                    // findMirroredBendPoint supplies the point.
                    if (distToStart < ((x + startOffset) * Math.PI / 2.0)) {
                        depPoint = circleTangentPoint(this.upperBendCenter, newStatic, offset);
                        if (depPoint.getYCoord() >= this.upperBendCenter.getYCoord()) {
                            c = depPoint;
                        }
                    }
                    if (c == null) {
                        c = findMirroredBendPoint(this.upperBendCenter, bendStart, offset);
                    }
                    // The tenth step lands at startOffset + (i + 1) * spacing, which is sample
                    // point i + 1.
                    if (j == 9) {
                        this.samplePoints.set(i + 1, c);
                    }
                    seg = new LineSegment(prevPt, c);
                    prevPt = c;
                    this.addSegment(seg);
                }
            }
        } else if (phase < ((startOffset + this.radius) * Math.PI)) {
            // On upper bend section before first far straightaway
            x = phase / (this.radius + startOffset);
            Point2D origin = this.center.rotatedCopy(x, this.upperBendCenter);
            Point2D entry = this.center.offset(this.radius, 0);
            entry = entry.rotatedCopy(x, this.upperBendCenter);
            this.addSegment(new LineSegment(origin, entry));
            this.samplePoints.set(0, origin);

            Point2D prevPt = entry;
            for (int i = 0; i < this.count; i++) {
                boolean drawPoint;
                double succSpace;
                double gapSum = (spacing * i) + startOffset;
                if (i == 0) {
                    gapSum += this.radius;
                    succSpace = spacing - this.radius;
                } else {
                    succSpace = spacing;
                }
                for (int j = 0; j < 10; j++) {
                    double offset = gapSum + ((succSpace / 10) * (j + 1));
                    double lineLength = entry.distanceTo(this.upperBendCenter);
                    // With c = lineLength, sqrt(offset^2 - c^2) / c is the l / c term of
                    // circleTangentPoint's angle. Once that term plus x passes PI, the point lies
                    // beyond the bend. The break leaves only this slot's inner loop; later slots
                    // still run their own test.
                    drawPoint = (Math.sqrt((offset * offset) - (lineLength * lineLength)) / lineLength) + x
                            <= Math.PI;
                    if (!drawPoint) {
                        break;
                    }
                    c = circleTangentPoint(this.upperBendCenter, entry, offset);
                    // The sample point is stored before the x-limit check below, so a point past
                    // the far straight is still recorded even though no segment reaches it.
                    if (j == 9) {
                        this.samplePoints.set(i + 1, c);
                    }
                    // Ends this slot once a point passes left of x = -startOffset - radius.
                    if (c.getXCoord() < -startOffset - this.radius) {
                        break;
                    }
                    seg = new LineSegment(prevPt, c);
                    prevPt = c;
                    this.addSegment(seg);
                }
            }
            // If the bend stopped short of maxReach, the path continues along the far straight.
            // This pass restarts offsets from slot 0 and records no sample points, which leaves
            // them to the fill-in step.
            if (MathUtils.isLess(prevPt.distanceTo(this.upperBendCenter), this.maxReach)) {
                // In first far straightaway (upper)
                double succSpace;
                for (int i = 0; i < this.count; i++) {
                    double gapSum = (spacing * i) + startOffset;
                    if (i == 0) {
                        gapSum += this.radius;
                        succSpace = spacing - this.radius;
                    } else {
                        succSpace = spacing;
                    }
                    boolean doBreak = false;
                    for (int j = 0; j < 10; j++) {
                        double offset = (succSpace / 10) * (j + 1);
                        offset += gapSum;
                        // Phase still left on the upper bend; the far entry point sits that far
                        // above upperFar, shifted left by radius.
                        double farEntryPass = ((this.radius + startOffset) * Math.PI) - phase;
                        Point2D farEntry = this.upperFar.offset(-this.radius, farEntryPass);
                        // findBendPoint returns x = lowerBendCenter.x - offset, so each offset
                        // sets how far left the point lies.
                        pt = findBendPoint(this.lowerBendCenter, farEntry, offset);
                        // Once a point is maxReach or more from upperBendCenter, the segment to it
                        // is cut where it meets that circle, the cut segment is added, and both
                        // loops end, so the path never runs past the last sample offset.
                        if (pt.distanceTo(this.upperBendCenter) >= this.maxReach) {
                            seg = new LineSegment(prevPt, pt);
                            Point2D p = seg.intersectCircle(this.maxReach, this.upperBendCenter);
                            seg.end = p.clone();
                            this.addSegment(seg);
                            doBreak = true;
                            break;
                        }
                        seg = new LineSegment(prevPt, pt);
                        prevPt = pt;
                        this.addSegment(seg);
                    }
                    if (doBreak) {
                        break;
                    }
                }
            }
        } else if (phase < ((period / 2.0))) {
            // On lower far bend leading into lower far straightaway
            double succSpace;
            final double offsetStart1 = ((period / 2.0)) - phase;
            Point2D origin = this.lowerFar.offset(0, offsetStart1);
            Point2D entry = origin.offset(-this.radius, 0);
            this.addSegment(new LineSegment(origin, entry));
            this.samplePoints.set(0, origin);
            // x1 is negative here, so newStatic is the outer lower-far point rotated by the phase
            // still to go before period / 2, divided by the outer radius.
            final double x1 = phase - ((period / 2.0));
            final double total = this.radius + startOffset;
            Point2D newStatic = this.lowerFar.offset(-this.radius, 0);
            final double angle1 = x1 / total;
            newStatic = newStatic.rotatedCopy(angle1, this.lowerBendCenter);
            Point2D prevPt = entry;
            for (int i = 0; i < this.count; i++) {
                double gapSum = (spacing * i) + startOffset;
                if (i == 0) {
                    gapSum += this.radius;
                    succSpace = spacing - this.radius;
                } else {
                    succSpace = spacing;
                }
                for (int j = 0; j < 10; j++) {
                    double itemOffset = (succSpace / 10) * (j + 1);
                    double offset = itemOffset + gapSum;
                    c = null;
                    Point2D depPoint;
                    // Mirrors the straight-mode choice: the tangent candidate is tried only within
                    // a quarter bend of period / 2 and kept only if it lies at or below
                    // lowerBendCenter; otherwise findBendPoint is used from entry.
                    if (offsetStart1 < (total * Math.PI / 2.0)) {
                        depPoint = circleTangentPointCopy(this.lowerBendCenter, newStatic, offset);
                        if (depPoint.getYCoord() <= this.lowerBendCenter.getYCoord()) {
                            c = depPoint;
                        }
                    }
                    if (c == null) {
                        c = findBendPoint(this.lowerBendCenter, entry, offset);
                    }
                    if (j == 9) {
                        this.samplePoints.set(i + 1, c);
                    }
                    seg = new LineSegment(prevPt, c);
                    prevPt = c;
                    this.addSegment(seg);
                }
                if (i != 0) {
                    findBendPoint(this.lowerBendCenter, entry, gapSum + 0.2);
                }
            }
        } else if (phase < ((startOffset + this.radius) * Math.PI) + (period / 2.0)) {
            // On lower bend between lower far and lower start straightaway
            x = (phase - (period / 2.0)) / (this.radius + startOffset);
            final Point2D origin = this.lowerFar.rotatedCopy(x, this.lowerBendCenter);
            final Point2D entry = this.lowerFar.offset(-this.radius, 0);
            final Point2D pt1 = entry.rotatedCopy(x, this.lowerBendCenter);
            final LineSegment seg1b = new LineSegment(origin, pt1);
            this.addSegment(seg1b);
            this.samplePoints.set(0, origin);
            Point2D prevPt = pt1;
            for (int i = 0; i < this.count; i++) {
                double succSpace;
                double gapSum = (spacing * i) + startOffset;
                if (i == 0) {
                    gapSum += this.radius;
                    succSpace = spacing - this.radius;
                } else {
                    succSpace = spacing;
                }
                for (int j = 0; j < 10; j++) {
                    double offset = gapSum + ((succSpace / 10) * (j + 1));
                    double lineLength = pt1.distanceTo(this.lowerBendCenter);
                    Point2D c2 = null;
                    double angleS = Math.sqrt((offset * offset) - (lineLength * lineLength)) / lineLength;
                    // A point ends this slot when its combined angle would pass PI or its x
                    // exceeds radius + startOffset. As in the upper bend, the sample point is
                    // stored before the x check.
                    if (angleS + x <= Math.PI) {
                        c2 = circleTangentPointCopy(this.lowerBendCenter, pt1, offset);
                        if (j == 9) {
                            this.samplePoints.set(i + 1, c2);
                        }
                        if (c2.getXCoord() > this.radius + startOffset) {
                            break;
                        }
                    } else {
                        break;
                    }
                    c = c2;
                    seg = new LineSegment(prevPt, c);
                    prevPt = c;
                    this.addSegment(seg);
                }
            }
            // Continues toward maxReach from lowerBendCenter. findMirroredBendPoint places each
            // point at x = upperBendCenter.x + offset.
            if (MathUtils.isLess(prevPt.distanceTo(this.lowerBendCenter), this.maxReach)) {
                // In first far straightaway (lower)
                double succSpace;
                for (int i = 0; i < this.count; i++) {
                    double gapSum = (spacing * i) + startOffset;
                    if (i == 0) {
                        gapSum += this.radius;
                        succSpace = spacing - this.radius;
                    } else {
                        succSpace = spacing;
                    }
                    boolean doBreak = false;
                    for (int j = 0; j < 10; j++) {
                        double offset = (succSpace / 10) * (j + 1);
                        offset += gapSum;
                        // Phase still left on the lower bend; farEntry is that far below
                        // lowerStart, shifted right by radius.
                        final double farEntryPass = ((startOffset + this.radius) * Math.PI) + (period / 2.0) - phase;
                        final Point2D farEntry = this.lowerStart.offset(this.radius, -farEntryPass);
                        pt = findMirroredBendPoint(this.upperBendCenter, farEntry, offset);
                        if (pt.distanceTo(this.lowerBendCenter) >= this.maxReach) {
                            final LineSegment seg2 = new LineSegment(prevPt, pt);
                            Point2D p = seg2.intersectCircle(this.maxReach, this.lowerBendCenter);
                            seg2.end = p.clone();
                            this.addSegment(seg2);
                            doBreak = true;
                            break;
                        }
                        final LineSegment seg2 = new LineSegment(prevPt, pt);
                        prevPt = pt;
                        this.addSegment(seg2);
                    }
                    if (doBreak) {
                        break;
                    }
                }
            }
        } else if (phase < period) {
            // In second start straightaway
            double succSpace;
            pt = this.center.offset(0, -distToStart);
            final Point2D bendStart = pt.offset(this.radius, 0);
            this.addSegment(new LineSegment(pt, bendStart));
            this.samplePoints.set(0, pt);

            Point2D newStatic = this.center.offset(this.radius, 0);
            final double angle = (phase - period) / (this.radius + startOffset);
            newStatic = newStatic.rotatedCopy(angle, this.upperBendCenter);
            Point2D prevPt = bendStart;
            for (int i = 0; i < count; i++) {
                double gapSum = (spacing * i) + startOffset;
                if (i == 0) {
                    gapSum += this.radius;
                    succSpace = spacing - this.radius;
                } else {
                    succSpace = spacing;
                }
                for (int j = 0; j < 10; j++) {
                    double itemOffset = (succSpace / 10) * (j + 1);
                    double offset = itemOffset + gapSum;
                    c = null;
                    Point2D depPoint;
                    if (distToStart < ((this.radius + startOffset) * Math.PI / 2.0)) {
                        depPoint = circleTangentPoint(this.upperBendCenter, newStatic, offset);
                        if (depPoint.getYCoord() >= this.upperBendCenter.getYCoord()) {
                            c = depPoint;
                        }
                    }
                    if (c == null) {
                        c = findMirroredBendPoint(this.upperBendCenter, bendStart, offset);
                    }
                    if (j == 9) {
                        this.samplePoints.set(i + 1, c);
                    }
                    seg = new LineSegment(prevPt, c);
                    prevPt = c;
                    this.addSegment(seg);
                }
            }
        }

        // Any slot still null gets a point on the circle of radius startOffset + i * spacing,
        // around the upper bend center if sample point 0 has y > 0 and the lower one otherwise.
        // Each of the five layouts sets sample point 0.
        for (int i = 0; i < this.samplePoints.size(); i++) {
            if (this.samplePoints.get(i) == null) {
                final Point2D bendCenter;
                // Pick a circle to intersect with
                if (this.samplePoints.get(0).getYCoord() > 0.0) {
                    bendCenter = this.upperBendCenter;
                } else {
                    bendCenter = this.lowerBendCenter;
                }

                // Interpolate approximately starting at distance from start
                double interpDist = this.startOffset + (i * this.spacing);

                // Scan through segments, testing distance to desired circle
                for (int index = this.segments.size() - 1; index >= 0; index--) {
                    LineSegment seg2 = this.segments.get(index);
                    Point2D intersection = seg2.intersectCircle(interpDist, bendCenter);
                    if (MathUtils.isNear(seg2.distanceTo(intersection), 0.0, 0.001)) {
                        this.samplePoints.set(i, intersection);

                        // Break up segment if needed
                        if (intersection.distanceTo(seg2.start) > 0.001 &&
                                intersection.distanceTo(seg2.end) > 0.001) {
                            final LineSegment seg1 = new LineSegment(seg2.start, intersection);
                            final LineSegment seg2b = new LineSegment(intersection, seg2.end);
                            segments.set(index, seg2b);
                            segments.add(index, seg1);
                        }
                        // Found intersection on a good segment so break out
                        break;
                    }
                }
            }
        }
        
        // Rebuilt after any splits so that every segment again has exactly one entry at its own
        // index.
        this.segmentLengths.clear();
        for (final LineSegment valSegment : this.segments) {
            this.segmentLengths.add(valSegment.offsetCopy(this.resolution));
        }

        // Drops leading segments whose end is not more than 0.001 past the position of sample
        // point trimStart; the first segment ending beyond that position stays.
        if (this.trimStart > 0) {
            double trimPoint = pathPosition(this.samplePoints.get(this.trimStart), this.straightMode);
            while (this.segments.size() > 0) {
                final double segEndPos = pathPosition(this.segments.get(0).end, this.straightMode);
                if (segEndPos - trimPoint > 0.001) {
                    break;
                }
                this.segments.remove(0);
                this.segmentLengths.remove(0);
            }
        }
        
        // Drops trailing segments that start at least 0.001 past the position of sample point
        // trimEnd.
        if (this.trimEnd < this.count) {
            double trimPoint = pathPosition(this.samplePoints.get(this.trimEnd), this.straightMode);
            for (int index = this.segments.size() - 1; index >= 0; index--) {
                final double segStartPos = pathPosition(this.segments.get(index).start, this.straightMode);
                if (segStartPos - trimPoint < 0.001) {
                    break;
                }
                this.segments.remove(index);
                this.segmentLengths.remove(index);
            }
        }
        
        // Cuts the tail before the head so that trimEnd still indexes the untrimmed list. Example:
        // count 4 gives samples 0..4; trimStart 1 and trimEnd 3 first keep 0..3, then drop one to
        // leave samples 1..3.
        if (this.trimEnd < this.count) {
            while (this.samplePoints.size() > (this.trimEnd + 1)) {
                this.samplePoints.remove(this.samplePoints.size() - 1);
            }
        }
        
        if (this.trimStart > 0) {
            for (int index = 0; index < this.trimStart; index++) {
                this.samplePoints.remove(0);
            }
        }
    }

    /**
     * Returns the field itself, so the list reflects the latest buildPath and changes made by
     * callers affect this path.
     */
    public final ArrayList<LineSegment> getSegments() {
        return this.segments;
    }

    /**
     * Maps a point to a scalar that orders points along the path. In straight mode this is x;
     * inside the band between the bend centers' y values it is |x|; above or below the band it is
     * the distance to the upper or lower bend center. Example with width 10: (-7, 2) gives 7, and
     * (1, 8) gives sqrt(10), about 3.162.
     */
    public final double pathPosition(final Point2D p, final boolean straightMode) {
        if (straightMode) {
            return p.getXCoord();
        } else if (Math.abs(p.getYCoord()) <= this.width / 2.0) {
            return Math.abs(p.getXCoord());
        } else if (p.getYCoord() > 0) {
            return p.distanceTo(this.upperBendCenter);
        } else {
            return p.distanceTo(this.lowerBendCenter);
        }
    }

    /**
     * Finds the point at distance radiusOfCircle on the involute of the circle of radius c about
     * circleCenter that starts at exteriorPoint. Here l is the tangent length with c^2 + l^2 =
     * r^2, and l / c - asin(l / r) is the involute's polar angle. Example: c 3 and r 5 give l 4
     * and theta about 1.333 - 0.927 = 0.406. If r < c, l is NaN and so is the result.
     */
    public static Point2D circleTangentPoint(final Point2D circleCenter, final Point2D exteriorPoint, final double radiusOfCircle) {
        final double c = exteriorPoint.distanceTo(circleCenter);
        final double l = Math.sqrt((radiusOfCircle * radiusOfCircle) - (c * c));
        final double theta = (l / c) - Math.asin(l / radiusOfCircle);
        final Point2D tangentPoint = exteriorPoint.rotatedCopy(theta, circleCenter);
        final Vector2 offset = new Vector2(circleCenter, tangentPoint);
        // Moves the rotated point along its direction from the center to exactly radiusOfCircle
        // away.
        offset.setLength(radiusOfCircle);
        return circleCenter.offset(offset.getX(), offset.getY());
    }

    /**
     * Same computation as circleTangentPoint; the lower-side layouts call this copy.
     */
    public static Point2D circleTangentPointCopy(final Point2D circleCenter,
            final Point2D exteriorPoint, final double radiusOfCircle) {
        final double c = exteriorPoint.distanceTo(circleCenter);
        final double l = Math.sqrt((radiusOfCircle * radiusOfCircle) - (c * c));
        final double theta = (l / c) - Math.asin(l / radiusOfCircle);
        final Point2D tangentPoint = exteriorPoint.rotatedCopy(theta, circleCenter);
        final Vector2 offset = new Vector2(circleCenter, tangentPoint);
        offset.setLength(radiusOfCircle);
        return circleCenter.offset(offset.getX(), offset.getY());
    }

    /**
     * Bisects an angle in [0, PI/2] until the value computed for the guess is within 1e-6 of
     * targetLength, which assumes that value grows with the angle. The result has x = arcCenter.x
     * - targetLength and y raised by movement. Example: arcCenter (0, -5), targetLength 5 and
     * movement 3 give (-5, -2). When no angle meets the tolerance, the result is (0, 0).
     */
    public static Point2D findBendPoint(final Point2D arcCenter, final Point2D arcStart, final double targetLength) {
        final Point2D resultPoint;

        final double startY = arcStart.getYCoord() - arcCenter.getYCoord();
        final double startX = arcCenter.getXCoord() - arcStart.getXCoord();
        // Bisection search for the bend angle that gives the target length
        final double kThreshold = 0.000001;
        final double targetDist = targetLength;
        double lowEst = 0.0;
        double highEst = Math.PI / 2.0;
        double guess = (lowEst + highEst) / 2.0;
        boolean foundEdge = false;
        final double edgeBuffer = 9.999999999999999e-06;
        out_while:
        while (lowEst <= highEst) {
            guess = (lowEst + highEst) / 2.0;
            // Bounds that no longer move apart leave no angle to try.
            if (guess == lowEst || guess == highEst) break;
            final double pathTest = androidx.activity.e_2.a(guess, startX,
                    (Math.sin(guess) * (startX * guess)) + (Math.sin(guess) * startY));
            if (Math.abs(pathTest - targetDist) < kThreshold) {
                foundEdge = true;
                break out_while;
            } else if (pathTest > targetDist) {
                highEst = guess;
            } else {
                lowEst = guess;
            }
        }
        if (!foundEdge) {
            resultPoint = new Point2D(0, 0);
        } else {
            final double adjX = (guess * startX) + startY;
            final double adjY = startX;
            double adjLen = Math.sqrt((adjX * adjX) + (adjY * adjY));
            double movement;
            // When adjLen falls short of targetLength by at most 1e-5, the square root would be of
            // a negative number, so movement is set to 0 instead.
            if (adjLen < targetLength && MathUtils.isNear(adjLen, targetLength, edgeBuffer)) {
                movement = 0;
            } else {
                movement = Math.sqrt((adjLen * adjLen) - (targetLength * targetLength));
            }
            resultPoint = arcCenter.offset(-targetLength, movement);
        }

        return resultPoint;
    }

    /**
     * Same search with both start offsets negated, placing the result on the other side: x =
     * arcCenter.x + targetLength, with y lowered by movement.
     */
    public static Point2D findMirroredBendPoint(final Point2D arcCenter,
            final Point2D arcStart, final double targetLength) {
        final Point2D resultPoint;

        final double startY = arcCenter.getYCoord() - arcStart.getYCoord();
        final double startX = arcStart.getXCoord() - arcCenter.getXCoord();
        // Bisection search for the bend angle that gives the target length
        final double kThreshold = 0.000001;
        final double targetDist = targetLength;
        double lowEst = 0.0;
        double highEst = Math.PI / 2.0;
        double guess = (lowEst + highEst) / 2.0;
        boolean foundEdge = false;
        final double edgeBuffer = 9.999999999999999e-06;
        out_while:
        while (lowEst <= highEst) {
            guess = (lowEst + highEst) / 2.0;
            // Bounds that no longer move apart leave no angle to try.
            if (guess == lowEst || guess == highEst) break;
            final double pathTest = androidx.activity.e_2.a(guess, startX,
                    (Math.sin(guess) * (startX * guess)) + (Math.sin(guess) * startY));
            if (Math.abs(pathTest - targetDist) < kThreshold) {
                foundEdge = true;
                break out_while;
            } else if (pathTest > targetDist) {
                highEst = guess;
            } else {
                lowEst = guess;
            }
        }
        if (!foundEdge) {
            resultPoint = new Point2D(0, 0);
        } else {
            final double adjX = (guess * startX) + startY;
            final double adjY = startX;
            double adjLen = Math.sqrt((adjX * adjX) + (adjY * adjY));
            double movement;
            if (adjLen < targetLength && MathUtils.isNear(adjLen, targetLength, edgeBuffer)) {
                movement = 0;
            } else {
                movement = Math.sqrt((adjLen * adjLen) - (targetLength * targetLength));
            }
            resultPoint = arcCenter.offset(targetLength, -movement);
        }

        return resultPoint;
    }
}
