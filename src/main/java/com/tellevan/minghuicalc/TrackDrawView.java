/*
 * Renders a running-track plan onto an Android canvas. The inner-edge geometry, two straights
 * joined by two semicircles, is derived from a few numeric fields. It is then painted as coloured
 * bands and lane outlines and overlaid with steeplechase pit drawings, dimension annotations,
 * start and finish marks, and the markers of each event in trackItems. onDraw calls drawTrack,
 * which rebuilds the zoom through buildTrack when autoFit is set, recomputes the four curve-end
 * points and both curve centres, and stores the canvas and a fresh Paint in fields that every
 * helper draws through. Every helper maps a world point to canvas units by multiplying by 1000 and
 * negating y. setParams loads new dimensions and empties the event list, and layoutMarkersWith
 * hands a reference point from one group of positions to the next so their distance labels chain.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.AppState;
import sorting.MarkerComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrackDrawView extends TrackGraphViewBase {
    /**
     * Centre of the top semicircle, at (0, half the straight length), set on every drawTrack call.
     * It is the pivot for type 0 positions, the top lane arcs, the radius dimension and the circle
     * test in drawStartLine.
     */
    public Point2D topCenter;
    /**
     * Centre of the bottom semicircle, at (0, minus half the straight length). The steeplechase
     * pit centres, the pit dimension lines and the circle test in drawBoundaryLine are measured
     * from it.
     */
    public Point2D bottomCenter;
    /**
     * Radius of the inner track edge, which setParams takes from its innerRadius argument;
     * toArcLength of it gives one semicircle's length, e.g. 36.5 gives about 114.67.
     */
    public double innerOffset;

    /**
     * Fills the inherited dimension fields with defaults so the view can draw before setParams is
     * called: lane width 1.22 in maxX, 8 lanes in trackIndex and a 0.05 line width in startOffset.
     * rightEdge gets the eight lanes plus one line width, 8 * 1.22 + 0.05 = 9.81, whereas
     * setParams would store only 8 * 1.22 = 9.76.
     */
    public TrackDrawView(Context context) {
        super(context);
        this.trackItems = new ArrayList<>();
        this.firstBreakLine = null;
        this.secondBreakLine = null;
        this.innerOffset = 36.5;
        // minX holds the value setParams receives as trackLength and minY the straightLength;
        // pointAt, the label code and the test overlays read them in those roles.
        this.minX = 400.0;
        this.maxX = 1.22;
        this.trackIndex = 8;
        this.startOffset = 0.05;
        this.leftEdge = 0.3;
        this.minY = 84.38939034789563;
        // Width of the whole lane block outward from the inner edge; the bands, the outer
        // reference lines, the label distance and the overall dimensions all offset by it.
        this.rightEdge = 8 * 1.22 + 0.05;
        // topEdge and bottomEdge here, 0.915 and 0.61, equal three quarters and half of the 1.22
        // lane, matching what setParams derives from its laneWidth.
        this.topEdge = 0.915;
        this.bottomEdge = 0.61;
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Labels a group with facePos2 off. The returned point is meant to be passed as relatedPos1 to
     * the next group's call, so consecutive groups share a reference.
     */
    public final Point2D layoutMarkers(List positions, int dimMode, Point2D relatedPos1) {
        return layoutMarkersWith(positions, dimMode, relatedPos1, false);
    }

    /**
     * Dispatches on dimMode: 0 draws nothing, 1 labels the head against a curve end or the
     * supplied reference, 2 labels every position against the end of the stretch the head starts
     * in, and any other value labels each position with no reference. The result is non-null only
     * in mode 1 with a curve head whose own point should be the next group's reference; this is
     * how hurdle zones and relay legs chain their dimensions. An empty list draws nothing and
     * returns null. flag is passed to onlyDrawLabel as facePos2.
     */
    public final Point2D layoutMarkersWith(List trackPositions, int dimMode, Point2D relatedPoint, boolean flag) {
        Point2D point1 = null;
        if (dimMode != 0) {
            // Only the first position decides the reference and the curve-or-straight handling, so
            // in a list of mixed types the rest follow the head's case.
            if (trackPositions.size() >= 1) {
                TrackPosition head = (TrackPosition) trackPositions.get(0);

                switch (dimMode) {
                    case 1:
                        // 弯道上的点按所在半程标注至弯道起点或终点
                        if (head.type == 0 || head.type == 2) {
                            // p1 is the head's point; when the head becomes the new reference it
                            // is what the method returns, and the remaining positions are measured
                            // from it.
                            Point2D p1 = head.pointAt(minY);

                            // With no reference passed in, the head is measured from the curve end
                            // nearer along the arc: type 0 runs from pointA to pointB and type 2
                            // from pointC to pointD. On a 36.5 curve (arc 114.67), offset 40 is
                            // below 57.33, so pointA or pointC is used and p1 is returned; offset
                            // 80 uses pointB or pointD and null is returned.
                            if (relatedPoint == null) {
                                if (!(head.offset < toArcLength(head.radius) / 2.0)) {
                                    relatedPoint = head.type == 0 ? pointB : pointD;
                                } else {
                                    relatedPoint = head.type == 0 ? pointA : pointC;
                                    point1 = p1;
                                }
                            } else if (head.offset > toArcLength(head.radius) / 2.0) {
                                Point2D otherEnd = head.type == 0 ? pointB : pointD;
                                if (p1.distanceTo(relatedPoint) > p1.distanceTo(otherEnd)) {
                                    relatedPoint = otherEnd;
                                } else {
                                    point1 = p1;
                                }
                            } else {
                                point1 = p1;
                            }
                            // Only the head is labelled against the chosen reference, with
                            // autoFlag true so its text is centred on the connector; the others
                            // are measured from the head with autoFlag false.
                            onlyDrawLabel((TrackPosition) trackPositions.get(0), relatedPoint, true, flag);
                            for (int i = 1; i < trackPositions.size(); i++) {
                                onlyDrawLabel((TrackPosition) trackPositions.get(i), p1, false, flag);
                            }
                        } else { // 直道
                            // On a straight head every position gets its own label, measured from
                            // the nearer straight end, with no reference line.
                            for (int i = 0; i < trackPositions.size(); i++) {
                                onlyDrawLabel((TrackPosition) trackPositions.get(i), null, false, flag);
                            }
                        }
                        break;

                    case 2: {
                        // sp is the shared reference for mode 2: the end of the straight the head
                        // lies on (pointC for type 1, pointA for type 3, none for any other
                        // straight type), or the curve end for the half of the curve the head is
                        // in.
                        Point2D sp;
                        if (head.type != 0 && head.type != 2) { // 直道
                            if (head.type == 1) {
                                sp = pointC;
                            } else if (head.type == 3) {
                                sp = pointA;
                            } else {
                                sp = null;
                            }
                        } else if (head.offset < toArcLength(head.radius) / 2.0) { // 起点在弯道
                            sp = head.type == 0 ? pointA : pointC;
                        } else {
                            sp = head.type == 0 ? pointB : pointD;
                        }
                        for (TrackPosition tmpPos : (List<TrackPosition>) trackPositions) {
                            // Once one position lies more than 70 from the reference, beyond the
                            // AppState tolerance, sp becomes null. It is never restored, so
                            // every later position in the list is labelled with no reference line.
                            if (sp != null) {
                                double dcur = sp.distanceTo(tmpPos.pointAt(minY));
                                double tolerance = AppState.tolerance;
                                if (dcur > 70.0 && !MathUtils.isNear(dcur, 70.0, tolerance)) {
                                    sp = null;
                                }
                            }
                            // autoFlag is false for every position here, so curve labels take the
                            // per-position placement and may get the chord suffix.
                            onlyDrawLabel(tmpPos, sp, false, flag);
                        }
                        break;
                    }
                    default:
                        // Any dimMode other than 0, 1 and 2 labels every position without a
                        // reference point.
                        for (TrackPosition tmpPos : (List<TrackPosition>) trackPositions) {
                            onlyDrawLabel(tmpPos, null, false, flag);
                        }
                        break;
                }
            }
        }
        // null unless mode 1 kept a curve head as the new reference.
        return point1;
    }

    /**
     * Same as drawTrackElementWithIndex with one colour for both the main shape and the inner
     * mark.
     */
    public final void drawTrackElement(TrackPosition position, TrackElement element, int color) {
        drawTrackElementWithIndex(position, element, color, color);
    }

    /**
     * Draws one marking of the given kind at a track position. A base segment is built from the
     * position's point across one lane outward. On a curve it starts along the line to the curve
     * centre, is turned by π and is cut to the lane width maxX; on a straight it runs
     * horizontally, to the left for type 1 and to the right for types 3 to 5. Shapes are laid
     * along laneLine, the base shortened by one line width, as polygons whose second side is an
     * offsetCopy of the first.
     */
    public final void drawTrackElementWithIndex(TrackPosition position, TrackElement element, int color, int innerColor) {
        Point2D point = position.pointAt(this.minY);
        int type = position.type;
        LineSegment baseLine;
        if (type == 0) {
            baseLine = new LineSegment(point, topCenter);
            baseLine.rotateAround(3.141592653589793);
            baseLine.setLengthFromStart(maxX);
        } else if (type == 1) {
            baseLine = new LineSegment(point, point.offset(-maxX, 0.0));
        } else if (type == 2) {
            baseLine = new LineSegment(point, bottomCenter);
            baseLine.rotateAround(3.141592653589793);
            baseLine.setLengthFromStart(maxX);
        } else if (type != 3 && type != 4 && type != 5) {
            baseLine = null;
        } else {
            baseLine = new LineSegment(point, point.offset(maxX, 0.0));
        }
        // Positions of any other type have no outward direction, so nothing is drawn for them.
        if (baseLine == null) {
            return;
        }
        LineSegment laneLine = baseLine.clone();
        laneLine.setLengthFromStart(baseLine.getLength() - this.startOffset);
        switch (element) {
            case FULL_LANE_WIDTH:
            case FULL_LANE_WIDTH_WITH_INNER: {
                // A FULL_LANE_WIDTH_WITH_INNER mark is skipped entirely when lineOffset is 0 and
                // the position is offset 0 on the inner edge of the top curve. That point is
                // pointA, where drawTrack puts the full-width start strip in that same case.
                if (element == TrackElement.FULL_LANE_WIDTH_WITH_INNER && MathUtils.isEqual(this.lineOffset, 0.0)
                        && position.type == 0 && MathUtils.isEqual(position.offset, 0.0)
                        && MathUtils.isEqual(position.radius, innerOffset)) {
                    break;
                }
                // A strip one line width thick across the whole usable lane, filled in color.
                LineSegment edge = laneLine.clone();
                LineSegment opposite = edge.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, color);
                // The inner mark is a fixed fraction of the usable lane, centred and filled in
                // innerColor over the strip. With lane 1.22 the usable 1.17 gives a mark 0.4 long
                // whose start is moved (1.17 - 0.4) / 2 = 0.385 along the edge.
                double markLength = (maxX - this.startOffset) * 0.34188034188034194;
                LineSegment mark = edge.clone();
                mark.start = mark.pointAt((mark.getLength() - markLength) / 2.0);
                mark.setLengthFromStart(markLength);
                LineSegment markOpposite = mark.offsetCopy(this.startOffset);
                ArrayList<Point2D> list1 = new ArrayList<>();
                list1.add(mark.start);
                list1.add(mark.end);
                list1.add(markOpposite.end);
                list1.add(markOpposite.start);
                fillPolygon(list1, innerColor);
                break;
            }
            case FULL_TRACK_WIDTH: {
                // The base is first lengthened by one line width at its inner end (swap, lengthen,
                // swap back) and then cut to all lanes plus one line width. The strip therefore
                // runs from one line width inside the inner edge across every lane: with 8 lanes
                // of 1.22 it is 9.81 long.
                LineSegment edge = baseLine.clone();
                edge.swapEnds();
                edge.setLengthFromStart(edge.getLength() + this.startOffset);
                edge.swapEnds();
                edge.setLengthFromStart(maxX * trackIndex + this.startOffset);
                LineSegment opposite = edge.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, color);
                break;
            }
            // A centred mark 0.4 long for a 1.17 usable lane, in innerColor, plus a dashed stroke
            // in color from the inner end of laneLine up to the mark. The paint's colour, style
            // and path effect are saved and restored around the stroke so later fills are not
            // dashed.
            case MIDDLE_SHORT: {
                double markLength = (maxX - this.startOffset) * 0.34188034188034194;
                LineSegment mark = laneLine.clone();
                mark.start = mark.pointAt((mark.getLength() - markLength) / 2.0);
                mark.setLengthFromStart(markLength);
                LineSegment opposite = mark.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(mark.start);
                list.add(mark.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, innerColor);
                int origColor = this.paint.getColor();
                Paint.Style origStyle = this.paint.getStyle();
                PathEffect origEffect = this.paint.getPathEffect();
                this.paint.setColor(color);
                this.paint.setStyle(Paint.Style.STROKE);
                // Dash lengths are in canvas units, so 20 on and 20 off is 0.02 world units each
                // under the 1000 factor, before zoomScale applies.
                this.paint.setPathEffect(new DashPathEffect(new float[]{20.0F, 20.0F}, 0.0F));
                drawLine(laneLine.start, mark.start);
                this.paint.setColor(origColor);
                this.paint.setStyle(origStyle);
                this.paint.setPathEffect(origEffect);
                break;
            }
            // Same as MIDDLE_SHORT with a mark twice as long, 0.8 for a 1.17 usable lane, which
            // leaves a shorter dashed lead-in on each side.
            case MIDDLE_LONG: {
                double markLength = (maxX - this.startOffset) * 0.6837606837606839;
                LineSegment mark = laneLine.clone();
                mark.start = mark.pointAt((mark.getLength() - markLength) / 2.0);
                mark.setLengthFromStart(markLength);
                LineSegment opposite = mark.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(mark.start);
                list.add(mark.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, innerColor);
                Point2D dashStart = laneLine.start;
                Point2D dashEnd = mark.start;
                int origColor = this.paint.getColor();
                Paint.Style origStyle = this.paint.getStyle();
                PathEffect origEffect = this.paint.getPathEffect();
                this.paint.setColor(color);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setPathEffect(new DashPathEffect(new float[]{20.0F, 20.0F}, 0.0F));
                drawLine(dashStart, dashEnd);
                this.paint.setColor(origColor);
                this.paint.setStyle(origStyle);
                this.paint.setPathEffect(origEffect);
                break;
            }
            // Zone start: a strip along laneLine from its start, 0.8, 1.0 or 1.1 long for SHORT,
            // MEDIUM and LONG with a 1.17 usable lane, ending in a short angled tick. The strip
            // and tick are filled as one seven-point polygon.
            case ZONE_START_SHORT:
            case ZONE_START_MEDIUM:
            case ZONE_START_LONG: {
                double usable = maxX - this.startOffset;
                double zoneLength = 0.6837606837606839 * usable;
                if (element == TrackElement.ZONE_START_MEDIUM) {
                    zoneLength = usable * 0.8547008547008548;
                } else if (element == TrackElement.ZONE_START_LONG) {
                    zoneLength = usable * 0.9401709401709403;
                }
                LineSegment edge = laneLine.clone();
                edge.setLengthFromStart(zoneLength);
                LineSegment opposite = edge.offsetCopy(this.startOffset);
                // The tick is the strip's second edge turned by 3π/4, moved by that edge's own
                // vector so it hangs off the far end, and cut to 0.1 / cos(π/4), about 0.141, so
                // each of its two components is 0.1.
                LineSegment tick = opposite.clone();
                tick.rotateAround(2.356194490192345);
                double dx = opposite.end.getXCoord() - opposite.start.getXCoord();
                double dy = opposite.end.getYCoord() - opposite.start.getYCoord();
                tick.start.translate(dx, dy);
                tick.end.translate(dx, dy);
                tick.setLengthFromStart(0.1 / Math.cos(0.7853981633974483));
                LineSegment tickOpposite = tick.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(tick.end);
                list.add(tickOpposite.end);
                // The point where the tick's offset side crosses the strip edge joins the tick to
                // the strip in the polygon outline.
                list.add(tickOpposite.intersect(opposite));
                list.add(opposite.start);
                fillPolygon(list, color);
                break;
            }
            // Mirror of the zone start: the strip is first shifted one line width sideways and its
            // second side is offset by minus the line width, and the tick turns by -3π/4, so the
            // shape bends to the other side.
            case ZONE_END_SHORT:
            case ZONE_END_MEDIUM:
            case ZONE_END_LONG: {
                double usable = maxX - this.startOffset;
                double zoneLength = 0.6837606837606839 * usable;
                if (element == TrackElement.ZONE_END_MEDIUM) {
                    zoneLength = usable * 0.8547008547008548;
                } else if (element == TrackElement.ZONE_END_LONG) {
                    zoneLength = usable * 0.9401709401709403;
                }
                LineSegment edge = laneLine.clone();
                edge.offsetPerpendicular(this.startOffset);
                edge.setLengthFromStart(zoneLength);
                LineSegment opposite = edge.offsetCopy(-this.startOffset);
                LineSegment tick = opposite.clone();
                tick.rotateAround(-2.356194490192345);
                double dx = opposite.end.getXCoord() - opposite.start.getXCoord();
                double dy = opposite.end.getYCoord() - opposite.start.getYCoord();
                tick.start.translate(dx, dy);
                tick.end.translate(dx, dy);
                tick.setLengthFromStart(0.1 / Math.cos(0.7853981633974483));
                LineSegment tickOpposite = tick.offsetCopy(-this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(tick.end);
                list.add(tickOpposite.end);
                list.add(tickOpposite.intersect(opposite));
                list.add(opposite.start);
                fillPolygon(list, color);
                break;
            }
            // A square one line width on each side (0.05 by 0.05), built from the first 0.05 of
            // laneLine, turned by π and with its ends swapped before the offset side is added.
            case BREAKPOINT: {
                LineSegment edge = laneLine.clone();
                edge.setLengthFromStart(this.startOffset);
                edge.rotateAround(3.141592653589793);
                edge.swapEnds();
                LineSegment opposite = edge.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, color);
                break;
            }
            // Two blocks 0.1 long and one line width thick, one at each end of laneLine. The far
            // block spans the last 0.1 of laneLine, and its second side comes from a separate
            // segment moved with offsetPerpendicular by the line width.
            case HURDLE: {
                LineSegment edge = laneLine.clone();
                edge.setLengthFromStart(0.1);
                LineSegment opposite = edge.offsetCopy(this.startOffset);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, color);
                Point2D farStart = laneLine.pointAt(laneLine.getLength() - 0.1);
                Point2D farEnd = laneLine.end;
                Point2D barStart = farStart.clone();
                Point2D barEnd = farEnd.clone();
                double width = this.startOffset;
                LineSegment bar = new LineSegment(barStart, barEnd);
                bar.offsetPerpendicular(width);
                ArrayList<Point2D> list1 = new ArrayList<>();
                list1.add(barStart);
                list1.add(barEnd);
                list1.add(bar.end);
                list1.add(bar.start);
                fillPolygon(list1, color);
                break;
            }
            // Two 0.19 squares: one at the inner end of laneLine and one two lane widths beyond
            // laneLine's far end, so pointAt is asked for distances past the segment. With lane
            // 1.22 (laneLine 1.17) the far square runs from 3.42 to 3.61 along the line.
            case STEEPLECHASE: {
                LineSegment edge = laneLine.clone();
                edge.setLengthFromStart(0.19);
                LineSegment opposite = edge.offsetCopy(0.19);
                ArrayList<Point2D> list = new ArrayList<>();
                list.add(edge.start);
                list.add(edge.end);
                list.add(opposite.end);
                list.add(opposite.start);
                fillPolygon(list, color);
                double shortened = laneLine.getLength() - 0.19;
                Point2D farStart = laneLine.pointAt(maxX * 2.0 + shortened);
                double fullLength = laneLine.getLength();
                Point2D farEnd = laneLine.pointAt(maxX * 2.0 + fullLength);
                Point2D barStart = farStart.clone();
                Point2D barEnd = farEnd.clone();
                LineSegment bar = new LineSegment(barStart, barEnd);
                bar.offsetPerpendicular(0.19);
                ArrayList<Point2D> list1 = new ArrayList<>();
                list1.add(barStart);
                list1.add(barEnd);
                list1.add(bar.end);
                list1.add(bar.start);
                fillPolygon(list1, color);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same element and one colour for every position in the list.
     */
    public final void drawElements(List positions, TrackElement element, int color) {
        drawElementsWithIndex(positions, element, color, color);
    }

    /**
     * Draws each position in list order; an empty list draws nothing.
     */
    public final void drawElementsWithIndex(List positions, TrackElement element, int color, int innerColor) {
        for (TrackPosition position : (List<TrackPosition>) positions) {
            drawTrackElementWithIndex(position, element, color, innerColor);
        }
    }

    /**
     * Text width in world units for a world text height: the text is measured at 1000 times
     * heightScale, the scale every text helper uses, and the result is divided back. A 0.732
     * height (0.6 of a 1.22 lane) is measured at size 732. It uses this.paint, so it works only
     * during drawTrack.
     */
    public final double measureTextWidth(String text, double heightScale) {
        float origTextSize = this.paint.getTextSize();
        this.paint.setTextSize((float) (heightScale * 1000.0));
        double widthScale = this.paint.measureText(text) / 1000.0;
        this.paint.setTextSize(origTextSize);
        return widthScale;
    }

    /**
     * Length of one semicircle, π·r; curve positions compare their offset with half of it to pick
     * the nearer curve end.
     */
    public final double toArcLength(double radius) {
        return radius * 3.141592653589793;
    }

    /**
     * Loads a new track. The inner radius, track length, straight length, lane width and lane
     * count go into innerOffset, minX, minY, maxX and trackIndex. rightEdge becomes the lane block
     * (8 × 1.22 = 9.76), topEdge three quarters of a lane and bottomEdge half a lane, and the line
     * width is reset to 0.05. The event list and both break-line layouts are emptied, so events
     * must be added again after each call; nothing here requests a redraw.
     */
    public final void setParams(double trackLength, double straightLength, double innerRadius, double laneWidth, int laneCount, double curveOffset, double groundOffsetVal, double mainLineLength) {
        this.innerOffset = innerRadius;
        this.minX = trackLength;
        this.minY = straightLength;
        this.maxX = laneWidth;
        this.trackIndex = laneCount;
        this.startOffset = 0.05;
        this.leftEdge = curveOffset;
        this.rightEdge = laneCount * laneWidth;
        this.topEdge = 0.75 * laneWidth;
        this.bottomEdge = laneWidth * 0.5;
        this.lineWidth = groundOffsetVal;
        this.lineOffset = mainLineLength;
        this.trackItems.clear();
        this.firstBreakLine = null;
        this.secondBreakLine = null;
    }

    /**
     * Draws the whole plan in layers, each covering the earlier ones: bands, reference and lane
     * lines, boundary lines, the steeplechase pit, overall dimensions, the start strip, optional
     * test overlays, the finish caption, event name labels, then each event's markings, and a
     * prompt when there are no events. The canvas translate and scale applied here are not undone,
     * and the canvas and paint fields are cleared at the end.
     */
    public final void drawTrack(Canvas canvas) {
        // A pending fit recomputes zoomScale and the offsets before drawing and is consumed, so
        // later frames keep any pan or zoom applied since.
        if (this.autoFit) {
            buildTrack();
            this.autoFit = false;
        }
        double negativeExtent = 0.0;
        Double originX = 0.0;
        Double originY = 0.0;
        double radius = this.innerOffset;
        double halfStraight = this.minY / 2.0;
        // pointA and pointB are the right and left ends of the top curve on the inner edge, pointC
        // and pointD the left and right ends of the bottom curve. With radius 36.5 and straight
        // 84.39 they are A (36.5, 42.19), B (-36.5, 42.19), C (-36.5, -42.19) and D (36.5,
        // -42.19).
        this.pointB = (this.pointA = new Point2D(originX + radius, originY + halfStraight)).offset(-this.innerOffset * 2.0, 0.0);
        this.pointC = this.pointA.offset(-this.innerOffset * 2.0, -this.minY);
        this.pointD = this.pointA.offset(0.0, -this.minY);
        this.pointA.offset(-this.innerOffset, -this.minY / 2.0);
        // Each curve centre sits midway between its curve's two ends, one radius in from pointA or
        // pointD.
        this.topCenter = this.pointA.offset(-this.innerOffset, 0.0);
        this.bottomCenter = this.pointA.offset(-this.innerOffset, -this.minY);
        // 是否有启用的障碍赛项目
        int itemIndex = 0;
        boolean hasSteeplechase;
        // Scans for the first enabled steeplechase event; only whether one exists matters for the
        // pit drawings below.
        while (true) {
            if (itemIndex >= this.trackItems.size()) {
                hasSteeplechase = false;
                break;
            }
            CourseLayout event = (CourseLayout) this.trackItems.get(itemIndex);
            if (event.isEnabled() && (event.getType() == EventType.NON_TRACK_STEEPLECHASE_2000
                    || event.getType() == EventType.NON_TRACK_STEEPLECHASE_3000)) {
                hasSteeplechase = true;
                break;
            }
            itemIndex++;
        }
        // A fresh Paint for each frame, stored with the canvas in fields so every helper draws
        // through it; basePaint and this.paint are the same object, so setting either affects
        // both.
        Paint basePaint = new Paint();
        this.canvas = canvas;
        this.paint = basePaint;
        basePaint.setAntiAlias(true);
        // The origin moves to the view centre, then by the pan offsets, and is scaled, so world
        // point (0, 0), the middle of the infield, is at the view centre when not panned.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.translate(this.offsetX, this.offsetY);
        float scale = (float) this.zoomScale;
        this.canvas.scale(scale, scale);
        basePaint.setColor(-1);
        double outerEdge = this.rightEdge;
        double pad = this.topEdge;
        // Bands are filled from the outermost inward, so each narrower stadium covers the one
        // before: the widest, rightEdge + topEdge out with the finish and lower extensions, then
        // the lane block in pinkColor, then a band one line width inside the inner edge, then one
        // a further half lane in.
        fillSegmentBand(outerEdge + pad, this.blushColor, true, pad);
        // For poolLocationType 3, two filled discs are centred trackWidth below bottomCenter, the
        // outer one topEdge larger, and drawn under the lane band.
        if (hasSteeplechase && this.poolLocationType == 3) {
            Point2D dotLocation = this.bottomCenter.offset(0.0, -this.trackWidth);
            drawDot(dotLocation, this.sideMargin + this.kerbWidth + this.topEdge, this.blushColor);
            drawDot(dotLocation, this.sideMargin + this.kerbWidth, this.pinkColor);
        }
        fillSegmentBand(this.rightEdge, this.pinkColor, true, this.startOffset);
        fillSegmentBand(0.0 - this.startOffset, this.blushColor, false, 0.0);
        fillSegmentBand(-this.bottomEdge - this.startOffset, this.mintColor, false, 0.0);
        int originalColor = this.paint.getColor();
        Paint.Style originalStyle = this.paint.getStyle();
        PathEffect originalEffect = this.paint.getPathEffect();
        // Dashed reference lines follow: across the infield at both curve ends and outward past
        // the lane block from B, C and D; the one from A is drawn only when lineOffset is
        // non-zero.
        this.paint.setColor(-16777216);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setPathEffect(new DashPathEffect(new float[]{80.0F, 80.0F}, 0.0F));
        drawLine(this.pointA, this.pointB);
        drawLine(this.pointC, this.pointD);

        if (!MathUtils.isEqual(this.lineOffset, 0.0)) {
            drawLine(this.pointA, this.pointA.offset(this.rightEdge, 0.0));
        }

        drawLine(this.pointB, this.pointB.offset(-this.rightEdge, 0.0));
        drawLine(this.pointC, this.pointC.offset(-this.rightEdge, 0.0));
        drawLine(this.pointD, this.pointD.offset(this.rightEdge, 0.0));

        // Restoring through basePaint works because it is the same object as this.paint.
        basePaint.setColor(originalColor);
        basePaint.setStyle(originalStyle);
        basePaint.setPathEffect(originalEffect);
        // Every lane line is stroked twice, at its distance from the inner edge and one line width
        // inside it, so each appears as a pair of outlines 0.05 apart; 8 lanes give 9 lines and 18
        // outlines.
        drawLaneLines(0.0);
        drawLaneLines(-this.startOffset);
        for (int i = 1; i <= this.trackIndex; i++) {
            double lane = i;
            drawLaneLines(this.maxX * lane);
            drawLaneLines(lane * this.maxX - this.startOffset);
        }

        Iterator it = this.trackItems.iterator();
        while (it.hasNext()) {
            for (TrackPosition ev : (ArrayList<TrackPosition>) ((CourseLayout) it.next()).getDistances()) {
                if (ev.getType() == 4) {
                    negativeExtent = Math.max(negativeExtent, -ev.getOffset());
                }
            }
        }

        // One boundary line per lane line, 0 to trackIndex inclusive, each extending lineWidth
        // below pointD.
        for (int i2 = 0; i2 <= this.trackIndex; i2++) {
            drawBoundaryLine(i2 * this.maxX, this.lineWidth);
        }

        // 障碍赛水池
        if (hasSteeplechase) {
            // The pit layout depends on poolLocationType: 2 with barrierStraight draws two corner
            // arcs joined by straight lines inside the bottom curve, 2 otherwise a circular pit
            // whose centre is trackWidth above bottomCenter, and 3 a pit with straight sides whose
            // centre is trackWidth below it. Any other value draws no pit.
            int pitType = this.poolLocationType;
            if (pitType == 2 && this.barrierStraight) {
                double offsetB = this.cornerRadius;
                double kerb = this.kerbWidth;
                double curbDist = this.lineThickness;
                double horizSize = this.barrierWidth;
                double vertSize = this.runoffWidth;
                // The corner arcs of radius cornerRadius are centred on the circle of radius
                // innerOffset - cornerRadius about bottomCenter, runoffWidth below it, so each arc
                // touches the inner edge circle. With innerOffset 36.5, cornerRadius 16.5 and
                // runoffWidth 12 the centres are 20 away, halfSpan is 16 and dtheta about 36.87
                // degrees. A runoffWidth above innerOffset - cornerRadius takes the square root of
                // a negative number, giving NaN.
                double centerDist = this.innerOffset - offsetB;
                double halfSpan = Math.sqrt(centerDist * centerDist - vertSize * vertSize);
                double dtheta = Math.atan(vertSize / halfSpan);
                double dthetaDegrees = Math.toDegrees(dtheta);
                Point2D leftCenter = this.bottomCenter.offset(-halfSpan, -vertSize);
                Point2D rightCenter = this.bottomCenter.offset(halfSpan, -vertSize);
                double leftEndAngle = 180.0 - dthetaDegrees;
                // Each arc is stroked twice, the second one line width smaller; the left spans 90
                // to 180 - dtheta degrees and the right dtheta to 90, in drawArc's canvas degrees.
                drawArc(leftCenter, offsetB, 90.0, leftEndAngle);
                drawArc(leftCenter, offsetB - this.startOffset, 90.0, leftEndAngle);
                drawArc(rightCenter, offsetB, dthetaDegrees, 90.0);
                drawArc(rightCenter, offsetB - this.startOffset, dthetaDegrees, 90.0);
                double arcTop = -offsetB;
                // Two lines at arcTop below the centres join the arcs' lowest points, one line
                // width apart.
                drawLine(leftCenter.offset(0.0, arcTop), rightCenter.offset(0.0, arcTop));
                drawLine(leftCenter.offset(0.0, this.startOffset + arcTop), rightCenter.offset(0.0, this.startOffset + arcTop));
                // A chord of the inner edge circle at depth runoffWidth + cornerRadius + kerbWidth
                // below bottomCenter, its half length from Pythagoras, plus a second chord one
                // line width higher.
                double topY = vertSize + offsetB + kerb;
                double topSpread = Math.sqrt(this.innerOffset * this.innerOffset - topY * topY);
                double bottomY = topY - this.startOffset;
                double bottomSpread = Math.sqrt(this.innerOffset * this.innerOffset - bottomY * bottomY);
                drawLine(this.bottomCenter.offset(-topSpread, -topY), this.bottomCenter.offset(topSpread, -topY));
                drawLine(this.bottomCenter.offset(-bottomSpread, -bottomY), this.bottomCenter.offset(bottomSpread, -bottomY));
                // carLocation is barrierWidth + 0.127 right of the centre line, at the arcs'
                // lowest level; a 0.127-wide bar to its left and a lineThickness square to its
                // right are filled translucent black.
                double pitTop = -vertSize - offsetB;
                Point2D carLocation = this.bottomCenter.offset(0.127 + horizSize, pitTop);
                double curbBottom = -curbDist;
                Point2D elbowPoint = carLocation.offset(curbDist, curbBottom);
                fillRectBetween(carLocation, carLocation.offset(-0.127, curbBottom));
                fillRectBetween(carLocation, elbowPoint);
                // Hatches the square with 45-degree strokes 0.6 apart starting 0.3 in. While
                // distance is at most lineThickness each stroke runs from the top edge to the left
                // edge; beyond that, from the right edge to the bottom edge. With lineThickness
                // 1.5 the strokes fall at 0.3, 0.9 and 1.5 of the first kind and 2.1 and 2.7 of
                // the second.
                for (double distance = 0.3; distance < 2.0 * curbDist; distance += 0.6) {
                    Point2D start;
                    Point2D end;
                    if (distance <= curbDist) {
                        start = carLocation.offset(distance, 0.0);
                        end = carLocation.offset(0.0, -distance);
                    } else {
                        double over = distance - curbDist;
                        start = carLocation.offset(curbDist, -over);
                        end = carLocation.offset(over, curbBottom);
                    }
                    drawColoredLine(start, end, -7829368);
                }

                // Dimension annotations for this layout: dashed construction lines first, then
                // blue dimensions and angle marks whose stroke width is 2 divided by zoomScale, so
                // they stay 2 pixels wide at any zoom.
                if (this.drawSizeDimensions) {
                    int originalColor1 = this.paint.getColor();
                    Paint.Style originalStyle1 = this.paint.getStyle();
                    PathEffect originalEffect1 = this.paint.getPathEffect();
                    this.paint.setColor(-16777216);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setPathEffect(new DashPathEffect(new float[]{80.0F, 80.0F}, 0.0F));
                    // Dashed centre line from bottomCenter to 6 past the outer edge, and two
                    // radial lines from bottomCenter to pointC and pointD turned by dtheta and
                    // -dtheta.
                    drawLine(this.bottomCenter, this.bottomCenter.offset(0.0, -this.innerOffset - this.rightEdge - 6.0));
                    drawLine(this.bottomCenter, this.pointC.rotatedCopy(dtheta, this.bottomCenter));
                    drawLine(this.bottomCenter, this.pointD.rotatedCopy(-dtheta, this.bottomCenter));
                    drawLine(leftCenter, rightCenter);
                    drawLine(leftCenter, leftCenter.offset(0.0, arcTop));
                    drawLine(rightCenter, rightCenter.offset(0.0, arcTop));
                    basePaint.setColor(originalColor1);
                    basePaint.setStyle(originalStyle1);
                    basePaint.setPathEffect(originalEffect1);
                    int originalColor2 = this.paint.getColor();
                    Paint.Style originalStyle2 = this.paint.getStyle();
                    float originalStrokeWidth = this.paint.getStrokeWidth();
                    this.paint.setColor(-16776961);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth((float) (2.0 / this.zoomScale));
                    // Vertical dimension from leftCenter up to bottomCenter's height: extension
                    // lines run 1 past a dimension line placed 3 to the left, both ends are
                    // dotted, and the text is rotated π/2 and nudged 0.2 left.
                    Point2D capAligned = new Point2D(leftCenter.getXCoord(), this.bottomCenter.getYCoord());
                    Point2D text1Start = leftCenter.offset(-3.0, 0.0);
                    Point2D text1End = capAligned.offset(-3.0, 0.0);
                    Point2D text1Label = new Point2D(androidx.activity.e_2.A(text1End, text1Start.getXCoord(), 2.0),
                            androidx.activity.e_2.C(text1End, text1Start.getYCoord(), 2.0));
                    text1Label.translate(-0.2, 0.0);
                    drawLine(leftCenter, text1Start.offset(-1.0, 0.0));
                    drawLine(capAligned, text1End.offset(-1.0, 0.0));
                    drawLine(text1Start, text1End);
                    drawPoint(text1Start);
                    drawPoint(text1End);
                    // The value printed is the distance between the two dimension points
                    // themselves, formatted with AppState.formatPattern(3).
                    String text1 = String.format(AppState.formatPattern(3), Double.valueOf(leftCenter.distanceTo(capAligned)));
                    RotatedText labelDrawer1 = new RotatedText(text1, text1Label, 3.0, -16776961);
                    labelDrawer1.setRotation(1.5707963267948966);
                    HAlign center = HAlign.CENTER;
                    labelDrawer1.setAlign(center);
                    labelDrawer1.draw(this.canvas);
                    // The matching vertical dimension on the right, from the right side of the
                    // hatched square up to bottomCenter's height, placed 2 to the right.
                    Point2D rightOfCar = carLocation.offset(curbDist, 0.0);
                    Point2D capAligned2 = new Point2D(rightOfCar.getXCoord(), this.bottomCenter.getYCoord());
                    Point2D text2Start = rightOfCar.offset(2.0, 0.0);
                    Point2D text2End = capAligned2.offset(2.0, 0.0);
                    Point2D text2Label = new Point2D(androidx.activity.e_2.A(text2End, text2Start.getXCoord(), 2.0),
                            androidx.activity.e_2.C(text2End, text2Start.getYCoord(), 2.0));
                    text2Label.translate(-0.2, 0.0);
                    Point2D text2Tick = text2Start.offset(1.0, 0.0);
                    drawLine(rightOfCar, text2Tick);
                    drawLine(capAligned2, text2End.offset(1.0, 0.0));
                    drawLine(text2Start, text2End);
                    drawPoint(text2Start);
                    drawPoint(text2End);
                    String text2 = String.format(AppState.formatPattern(3), Double.valueOf(rightOfCar.distanceTo(capAligned2)));
                    RotatedText labelDrawer2 = new RotatedText(text2, text2Label, 3.0, -16776961);
                    labelDrawer2.setRotation(1.5707963267948966);
                    labelDrawer2.setAlign(center);
                    labelDrawer2.draw(this.canvas);
                    // Horizontal dimension 3 above the arcs' lowest level, from the left arc's
                    // lowest point to the centre line; the text is not rotated and is lifted 0.2.
                    Point2D capLevelLeft = leftCenter.offset(0.0, arcTop);
                    Point2D pitTopCenter = this.bottomCenter.offset(0.0, pitTop);
                    Point2D capAligned3 = new Point2D(capLevelLeft.getXCoord(), capLevelLeft.getYCoord() + 3.0);
                    Point2D capAligned4 = new Point2D(pitTopCenter.getXCoord(), capAligned3.getYCoord());
                    Point2D text3Label = new Point2D(androidx.activity.e_2.A(capAligned4, capAligned3.getXCoord(), 2.0),
                            androidx.activity.e_2.C(capAligned4, capAligned3.getYCoord(), 2.0));
                    text3Label.translate(0.0, 0.2);
                    drawLine(capLevelLeft, capAligned3.offset(0.0, 1.0));
                    drawLine(pitTopCenter, capAligned4.offset(0.0, 1.0));
                    drawLine(capAligned3, capAligned4);
                    drawPoint(capAligned3);
                    drawPoint(capAligned4);
                    String text3 = String.format(AppState.formatPattern(3), Double.valueOf(capAligned3.distanceTo(capAligned4)));
                    RotatedText labelDrawer3 = new RotatedText(text3, text3Label, 3.0, -16776961);
                    labelDrawer3.setAlign(center);
                    labelDrawer3.draw(this.canvas);
                    // Horizontal dimension 6 above the arcs' lowest level, from the centre line to
                    // barrierWidth right of it.
                    Point2D pitTopCenter2 = this.bottomCenter.offset(0.0, pitTop);
                    Point2D pitTopRight = pitTopCenter2.offset(horizSize, 0.0);
                    Point2D capAligned5 = new Point2D(pitTopCenter2.getXCoord(), pitTopCenter2.getYCoord() + 6.0);
                    Point2D capAligned6 = new Point2D(pitTopRight.getXCoord(), capAligned5.getYCoord());
                    Point2D text4Label = new Point2D(androidx.activity.e_2.A(capAligned6, capAligned5.getXCoord(), 2.0),
                            androidx.activity.e_2.C(capAligned6, capAligned5.getYCoord(), 2.0));
                    text4Label.translate(0.0, 0.2);
                    drawLine(pitTopCenter2, capAligned5.offset(0.0, 1.0));
                    drawLine(pitTopRight, capAligned6.offset(0.0, 1.0));
                    drawLine(capAligned5, capAligned6);
                    drawPoint(capAligned5);
                    drawPoint(capAligned6);
                    String text4 = String.format(AppState.formatPattern(3), Double.valueOf(capAligned5.distanceTo(capAligned6)));
                    RotatedText labelDrawer4 = new RotatedText(text4, text4Label, 3.0, -16776961);
                    labelDrawer4.setAlign(center);
                    labelDrawer4.draw(this.canvas);
                    // Radius arrow of the right corner arc: its lowest point is turned about the
                    // centre by half of π/2 - dtheta, and the label, R plus the length, is rotated
                    // to the arrow's direction with atan2.
                    Point2D arcCenter1 = rightCenter;
                    Point2D arcEnd1 = arcCenter1.offset(0.0, arcTop);
                    double startAngle1 = 1.5707963267948966 - dtheta;
                    double midAngle1 = startAngle1 / 2.0;
                    arcEnd1.rotateAround(midAngle1, arcCenter1);
                    drawArrowHead(arcCenter1, arcEnd1);
                    drawPoint(arcCenter1);
                    Point2D radiusLabel1 = new Point2D(androidx.activity.e_2.A(arcEnd1, arcCenter1.getXCoord(), 2.0),
                            androidx.activity.e_2.C(arcEnd1, arcCenter1.getYCoord(), 2.0));
                    String text5 = "R" + String.format(AppState.formatPattern(3), Double.valueOf(arcCenter1.distanceTo(arcEnd1)));
                    RotatedText labelDrawer5 = new RotatedText(text5, radiusLabel1, 3.0, -16776961);
                    double dx5 = arcEnd1.getXCoord() - arcCenter1.getXCoord();
                    labelDrawer5.setRotation(Math.atan2(arcEnd1.getYCoord() - arcCenter1.getYCoord(), dx5));
                    labelDrawer5.setAlign(center);
                    labelDrawer5.draw(this.canvas);
                    // Angle mark at bottomCenter on a half-innerOffset arc from -dtheta to 0,
                    // dotted at the centre and both ends, with a degree label 3 out from the arc's
                    // middle and turned to read along it. v3's x is the start offset rotated by
                    // halfAngle3.
                    Point2D arcCenter3 = this.bottomCenter;
                    double halfRadius = this.innerOffset / 2.0;
                    Point2D arcStart3 = arcCenter3.offset(halfRadius, 0.0);
                    double fromAngle3 = -dtheta;
                    Point2D arcSide3Start = arcStart3.rotatedCopy(fromAngle3, arcCenter3);
                    arcSide3Start.rotatedCopy(dtheta, arcCenter3);
                    double dx3 = arcSide3Start.getXCoord() - arcCenter3.getXCoord();
                    double dy3 = arcSide3Start.getYCoord() - arcCenter3.getYCoord();
                    double halfAngle3 = dtheta / 2.0;
                    Vector2 v3 = new Vector2(0.0, 0.0, 0);
                    v3.x = Math.cos(halfAngle3) * dx3 - Math.sin(halfAngle3) * dy3;
                    v3.y = androidx.activity.e_2.a(halfAngle3, dy3, Math.sin(halfAngle3) * dx3);
                    double toAngle3 = fromAngle3 + dtheta;
                    drawCornerMarks(arcCenter3, halfRadius, fromAngle3, toAngle3);
                    drawPoint(arcCenter3);
                    drawPoint(arcCenter3.offset(halfRadius, 0.0).rotatedCopy(fromAngle3, arcCenter3));
                    drawPoint(arcCenter3.offset(halfRadius, 0.0).rotatedCopy(toAngle3, arcCenter3));
                    Point2D arcSide3End = arcSide3Start.rotatedCopy(halfAngle3, arcCenter3);
                    v3.setLength(3.0);
                    arcSide3End.translateBy(v3);
                    String text6 = String.format(AppState.formatPattern(3), Double.valueOf(Math.toDegrees(dtheta))) + "°";
                    RotatedText labelDrawer6 = new RotatedText(text6, arcSide3End, 3.0, -16776961);
                    labelDrawer6.setRotation(v3.getAngle() + 1.5707963267948966);
                    labelDrawer6.setAlign(center);
                    labelDrawer6.draw(this.canvas);
                    // Second angle mark at leftCenter, on half cornerRadius, from dtheta - π over
                    // a sweep of π/2 - dtheta, labelled with that sweep in degrees.
                    double wingRadius = offsetB / 2.0;
                    double fromAngle2 = dtheta + -3.141592653589793;
                    Point2D arcCenter2 = leftCenter;
                    Point2D arcSide2Start = arcCenter2.offset(wingRadius, 0.0).rotatedCopy(fromAngle2, arcCenter2);
                    double sweep2 = startAngle1;
                    arcSide2Start.rotatedCopy(sweep2, arcCenter2);
                    double dx2 = arcSide2Start.getXCoord() - arcCenter2.getXCoord();
                    double dy2 = arcSide2Start.getYCoord() - arcCenter2.getYCoord();
                    Vector2 v2 = new Vector2(0.0, 0.0, 0);
                    v2.x = Math.cos(midAngle1) * dx2 - Math.sin(midAngle1) * dy2;
                    v2.y = androidx.activity.e_2.a(midAngle1, dy2, Math.sin(midAngle1) * dx2);
                    double toAngle2 = fromAngle2 + sweep2;
                    drawCornerMarks(arcCenter2, wingRadius, fromAngle2, toAngle2);
                    drawPoint(arcCenter2);
                    drawPoint(arcCenter2.offset(wingRadius, 0.0).rotatedCopy(fromAngle2, arcCenter2));
                    drawPoint(arcCenter2.offset(wingRadius, 0.0).rotatedCopy(toAngle2, arcCenter2));
                    Point2D arcSide2End = arcSide2Start.rotatedCopy(midAngle1, arcCenter2);
                    v2.setLength(3.0);
                    arcSide2End.translateBy(v2);
                    String text7 = String.format(AppState.formatPattern(3), Double.valueOf(Math.toDegrees(sweep2))) + "°";
                    RotatedText labelDrawer7 = new RotatedText(text7, arcSide2End, 3.0, -16776961);
                    labelDrawer7.setRotation(v2.getAngle() + 1.5707963267948966);
                    labelDrawer7.setAlign(center);
                    labelDrawer7.draw(this.canvas);
                    basePaint.setColor(originalColor2);
                    basePaint.setStyle(originalStyle2);
                    basePaint.setStrokeWidth(originalStrokeWidth);
                }
            } else if (pitType == 2) {
                // Circular pit: its centre is trackWidth above bottomCenter, and four dashed arcs
                // are drawn from π + openAngle to 2π - openAngle radians: the pit edge, one line
                // width inside it, and the same pair kerbWidth further out.
                double pitRadius = this.sideMargin;
                double curbDist2 = this.lineThickness;
                double pitDistance = this.trackWidth;
                double openAngle = 1.5707963267948966 - MathUtils.lawOfCosines(this.innerOffset, pitDistance, pitRadius);
                MathUtils.lawOfCosines(pitRadius, pitDistance, this.innerOffset);
                Point2D pitCenter = this.bottomCenter.offset(0.0, pitDistance);
                PathEffect originalEffect2 = this.paint.getPathEffect();
                // Dash lengths of 200 canvas units are 0.2 world units each.
                this.paint.setPathEffect(new DashPathEffect(new float[]{200.0F, 200.0F}, 0.0F));
                double arcFrom = openAngle + 3.141592653589793;
                double arcTo = 6.283185307179586 - openAngle;
                drawArcDegrees(pitCenter, pitRadius, arcFrom, arcTo);
                drawArcDegrees(pitCenter, pitRadius - this.startOffset, arcFrom, arcTo);
                drawArcDegrees(pitCenter, pitRadius + this.kerbWidth, arcFrom, arcTo);
                drawArcDegrees(pitCenter, this.kerbWidth + pitRadius - this.startOffset, arcFrom, arcTo);
                basePaint.setPathEffect(originalEffect2);
                // innerPoint and outerPoint lie straight below the pit centre, on the pit circle
                // and on the circle kerbWidth larger. Rotating such a point by asin(w / R) about
                // the centre moves it to horizontal distance w from the centre line, which places
                // the bar and cover edges.
                double innerY = -pitRadius;
                Point2D innerPoint = pitCenter.offset(0.0, innerY);
                Point2D outerPoint = pitCenter.offset(0.0, innerY - this.kerbWidth);
                // These are the angles at which the bar and cover edges cross the pit circle. Each
                // Math.asin needs its argument within [-1, 1], so barrierWidth + 0.127 +
                // lineThickness must not exceed sideMargin, or the angle is NaN.
                double barrierStartAngle = Math.asin(this.barrierWidth / this.sideMargin);
                double barrierEndAngle = Math.asin((this.barrierWidth + 0.127) / this.sideMargin);
                double capStartAngle = Math.asin(this.barrierWidth / (this.sideMargin + this.kerbWidth));
                Math.asin((this.barrierWidth + this.lineThickness) / this.sideMargin);
                double capEndAngle = Math.asin((this.barrierWidth + 0.127 + this.lineThickness) / this.sideMargin);
                // arcStartPoint and arcEndPoint lie on the pit circle at barrierWidth + 0.127 and
                // barrierWidth + 0.127 + lineThickness from the centre line, bounding the hatched
                // cover; barrierInner, barrierOuter and their copies 0.127 to the right are the
                // bar outline's corners.
                Point2D arcStartPoint = innerPoint.rotatedCopy(barrierEndAngle, pitCenter);
                Point2D arcEndPoint = innerPoint.rotatedCopy(capEndAngle, pitCenter);
                Point2D barrierInner = innerPoint.rotatedCopy(barrierStartAngle, pitCenter);
                Point2D barrierOuter = outerPoint.rotatedCopy(capStartAngle, pitCenter);
                Point2D barrierInnerRight = barrierInner.offset(0.127, 0.0);
                Point2D barrierOuterRight = barrierOuter.offset(0.127, 0.0);
                Path path = new Path();

                // With showBarriers the cover starts as a vertical strip lineThickness wide from
                // arcStartPoint, so tall (±minX) that only the circles trim it. Otherwise it is a
                // quadrilateral from the pit centre through a point two radii out at
                // barrierEndAngle, shifted sideways by the cover's span.
                if (this.showBarriers) {
                    path.addRect((float) (arcStartPoint.getXCoord() * 1000.0), (float) (this.minX * -1.0 * 1000.0),
                            (float) ((arcStartPoint.getXCoord() + this.lineThickness) * 1000.0), (float) (-this.minX * -1.0 * 1000.0),
                            Path.Direction.CCW);
                } else {
                    // This branch also moves the bar's outer corners onto the barrierStartAngle
                    // ray, so the outline's sides are radial.
                    barrierOuter = outerPoint.rotatedCopy(barrierStartAngle, pitCenter);
                    barrierOuterRight = barrierOuter.offset(0.127, 0.0);
                    Point2D farPoint = pitCenter.offset(0.0, 2.0 * innerY).rotatedCopy(barrierEndAngle, pitCenter);
                    double capSpanX = arcEndPoint.getXCoord() - arcStartPoint.getXCoord();
                    double capSpanY = arcEndPoint.getYCoord() - arcStartPoint.getYCoord();
                    Point2D farCorner = farPoint.offset(capSpanX, capSpanY);
                    path.moveTo((float) (pitCenter.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(pitCenter, -1.0, 1000.0));
                    path.lineTo((float) (farPoint.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(farPoint, -1.0, 1000.0));
                    path.lineTo((float) (farCorner.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(farCorner, -1.0, 1000.0));
                    path.lineTo((float) ((pitCenter.getXCoord() + capSpanX) * 1000.0), (float) ((pitCenter.getYCoord() + capSpanY) * -1.0 * 1000.0));
                    path.close();
                }

                Path barAndCapClip = new Path();
                barAndCapClip.addCircle((float) (pitCenter.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(pitCenter, -1.0, 1000.0),
                        (float) ((this.sideMargin + this.kerbWidth) * 1000.0), Path.Direction.CCW);
                // Only the ring between radius sideMargin and sideMargin + kerbWidth around the
                // pit centre is kept.
                path.op(barAndCapClip, Path.Op.INTERSECT);
                Path skipWallRegion = new Path();
                skipWallRegion.addCircle((float) (pitCenter.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(pitCenter, -1.0, 1000.0),
                        (float) (this.sideMargin * 1000.0), Path.Direction.CCW);
                path.op(skipWallRegion, Path.Op.DIFFERENCE);
                // The bar outline and cover are drawn translucent black (alpha 160); the cover
                // path then clips the hatch strokes below, and restore drops that clip before
                // anything else is drawn.
                int originalPatternColor = this.paint.getColor();
                int originalPatternAlpha = this.paint.getAlpha();
                this.paint.setColor(-16777216);
                this.paint.setAlpha(160);
                drawLine(barrierInner, barrierOuter);
                drawLine(barrierOuter, barrierOuterRight);
                drawLine(barrierOuterRight, barrierInnerRight);
                drawLine(barrierInnerRight, barrierInner);
                canvas.drawPath(path, this.paint);
                this.canvas.save();
                this.canvas.clipPath(path);

                // Hatch strokes at 45 degrees, 0.6 apart from 0.3, each lengthened by twice
                // kerbWidth at both ends so they cross the whole clipped region.
                for (double capMark = 0.3; capMark < curbDist2 * 2.0; capMark += 0.6) {
                    Point2D capA = arcStartPoint.offset(capMark, 0.0);
                    Point2D capB = arcStartPoint.offset(0.0, -capMark);
                    LineSegment capLine = new LineSegment(capA, capB);
                    double extension = this.kerbWidth * 2.0;
                    capLine.end = capLine.pointAt(capLine.getLength() + extension);
                    capLine.start = capLine.pointAt(-extension);
                    drawColoredLine(capLine.getStart(), capLine.getEnd(), -7829368);
                }

                this.canvas.restore();
                basePaint.setColor(originalPatternColor);
                basePaint.setAlpha(originalPatternAlpha);
                // Dimension annotations for the circular pit: a dashed centre line, radial lines
                // toward the pit's open ends, the distance from the pit centre to bottomCenter,
                // the offset from the pit's lowest point to the bar, and a radius arrow turned 15
                // degrees past openAngle.
                if (this.drawSizeDimensions) {
                    int originalColor3 = this.paint.getColor();
                    Paint.Style originalStyle3 = this.paint.getStyle();
                    PathEffect originalEffect3 = this.paint.getPathEffect();
                    this.paint.setColor(-16777216);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setPathEffect(new DashPathEffect(new float[]{80.0F, 80.0F}, 0.0F));
                    drawLine(pitCenter.offset(0.0, 6.0), this.bottomCenter.offset(0.0, -this.innerOffset - this.rightEdge - 6.0));
                    Point2D radialStart = pitCenter.offset(innerY, 0.0);
                    drawLine(pitCenter, radialStart.rotatedCopy(openAngle, pitCenter));
                    drawLine(pitCenter, pitCenter.offset(pitRadius, 0.0).rotatedCopy(-openAngle, pitCenter));
                    basePaint.setColor(originalColor3);
                    basePaint.setStyle(originalStyle3);
                    basePaint.setPathEffect(originalEffect3);
                    int originalColor4 = this.paint.getColor();
                    Paint.Style originalStyle4 = this.paint.getStyle();
                    float originalStrokeWidth2 = this.paint.getStrokeWidth();
                    this.paint.setColor(-16776961);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth((float) (2.0 / this.zoomScale));
                    Point2D labelCenter = this.bottomCenter;
                    Point2D labelTop1 = pitCenter.offset(-3.0, 0.0);
                    Point2D labelTop2 = labelCenter.offset(-3.0, 0.0);
                    Point2D labelTopText = new Point2D(androidx.activity.e_2.A(labelTop2, labelTop1.getXCoord(), 2.0),
                            androidx.activity.e_2.C(labelTop2, labelTop1.getYCoord(), 2.0));
                    labelTopText.translate(-0.2, 0.0);
                    drawLine(pitCenter, labelTop1.offset(-1.0, 0.0));
                    drawLine(labelCenter, labelTop2.offset(-1.0, 0.0));
                    drawLine(labelTop1, labelTop2);
                    drawPoint(labelTop1);
                    drawPoint(labelTop2);
                    String text8 = String.format(AppState.formatPattern(3), Double.valueOf(pitCenter.distanceTo(labelCenter)));
                    RotatedText labelDrawer8 = new RotatedText(text8, labelTopText, 3.0, -16776961);
                    labelDrawer8.setRotation(1.5707963267948966);
                    HAlign center = HAlign.CENTER;
                    labelDrawer8.setAlign(center);
                    labelDrawer8.draw(this.canvas);
                    // This horizontal dimension is raised trackWidth above the pit circle's lowest
                    // point.
                    double labelHeight = this.trackWidth;
                    Point2D labelSide1 = innerPoint.clone();
                    Point2D labelSide2 = barrierInner.clone();
                    Point2D inLabel1 = new Point2D(labelSide1.getXCoord(), labelSide1.getYCoord() + labelHeight);
                    Point2D inLabel2 = new Point2D(labelSide2.getXCoord(), inLabel1.getYCoord());
                    Point2D labelSideText = new Point2D(androidx.activity.e_2.A(inLabel2, inLabel1.getXCoord(), 2.0),
                            androidx.activity.e_2.C(inLabel2, inLabel1.getYCoord(), 2.0));
                    labelSideText.translate(0.0, 0.2);
                    drawLine(labelSide1, inLabel1.offset(0.0, 1.0));
                    drawLine(labelSide2, inLabel2.offset(0.0, 1.0));
                    drawLine(inLabel1, inLabel2);
                    drawPoint(inLabel1);
                    drawPoint(inLabel2);
                    String text9 = String.format(AppState.formatPattern(3), Double.valueOf(inLabel1.distanceTo(inLabel2)));
                    RotatedText labelDrawer9 = new RotatedText(text9, labelSideText, 3.0, -16776961);
                    labelDrawer9.setAlign(center);
                    labelDrawer9.draw(this.canvas);
                    // Radius arrow from the pit centre, its label R plus the length and rotated to
                    // the arrow's direction with atan2.
                    Point2D radiusEnd = pitCenter.offset(this.sideMargin, 0.0);
                    radiusEnd.rotateAround(-(openAngle + 0.2617993877991494), pitCenter);
                    drawArrowHead(pitCenter, radiusEnd);
                    drawPoint(pitCenter);
                    Point2D radiusLabel = new Point2D(androidx.activity.e_2.A(radiusEnd, pitCenter.getXCoord(), 2.0),
                            androidx.activity.e_2.C(radiusEnd, pitCenter.getYCoord(), 2.0));
                    String text10 = "R" + String.format(AppState.formatPattern(3), Double.valueOf(pitCenter.distanceTo(radiusEnd)));
                    RotatedText labelDrawer10 = new RotatedText(text10, radiusLabel, 3.0, -16776961);
                    double dx10 = radiusEnd.getXCoord() - pitCenter.getXCoord();
                    labelDrawer10.setRotation(Math.atan2(radiusEnd.getYCoord() - pitCenter.getYCoord(), dx10));
                    labelDrawer10.setAlign(center);
                    labelDrawer10.draw(this.canvas);
                    basePaint.setColor(originalColor4);
                    basePaint.setStyle(originalStyle4);
                    basePaint.setStrokeWidth(originalStrokeWidth2);
                }
            } else if (pitType == 3) {
                // Pit with straight sides: its centre is trackWidth below bottomCenter, with
                // dashed vertical pairs from bottomCenter's height down to the centre's height at
                // ±sideMargin and ±(sideMargin + kerbWidth), each with a copy one line width
                // inward, and four 180-degree arcs about the centre.
                double pitRadius = this.sideMargin;
                double curbDist3 = this.lineThickness;
                double pitDistance = this.trackWidth;
                double pitDepth = -pitDistance;
                Point2D pitCenter = this.bottomCenter.offset(0.0, pitDepth);
                PathEffect originalEffect4 = this.paint.getPathEffect();
                this.paint.setPathEffect(new DashPathEffect(new float[]{200.0F, 200.0F}, 0.0F));
                double leftX = -pitRadius;
                drawLine(this.bottomCenter.offset(leftX, 0.0), this.bottomCenter.offset(leftX, pitDepth));
                drawLine(this.bottomCenter.offset(this.startOffset + leftX, 0.0), this.bottomCenter.offset(this.startOffset + leftX, pitDepth));
                drawLine(this.bottomCenter.offset(leftX - this.kerbWidth, 0.0), this.bottomCenter.offset(leftX - this.kerbWidth, pitDepth));
                drawLine(this.bottomCenter.offset(leftX - this.kerbWidth + this.startOffset, 0.0),
                        this.bottomCenter.offset(leftX - this.kerbWidth + this.startOffset, pitDepth));
                drawArc(pitCenter, pitRadius, 0.0, 180.0);
                drawArc(pitCenter, pitRadius - this.startOffset, 0.0, 180.0);
                drawArc(pitCenter, pitRadius + this.kerbWidth, 0.0, 180.0);
                drawArc(pitCenter, this.kerbWidth + pitRadius - this.startOffset, 0.0, 180.0);
                drawLine(this.bottomCenter.offset(pitRadius, 0.0), this.bottomCenter.offset(pitRadius, pitDepth));
                drawLine(this.bottomCenter.offset(pitRadius - this.startOffset, 0.0), this.bottomCenter.offset(pitRadius - this.startOffset, pitDepth));
                drawLine(this.bottomCenter.offset(this.kerbWidth + pitRadius, 0.0), this.bottomCenter.offset(this.kerbWidth + pitRadius, pitDepth));
                drawLine(this.bottomCenter.offset(this.kerbWidth + pitRadius - this.startOffset, 0.0),
                        this.bottomCenter.offset(pitRadius + this.kerbWidth - this.startOffset, pitDepth));
                basePaint.setPathEffect(originalEffect4);
                // The bar, cover, clip and hatching are built exactly as for the circular pit,
                // about this pit centre.
                Point2D innerPoint = pitCenter.offset(0.0, leftX);
                Point2D outerPoint = pitCenter.offset(0.0, leftX - this.kerbWidth);
                double barrierStartAngle2 = Math.asin(this.barrierWidth / this.sideMargin);
                double barrierEndAngle2 = Math.asin((this.barrierWidth + 0.127) / this.sideMargin);
                double capStartAngle2 = Math.asin(this.barrierWidth / (this.sideMargin + this.kerbWidth));
                Math.asin((this.barrierWidth + this.lineThickness) / this.sideMargin);
                double capEndAngle2 = Math.asin((this.barrierWidth + 0.127 + this.lineThickness) / this.sideMargin);
                Point2D arcStartPoint4 = innerPoint.rotatedCopy(barrierEndAngle2, pitCenter);
                Point2D arcEndPoint5 = innerPoint.rotatedCopy(capEndAngle2, pitCenter);
                Point2D barrierInner = innerPoint.rotatedCopy(barrierStartAngle2, pitCenter);
                Point2D barrierOuter = outerPoint.rotatedCopy(capStartAngle2, pitCenter);
                Point2D barrierInnerRight = barrierInner.offset(0.127, 0.0);
                Point2D barrierOuterRight = barrierOuter.offset(0.127, 0.0);
                Path startLidPath = new Path();

                if (this.showBarriers) {
                    startLidPath.addRect((float) (arcStartPoint4.getXCoord() * 1000.0), (float) (this.minX * -1.0 * 1000.0),
                            (float) ((arcStartPoint4.getXCoord() + this.lineThickness) * 1000.0), (float) (-this.minX * -1.0 * 1000.0),
                            Path.Direction.CCW);
                } else {
                    Point2D rotatedOuter = outerPoint.rotatedCopy(barrierStartAngle2, pitCenter);
                    barrierOuterRight = rotatedOuter.offset(0.127, 0.0);
                    Point2D farPoint = pitCenter.offset(0.0, 2.0 * leftX).rotatedCopy(barrierEndAngle2, pitCenter);
                    double capSpanX2 = arcEndPoint5.getXCoord() - arcStartPoint4.getXCoord();
                    double capSpanY2 = arcEndPoint5.getYCoord() - arcStartPoint4.getYCoord();
                    Point2D capEnd = farPoint.offset(capSpanX2, capSpanY2);
                    startLidPath.moveTo((float) (pitCenter.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(pitCenter, -1.0, 1000.0));
                    startLidPath.lineTo((float) (farPoint.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(farPoint, -1.0, 1000.0));
                    startLidPath.lineTo((float) (capEnd.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(capEnd, -1.0, 1000.0));
                    startLidPath.lineTo((float) ((pitCenter.getXCoord() + capSpanX2) * 1000.0), (float) ((pitCenter.getYCoord() + capSpanY2) * -1.0 * 1000.0));
                    startLidPath.close();
                    barrierOuter = rotatedOuter;
                }

                Path capClip2 = new Path();
                capClip2.addCircle((float) (pitCenter.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(pitCenter, -1.0, 1000.0),
                        (float) ((this.sideMargin + this.kerbWidth) * 1000.0), Path.Direction.CCW);
                startLidPath.op(capClip2, Path.Op.INTERSECT);
                Path startLidClip = new Path();
                startLidClip.addCircle((float) (pitCenter.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(pitCenter, -1.0, 1000.0),
                        (float) (this.sideMargin * 1000.0), Path.Direction.CCW);
                startLidPath.op(startLidClip, Path.Op.DIFFERENCE);
                int originalPatternColor1 = this.paint.getColor();
                int originalPatternAlpha1 = this.paint.getAlpha();
                this.paint.setColor(-16777216);
                this.paint.setAlpha(160);
                drawLine(barrierInner, barrierOuter);
                drawLine(barrierOuter, barrierOuterRight);
                drawLine(barrierOuterRight, barrierInnerRight);
                drawLine(barrierInnerRight, barrierInner);
                canvas.drawPath(startLidPath, this.paint);
                this.canvas.save();
                this.canvas.clipPath(startLidPath);

                for (double capTileX = 0.3; capTileX < curbDist3 * 2.0; capTileX += 0.6) {
                    Point2D capTileA = arcStartPoint4.offset(capTileX, 0.0);
                    Point2D capTileB = arcStartPoint4.offset(0.0, -capTileX);
                    LineSegment capTileLine = new LineSegment(capTileA, capTileB);
                    double extension = this.kerbWidth * 2.0;
                    capTileLine.end = capTileLine.pointAt(capTileLine.getLength() + extension);
                    capTileLine.start = capTileLine.pointAt(-extension);
                    drawColoredLine(capTileLine.getStart(), capTileLine.getEnd(), -7829368);
                }

                this.canvas.restore();
                basePaint.setColor(originalPatternColor1);
                basePaint.setAlpha(originalPatternAlpha1);
                // Dimension annotations for this layout: centre line, pit centre to bottomCenter
                // distance, the bar offset raised trackWidth + 6, and a radius arrow turned 4π/3
                // about the centre.
                if (this.drawSizeDimensions) {
                    int originalColor5 = this.paint.getColor();
                    Paint.Style originalStyle5 = this.paint.getStyle();
                    PathEffect originalEffect5 = this.paint.getPathEffect();
                    this.paint.setColor(-16777216);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setPathEffect(new DashPathEffect(new float[]{80.0F, 80.0F}, 0.0F));
                    drawLine(this.bottomCenter, this.bottomCenter.offset(0.0, -this.innerOffset - this.rightEdge - 6.0));
                    basePaint.setColor(originalColor5);
                    basePaint.setStyle(originalStyle5);
                    basePaint.setPathEffect(originalEffect5);
                    int originalColor6 = this.paint.getColor();
                    Paint.Style originalStyle6 = this.paint.getStyle();
                    float originalStrokeWidth3 = this.paint.getStrokeWidth();
                    this.paint.setColor(-16776961);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth((float) (2.0 / this.zoomScale));
                    Point2D labelCenter = this.bottomCenter;
                    Point2D labelTop13 = pitCenter.offset(-3.0, 0.0);
                    Point2D labelTop23 = labelCenter.offset(-3.0, 0.0);
                    Point2D labelTopText2 = new Point2D(androidx.activity.e_2.A(labelTop23, labelTop13.getXCoord(), 2.0),
                            androidx.activity.e_2.C(labelTop23, labelTop13.getYCoord(), 2.0));
                    labelTopText2.translate(-0.2, 0.0);
                    drawLine(pitCenter, labelTop13.offset(-1.0, 0.0));
                    drawLine(labelCenter, labelTop23.offset(-1.0, 0.0));
                    drawLine(labelTop13, labelTop23);
                    drawPoint(labelTop13);
                    drawPoint(labelTop23);
                    String text11 = String.format(AppState.formatPattern(3), Double.valueOf(pitCenter.distanceTo(labelCenter)));
                    RotatedText labelDrawer11 = new RotatedText(text11, labelTopText2, 3.0, -16776961);
                    labelDrawer11.setRotation(1.5707963267948966);
                    HAlign center = HAlign.CENTER;
                    labelDrawer11.setAlign(center);
                    labelDrawer11.draw(this.canvas);
                    double labelHeight2 = this.trackWidth + 6.0;
                    Point2D labelSide12 = innerPoint.clone();
                    Point2D labelSide22 = barrierInner.clone();
                    Point2D inLabel12 = new Point2D(labelSide12.getXCoord(), labelSide12.getYCoord() + labelHeight2);
                    Point2D inLabel22 = new Point2D(labelSide22.getXCoord(), inLabel12.getYCoord());
                    Point2D labelSideText2 = new Point2D(androidx.activity.e_2.A(inLabel22, inLabel12.getXCoord(), 2.0),
                            androidx.activity.e_2.C(inLabel22, inLabel12.getYCoord(), 2.0));
                    labelSideText2.translate(0.0, 0.2);
                    drawLine(labelSide12, inLabel12.offset(0.0, 1.0));
                    drawLine(labelSide22, inLabel22.offset(0.0, 1.0));
                    drawLine(inLabel12, inLabel22);
                    drawPoint(inLabel12);
                    drawPoint(inLabel22);
                    String text12 = String.format(AppState.formatPattern(3), Double.valueOf(inLabel12.distanceTo(inLabel22)));
                    RotatedText labelDrawer12 = new RotatedText(text12, labelSideText2, 3.0, -16776961);
                    labelDrawer12.setAlign(center);
                    labelDrawer12.draw(this.canvas);
                    Point2D radiusEnd = pitCenter.offset(0.0, this.sideMargin);
                    radiusEnd.rotateAround(4.1887902047863905, pitCenter);
                    drawArrowHead(pitCenter, radiusEnd);
                    drawPoint(pitCenter);
                    Point2D text5Label = new Point2D(androidx.activity.e_2.A(radiusEnd, pitCenter.getXCoord(), 2.0),
                            androidx.activity.e_2.C(radiusEnd, pitCenter.getYCoord(), 2.0));
                    String text13 = "R" + String.format(AppState.formatPattern(3), Double.valueOf(pitCenter.distanceTo(radiusEnd)));
                    RotatedText labelDrawer13 = new RotatedText(text13, text5Label, 3.0, -16776961);
                    double dx13 = radiusEnd.getXCoord() - pitCenter.getXCoord();
                    labelDrawer13.setRotation(Math.atan2(radiusEnd.getYCoord() - pitCenter.getYCoord(), dx13));
                    labelDrawer13.setAlign(center);
                    labelDrawer13.draw(this.canvas);
                    basePaint.setColor(originalColor6);
                    basePaint.setStyle(originalStyle6);
                    basePaint.setStrokeWidth(originalStrokeWidth3);
                }
            }
        }

        // 跑道整体尺寸标注
        if (this.drawSizeDimensions && !this.trackItems.isEmpty()) {
            // Overall dimensions are drawn only when there are events: the straight length, each
            // curve's outer depth, the total length, the inner width and outer width, and the
            // inner radius. With innerOffset 36.5, straight 84.39 and rightEdge 9.76 the values
            // are 84.39, 46.26, 46.26, 176.91, 73.00 and 92.52.
            int originalColor7 = this.paint.getColor();
            Paint.Style originalStyle7 = this.paint.getStyle();
            float originalStrokeWidth4 = this.paint.getStrokeWidth();
            this.paint.setColor(-16776961);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) (2.0 / this.zoomScale));

            // Vertical dimension lines sit 5 left of the lane block's outer edge; the total-length
            // one sits 10 left so the two do not overlap.
            Point2D labelStart1 = this.pointC.offset(-this.rightEdge, 0.0);
            Point2D labelStart2 = this.pointB.offset(-this.rightEdge, 0.0);
            Point2D labelEnd1 = labelStart1.offset(-5.0, 0.0);
            Point2D labelEnd2 = labelStart2.offset(-5.0, 0.0);
            Point2D labelText = new Point2D(androidx.activity.e_2.A(labelEnd2, labelEnd1.getXCoord(), 2.0),
                    androidx.activity.e_2.C(labelEnd2, labelEnd1.getYCoord(), 2.0));
            labelText.translate(-0.2, 0.0);

            drawLine(labelStart1, labelEnd1.offset(-1.0, 0.0));
            drawLine(labelStart2, labelEnd2.offset(-1.0, 0.0));
            drawLine(labelEnd1, labelEnd2);
            drawPoint(labelEnd1);
            drawPoint(labelEnd2);

            String text14 = String.format(AppState.formatPattern(3), Double.valueOf(labelStart1.distanceTo(labelStart2)));
            RotatedText labelDrawer14 = new RotatedText(text14, labelText, 3.0, -16776961);
            labelDrawer14.setRotation(1.5707963267948966);
            HAlign center = HAlign.CENTER;
            labelDrawer14.setAlign(center);
            labelDrawer14.draw(this.canvas);

            Point2D labelStart3 = this.pointB.offset(-this.rightEdge, 0.0);
            Point2D labelStart4 = this.topCenter.offset(0.0, this.innerOffset + this.rightEdge);
            Point2D labelEnd3 = labelStart3.offset(-5.0, 0.0);
            Point2D labelEnd4 = new Point2D(labelEnd3.getXCoord(), labelStart4.getYCoord());
            Point2D labelText2 = new Point2D(androidx.activity.e_2.A(labelEnd4, labelEnd3.getXCoord(), 2.0),
                    androidx.activity.e_2.C(labelEnd4, labelEnd3.getYCoord(), 2.0));
            labelText2.translate(-0.2, 0.0);

            drawLine(labelStart3, labelEnd3.offset(-1.0, 0.0));
            drawLine(labelStart4, labelEnd4.offset(-1.0, 0.0));
            drawLine(labelEnd3, labelEnd4);
            drawPoint(labelEnd3);
            drawPoint(labelEnd4);

            String text15 = String.format(AppState.formatPattern(3), Double.valueOf(labelEnd3.distanceTo(labelEnd4)));
            RotatedText labelDrawer15 = new RotatedText(text15, labelText2, 3.0, -16776961);
            labelDrawer15.setRotation(1.5707963267948966);
            labelDrawer15.setAlign(center);
            labelDrawer15.draw(this.canvas);

            Point2D labelStart5 = this.pointC.offset(-this.rightEdge, 0.0);
            Point2D labelStart6 = this.bottomCenter.offset(0.0, -this.innerOffset - this.rightEdge);
            Point2D labelEnd5 = labelStart5.offset(-5.0, 0.0);
            Point2D labelEnd6 = new Point2D(labelEnd5.getXCoord(), labelStart6.getYCoord());
            Point2D labelText3 = new Point2D(androidx.activity.e_2.A(labelEnd6, labelEnd5.getXCoord(), 2.0),
                    androidx.activity.e_2.C(labelEnd6, labelEnd5.getYCoord(), 2.0));
            labelText3.translate(-0.2, 0.0);

            drawLine(labelStart5, labelEnd5.offset(-1.0, 0.0));
            drawLine(labelStart6, labelEnd6.offset(-1.0, 0.0));
            drawLine(labelEnd5, labelEnd6);
            drawPoint(labelEnd5);
            drawPoint(labelEnd6);

            String text16 = String.format(AppState.formatPattern(3), Double.valueOf(labelEnd5.distanceTo(labelEnd6)));
            RotatedText labelDrawer16 = new RotatedText(text16, labelText3, 3.0, -16776961);
            labelDrawer16.setRotation(1.5707963267948966);
            labelDrawer16.setAlign(center);
            labelDrawer16.draw(this.canvas);

            Point2D labelStart7 = this.bottomCenter.offset(0.0, -this.innerOffset - this.rightEdge);
            Point2D labelStart8 = this.topCenter.offset(0.0, this.innerOffset + this.rightEdge);
            Point2D labelEnd7 = new Point2D(this.pointB.getXCoord() - this.rightEdge - 10.0, labelStart7.getYCoord());
            Point2D labelEnd8 = new Point2D(labelEnd7.getXCoord(), labelStart8.getYCoord());
            Point2D labelText4 = new Point2D(androidx.activity.e_2.A(labelEnd8, labelEnd7.getXCoord(), 2.0),
                    androidx.activity.e_2.C(labelEnd8, labelEnd7.getYCoord(), 2.0));
            labelText4.translate(-0.2, 0.0);

            drawLine(labelStart7, labelEnd7.offset(-1.0, 0.0));
            drawLine(labelStart8, labelEnd8.offset(-1.0, 0.0));
            drawLine(labelEnd7, labelEnd8);
            drawPoint(labelEnd7);
            drawPoint(labelEnd8);

            String text17 = String.format(AppState.formatPattern(3), Double.valueOf(labelEnd7.distanceTo(labelEnd8)));
            RotatedText labelDrawer17 = new RotatedText(text17, labelText4, 3.0, -16776961);
            labelDrawer17.setRotation(1.5707963267948966);
            labelDrawer17.setAlign(center);
            labelDrawer17.draw(this.canvas);

            // Horizontal dimensions above the top curve's outer edge, 5 and 10 beyond it: inner
            // width from pointB to pointA, then the outer width across the lane block.
            Point2D labelStart9 = this.pointB.offset(0.0, 0.0);
            Point2D labelStart10 = this.pointA.offset(0.0, 0.0);
            Point2D labelEnd9 = new Point2D(labelStart9.getXCoord(), this.topCenter.getYCoord() + this.innerOffset + this.rightEdge + 5.0);
            Point2D labelEnd10 = new Point2D(labelStart10.getXCoord(), labelEnd9.getYCoord());
            Point2D labelText5 = new Point2D(androidx.activity.e_2.A(labelEnd10, labelEnd9.getXCoord(), 2.0),
                    androidx.activity.e_2.C(labelEnd10, labelEnd9.getYCoord(), 2.0));
            labelText5.translate(0.0, 0.2);

            drawLine(labelStart9, labelEnd9.offset(0.0, 1.0));
            drawLine(labelStart10, labelEnd10.offset(0.0, 1.0));
            drawLine(labelEnd9, labelEnd10);
            drawPoint(labelEnd9);
            drawPoint(labelEnd10);

            String text18 = String.format(AppState.formatPattern(3), Double.valueOf(labelEnd9.distanceTo(labelEnd10)));
            RotatedText labelDrawer18 = new RotatedText(text18, labelText5, 3.0, -16776961);
            labelDrawer18.setAlign(center);
            labelDrawer18.draw(this.canvas);

            Point2D labelStart11 = this.pointB.offset(-this.rightEdge, 0.0);
            Point2D labelStart12 = this.pointA.offset(this.rightEdge, 0.0);
            Point2D labelEnd11 = new Point2D(labelStart11.getXCoord(), this.topCenter.getYCoord() + this.innerOffset + this.rightEdge + 10.0);
            Point2D labelEnd12 = new Point2D(labelStart12.getXCoord(), labelEnd11.getYCoord());
            Point2D labelText6 = new Point2D(androidx.activity.e_2.A(labelEnd12, labelEnd11.getXCoord(), 2.0),
                    androidx.activity.e_2.C(labelEnd12, labelEnd11.getYCoord(), 2.0));
            labelText6.translate(0.0, 0.2);

            drawLine(labelStart11, labelEnd11.offset(0.0, 1.0));
            drawLine(labelStart12, labelEnd12.offset(0.0, 1.0));
            drawLine(labelEnd11, labelEnd12);
            drawPoint(labelEnd11);
            drawPoint(labelEnd12);

            String text19 = String.format(AppState.formatPattern(3), Double.valueOf(labelEnd11.distanceTo(labelEnd12)));
            RotatedText labelDrawer19 = new RotatedText(text19, labelText6, 3.0, -16776961);
            labelDrawer19.setAlign(center);
            labelDrawer19.draw(this.canvas);

            // Radius arrow from topCenter at 45 degrees, of length innerOffset, labelled R plus
            // that length.
            Point2D startPos2 = this.topCenter;
            Point2D endLabel2 = startPos2.offset(this.innerOffset, 0.0);
            endLabel2.rotateAround(0.7853981633974483, startPos2);
            drawArrowHead(startPos2, endLabel2);
            drawPoint(startPos2);

            Point2D endPos2 = new Point2D(androidx.activity.e_2.A(endLabel2, startPos2.getXCoord(), 2.0),
                    androidx.activity.e_2.C(endLabel2, startPos2.getYCoord(), 2.0));
            String text20 = "R" + String.format(AppState.formatPattern(3), Double.valueOf(startPos2.distanceTo(endLabel2)));
            RotatedText labelDrawer20 = new RotatedText(text20, endPos2, 3.0, -16776961);
            double dx20 = endLabel2.getXCoord() - startPos2.getXCoord();
            labelDrawer20.setRotation(Math.atan2(endLabel2.getYCoord() - startPos2.getYCoord(), dx20));
            labelDrawer20.setAlign(center);
            labelDrawer20.draw(this.canvas);

            basePaint.setColor(originalColor7);
            basePaint.setStyle(originalStyle7);
            basePaint.setStrokeWidth(originalStrokeWidth4);
        }

        // The start position defaults to the inner edge at the start of the top curve (type 0,
        // offset 0), which is pointA.
        TrackPosition startPosition = new TrackPosition();
        startPosition.setRadius(this.innerOffset);
        startPosition.resetAngle();
        startPosition.setOffset(0.0);
        startPosition.setType(0);

        // A positive lineOffset moves the start onto a type 5 position lineOffset along and draws
        // lane-line extensions from pointA up to it; a negative one uses a type 3 position at minY
        // + lineOffset, e.g. -10 on an 84.39 straight gives offset 74.39.
        double startLineOffset = this.lineOffset;
        if (startLineOffset > 0.0 && !MathUtils.isEqual(startLineOffset, 0.0)) {
            startPosition.setOffset(this.lineOffset);
            startPosition.setType(5);
            this.pointA.clone().translate(0.0, this.lineOffset);
            // One extension per lane line, 0 to trackIndex inclusive.
            for (int laneIndex = 0; laneIndex <= this.trackIndex; laneIndex++) {
                drawStartLine(laneIndex * this.maxX);
            }
        } else if (MathUtils.isLess(this.lineOffset, 0.0)) {
            startPosition.setOffset(this.lineOffset + this.minY);
            startPosition.setType(3);
        }
        // The start strip spans every lane plus one line width, in colorWhite.
        TrackElement startElement = TrackElement.FULL_TRACK_WIDTH;
        int startColor = this.colorWhite;
        drawTrackElement(startPosition, startElement, startColor);

        // Test overlays: lane paths for every whole metre of track length (400 builds for a 400
        // track), two green sets at (innerOffset + leftEdge)·π and half a track later, and yellow
        // arcs from drawCurveMarks for every metre plus those two distances.
        if (this.drawTestInfo) {
            for (double curveRadius = 0.0; curveRadius < this.minX; curveRadius += 1.0) {
                drawLaneMarks(curveRadius);
            }
            int originalColor8 = this.paint.getColor();
            this.paint.setColor(Color.rgb(0, 166, 81));
            drawCurveLanes(getCurveRadius() * 3.141592653589793, 1, this.trackIndex);
            double halfLength = this.minX / 2.0;
            drawCurveLanes(getCurveRadius() * 3.141592653589793 + halfLength, 1, this.trackIndex);
            this.paint.setColor(originalColor8);
            int originalColor9 = this.paint.getColor();
            this.paint.setColor(-256);
            for (double markerRadius = 0.0; markerRadius < this.minX; markerRadius += 1.0) {
                drawCurveMarks(markerRadius);
            }
            drawCurveMarks(getCurveRadius() * 3.141592653589793);
            double halfLength2 = this.minX / 2.0;
            drawCurveMarks(getCurveRadius() * 3.141592653589793 + halfLength2);
            this.paint.setColor(originalColor9);
        }

        // 终点文字
        Paint.Style previousStyle = basePaint.getStyle();
        // The finish caption is drawn 2 world units tall in translucent black, topEdge beyond the
        // outer edge and lineOffset above pointA; style, size, colour and alpha are restored
        // afterwards.
        float labelSize = basePaint.getTextSize();
        basePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        basePaint.setTextSize(6000.0F);
        basePaint.setTextSize(2000.0F);

        int labelColor = basePaint.getColor();
        int labelAlpha = this.paint.getAlpha();
        basePaint.setColor(-16777216);
        basePaint.setAlpha(160);
        Point2D finishPoint = this.pointA.offset(this.rightEdge, this.lineOffset);
        finishPoint.translate(this.topEdge, 0.0);
        this.canvas.drawText("终点", (float) finishPoint.getXCoord() * 1000.0F, (float) finishPoint.getYCoord() * -1.0F * 1000.0F, this.paint);

        basePaint.setColor(labelColor);
        basePaint.setAlpha(labelAlpha);
        basePaint.setStyle(previousStyle);
        basePaint.setTextSize(labelSize);

        // Event name labels: one marker per enabled event from the last position of its distance
        // list, and for hurdle, relay and steeplechase events also one per zone, or per child of
        // each relay zone, from that part's last item. An empty item list makes get(size - 1)
        // throw, which onDraw catches.
        if (this.drawRaceItemLabel) {
            ArrayList<TrackSegment> orderedMarkers = new ArrayList<>();
            for (int eventIndex1 = 0; eventIndex1 < this.trackItems.size(); eventIndex1++) {
                CourseLayout event = (CourseLayout) this.trackItems.get(eventIndex1);
                if (event.isEnabled()) {
                    if (event.getType() == EventType.TRACK_CUSTOM_DIS) {
                        ArrayList distances = event.getDistances();
                        orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) distances.get(distances.size() - 1)));
                    } else if (event.getType() != EventType.TRACK_100
                            && event.getType() != EventType.TRACK_200
                            && event.getType() != EventType.TRACK_400) {
                        // Reaching here means the event is not a 100, 200 or 400 sprint; hurdle
                        // events go to the else below that adds a marker per zone.
                        if (event.getType() != EventType.TRACK_HURDLE_100A
                                && event.getType() != EventType.TRACK_HURDLE_100B
                                && event.getType() != EventType.TRACK_HURDLE_110A
                                && event.getType() != EventType.TRACK_HURDLE_110B
                                && event.getType() != EventType.TRACK_HURDLE_200
                                && event.getType() != EventType.TRACK_HURDLE_300
                                && event.getType() != EventType.TRACK_HURDLE_400) {
                            // Not a hurdle event: relay types take the else below, adding a marker
                            // for each child of every zone.
                            if (event.getType() != EventType.TRACK_4x50
                                    && event.getType() != EventType.TRACK_4x100
                                    && event.getType() != EventType.TRACK_4x200
                                    && event.getType() != EventType.PARTIAL_TRACK_4x100_2
                                    && event.getType() != EventType.PARTIAL_TRACK_4x100_3
                                    && event.getType() != EventType.PARTIAL_TRACK_4x200
                                    && event.getType() != EventType.PARTIAL_TRACK_4x400
                                    && event.getType() != EventType.PARTIAL_TRACK_DMR_1_2_3_4) {
                                // Not a relay: steeplechase adds per-zone markers; otherwise only
                                // the 800 and non-track races get a marker, and other types none.
                                if (event.getType() != EventType.NON_TRACK_STEEPLECHASE_2000
                                        && event.getType() != EventType.NON_TRACK_STEEPLECHASE_3000) {
                                    if (event.getType() == EventType.PARTIAL_TRACK_800) {
                                        ArrayList items1 = event.getDistances();
                                        orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) items1.get(items1.size() - 1)));
                                    } else if (event.getTrack() == RaceType.NON_TRACK_RACE) {
                                        ArrayList items = event.getDistances();
                                        orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) items.get(items.size() - 1)));
                                    }
                                } else {
                                    ArrayList items2 = event.getDistances();
                                    orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) items2.get(items2.size() - 1)));
                                    for (int zoneIndex1 = 0; zoneIndex1 < event.getZones().size(); zoneIndex1++) {
                                        RacePart zone = (RacePart) event.getZones().get(zoneIndex1);
                                        ArrayList items3 = (ArrayList) zone.getItems();
                                        orderedMarkers.add(new TrackSegment(this, zone.getCode(), (TrackPosition) items3.get(items3.size() - 1)));
                                    }
                                }
                            } else {
                                ArrayList items4 = event.getDistances();
                                orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) items4.get(items4.size() - 1)));
                                for (int zoneIndex2 = 0; zoneIndex2 < event.getZones().size(); zoneIndex2++) {
                                    RacePart zone = (RacePart) event.getZones().get(zoneIndex2);
                                    for (int childIndex1 = 0; childIndex1 < ((ArrayList) zone.getChildren()).size(); childIndex1++) {
                                        RacePart child = (RacePart) ((ArrayList) zone.getChildren()).get(childIndex1);
                                        ArrayList items5 = (ArrayList) child.getItems();
                                        orderedMarkers.add(new TrackSegment(this, child.getCode(), (TrackPosition) items5.get(items5.size() - 1)));
                                    }
                                }
                            }
                        } else {
                            ArrayList items6 = event.getDistances();
                            orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) items6.get(items6.size() - 1)));
                            for (int zoneIndex3 = 0; zoneIndex3 < event.getZones().size(); zoneIndex3++) {
                                RacePart zone = (RacePart) event.getZones().get(zoneIndex3);
                                ArrayList items7 = (ArrayList) zone.getItems();
                                orderedMarkers.add(new TrackSegment(this, zone.getCode(), (TrackPosition) items7.get(items7.size() - 1)));
                            }
                        }
                    } else {
                        // Plain sprints get only their finish marker.
                        ArrayList items8 = event.getDistances();
                        orderedMarkers.add(new TrackSegment(this, event.getCode(), (TrackPosition) items8.get(items8.size() - 1)));
                    }
                }
            }
            // The grouping below compares each marker only with its neighbour in this sorted
            // order.
            orderedMarkers.sort(new MarkerComparator(this, 4));
            // 相距不足1米的标注依次错开
            for (int index = 0; index < orderedMarkers.size(); index++) {
                TrackSegment marker = orderedMarkers.get(index);
                // A group grows while each next marker's endTime is less than 1.0 beyond the
                // previous one, so 100.0, 100.6, 101.2 form one group though its ends are 1.2
                // apart. The last keeps its place and each earlier one is drawn that many metres
                // before it, here at 100.2 and 99.2. index is advanced past every grouped marker
                // so none is drawn twice.
                if (marker.isSimpleType()) {
                    ArrayList<TrackSegment> grouped1 = new ArrayList<>();
                    grouped1.add(marker);
                    int lookAhead1 = index + 1;
                    TrackSegment prev1 = marker;
                    while (lookAhead1 < orderedMarkers.size()) {
                        TrackSegment current1 = orderedMarkers.get(lookAhead1);
                        if (current1.endTime - prev1.endTime >= 1.0) {
                            break;
                        }
                        grouped1.add(current1);
                        lookAhead1++;
                        prev1 = current1;
                    }
                    if (grouped1.size() == 1) {
                        drawLabelAt(TrackSegment.getName(marker), TrackSegment.getSpec(marker));
                    } else {
                        drawLabelAt(TrackSegment.getName(prev1), TrackSegment.getSpec(prev1));
                        for (int offsetIndex1 = grouped1.size() - 2; offsetIndex1 >= 0; offsetIndex1--) {
                            TrackSegment markerHere = grouped1.get(offsetIndex1);
                            double shift = (grouped1.size() - 1 - offsetIndex1) * 1.0;
                            double shiftedOffset = prev1.endTime - shift;
                            // Simple-type labels are rebuilt from the last marker's radius and the
                            // shifted distance through TrackPosition.create.
                            TrackPosition shifted = TrackPosition.create(TrackSegment.getSpec(prev1).getRadius(), this.minY, shiftedOffset);
                            drawLabelAt(TrackSegment.getName(markerHere), shifted);
                            index++;
                        }
                    }
                } else {
                    // Other markers group the same way, but each earlier label uses a clone of its
                    // own position with the offset set to the last marker's offset minus the
                    // shift.
                    ArrayList<TrackSegment> grouped2 = new ArrayList<>();
                    grouped2.add(marker);
                    int lookAhead2 = index + 1;
                    TrackSegment prev2 = marker;
                    while (lookAhead2 < orderedMarkers.size()) {
                        TrackSegment current2 = orderedMarkers.get(lookAhead2);
                        if (current2.endTime - prev2.endTime >= 1.0) {
                            break;
                        }
                        grouped2.add(current2);
                        lookAhead2++;
                        prev2 = current2;
                    }
                    if (grouped2.size() == 1) {
                        drawLabelAt(TrackSegment.getName(marker), TrackSegment.getSpec(marker));
                    } else {
                        drawLabelAt(TrackSegment.getName(prev2), TrackSegment.getSpec(prev2));
                        for (int offsetIndex2 = grouped2.size() - 2; offsetIndex2 >= 0; offsetIndex2--) {
                            TrackSegment markerHere = grouped2.get(offsetIndex2);
                            int shift = grouped2.size() - 1 - offsetIndex2;
                            double shiftedOffset = TrackSegment.getSpec(prev2).getOffset() - shift * 1.0;
                            TrackPosition shifted = TrackSegment.getSpec(markerHere).clone();
                            shifted.setOffset(shiftedOffset);
                            drawLabelAt(TrackSegment.getName(markerHere), shifted);
                            index++;
                        }
                    }
                }
            }
        }

        // Per-event markings, drawn over everything above in event order; each branch chooses
        // element shapes and colours for its event type and then labels the positions.
        for (int eventIndex2 = 0; eventIndex2 < this.trackItems.size(); eventIndex2++) {
            CourseLayout event = (CourseLayout) this.trackItems.get(eventIndex2);
            if (event.isEnabled()) {
                if (event.getType() == EventType.TRACK_CUSTOM_DIS) {
                    ArrayList items0 = event.getDistances();
                    // Custom-distance events get purple full-lane strips.
                    drawElements(items0, TrackElement.FULL_LANE_WIDTH, this.colorPurple);
                    layoutMarkersNoOffset(items0, this.dimMode);
                } else if (event.getType() == EventType.TRACK_100
                        || event.getType() == EventType.TRACK_200
                        || event.getType() == EventType.TRACK_400) {
                    ArrayList items9 = event.getDistances();
                    drawElements(items9, TrackElement.FULL_LANE_WIDTH, this.colorWhite);
                    layoutMarkersNoOffset(items9, this.dimMode);
                } else if (event.getType() == EventType.TRACK_HURDLE_100A
                        || event.getType() == EventType.TRACK_HURDLE_100B
                        || event.getType() == EventType.TRACK_HURDLE_110A
                        || event.getType() == EventType.TRACK_HURDLE_110B
                        || event.getType() == EventType.TRACK_HURDLE_200
                        || event.getType() == EventType.TRACK_HURDLE_300
                        || event.getType() == EventType.TRACK_HURDLE_400) {
                    ArrayList items10 = event.getDistances();
                    drawElements(items10, TrackElement.FULL_LANE_WIDTH, this.colorWhite);
                    // The returned reference point from the finish labels is threaded through each
                    // zone's labels in turn.
                    Point2D common1 = layoutMarkersNoOffset(items10, this.dimMode);
                    int color1 = this.colorPurple;
                    // Each hurdle type gets its own hurdle colour.
                    switch (event.getType()) {
                        case TRACK_HURDLE_100A:
                        case TRACK_HURDLE_100B:
                            color1 = this.colorYellow;
                            break;
                        case TRACK_HURDLE_110A:
                        case TRACK_HURDLE_110B:
                            color1 = this.colorBlue;
                            break;
                        case TRACK_HURDLE_200:
                            color1 = this.colorRed;
                            break;
                        case TRACK_HURDLE_300:
                            color1 = this.colorCyan;
                            break;
                        case TRACK_HURDLE_400:
                            color1 = this.colorGreen;
                            break;
                        default:
                            break;
                    }
                    for (int zoneIndex4 = 0; zoneIndex4 < event.getZones().size(); zoneIndex4++) {
                        List items11 = ((RacePart) event.getZones().get(zoneIndex4)).getItems();
                        drawElements(items11, TrackElement.HURDLE, color1);
                        common1 = layoutMarkers(items11, this.dimMode, common1);
                    }
                } else if (event.getType() == EventType.TRACK_4x50
                        || event.getType() == EventType.TRACK_4x100
                        || event.getType() == EventType.TRACK_4x200) {
                    ArrayList items12 = event.getDistances();
                    drawElements(items12, TrackElement.FULL_LANE_WIDTH, this.colorWhite);
                    layoutMarkersNoOffset(items12, this.dimMode);
                    // Each zone's children are the relay legs: the first gets the zone-start
                    // shape, the second gets the middle mark when there are at least three, and
                    // the last is the third with three or more, otherwise the second. A zone with
                    // fewer than two children throws. zoneIndex indexes RGB_PALETTE directly when
                    // drawRelayZoneWithColor is set.
                    for (int zoneIndex5 = 0; zoneIndex5 < event.getZones().size(); zoneIndex5++) {
                        ArrayList children = (ArrayList) ((RacePart) event.getZones().get(zoneIndex5)).getChildren();
                        RacePart firstLeg = (RacePart) children.get(0);
                        RacePart middleLeg = children.size() >= 3 ? (RacePart) children.get(1) : null;
                        RacePart lastLeg = (RacePart) children.get(children.size() >= 3 ? 2 : 1);
                        drawElements(firstLeg.getItems(), TrackElement.ZONE_START_LONG, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex5] : this.colorYellow);
                        // Labels chain through the legs: the first starts with no reference, and
                        // its returned point feeds the middle and last legs.
                        Point2D common2 = layoutMarkers(firstLeg.getItems(), this.dimMode, null);
                        if (middleLeg != null) {
                            drawElements(middleLeg.getItems(), TrackElement.MIDDLE_SHORT, this.colorWhite);
                            common2 = layoutMarkers(middleLeg.getItems(), this.dimMode, common2);
                        }
                        drawElements(lastLeg.getItems(), TrackElement.ZONE_END_LONG, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex5] : this.colorYellow);
                        layoutMarkers(lastLeg.getItems(), this.dimMode, common2);
                    }
                } else if (event.getType() == EventType.PARTIAL_TRACK_4x100_2
                        || event.getType() == EventType.PARTIAL_TRACK_4x100_3
                        || event.getType() == EventType.PARTIAL_TRACK_4x200) {
                    // Partial-track relays use the medium zone shapes and purple unless zone
                    // colouring is on.
                    ArrayList items16 = event.getDistances();
                    drawElements(items16, TrackElement.FULL_LANE_WIDTH, this.colorWhite);
                    layoutMarkersNoOffset(items16, this.dimMode);
                    for (int zoneIndex6 = 0; zoneIndex6 < event.getZones().size(); zoneIndex6++) {
                        ArrayList children = (ArrayList) ((RacePart) event.getZones().get(zoneIndex6)).getChildren();
                        RacePart firstLeg = (RacePart) children.get(0);
                        RacePart middleLeg = children.size() >= 3 ? (RacePart) children.get(1) : null;
                        RacePart lastLeg = (RacePart) children.get(children.size() >= 3 ? 2 : 1);
                        drawElements(firstLeg.getItems(), TrackElement.ZONE_START_MEDIUM, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex6] : this.colorPurple);
                        Point2D common3 = layoutMarkers(firstLeg.getItems(), this.dimMode, null);
                        if (middleLeg != null) {
                            drawElements(middleLeg.getItems(), TrackElement.MIDDLE_SHORT, this.colorWhite);
                            common3 = layoutMarkers(middleLeg.getItems(), this.dimMode, common3);
                        }
                        drawElements(lastLeg.getItems(), TrackElement.ZONE_END_MEDIUM, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex6] : this.colorPurple);
                        layoutMarkers(lastLeg.getItems(), this.dimMode, common3);
                    }
                } else if (event.getType() == EventType.PARTIAL_TRACK_4x400) {
                    ArrayList items20 = event.getDistances();
                    // 4x400 finish marks carry a blue inner mark, and its zones use the short
                    // shapes.
                    drawElementsWithIndex(items20, TrackElement.FULL_LANE_WIDTH_WITH_INNER, this.colorWhite, this.colorBlue);
                    layoutMarkersNoOffset(items20, this.dimMode);
                    for (int zoneIndex7 = 0; zoneIndex7 < event.getZones().size(); zoneIndex7++) {
                        ArrayList children = (ArrayList) ((RacePart) event.getZones().get(zoneIndex7)).getChildren();
                        RacePart firstLeg = (RacePart) children.get(0);
                        RacePart middleLeg = children.size() >= 3 ? (RacePart) children.get(1) : null;
                        RacePart lastLeg = (RacePart) children.get(children.size() >= 3 ? 2 : 1);
                        drawElements(firstLeg.getItems(), TrackElement.ZONE_START_SHORT, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex7] : this.colorBlue);
                        Point2D common4 = layoutMarkers(firstLeg.getItems(), this.dimMode, null);
                        if (middleLeg != null) {
                            drawElements(middleLeg.getItems(), TrackElement.MIDDLE_SHORT, this.colorWhite);
                            common4 = layoutMarkers(middleLeg.getItems(), this.dimMode, common4);
                        }
                        drawElements(lastLeg.getItems(), TrackElement.ZONE_END_SHORT, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex7] : this.colorBlue);
                        layoutMarkers(lastLeg.getItems(), this.dimMode, common4);
                    }
                } else if (event.getType() == EventType.PARTIAL_TRACK_DMR_1_2_3_4) {
                    ArrayList items24 = event.getDistances();
                    drawElements(items24, TrackElement.FULL_LANE_WIDTH, this.colorWhite);
                    layoutMarkersNoOffset(items24, this.dimMode);
                    for (int zoneIndex8 = 0; zoneIndex8 < event.getZones().size(); zoneIndex8++) {
                        ArrayList children = (ArrayList) ((RacePart) event.getZones().get(zoneIndex8)).getChildren();
                        RacePart firstLeg = (RacePart) children.get(0);
                        RacePart middleLeg = children.size() >= 3 ? (RacePart) children.get(1) : null;
                        RacePart lastLeg = (RacePart) children.get(children.size() >= 3 ? 2 : 1);
                        drawElements(firstLeg.getItems(), TrackElement.ZONE_START_MEDIUM, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex8] : this.colorPurple);
                        Point2D common5 = layoutMarkers(firstLeg.getItems(), this.dimMode, null);
                        if (middleLeg != null) {
                            drawElements(middleLeg.getItems(), TrackElement.MIDDLE_SHORT, this.colorWhite);
                            common5 = layoutMarkers(middleLeg.getItems(), this.dimMode, common5);
                        }
                        drawElements(lastLeg.getItems(), TrackElement.ZONE_END_MEDIUM, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[zoneIndex8] : this.colorPurple);
                        layoutMarkers(lastLeg.getItems(), this.dimMode, common5);
                    }
                } else if (event.getType() == EventType.NON_TRACK_STEEPLECHASE_2000
                        || event.getType() == EventType.NON_TRACK_STEEPLECHASE_3000) {
                    // Steeplechase: the event's split and mark segments are stroked white, its
                    // distances are labelled with facePos2 set, and each zone's positions are
                    // drawn as blue STEEPLECHASE squares with their own labels.
                    int previousColor1 = this.paint.getColor();
                    this.paint.setColor(this.colorWhite);
                    for (LineSegment split : (ArrayList<LineSegment>) event.getSplits()) {
                        drawSegment(split);
                    }
                    for (LineSegment mark : (ArrayList<LineSegment>) event.getMarks()) {
                        drawSegment(mark);
                    }
                    this.paint.setColor(previousColor1);
                    layoutMarkersWith(event.getDistances(), this.dimMode, null, true);
                    for (int zoneIndex9 = 0; zoneIndex9 < event.getZones().size(); zoneIndex9++) {
                        List items28 = ((RacePart) event.getZones().get(zoneIndex9)).getItems();
                        drawElements(items28, TrackElement.STEEPLECHASE, this.colorBlue);
                        layoutMarkersNoOffset(items28, this.dimMode);
                    }
                } else if (event.getType() == EventType.PARTIAL_TRACK_800) {
                    ArrayList items29 = event.getDistances();
                    drawElementsWithIndex(items29, TrackElement.FULL_LANE_WIDTH_WITH_INNER, this.colorWhite, this.colorGreen);
                    layoutMarkersNoOffset(items29, this.dimMode);
                } else if (event.getTrack() == RaceType.NON_TRACK_RACE) {
                    // Any other non-track race strokes its segments the same way, with a green
                    // break mark added for groups A and C.
                    int previousColor2 = this.paint.getColor();
                    this.paint.setColor(this.colorWhite);
                    for (LineSegment split : (ArrayList<LineSegment>) event.getSplits()) {
                        drawSegment(split);
                    }
                    for (LineSegment mark : (ArrayList<LineSegment>) event.getMarks()) {
                        drawSegment(mark);
                    }
                    if (event.getType() == EventType.NON_TRACK_GROUP2_A
                            || event.getType() == EventType.NON_TRACK_GROUP2_C) {
                        // Group A draws its break mark on type 1 and group C on type 3, at
                        // breakpointOffset along the straight and breakpointLane lane widths out from
                        // the inner edge.
                        boolean relayLegMode = event.getType() == EventType.NON_TRACK_GROUP2_A;
                        TrackPosition breakPos = new TrackPosition();
                        breakPos.setType(relayLegMode ? 1 : 3);
                        breakPos.setOffset(this.breakpointOffset);
                        breakPos.setRadius(this.maxX * this.breakpointLane + this.innerOffset);
                        drawTrackElement(breakPos, TrackElement.BREAKPOINT, this.colorGreen);
                    }
                    this.paint.setColor(previousColor2);
                    layoutMarkersWith(event.getDistances(), this.dimMode, null, true);
                }
                // For partial-track events, the break-line layout stored for the bend the event
                // ends at, first or second, is drawn in green with its labels; no stored layout
                // draws nothing.
                if (event.getType() == EventType.PARTIAL_TRACK_4x100_2
                        || event.getType() == EventType.PARTIAL_TRACK_4x100_3
                        || event.getType() == EventType.PARTIAL_TRACK_4x200
                        || event.getType() == EventType.PARTIAL_TRACK_4x400
                        || event.getType() == EventType.PARTIAL_TRACK_DMR_1_2_3_4
                        || event.getType() == EventType.PARTIAL_TRACK_800) {
                    CourseLayout bendEvent;
                    if (event.getState() == BendEnd.FIRST_BEND_END) {
                        bendEvent = this.firstBreakLine;
                    } else if (event.getState() == BendEnd.SECOND_BEND_END) {
                        bendEvent = this.secondBreakLine;
                    } else {
                        bendEvent = null;
                    }
                    if (bendEvent != null) {
                        int previousColor3 = this.paint.getColor();
                        this.paint.setColor(this.colorGreen);
                        for (LineSegment split : (ArrayList<LineSegment>) bendEvent.getSplits()) {
                            drawSegment(split);
                        }
                        for (LineSegment mark : (ArrayList<LineSegment>) bendEvent.getMarks()) {
                            drawSegment(mark);
                        }
                        layoutMarkersWith(bendEvent.getDistances(), this.dimMode, null, true);
                        this.paint.setColor(previousColor3);
                    }
                }
            }
        }

        if (this.trackItems.isEmpty()) {
            float previousTextSize = this.paint.getTextSize();
            int previousTextColor1 = this.paint.getColor();
            Paint.Style previousTextStyle1 = this.paint.getStyle();
            Paint.Align previousTextAlign1 = this.paint.getTextAlign();
            this.paint.setTextSize(5000.0F);
            this.paint.setColor(-1);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.canvas.drawText("无计算结果", 0.0F, 0.0F, this.paint);
            this.canvas.drawText("请先切换到参数页面进行计算", 0.0F, 6000.0F, this.paint);
            this.paint.setTextSize(previousTextSize);
            this.paint.setColor(previousTextColor1);
            this.paint.setStyle(previousTextStyle1);
            this.paint.setTextAlign(previousTextAlign1);
        }

        // From here on any helper called outside drawTrack finds null fields and throws a
        // NullPointerException.
        this.canvas = null;
        this.paint = null;
    }

    /**
     * Fits the whole plan into the view: it measures the extent above pointA and below pointD,
     * takes the smaller of the width and height ratios times about 0.8, and shifts vertically to
     * centre uneven ends; invalidate then schedules a redraw. With radius 36.5, rightEdge 9.76,
     * topEdge 0.915, straight 84.39 and no start offset on a 1080 by 1920 view, the ratios are
     * 0.01145 and 0.01074, giving zoomScale about 0.00859 and offsetY 0.
     */
    @Override
    public final void buildTrack() {
        // trackHeight is the extent above pointA: the curve's outer radius, or the positive start
        // offset plus finishLineBufferLength when that reaches further.
        double trackHeight = Math.max(Math.max(this.lineOffset, 0.0) + this.finishLineBufferLength, this.innerOffset + this.rightEdge);
        double trackBottom = Math.max(this.lineWidth + 0.0, this.innerOffset + this.rightEdge);
        double halfWidth = this.innerOffset + this.rightEdge;
        double margin = this.topEdge;
        double totalHeight = margin * 2.0 + (this.minY + trackHeight + trackBottom);
        double scale = this.zoomScale = (float) (Math.min(getWidth() / ((halfWidth + margin) * 2.0 * 1000.0), getHeight() / (totalHeight * 1000.0))
                * 0.800000011920929);
        this.offsetX = 0;
        // Half the difference between the two extents, in pixels, shifts the drawing so uneven top
        // and bottom extents centre on screen.
        this.offsetY = (int) ((trackHeight - trackBottom) / 2.0 * scale * 1000.0);
        invalidate();
    }

    /**
     * Radius for the test-overlay distances: the inner radius plus leftEdge, which setParams takes
     * from curveOffset.
     */
    public final double getCurveRadius() {
        return this.innerOffset + this.leftEdge;
    }

    /**
     * Takes radians in world orientation; since drawing negates y, the angles are negated, swapped
     * and converted to canvas degrees. π + 0.3 to 2π - 0.3 becomes about -342.8 to -197.2 degrees,
     * a 145.6-degree sweep.
     */
    public final void drawArcDegrees(Point2D startPoint, double radius, double startAngle, double endAngle) {
        drawArc(startPoint, radius, Math.toDegrees(-endAngle), Math.toDegrees(-startAngle));
    }

    /**
     * Arc with arrowheads at both ends for angle dimensions. The arc is trimmed by 2.7 / radius
     * radians at each end, about 2.7 units of arc, and each end gets a filled triangle from the
     * 3-unit chord toward the arc, tilted -10 degrees, and a copy turned a further 20 degrees.
     * With radius 18.25 each trim is about 0.148 rad.
     */
    public final void drawCornerMarks(Point2D position, double radius, double dStartAngle, double dEndAngle) {
        double labellength = 2.7 / radius;
        Point2D endpoint = position.offset(radius, 0.0).rotatedCopy(dStartAngle, position);
        Point2D towards0 = endpoint.rotatedCopy(3.0 / radius, position);
        double dx0 = towards0.getXCoord() - endpoint.getXCoord();
        double dy0 = towards0.getYCoord() - endpoint.getYCoord();
        double tilt0 = Math.toRadians(-10.0);
        Vector2 v0 = new Vector2(0.0, 0.0, 0);
        v0.x = Math.cos(tilt0) * dx0 - Math.sin(tilt0) * dy0;
        v0.y = androidx.activity.e_2.a(tilt0, dy0, Math.sin(tilt0) * dx0);
        ArrayList<Point2D> corner0 = new ArrayList<>();
        corner0.add(endpoint);
        corner0.add(endpoint.translated(v0));
        corner0.add(endpoint.translated(v0.rotated(Math.toRadians(20.0))));
        Point2D endpoint1 = position.offset(radius, 0.0).rotatedCopy(dEndAngle, position);
        Point2D towards1 = endpoint1.rotatedCopy(-3.0 / radius, position);
        double dx1 = towards1.getXCoord() - endpoint1.getXCoord();
        double dy1 = towards1.getYCoord() - endpoint1.getYCoord();
        double tilt1 = Math.toRadians(-10.0);
        Vector2 v1 = new Vector2(0.0, 0.0, 0);
        v1.x = Math.cos(tilt1) * dx1 - Math.sin(tilt1) * dy1;
        v1.y = androidx.activity.e_2.a(tilt1, dy1, Math.sin(tilt1) * dx1);
        ArrayList<Point2D> corner1 = new ArrayList<>();
        corner1.add(endpoint1);
        corner1.add(endpoint1.translated(v1));
        corner1.add(endpoint1.translated(v1.rotated(Math.toRadians(20.0))));
        drawArcDegrees(position, radius, dStartAngle + labellength, dEndAngle - labellength);
        fillPolygon(corner0, this.paint.getColor());
        fillPolygon(corner1, this.paint.getColor());
    }

    /**
     * Strokes a circular arc given in canvas degrees about a world centre and radius. Negating y
     * puts top below bottom, so the rectangle's sides are swapped back into order before drawing.
     * The paint is left in STROKE style.
     */
    public final void drawArc(Point2D startPoint, double radius, double startAngleDeg, double endAngleDeg) {
        this.paint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF((float) (startPoint.getXCoord() - radius) * 1000.0F, (float) (startPoint.getYCoord() - radius) * -1.0F * 1000.0F,
                (float) (startPoint.getXCoord() + radius) * 1000.0F, (float) (startPoint.getYCoord() + radius) * -1.0F * 1000.0F);
        float left = rect.left;
        float right = rect.right;
        if (left > right) {
            rect.left = right;
            rect.right = left;
        }
        float top = rect.top;
        float bottom = rect.bottom;
        if (top > bottom) {
            rect.top = bottom;
            rect.bottom = top;
        }

        // The sweep is end minus start brought into 0 to 360: 180 to 0 gives -180 + 360 = 180, and
        // equal angles give a zero sweep.
        double sweepAngle = endAngleDeg - startAngleDeg;
        if (sweepAngle < 0.0) {
            sweepAngle += 360.0;
        }
        double sweep = sweepAngle > 360.0 ? sweepAngle - 360.0 : sweepAngle;

        // The canvas is rotated about the centre by the start angle so the arc can be drawn from
        // 0, and the rotation is undone right after.
        this.canvas.rotate((float) startAngleDeg, rect.centerX(), rect.centerY());
        this.canvas.drawArc(rect, 0.0F, (float) sweep, false, this.paint);
        this.canvas.rotate((float) -startAngleDeg, rect.centerX(), rect.centerY());
    }

    /**
     * Filled dot 0.15 world units in radius (150 canvas units) in the current colour; the style is
     * restored.
     */
    public final void drawPoint(Point2D position) {
        Paint.Style previousStyle = this.paint.getStyle();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.canvas.drawCircle((float) (position.getXCoord() * 1000.0), (float) androidx.activity.e_2.D(position, -1.0, 1000.0), (float) 150.0, this.paint);
        this.paint.setStyle(previousStyle);
    }

    /**
     * Draws a lane-line extension down from pointD, moved distance outward, over length, with a
     * copy one line width inside. It is dashed until it crosses the outer circle of the bottom
     * curve (radius innerOffset plus all lanes) and solid after; with no crossing within length it
     * stays dashed throughout.
     */
    public final void drawBoundaryLine(double distance, double length) {
        PathEffect origPe = this.paint.getPathEffect();
        this.paint.setPathEffect(new DashPathEffect(new float[]{200.0F, 200.0F}, 0.0F));
        Point2D lineStart = this.pointD.offset(distance, 0.0);
        Point2D lineEnd = lineStart.offset(0.0, -length);
        LineSegment segment = new LineSegment(lineStart, lineEnd);
        double radius = this.innerOffset;
        Point2D crossPoint = segment.intersectCircle(this.maxX * this.trackIndex + radius, this.bottomCenter);
        if (crossPoint != null && crossPoint.isValid() && !(crossPoint.distanceTo(lineStart) >= length)) {
            drawLine(lineStart, crossPoint);
            drawLine(lineStart.offset(-this.startOffset, 0.0), crossPoint.offset(-this.startOffset, 0.0));
            this.paint.setPathEffect(null);
            drawLine(crossPoint, lineEnd);
            drawLine(crossPoint.offset(-this.startOffset, 0.0), lineEnd.offset(-this.startOffset, 0.0));
        } else {
            drawLine(lineStart, lineEnd);
            lineStart.translate(-this.startOffset, 0.0);
            lineEnd.translate(-this.startOffset, 0.0);
            drawLine(lineStart, lineEnd);
        }
        this.paint.setPathEffect(origPe);
    }

    /**
     * Same as drawBoundaryLine but upward from pointA over lineOffset, tested against the outer
     * circle of the top curve.
     */
    public final void drawStartLine(double distance) {
        PathEffect origPe = this.paint.getPathEffect();
        this.paint.setPathEffect(new DashPathEffect(new float[]{200.0F, 200.0F}, 0.0F));
        Point2D lineStart = this.pointA.offset(distance, 0.0);
        Point2D lineEnd = lineStart.offset(0.0, this.lineOffset);
        LineSegment startsegment = new LineSegment(lineStart, lineEnd);
        double radius = this.innerOffset;
        Point2D startPoint = startsegment.intersectCircle(this.maxX * this.trackIndex + radius, this.topCenter);
        if (startPoint != null && startPoint.isValid() && !(startPoint.distanceTo(lineStart) >= this.lineOffset)) {
            drawLine(lineStart, startPoint);
            drawLine(lineStart.offset(-this.startOffset, 0.0), startPoint.offset(-this.startOffset, 0.0));
            this.paint.setPathEffect(null);
            drawLine(startPoint, lineEnd);
            drawLine(startPoint.offset(-this.startOffset, 0.0), lineEnd.offset(-this.startOffset, 0.0));
        } else {
            drawLine(lineStart, lineEnd);
            lineStart.translate(-this.startOffset, 0.0);
            lineEnd.translate(-this.startOffset, 0.0);
            drawLine(lineStart, lineEnd);
        }
        this.paint.setPathEffect(origPe);
    }

    /**
     * Outlines one lane line width out from the inner edge: top and bottom arcs of radius
     * innerOffset + width about the curve centres, and both straights moved outward by width. A
     * negative width draws inside the inner edge.
     */
    public final void drawLaneLines(double width) {
        Point2D l1 = this.pointA.offset(width, 0.0);
        double negWidth = -width;
        Point2D l2 = this.pointB.offset(negWidth, 0.0);
        Point2D l3 = this.pointC.offset(negWidth, 0.0);
        Point2D l4 = this.pointD.offset(width, 0.0);
        drawArc(this.topCenter, this.innerOffset + width, 180.0, 0.0);
        drawLine(l2, l3);
        drawArc(this.bottomCenter, this.innerOffset + width, 0.0, 180.0);
        drawLine(l4, l1);
    }

    /**
     * World to canvas: x times 1000 and y times -1000, so world y points up on screen; every
     * helper uses this same mapping.
     */
    public final void drawLine(Point2D start, Point2D end) {
        this.canvas.drawLine((float) start.getXCoord() * 1000.0F, (float) start.getYCoord() * -1.0F * 1000.0F,
                (float) end.getXCoord() * 1000.0F, (float) end.getYCoord() * -1.0F * 1000.0F, this.paint);
    }

    /**
     * Stroke in the given colour at alpha 160 of 255; colour and alpha are restored.
     */
    public final void drawColoredLine(Point2D start, Point2D end, int color) {
        int origColor = this.paint.getColor();
        int origAlpha = this.paint.getAlpha();
        this.paint.setColor(color);
        this.paint.setAlpha(160);
        drawLine(start, end);
        this.paint.setColor(origColor);
        this.paint.setAlpha(origAlpha);
    }

    public final void drawSegment(LineSegment seg) {
        drawLine(seg.start, seg.end);
    }

    /**
     * The shaft ends at to moved 2 units along direction; the head is a filled triangle at to with
     * two 3-unit sides, one turned +10 degrees from direction and one -10 degrees.
     */
    public final void drawArrowHead(Point2D from, Point2D to) {
        Vector2 direction = new Vector2(to, from);
        direction.setLength(2.0);
        Point2D shaftEnd = to.translated(direction);
        direction.setLength(3.0);
        Vector2 side = direction.rotated(0.17453292519943295);
        ArrayList<Point2D> head = new ArrayList<>();
        head.add(to);
        head.add(to.translated(side));
        head.add(to.translated(side.rotated(-0.3490658503988659)));
        drawLine(from, shaftEnd);
        fillPolygon(head, this.paint.getColor());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            drawTrack(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setTextSize(3000.0F);
            p.setColor(-65536);
            String str = "刷新图形失败，请联系我们对此问题进行修复。 联系人：王工, 手机号：13800000000，微信号与手机号相同。";
            canvas.drawText(str, 0.0F - p.measureText(str) / 2.0F, 0.0F, p);
        }
    }

    /**
     * Fills a polygon of world points. Fewer than three points draw nothing; if the last point is
     * not within 1e-5 of the first, a closed copy with the first point appended is used, so the
     * caller's list is left unchanged. The fill is even-odd with stroke width 0, and colour, style
     * and stroke width are restored.
     */
    public final void fillPolygon(ArrayList points, int fillColor) {
        if (points.size() < 3) {
            return;
        }
        if (((Point2D) points.get(0)).distanceTo((Point2D) points.get(points.size() - 1)) >= 1.0E-5) {
            ArrayList<Point2D> closed = new ArrayList<>();

            for (int i = 0; i < points.size(); i++) {
                closed.add(((Point2D) points.get(i)).clone());
            }

            closed.add(((Point2D) points.get(0)).clone());
            points = closed;
        }

        int origColor = this.paint.getColor();
        Paint.Style origStyle = this.paint.getStyle();
        float origStrokeWidth = this.paint.getStrokeWidth();
        this.paint.setColor(fillColor);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeWidth(0.0F);

        Path polygon = new Path();
        polygon.setFillType(Path.FillType.EVEN_ODD);

        for (int i = 0; i < points.size(); i++) {
            double x = ((Point2D) points.get(i)).getXCoord() * 1000.0;
            double y = androidx.activity.e_2.D((Point2D) points.get(i), -1.0, 1000.0);
            if (i == 0) {
                polygon.moveTo((float) x, (float) y);
            } else {
                polygon.lineTo((float) x, (float) y);
            }
        }
        polygon.close();

        this.canvas.drawPath(polygon, this.paint);
        this.paint.setColor(origColor);
        this.paint.setStyle(origStyle);
        this.paint.setStrokeWidth(origStrokeWidth);
    }

    /**
     * Writes a name outside the lane block beside a position, markdistance from the centre line:
     * innerOffset + rightEdge + topEdge + 0.2, e.g. 36.5 + 9.76 + 0.915 + 0.2 = 47.375. An empty
     * name and any unknown type draw nothing.
     */
    public final void drawLabelAt(String str, TrackPosition trackPositions) {
        if (str.isEmpty()) {
            return;
        }

        double markdistance = this.innerOffset + this.rightEdge + this.topEdge + 0.2;
        Point2D temp = trackPositions.pointAt(this.minY);
        switch (trackPositions.type) {
            case 0:
            case 2:
                Point2D tempTargetPoint = temp.clone();
                // The text angle is the share of the semicircle covered, times π: a quarter of the
                // arc gives π/2; type 2 subtracts π from it.
                double textAngle = trackPositions.offset / toArcLength(trackPositions.radius) * 3.141592653589793;
                if (trackPositions.type == 2) {
                    textAngle += -3.141592653589793;
                }
                Point2D pivot = tempTargetPoint.clone();
                // The point is moved right by markdistance minus the position's radius and then
                // turned by the text angle about the original point.
                tempTargetPoint.translate(markdistance - trackPositions.radius, 0.0);
                tempTargetPoint.rotateAround(textAngle, pivot);
                drawRotatedText(str, 1.0, tempTargetPoint, textAngle);
                return;
            case 1:
                // On type 1 the label goes to the left, with the text turned by π.
                drawRotatedText(str, 1.0, temp.offset(-(markdistance - trackPositions.radius), 0.0), 3.141592653589793);
                return;
            case 3:
            case 4:
            case 5:
                // On types 3 to 5 the label goes to the right with unrotated text.
                drawRotatedText(str, 1.0, temp.offset(markdistance - trackPositions.radius, 0.0), 0.0);
                return;
            default:
                return;
        }
    }

    /**
     * Translucent black rectangle with the two world points as opposite corners, taken in either
     * order; colour and alpha are restored.
     */
    public final void fillRectBetween(Point2D p1, Point2D p2) {
        int color = this.paint.getColor();
        int alpha = this.paint.getAlpha();
        this.paint.setColor(-16777216);
        this.paint.setAlpha(160);
        float x1 = (float) (p1.getXCoord() * 1000.0);
        float y1 = (float) androidx.activity.e_2.D(p1, -1.0, 1000.0);
        float x2 = (float) (p2.getXCoord() * 1000.0);
        float y2 = (float) androidx.activity.e_2.D(p2, -1.0, 1000.0);
        RectF rect = new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
        this.canvas.drawRect(rect, this.paint);
        this.paint.setColor(color);
        this.paint.setAlpha(alpha);
    }

    /**
     * Filled disc of dotRadius world units in the given colour; colour and style are restored.
     */
    public final void drawDot(Point2D position, double dotRadius, Color color) {
        int origColor = this.paint.getColor();
        Paint.Style origStyle = this.paint.getStyle();
        this.paint.setColor(color.toArgb());
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        PointF screenPos = new PointF((float) position.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(position, -1.0, 1000.0));
        this.canvas.drawCircle(screenPos.x, screenPos.y, (float) (dotRadius * 1000.0), this.paint);
        this.paint.setColor(origColor);
        this.paint.setStyle(origStyle);
    }

    /**
     * Draws text heightScale world units tall in translucent black, anchored at pos and turned by
     * rotateRadius radians, negated for the canvas. The baseline is moved by the bounds' vertical
     * centre so the text is centred on pos, and save and restore undo the rotation.
     */
    public final void drawRotatedText(String str, double heightScale, Point2D pos, double rotateRadius) {
        this.canvas.save();
        Paint.Style origStyle = this.paint.getStyle();
        int origColor = this.paint.getColor();
        int origAlpha = this.paint.getAlpha();
        float origSize = this.paint.getTextSize();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(Color.BLACK);
        this.paint.setAlpha(160);
        this.paint.setTextSize((float) (heightScale * 1000.0));
        Rect labelsize = new Rect();
        this.paint.getTextBounds(str, 0, str.length(), labelsize);
        PointF startP = new PointF((float) pos.getXCoord() * 1000.0F, (float) pos.getYCoord() * -1.0F * 1000.0F);
        // Radians become degrees and change sign because canvas y points down.
        this.canvas.rotate((float) (-rotateRadius * 180.0 / 3.141592653589793), startP.x, startP.y);
        PointF realStartP = new PointF(startP.x, startP.y - labelsize.centerY());
        this.canvas.drawText(str, realStartP.x, realStartP.y, this.paint);
        this.paint.setStyle(origStyle);
        this.paint.setColor(origColor);
        this.paint.setAlpha(origAlpha);
        this.paint.setTextSize(origSize);
        this.canvas.restore();
    }

    /**
     * Builds and strokes the lane paths for one distance with direction 0 across all lanes.
     */
    public final void drawLaneMarks(double radius) {
        drawCurveLanes(radius, 0, this.trackIndex);
    }

    /**
     * Builds a RaceTrackPath for the current dimensions and the given distance, then strokes all
     * its segments and segmentLengths in the current paint colour.
     */
    public final void drawCurveLanes(double radius, int direction, int laneCount) {
        RaceTrackPath path = new RaceTrackPath(this.minX, this.minY, this.innerOffset, this.maxX, this.trackIndex, this.leftEdge, this.lineWidth, direction, laneCount);
        path.buildPath(radius, true);
        for (LineSegment segment : (ArrayList<LineSegment>) path.segments) {
            drawSegment(segment);
        }
        for (LineSegment segment : (ArrayList<LineSegment>) path.segmentLengths) {
            drawSegment(segment);
        }
    }

    /**
     * Draws a pair of arcs, 210 to 280 or 30 to 100 degrees, centred leftEdge beyond a curve end,
     * in two distance windows. The first runs from 30 before (innerOffset + leftEdge)·π to 10
     * before half the track, about pointC, radius half the track minus distance; the second is
     * that window half a track later, about pointA, radius track length minus distance. With 36.5,
     * 0.3 and 400 the windows are about 85.61 to 190 and 285.61 to 390.
     */
    public final void drawCurveMarks(double distance) {
        double radius = this.innerOffset;
        double curveOffset = this.leftEdge;
        if (distance > (radius + curveOffset) * 3.141592653589793 - 30.0 && distance < this.minX / 2.0 - 10.0) {
            Point2D centerPoint = this.pointC.offset(-curveOffset, 0.0);
            double dRadius = this.minX / 2.0 - distance;
            drawArc(centerPoint, dRadius, 210.0, 280.0);
            drawArc(centerPoint, dRadius - this.startOffset, 210.0, 280.0);
        } else {
            double trackLength = this.minX;
            if (distance > (radius + curveOffset) * 3.141592653589793 + trackLength / 2.0 - 30.0 && distance < trackLength - 10.0) {
                Point2D centerPoint2 = this.pointA.offset(curveOffset, 0.0);
                double dRadius2 = this.minX - distance;
                drawArc(centerPoint2, dRadius2, 30.0, 100.0);
                drawArc(centerPoint2, dRadius2 - this.startOffset, 30.0, 100.0);
            }
        }
    }

    /**
     * Fills a stadium inset outward from the inner edge, or inward for a negative inset. With
     * axisMarks, rectangles from extraPad inside pointA to inset outside are added: above pointA,
     * up to lineOffset + finishLineBufferLength + extraPad when that sum exceeds 0.1, and below
     * pointD, down to lineWidth + extraPad when lineWidth exceeds 0.1.
     */
    public final void fillSegmentBand(double inset, Color bandColor, boolean axisMarks, double extraPad) {
        int origColor = this.paint.getColor();
        Paint.Style origStyle = this.paint.getStyle();
        this.paint.setColor(bandColor.toArgb());
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);

        Path band = new Path();
        band.setFillType(Path.FillType.EVEN_ODD);
        Point2D topRight = this.pointA.offset(inset, 0.0);
        double negInset = -inset;
        Point2D topLeft = this.pointB.offset(negInset, 0.0);
        Point2D bottomLeft = this.pointC.offset(negInset, 0.0);
        Point2D bottomRight = this.pointD.offset(inset, 0.0);
        Point2D topArcCenter = this.topCenter.offset(0.0, 0.0);
        Point2D bottomArcCenter = this.bottomCenter.offset(0.0, 0.0);

        PointF topRightPx = new PointF((float) topRight.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(topRight, -1.0, 1000.0));
        PointF topLeftPx = new PointF((float) topLeft.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(topLeft, -1.0, 1000.0));
        new PointF((float) bottomLeft.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(bottomLeft, -1.0, 1000.0));
        PointF bottomRightPx = new PointF((float) bottomRight.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(bottomRight, -1.0, 1000.0));
        PointF topArcPx = new PointF((float) topArcCenter.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(topArcCenter, -1.0, 1000.0));
        PointF bottomArcPx = new PointF((float) bottomArcCenter.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(bottomArcCenter, -1.0, 1000.0));
        // The semicircle radius is half the distance between the top corners, i.e. (innerOffset +
        // inset) in canvas units.
        float radius = Math.abs(topRightPx.x - topLeftPx.x) / 2.0F;

        band.moveTo(topRightPx.x, topRightPx.y);
        band.lineTo(bottomRightPx.x, bottomRightPx.y);
        band.arcTo(bottomArcPx.x - radius, bottomArcPx.y - radius, bottomArcPx.x + radius, bottomArcPx.y + radius, 0.0F, 180.0F, true);
        band.lineTo(topLeftPx.x, topLeftPx.y);
        band.arcTo(topArcPx.x - radius, topArcPx.y - radius, topArcPx.x + radius, topArcPx.y + radius, 180.0F, 180.0F, true);
        band.lineTo(bottomRightPx.x, bottomRightPx.y);
        band.close();
        this.canvas.drawPath(band, this.paint);

        if (axisMarks) {
            if (this.lineOffset + this.finishLineBufferLength > 0.1) {
                Point2D finishIntercept = this.pointA.offset(-extraPad, 0.0);
                Point2D finishExtend = this.pointA.offset(inset, this.lineOffset + this.finishLineBufferLength + extraPad);
                PointF finishInterceptPx = new PointF((float) finishIntercept.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(finishIntercept, -1.0, 1000.0));
                PointF finishExtendPx = new PointF((float) finishExtend.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(finishExtend, -1.0, 1000.0));
                RectF finishRect = new RectF(finishInterceptPx.x, finishExtendPx.y, finishExtendPx.x, finishInterceptPx.y);
                this.canvas.drawRect(finishRect, this.paint);
            }

            if (this.lineWidth > 0.1) {
                Point2D lineYStartIntercept = this.pointD.offset(-extraPad, 0.0);
                Point2D lineYEndIntercept = this.pointD.offset(inset, -this.lineWidth - extraPad - 0.0);
                PointF lineYStartPx = new PointF((float) lineYStartIntercept.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(lineYStartIntercept, -1.0, 1000.0));
                PointF lineYEndPx = new PointF((float) lineYEndIntercept.getXCoord() * 1000.0F, (float) androidx.activity.e_2.D(lineYEndIntercept, -1.0, 1000.0));
                RectF lineYRect = new RectF(lineYStartPx.x, lineYEndPx.y, lineYEndPx.x, lineYStartPx.y);
                this.canvas.drawRect(lineYRect, this.paint);
            }
        }

        this.paint.setColor(origColor);
        this.paint.setStyle(origStyle);
    }

    /**
     * Draws one distance label. Curve positions (types 0 and 2) get a grey connector from a
     * reference point and their straight-line distance to it. Straight types 1 and 3 show the
     * distance to the nearer straight end with an arrow; types 4 and 5 show the offset's magnitude
     * with a left or right arrow. A value that formats as zero is not written. Text is 0.6 of a
     * lane tall, placed mid-lane, and facePos2 shifts it by a fixed amount across the lane.
     */
    public final void onlyDrawLabel(TrackPosition item, Point2D relatedPos, boolean autoFlag, boolean facePos2) {
        int color = Color.rgb(60, 60, 60);
        Point2D position = item.pointAt(this.minY);
        int type = item.type;
        Double zero = 0.0;
        if (type != 0 && type != 2) {
            if (type != 1 && type != 3) {
                if (type == 4) {
                    // Type 4: the zero test compares formatted strings, so any offset that rounds
                    // to zero at the current format is skipped; the text is rotated 90 degrees and
                    // moved back by its own width so it ends at the anchor.
                    double l3 = item.offset;
                    String text3 = String.format("←" + AppState.formatPattern(), Double.valueOf(Math.abs(l3)));
                    if (text3.equalsIgnoreCase("←" + String.format(AppState.formatPattern(), zero))) {
                        return;
                    }
                    double laneWidth = this.maxX;
                    double textSize3 = 0.6 * laneWidth;
                    Point2D destPos2 = position.offset((laneWidth - this.startOffset) / 2.0, 0.0);
                    if (facePos2) {
                        destPos2.translate(-this.maxX / 2.0 + 0.166, 0.0);
                    }
                    this.canvas.save();
                    Paint.Style origStyle = this.paint.getStyle();
                    int origColor2 = this.paint.getColor();
                    int origAlpha = this.paint.getAlpha();
                    float origTextSize = this.paint.getTextSize();
                    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    this.paint.setColor(Color.BLACK);
                    this.paint.setAlpha(160);
                    this.paint.setTextSize((float) (1000.0 * textSize3));
                    Rect label = new Rect();
                    this.paint.getTextBounds(text3, 0, text3.length(), label);
                    PointF labelPoint = new PointF((float) destPos2.getXCoord() * 1000.0F, (float) destPos2.getYCoord() * -1.0F * 1000.0F);
                    this.canvas.rotate((float) 90.0, labelPoint.x, labelPoint.y);
                    PointF labelPoint2 = new PointF(labelPoint.x, labelPoint.y - label.centerY());
                    if (!MathUtils.isEqual(-1.0, 0.0)) {
                        labelPoint2.offset((float) (measureTextWidth(text3, textSize3) * -1.0 * 1000.0), 0.0F);
                    }
                    this.canvas.drawText(text3, labelPoint2.x, labelPoint2.y, this.paint);
                    this.paint.setStyle(origStyle);
                    this.paint.setColor(origColor2);
                    this.paint.setAlpha(origAlpha);
                    this.paint.setTextSize(origTextSize);
                    this.canvas.restore();
                } else if (type == 5) {
                    // Type 5: same zero test with the arrow after the number, and the text drawn
                    // at -π/2.
                    double l4 = item.offset;
                    String text4 = String.format(androidx.activity.e_2.l(new StringBuilder(), "→"), Double.valueOf(Math.abs(l4)));
                    if (text4.equalsIgnoreCase(String.format(AppState.formatPattern(), zero) + "→")) {
                        return;
                    }
                    double laneWidth = this.maxX;
                    double textSize4 = 0.6 * laneWidth;
                    Point2D destPos3 = position.offset((laneWidth - this.startOffset) / 2.0, 0.0);
                    if (facePos2) {
                        destPos3.translate(-this.maxX / 2.0 + 0.166, 0.0);
                    }
                    drawRotatedText(text4, textSize4, destPos3, -1.5707963267948966);
                }
            } else {
                double laneWidth = this.maxX;
                double textSize2 = laneWidth * 0.6;
                double l2 = item.offset;
                String text2;
                Point2D destPos;
                // On type 1, the first half of the straight shows the offset with a left arrow,
                // moved along by its text width but never more than the offset itself; offset 0.5
                // with 1.2-wide text ends 0.5 along. The second half shows straight minus offset
                // with a right arrow and moves the text back by any overflow.
                if (type == 1) {
                    destPos = position.offset(-(laneWidth - this.startOffset) / 2.0, 0.0);
                    double straight = this.minY;
                    if (item.offset < straight / 2.0) {
                        text2 = String.format("←" + AppState.formatPattern(), Double.valueOf(l2));
                        double textWidth = measureTextWidth(text2, textSize2);
                        destPos.translate(0.0, textWidth);
                        if (textWidth > l2) {
                            destPos.translate(0.0, l2 - textWidth);
                        }
                    } else {
                        l2 = straight - l2;
                        text2 = String.format(androidx.activity.e_2.l(new StringBuilder(), "→"), Double.valueOf(l2));
                        double textWidth2 = measureTextWidth(text2, textSize2);
                        if (textWidth2 > l2) {
                            destPos.translate(0.0, textWidth2 - l2);
                        }
                    }
                    if (facePos2) {
                        destPos.translate(this.maxX / 2.0 + 0.166 - this.startOffset, 0.0);
                    }
                } else {
                    // Type 3 mirrors type 1 on the right-hand side, with the arrows reversed.
                    destPos = position.offset((laneWidth - this.startOffset) / 2.0, 0.0);
                    double straight = this.minY;
                    if (item.offset < straight / 2.0) {
                        text2 = String.format(androidx.activity.e_2.l(new StringBuilder(), "→"), Double.valueOf(l2));
                        double textWidth3 = measureTextWidth(text2, textSize2);
                        if (textWidth3 > l2) {
                            destPos.translate(0.0, textWidth3 - l2);
                        }
                    } else {
                        l2 = straight - l2;
                        text2 = String.format("←" + AppState.formatPattern(), Double.valueOf(l2));
                        double textWidth = measureTextWidth(text2, textSize2);
                        destPos.translate(0.0, textWidth);
                        if (textWidth > l2) {
                            destPos.translate(0.0, l2 - textWidth);
                        }
                    }
                    if (facePos2) {
                        destPos.translate(-this.maxX / 2.0 + 0.166, 0.0);
                    }
                }
                // Skips a value that rounds to 0 at AppState.getDisplayPrecision() decimals; with
                // precision 2, 0.004 gives round(0.4) = 0.
                if ((int) Math.round(l2 * (int) Math.pow(10.0, AppState.getDisplayPrecision())) == 0) {
                    return;
                }
                drawRotatedText(text2, textSize2, destPos, -1.5707963267948966);
            }
        } else {
            Point2D relatedPoint;
            // Without a reference, the nearer curve end by arc length is used, as in
            // layoutMarkersWith.
            if (relatedPos == null) {
                if (item.offset < toArcLength(item.radius) / 2.0) {
                    relatedPoint = item.type == 0 ? this.pointA : this.pointC;
                } else {
                    relatedPoint = item.type == 0 ? this.pointB : this.pointD;
                }
            } else {
                relatedPoint = relatedPos;
            }
            // The grey connector is drawn even when the label is then dropped as zero.
            drawColoredLine(relatedPoint, position, color);
            double distance = relatedPoint.distanceTo(position);
            String text = String.format(AppState.formatPattern(), Double.valueOf(distance));
            if (text.equalsIgnoreCase(String.format(AppState.formatPattern(), zero))) {
                return;
            }
            double textSize = 0.6 * this.maxX;
            // 进行独立切图标注时
            if (!autoFlag) {
                // 看是否刚好在拐点
                if (!MathUtils.isEqual(item.radius, this.innerOffset)) {
                    // When the position is off the inner edge and the reference is a curve end
                    // within AppState.tolerance, the angle from that corner to the position is
                    // taken in a frame mirrored per corner and wrapped into 0 to 2π. Below 30
                    // degrees, the chord from the same corner on the position's own radius is
                    // appended in parentheses: a position 20 degrees from pointA gets it, one at
                    // 40 degrees does not.
                    double toA = relatedPoint.distanceTo(this.pointA);
                    double tolerance = AppState.tolerance;
                    Point2D cp = null;
                    Point2D next;
                    int next_pt;
                    if (toA < tolerance) {
                        next = this.pointA;
                        next_pt = 0;
                    } else if (relatedPoint.distanceTo(this.pointB) < AppState.tolerance) {
                        next = this.pointB;
                        next_pt = 1;
                    } else if (relatedPoint.distanceTo(this.pointC) < AppState.tolerance) {
                        next = this.pointC;
                        next_pt = 2;
                    } else if (relatedPoint.distanceTo(this.pointD) < AppState.tolerance) {
                        next = this.pointD;
                        next_pt = 3;
                    } else {
                        next = null;
                        next_pt = 0;
                    }
                    if (next != null) {
                        double dx = position.getXCoord() - next.getXCoord();
                        double dy = position.getYCoord() - next.getYCoord();
                        double deg;
                        // Coincident points count as angle 0, so they always get the chord suffix.
                        if (Math.sqrt(dy * dy + dx * dx) >= 1.0E-5) {
                            deg = Math.atan2(dy, dx);
                            switch (next_pt) {
                                case 1:
                                    deg = 3.141592653589793 - deg;
                                    break;
                                case 2:
                                    deg -= 3.141592653589793;
                                    break;
                                case 3:
                                    deg = -deg;
                                    break;
                                default:
                                    break;
                            }
                            while (deg < 0.0) {
                                deg += 6.283185307179586;
                            }
                            while (deg >= 6.283185307179586) {
                                deg -= 6.283185307179586;
                            }
                        } else {
                            deg = 0.0;
                        }
                        if (deg < 0.5235987755982988) {
                            double r = item.radius;
                            switch (next_pt) {
                                case 0:
                                    cp = this.topCenter.offset(r, 0.0);
                                    break;
                                case 1:
                                    cp = this.topCenter.offset(-r, 0.0);
                                    break;
                                case 2:
                                    cp = this.bottomCenter.offset(-r, 0.0);
                                    break;
                                case 3:
                                    cp = this.bottomCenter.offset(r, 0.0);
                                    break;
                                default:
                                    break;
                            }
                            double chord = position.distanceTo(cp);
                            text = androidx.activity.e_2.n(text)
                                    .append(String.format(androidx.activity.e_2.l(new StringBuilder("(弦长"), ")"), Double.valueOf(chord)))
                                    .toString();
                        }
                    }
                }
                // Type 0 text is placed half a lane beyond the point on the ray from topCenter,
                // turned perpendicular to that ray. Type 2 follows the ray from bottomCenter; a
                // swap, two rotations and a length of the text width then give the anchor, and π
                // is added to the angle.
                if (item.type == 0) {
                    LineSegment radial = new LineSegment(this.topCenter, position);
                    double length = radial.getLength();
                    radial.setLengthFromStart((this.maxX - this.startOffset) / 2.0 + length);
                    drawRotatedText(text, textSize, radial.end, radial.getSlopeAngle() - 1.5707963267948966);
                } else {
                    LineSegment radial2 = new LineSegment(this.bottomCenter, position);
                    double length2 = radial2.getLength();
                    radial2.setLengthFromStart((this.maxX - this.startOffset) / 2.0 + length2);
                    radial2.swapEnds();
                    radial2.rotateAround(-1.5707963267948966);
                    radial2.setLengthFromStart(measureTextWidth(text, textSize));
                    radial2.rotateAround(3.141592653589793);
                    drawRotatedText(text, textSize, radial2.end, radial2.getSlopeAngle() + 3.141592653589793);
                }
            } else {
                // 自动排版标注时
                LineSegment line = new LineSegment(relatedPoint, position);
                // Ends are swapped when the connector points leftward so the text is never upside
                // down, then the text is centred on it: on a connector 10 long, 2-wide text is
                // anchored 4 from the start.
                if (Math.abs(line.getSlopeAngle()) > 1.5707963267948966) {
                    line.swapEnds();
                }
                line.setLengthFromStart((line.getLength() - measureTextWidth(text, textSize)) / 2.0);
                drawRotatedText(text, textSize, line.end, line.getSlopeAngle());
            }
        }
    }

    /**
     * Labels a group with no incoming reference and facePos2 off; returns the same chaining point
     * as layoutMarkersWith.
     */
    public final Point2D layoutMarkersNoOffset(List list, int dimMode) {
        return layoutMarkersWith(list, dimMode, null, false);
    }
}
