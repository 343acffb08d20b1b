/*
 * Draws a plan of a track whose bends each join two small-radius arcs to one large arc, in metres
 * with the origin at the centre of the corner points and y pointing up; drawLine, drawArc and
 * drawRotatedText scale by 1000 and negate y for the canvas. computeGeometry derives the corner
 * points, arc centres, tangent points and bendAngle, and initGeometry and setGeometry both run it
 * after changing dimensions. onDraw calls drawGraph, which stores the canvas and a new Paint in
 * the shared canvas and paint fields, draws fills, lane lines, optional dimensions, drawItems and
 * the marks and labels of enabled items, then nulls both fields, so the helpers work only during
 * drawGraph.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.activity.e_2;
import app.AppState;
import app.TrackCalculator;
import sorting.MarkerComparator;
import geometry.TrackAnchor;

import java.util.ArrayList;
import java.util.List;

// 标准田径场双弯道图形视图，由 TrackGraphViewBase 的基础绘图能力加上双弯道几何计算与标记绘制组成。
public class DoubleBendTrackGraphView extends TrackGraphViewBase {
    /**
     * Radius of the large middle arc of each bend at the inner lane line; distanceToPoint,
     * drawBendMarks and drawTrackFill add the outward offset of a lane line to it.
     */
    public double outerBendRadius = 0d;
    /**
     * Radius of the two small arcs at the ends of each bend; computeGeometry puts their centres
     * innerBendRadius in from the corner points, so each small arc passes through its corner.
     */
    public double innerBendRadius = 0d;
    /**
     * Horizontal distance from pointB to pointA. The straights run vertically at x =
     * ±straightLength/2, so half of it is the radius value a TrackPosition has on the inner lane
     * line.
     */
    public double straightLength = 0d;

    /**
     * Centre of the large arc of the bend beyond the A–B end. It sits on the y axis, sc below
     * pointA's height (see computeGeometry), so that arc bulges above the corner points.
     */
    public Point2D leftBendCenter = null;
    /**
     * Small-arc centres at the A–B end: topLeftPoint lies innerBendRadius left of pointA and
     * topRightPoint innerBendRadius right of pointB, so their arcs pass through those corners at
     * angles 0 and π.
     */
    public Point2D topLeftPoint = null;
    public Point2D topRightPoint = null;
    /**
     * The same three centres for the bend beyond the C–D end: rightBendCenter sc above pointD's
     * height on the y axis, rightBendTop innerBendRadius right of pointC, leftBendBottom
     * innerBendRadius left of pointD.
     */
    public Point2D rightBendCenter = null;
    public Point2D rightBendTop = null;
    public Point2D leftBendBottom = null;
    /**
     * Points where the large arcs meet the small ones on the inner lane line. computeGeometry
     * builds the first from leftBendCenter and mirrors it across the axes for the other three, and
     * drawGraph extends them outward as dashed guide lines.
     */
    public Point2D leftTangentPoint = null;
    public Point2D leftTangentMirror = null;
    public Point2D rightTangentPoint = null;
    public Point2D rightTangentMirror = null;
    /**
     * Angle in radians at leftBendCenter between the +x axis and the direction to topLeftPoint.
     * Each small arc spans bendAngle and each large arc π − 2·bendAngle, about 53° and 74° with
     * the default dimensions.
     */
    public double bendAngle = 0d;
    /**
     * Shapes built by setGeometry in test mode. drawGraph draws them in list order after the fills
     * and lane marks, casting each element to DrawableShape.
     */
    public final ArrayList drawItems = new ArrayList();

    /**
     * Both constructors run initGeometry so radii, corner points and bendAngle exist before the
     * first draw; only this one also sets a white background.
     */
    public DoubleBendTrackGraphView(Context context) {
        super(context);
        initGeometry();
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    public DoubleBendTrackGraphView(Context context, AttributeSet attr) {
        super(context, attr);
        initGeometry();
    }

    /**
     * Single source of the distance format pattern, so drawDistanceLabel's text and its
     * formatted-zero test use the same precision.
     */
    private String getDisplayAccuracyFormat() {
        return AppState.formatPattern();
    }

    // 用同一颜色绘制一组位置的分区标记。
    public final void drawTrackList(List<TrackPosition> trackList, TrackElement type, int optionIndex) {
        drawTrackListRange(trackList, type, optionIndex, optionIndex);
    }

    // 用主、次两种颜色逐个绘制一组位置的分区标记。
    public final void drawTrackListRange(List<TrackPosition> trackList, TrackElement type, int fromOptionIndex, int toOptionIndex) {
        for (TrackPosition position : trackList) {
            drawZone(position, type, fromOptionIndex, toOptionIndex);
        }
    }

    // 按给定字号测量文本宽度（米），测量后恢复画笔字号。
    public final double measureTextWidthAt(String text, double size) {
        // The current text size is saved and put back, because drawGraph and the label helpers
        // keep drawing with whatever the paint holds afterwards.
        float textSize = paint.getTextSize();
        // Sizes are in metres and the canvas uses 1000 units per metre, so the size is multiplied
        // by 1000 and the measured width divided by 1000; for size 0.732 the paint measures at 732
        // units.
        paint.setTextSize((float) (size * 1000.0));
        double width = paint.measureText(text) / 1000.0;
        paint.setTextSize(textSize);
        return width;
    }

    // 计算给定半径处一个弯道的长度（两段小半径弧加一段大半径弧）。
    public final double distanceToPoint(double radius) {
        // radius is measured from the vertical centre line, so subtracting straightLength/2 gives
        // how far outside the inner lane line the path runs; that same amount is added to both arc
        // radii.
        double radiusOffset = radius - straightLength / 2.0;
        double innerRadius = innerBendRadius + radiusOffset;
        double angle = bendAngle;
        // Two small arcs of bendAngle each plus the large arc of π − 2·bendAngle. With the
        // defaults and radius = straightLength/2 this is 27.082·1.850 + 40.022·1.2916 ≈ 50.10 +
        // 51.69 ≈ 101.8.
        return innerRadius * angle * 2.0 + (Math.PI - angle * 2.0) * (radiusOffset + outerBendRadius);
    }

    // 按当前跑道几何求出位置对应的坐标点及所在弧段序号。
    public final TrackAnchor resolveAnchor(TrackPosition position) {
        // The fields are passed together with π − angle, where the large arc ends. The returned
        // anchor holds the point and an index that drawZone and drawDistanceLabel read as 0, 1 or
        // 2 to pick the first small arc centre, the large arc centre or the second small arc
        // centre.
        double minY = this.minY;
        double outerBendRadius = this.outerBendRadius;
        double innerBendRadius = this.innerBendRadius;
        double straightLength = this.straightLength;
        double angle = bendAngle;
        return position.computeGeometry(minY, outerBendRadius, innerBendRadius, straightLength, angle, Math.PI - angle,
                topLeftPoint, leftBendCenter, topRightPoint);
    }

    /**
     * Resets the view to built-in default dimensions and recomputes the derived points. The result
     * list and both break lines are cleared first, so drawGraph shows its empty-result message
     * until results are added.
     */
    public final void initGeometry() {
        trackItems = new ArrayList<>();
        firstBreakLine = null;
        secondBreakLine = null;

        outerBendRadius = 40.022;
        innerBendRadius = 27.082;
        straightLength = 69.739;
        minX = 400.001;
        maxX = 1.22;
        trackIndex = 8;
        startOffset = 0.05;
        leftEdge = 0.3;
        // minY, the vertical length of the straights, is 200.0005 less the value
        // TrackCalculator.curveHalfLength returns for these radii, this straight length and
        // leftEdge.
        minY = 200.0005 - TrackCalculator.curveHalfLength(outerBendRadius, innerBendRadius, straightLength, leftEdge);
        // rightEdge is the outward distance to the outer side of the last lane line, 8·1.22 + 0.05
        // = 9.81 here; topEdge and bottomEdge come to 0.915 and 0.61.
        rightEdge = trackIndex * maxX + startOffset;
        topEdge = maxX * 0.75;
        bottomEdge = maxX * 0.5;

        // Must run after every dimension is set, since each corner point, arc centre and bendAngle
        // is derived from them.
        computeGeometry();
    }

    // 保存绘制参数后重建轨道几何、清空绘制项，并在测试模式下生成全部起点位置的示意内容。
    public final void setGeometry(double minX, double minY, double outerRadius, double innerRadius,
                                  double straightLength, double maxX_, int trackIndex, double leftEdge,
                                  double lineWidth, double lineOffset) {
        this.outerBendRadius = outerRadius;
        this.innerBendRadius = innerRadius;
        this.straightLength = straightLength;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX_;
        this.trackIndex = trackIndex;
        // startOffset, the thickness drawn for each lane line, is fixed at 0.05 whatever the
        // arguments. lineWidth and lineOffset are separate lengths: the extension beyond the D end
        // and beyond the A end.
        this.startOffset = 0.05;
        this.leftEdge = leftEdge;
        // Here rightEdge is trackIndex·maxX_, the outward offset of the last lane line; drawGraph
        // uses it for the outer fill, the straight extensions and the dimension positions.
        this.rightEdge = trackIndex * maxX_;
        this.topEdge = maxX_ * 0.75;
        this.bottomEdge = maxX_ * 0.5;
        this.lineWidth = lineWidth;
        this.lineOffset = lineOffset;
        // Results and break lines computed for the old geometry are dropped, so none of them is
        // drawn on the new one.
        trackItems.clear();
        firstBreakLine = null;
        secondBreakLine = null;
        // Geometry is rebuilt before any addTrackItems call, because label rotation there reads
        // the bend centres and bendAngle.
        computeGeometry();

        drawItems.clear();
        if (drawTestInfo) {
            // Test mode only: one white set per whole metre of runoff from 0 up to below minX,
            // with the start/finish mark. When TrackGeometry reports that set valid, a yellow set
            // without the mark is added on top.
            for (double runoff = 0; runoff < this.minX; runoff += 1) {
                if (addTrackItems(runoff, true, AppState.formatNumber(0, runoff), 0, this.trackIndex, true, Color.WHITE)) {
                    addTrackItems(runoff, true, AppState.formatNumber(0, runoff), 0, this.trackIndex, false, Color.YELLOW);
                }
            }
            addTrackItems(this.minX / 2 - this.minY, false, "", 1, this.trackIndex, false, Color.rgb(0, 166, 81));
            addTrackItems(this.minX - this.minY, false, "", 1, this.trackIndex, false, Color.rgb(0, 166, 81));
        }
    }

    // 创建临时画布画笔，先填充彩色和白色跑道区域，再绘制辅助线、栏线、弯道和全部距离图形。
    public final void drawGraph(Canvas c) {
        // autoFit asks for one fitting pass. buildTrack sets zoom and offsets and invalidates, and
        // the flag is cleared so later frames reuse the stored zoomScale and offsets.
        if (autoFit) {
            buildTrack();
            autoFit = false;
        }

        // The given canvas and a new Paint go into the shared fields read by the drawing helpers;
        // both are set back to null at the end of this method.
        Paint p = new Paint();
        canvas = c;
        paint = p;
        p.setAntiAlias(true);

        // The origin moves to the view centre, then by the pan offsets, then scales by zoomScale;
        // model metres reach canvas units through the ×1000 and y negation in the helpers.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.translate(offsetX, offsetY);
        canvas.scale((float) zoomScale, (float) zoomScale);

        p.setColor(Color.WHITE);
        // Fills are painted from the widest outline inward, each covering the middle of the one
        // before: outside the last lane line plus topEdge, the lanes to their outer edge, a band
        // just inside the inner line, and the infield from bottomEdge further in. Only the first
        // two also fill rectangles beyond the A and D ends.
        drawTrackFill(rightEdge + topEdge, blushColor, true, topEdge);
        drawTrackFill(rightEdge, pinkColor, true, startOffset);
        drawTrackFill(-startOffset, blushColor, false, 0d);
        drawTrackFill(-bottomEdge - startOffset, mintColor, false, 0d);


        // Colour, style and path effect are saved and restored around each temporary change,
        // because later helpers draw with whatever the paint holds.
        int origColor = p.getColor();
        Style origStyle = p.getStyle();
        PathEffect origPathEffect = p.getPathEffect();

        p.setColor(Color.BLACK);
        p.setStyle(Style.STROKE);
        p.setPathEffect(new DashPathEffect(new float[]{80, 80}, 0));

        // Dashed lines close the two ends of the straights, then horizontal dashed extensions run
        // from each corner out to rightEdge; the one at pointA is drawn only when lineOffset is
        // not zero.
        drawLine(pointA, pointB);
        drawLine(pointC, pointD);

        if (!MathUtils.isEqual(lineOffset, 0d)) {
            drawLine(pointA, pointA.offset(rightEdge, 0d));
        }
        drawLine(pointB, pointB.offset(-rightEdge, 0d));
        drawLine(pointC, pointC.offset(-rightEdge, 0d));
        drawLine(pointD, pointD.offset(rightEdge, 0d));

        p.setColor(origColor);
        p.setStyle(origStyle);
        p.setPathEffect(origPathEffect);

        double HalfMax = 0;
        drawBendMarks(0d);
        drawBendMarks(-startOffset);
        for (int i = 1; i <= this.trackIndex; i++) {
            drawBendMarks(i * maxX);
            drawBendMarks(i * maxX - startOffset);
        }
        for (Object event : trackItems) {
            for (TrackPosition h : (ArrayList<TrackPosition>) ((CourseLayout) event).getDistances()) {
                if (h.getType() == 4) {
                    HalfMax = Math.max(HalfMax, -h.getOffset());
                }
            }
        }

        for (int i = 0; i <= this.trackIndex; i++) {
            drawHurdleLine(i * maxX, lineWidth);
        }

        origColor = p.getColor();
        origStyle = p.getStyle();
        origPathEffect = p.getPathEffect();

        p.setColor(Color.BLACK);
        p.setStyle(Style.STROKE);
        p.setPathEffect(new DashPathEffect(new float[]{80, 80}, 0));

        LineSegment ls, ls2;
        // Dashed radial lines from each large-arc centre through its two tangent points,
        // lengthened by maxX·trackIndex so they reach the outermost lane line and mark where small
        // and large arcs join in every lane.
        ls = new LineSegment(leftBendCenter, leftTangentPoint);
        ls2 = new LineSegment(leftBendCenter, leftTangentMirror);
        ls.setLengthFromStart(ls.getLength() + maxX * this.trackIndex);
        ls2.setLengthFromStart(ls2.getLength() + maxX * this.trackIndex);

        drawSegment(ls);
        drawSegment(ls2);

        ls = new LineSegment(rightBendCenter, rightTangentPoint);
        ls2 = new LineSegment(rightBendCenter, rightTangentMirror);
        ls.setLengthFromStart(ls.getLength() + maxX * this.trackIndex);
        ls2.setLengthFromStart(ls2.getLength() + maxX * this.trackIndex);

        drawSegment(ls);
        drawSegment(ls2);

        p.setColor(origColor);
        p.setStyle(origStyle);
        p.setPathEffect(origPathEffect);


        // Dimensions are drawn only when drawSizeDimensions is set and trackItems is not empty.
        // Each linear one below follows one pattern: extension lines from the two measured points
        // to 1 past the dimension line, the dimension line with a dot at each end, and a centred
        // blue label at text size 3 using formatPattern(3).
        if (drawSizeDimensions && !this.trackItems.isEmpty()) {

            origColor = p.getColor();
            origStyle = p.getStyle();
            float origStrokeWidth = p.getStrokeWidth();

            p.setColor(Color.BLUE);
            p.setStyle(Style.STROKE);
            // 2 / zoomScale keeps the stroke about two pixels wide at any zoom, since the canvas
            // scale multiplies stroke widths.
            p.setStrokeWidth((float) (2f / this.zoomScale));

            // Straight length: from pointC to pointB along the outer edge (shifted by rightEdge),
            // placed 5 further left; the value shown is minY.
            Point2D enda = pointC.offset(-rightEdge, 0d), endb = pointB.offset(-rightEdge, 0d);
            Point2D insideA = enda.offset(-5d, 0d), insideB = endb.offset(-5d, 0d);
            Point2D labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0d);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            String format = String.format(AppState.formatPattern(3), enda.distanceTo(endb));
            RotatedText tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Rise of the large arc's inner line above the straight's end: from pointB's level to
            // leftBendCenter + outerBendRadius, which is outerBendRadius − sc, about 40.022 −
            // 10.334 = 29.688 with the defaults.
            enda = pointB.offset(-rightEdge, 0d);
            endb = leftBendCenter.offset(0, outerBendRadius);

            insideA = enda.offset(-5d, 0d);
            insideB = new Point2D(insideA.getXCoord(), endb.getYCoord());
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0d);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);


            // The same rise at the C–D end: from pointC's level down to rightBendCenter −
            // outerBendRadius, again outerBendRadius − sc.
            enda = pointC.offset(-rightEdge, 0d);
            endb = rightBendCenter.offset(0, -outerBendRadius);

            insideA = enda.offset(-5d, 0d);
            insideB = new Point2D(insideA.getXCoord(), endb.getYCoord());
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0d);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Overall outer height from the bottom of the outermost lower arc to the top of the
            // outermost upper arc, 10 left of the outer edge: minY − 2·sc + 2·outerBendRadius +
            // 2·rightEdge.
            enda = rightBendCenter.offset(0, -outerBendRadius - rightEdge);
            endb = leftBendCenter.offset(0, outerBendRadius + rightEdge);

            insideA = new Point2D(pointB.getXCoord() - rightEdge - 10d, enda.getYCoord());
            insideB = new Point2D(insideA.getXCoord(), endb.getYCoord());
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0d);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Horizontal dimensions above the A–B bend: first pointB to pointA, which is
            // straightLength, 5 above the outermost arc top; then the outer width straightLength +
            // 2·rightEdge at 10 above. These labels are not rotated.
            enda = pointB.offset(0, 0);
            endb = pointA.offset(0, 0);

            insideA = new Point2D(enda.getXCoord(), leftBendCenter.getYCoord() + outerBendRadius + rightEdge + 5);
            insideB = new Point2D(endb.getXCoord(), insideA.getYCoord());
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(0d, 0.2d);

            this.drawLine(enda, insideA.offset(0, 1));
            this.drawLine(endb, insideB.offset(0, 1));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);


            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);


            enda = pointB.offset(-rightEdge, 0);
            endb = pointA.offset(rightEdge, 0);

            insideA = new Point2D(enda.getXCoord(), leftBendCenter.getYCoord() + outerBendRadius + rightEdge + 10);
            insideB = new Point2D(endb.getXCoord(), insideA.getYCoord());
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(0d, 0.2d);

            this.drawLine(enda, insideA.offset(0, 1));
            this.drawLine(endb, insideB.offset(0, 1));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);


            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // offsetA places the next three vertical dimensions 5 left of the small-arc centres'
            // x: straightLength/2 − innerBendRadius + 5, about 12.79 with the defaults.
            double offsetA = this.topLeftPoint.getXCoord() + 5;

            // Distance between the two large-arc centres, which is minY − 2·sc.
            enda = rightBendCenter.offset(0, 0);
            endb = leftBendCenter.offset(0, 0);

            insideA = enda.offset(-offsetA, 0);
            insideB = endb.offset(-offsetA, 0);
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0d);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), enda.distanceTo(endb));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            offsetA = this.topLeftPoint.getXCoord() + 5;

            // From leftBendCenter up to pointB's level: endb's x is −straightLength/2 +
            // straightLength/2 − offsetA = −offsetA, the same x as insideA, so the value shown is
            // sc, about 10.334 with the defaults.
            enda = leftBendCenter.offset(0, 0);
            endb = pointB.offset(this.straightLength / 2 - offsetA, 0);

            insideA = enda.offset(-offsetA, 0);
            insideB = endb.offset(0, 0);
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            offsetA = this.topLeftPoint.getXCoord() + 5;

            // The matching sc between rightBendCenter and pointC's level.
            enda = rightBendCenter.offset(0, 0);
            endb = pointC.offset(this.straightLength / 2 - offsetA, 0);

            insideA = enda.offset(-offsetA, 0);
            insideB = endb.offset(0, 0);
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(-0.2, 0);

            this.drawLine(enda, insideA.offset(-1d, 0));
            this.drawLine(endb, insideB.offset(-1d, 0));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Gap between the two small-arc centres, straightLength − 2·innerBendRadius (69.739 −
            // 54.164 = 15.575 with the defaults), drawn 8.2 below them, or 8.2 + sc when sc is 8.2
            // or less; with sc ≈ 10.33 it is 8.2.
            double offsetUpdown = 8.2 >= this.topLeftPoint.getYCoord() - this.leftBendCenter.getYCoord()
                    ? 8.2 + (this.topLeftPoint.getYCoord() - this.leftBendCenter.getYCoord()) : 8.2;
            enda = this.topRightPoint;
            endb = this.topLeftPoint;

            insideA = enda.offset(0, -offsetUpdown);
            insideB = endb.offset(0, -offsetUpdown);
            labelAt = new Point2D(e_2.A(insideB, insideA.getXCoord(), 2.0), e_2.C(insideB, insideA.getYCoord(), 2.0));
            labelAt.translate(0d, 0.2d);

            this.drawLine(enda, insideA.offset(0, -1d));
            this.drawLine(endb, insideB.offset(0, -1d));
            this.drawLine(insideA, insideB);
            this.drawDot(insideA);
            this.drawDot(insideB);

            format = String.format(AppState.formatPattern(3), insideA.distanceTo(insideB));
            tl = new RotatedText(format, labelAt, 3, Color.BLUE);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Radius callout for the large arc: an arrow from leftBendCenter to a point
            // outerBendRadius away at π/2 plus min(3°, (90° − bendAngle)/2). With bendAngle ≈ 53°
            // that is 93°, inside the large arc's 53° to 127° span.
            Point2D arcPoint = leftBendCenter;
            Point2D foot = arcPoint.offset(outerBendRadius, 0);

            double startDeg = Math.PI / 2;
            double sweepDeg = Math.min(Math.toRadians(3), (Math.PI / 2 - bendAngle) / 2);
            double endDeg = sweepDeg + startDeg;
            foot.rotateAround(endDeg, arcPoint);
            drawArrowTip(arcPoint, foot);

            drawDot(arcPoint);
            // The text is R followed by the measured centre-to-foot distance, turned to the
            // arrow's direction by atan2 of foot − arcPoint.
            labelAt = new Point2D(e_2.A(foot, arcPoint.getXCoord(), 2.0), e_2.C(foot, arcPoint.getYCoord(), 2.0));
            String R = "R" + String.format(AppState.formatPattern(3), arcPoint.distanceTo(foot));
            tl = new RotatedText(R, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.atan2(foot.getYCoord() - arcPoint.getYCoord(), foot.getXCoord() - arcPoint.getXCoord()));
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);


            // Radius callout for the small arc at topLeftPoint, at min(8°, bendAngle/2), which is
            // 8° with the defaults and lies inside that arc's 0 to bendAngle span.
            arcPoint = topLeftPoint;
            foot = arcPoint.offset(this.innerBendRadius, 0);

            sweepDeg = Math.min(Math.toRadians(8), bendAngle / 2);
            endDeg = sweepDeg;
            foot.rotateAround(endDeg, arcPoint);
            drawArrowTip(arcPoint, foot);

            drawDot(arcPoint);
            labelAt = new Point2D(e_2.A(foot, arcPoint.getXCoord(), 2.0), e_2.C(foot, arcPoint.getYCoord(), 2.0));
            R = "R" + String.format(AppState.formatPattern(3), arcPoint.distanceTo(foot));
            tl = new RotatedText(R, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.atan2(foot.getYCoord() - arcPoint.getYCoord(), foot.getXCoord() - arcPoint.getXCoord()));
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);


            // topRightPoint's arc spans π − bendAngle to π, so the same small turn is added to π −
            // bendAngle, about 135° with the defaults.
            arcPoint = topRightPoint;
            foot = arcPoint.offset(this.innerBendRadius, 0);

            sweepDeg = Math.min(Math.toRadians(8), bendAngle / 2);
            endDeg = sweepDeg + Math.PI - bendAngle;
            foot.rotateAround(endDeg, arcPoint);
            drawArrowTip(arcPoint, foot);

            drawDot(arcPoint);
            labelAt = new Point2D(e_2.A(foot, arcPoint.getXCoord(), 2.0), e_2.C(foot, arcPoint.getYCoord(), 2.0));
            R = "R" + String.format(AppState.formatPattern(3), arcPoint.distanceTo(foot));
            tl = new RotatedText(R, labelAt, 3, Color.BLUE);
            tl.setRotation(Math.atan2(foot.getYCoord() - arcPoint.getYCoord(), foot.getXCoord() - arcPoint.getXCoord()));
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Angle callouts: a half-radius arc with arrowheads at both ends, dots at the centre
            // and both ends, and the angle in degrees. The large arc at rightBendCenter starts at
            // π + bendAngle and sweeps π − 2·bendAngle, about 74° with the defaults.
            arcPoint = this.rightBendCenter;
            double radius = this.outerBendRadius / 2;
            startDeg = bendAngle + Math.PI;
            double axisDeg = startDeg;

            endDeg = Math.PI - bendAngle * 2;
            Point2D arcStart = arcPoint.offset(radius, 0).rotatedCopy(startDeg, arcPoint);
            arcStart.rotatedCopy(endDeg, arcPoint);

            double dx = arcStart.getXCoord() - arcPoint.getXCoord();
            double dy = arcStart.getYCoord() - arcPoint.getYCoord();

            // halfVec is the start radius vector turned by half the sweep, so it points at the
            // arc's middle. Set to length 3, it moves the label 3 outward from that midpoint, and
            // the text is turned a quarter turn from it so it runs along the arc.
            double halfSweep = endDeg / 2;
            Vector2 halfVec = new Vector2(0.0, 0.0, 0);
            halfVec.x = dx * Math.cos(halfSweep) - dy * Math.sin(halfSweep);
            halfVec.y = dx * Math.sin(halfSweep) + dy * Math.cos(halfSweep);

            drawArrowDirection(arcPoint, radius, axisDeg, axisDeg + endDeg);
            drawDot(arcPoint);
            drawDot(arcPoint.offset(radius, 0).rotatedCopy(axisDeg, arcPoint));
            drawDot(arcPoint.offset(radius, 0).rotatedCopy(axisDeg + endDeg, arcPoint));

            labelAt = arcStart.rotatedCopy(halfSweep, arcPoint);

            halfVec.setLength(3d);
            labelAt.translateBy(halfVec);

            R = String.format(AppState.formatPattern(3), Math.toDegrees(endDeg)) + "°";

            tl = new RotatedText(R, labelAt, 3, Color.BLUE);
            tl.setRotation(halfVec.getAngle() + Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Small arc at rightBendTop: from π, sweeping bendAngle, the arc that leaves pointC.
            arcPoint = this.rightBendTop;
            radius = this.innerBendRadius / 2;
            startDeg = Math.PI;
            axisDeg = startDeg;

            endDeg = bendAngle;
            arcStart = arcPoint.offset(radius, 0).rotatedCopy(startDeg, arcPoint);
            arcStart.rotatedCopy(endDeg, arcPoint);

            dx = arcStart.getXCoord() - arcPoint.getXCoord();
            dy = arcStart.getYCoord() - arcPoint.getYCoord();

            halfSweep = endDeg / 2;
            halfVec = new Vector2(0.0, 0.0, 0);
            halfVec.x = dx * Math.cos(halfSweep) - dy * Math.sin(halfSweep);
            halfVec.y = dx * Math.sin(halfSweep) + dy * Math.cos(halfSweep);

            drawArrowDirection(arcPoint, radius, axisDeg, endDeg + axisDeg);
            drawDot(arcPoint);
            drawDot(arcPoint.offset(radius, 0).rotatedCopy(axisDeg, arcPoint));
            drawDot(arcPoint.offset(radius, 0).rotatedCopy(endDeg + axisDeg, arcPoint));

            labelAt = arcStart.rotatedCopy(halfSweep, arcPoint);

            halfVec.setLength(3d);
            labelAt.translateBy(halfVec);

            R = String.format(AppState.formatPattern(3), Math.toDegrees(endDeg)) + "°";
            tl = new RotatedText(R, labelAt, 3, Color.BLUE);
            tl.setRotation(halfVec.getAngle() + Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Small arc at leftBendBottom: from 2π − bendAngle, sweeping bendAngle up to 2π, the
            // arc that ends at pointD.
            arcPoint = this.leftBendBottom;
            radius = this.innerBendRadius / 2;
            double testAngle = Math.PI * 2;
            startDeg = testAngle - bendAngle;
            axisDeg = startDeg;

            endDeg = bendAngle;
            arcStart = arcPoint.offset(radius, 0).rotatedCopy(startDeg, arcPoint);
            arcStart.rotatedCopy(endDeg, arcPoint);

            dx = arcStart.getXCoord() - arcPoint.getXCoord();
            dy = arcStart.getYCoord() - arcPoint.getYCoord();

            halfSweep = endDeg / 2;
            halfVec = new Vector2(0.0, 0.0, 0);
            halfVec.x = dx * Math.cos(halfSweep) - dy * Math.sin(halfSweep);
            halfVec.y = dx * Math.sin(halfSweep) + dy * Math.cos(halfSweep);

            drawArrowDirection(arcPoint, radius, axisDeg, axisDeg + endDeg);
            drawDot(arcPoint);
            drawDot(arcPoint.offset(radius, 0).rotatedCopy(axisDeg, arcPoint));
            drawDot(arcPoint.offset(radius, 0).rotatedCopy(axisDeg + endDeg, arcPoint));

            labelAt = arcStart.rotatedCopy(halfSweep, arcPoint);

            halfVec.setLength(3d);
            labelAt.translateBy(halfVec);

            R = String.format(AppState.formatPattern(3), Math.toDegrees(endDeg)) + "°";
            tl = new RotatedText(R, labelAt, 3, Color.BLUE);
            tl.setRotation(halfVec.getAngle() + Math.PI / 2);
            tl.setAlign(HAlign.CENTER);
            tl.draw(canvas);

            // Colour, style and stroke width go back to the values saved before the dimensions.
            p.setColor(origColor);
            p.setStyle(origStyle);
            p.setStrokeWidth(origStrokeWidth);
        }

        // The finish line mark starts as a type 0 position at offset 0 on the inner lane line
        // radius straightLength/2.
        TrackPosition finishLineMark = new TrackPosition();
        finishLineMark.setRadius(this.straightLength / 2);
        finishLineMark.resetAngle();
        finishLineMark.setOffset(0d);
        finishLineMark.setType(0);
        // A positive lineOffset turns it into a type 5 position lineOffset beyond the A end and
        // extends every lane line up to it with drawCustomLine. A negative one gives a type 3
        // position at minY + lineOffset. Either way it is then painted across all lanes in
        // colorWhite.
        if (lineOffset > 0 && !MathUtils.isEqual(lineOffset, 0d)) {
            finishLineMark.setOffset(this.lineOffset);
            finishLineMark.setType(5);
            pointA.clone().translate(0, this.lineOffset);
            for (int i = 0; i <= this.trackIndex; i++) {
                drawCustomLine(i * maxX);
            }
        } else if (MathUtils.isLess(lineOffset, 0d)) {
            finishLineMark.setOffset(lineOffset + this.minY);
            finishLineMark.setType(3);
        }

        drawZoneMark(finishLineMark, TrackElement.FULL_TRACK_WIDTH, colorWhite);

        // Shapes from drawItems are drawn over the lane marks, in list order.
        for (int i = 0; i < drawItems.size(); i++) {
            DrawableShape dd = (DrawableShape) drawItems.get(i);
            dd.draw(c);
        }

        if (drawTestInfo) {

            origColor = p.getColor();
            p.setColor(0xffffff00);
            // Test mode: start arcs for the same runoffs as setGeometry's sets, including its two
            // extra ones.
            for (double runoff = 0; runoff < this.minX; runoff += 1) {
                drawStartMarks(runoff);
            }
            drawStartMarks(this.minX / 2 - this.minY);
            drawStartMarks(this.minX - this.minY);
            p.setColor(origColor);
        }

        origStyle = p.getStyle();
        float originSize = p.getTextSize();
        p.setStyle(Style.FILL_AND_STROKE);
        p.setTextSize(6000f);
        p.setTextSize(2000f);
        int color = p.getColor();
        int oldAlpha = p.getAlpha();
        p.setColor(Color.BLACK);
        p.setAlpha(160);

        // The finish caption sits at the lineOffset level, beyond the outer edge plus topEdge; its
        // y is negated and scaled like other points, and the text is 2 high, black at alpha 160.
        Point2D labelPoint = pointA.offset(rightEdge, lineOffset);

        labelPoint.translate(topEdge, 0);
        canvas.drawText("终点", (float) labelPoint.getXCoord() * 1000, (float) labelPoint.getYCoord() * -1 * 1000, p);
        p.setColor(color);
        p.setAlpha(oldAlpha);

        p.setStyle(origStyle);
        p.setTextSize(originSize);

        // Item names: one TrackMark per enabled item at its last distance, plus the last position
        // of each zone for hurdle events and of each child zone for relays; other types add
        // nothing. Each list read here must be non-empty, since its last element is taken.
        if (drawRaceItemLabel) {
            ArrayList<TrackMark> markers = new ArrayList<>();
            for (int i = 0; i < this.trackItems.size(); i++) {
                CourseLayout item = (CourseLayout) this.trackItems.get(i);
                if (!item.isEnabled()) {
                    continue;
                }
                if (item.getType() == EventType.TRACK_CUSTOM_DIS) {

                    ArrayList<TrackPosition> tps = item.getDistances();

                    markers.add(new TrackMark(this, item.getCode(), tps.get(tps.size() - 1)));
                } else if (item.getType() == EventType.TRACK_100
                        || item.getType() == EventType.TRACK_200
                        || item.getType() == EventType.TRACK_400) {

                    ArrayList<TrackPosition> tps = item.getDistances();
                    markers.add(new TrackMark(this, item.getCode(), tps.get(tps.size() - 1)));
                } else if (item.getType() == EventType.TRACK_HURDLE_100A
                        || item.getType() == EventType.TRACK_HURDLE_100B
                        || item.getType() == EventType.TRACK_HURDLE_110A
                        || item.getType() == EventType.TRACK_HURDLE_110B
                        || item.getType() == EventType.TRACK_HURDLE_200
                        || item.getType() == EventType.TRACK_HURDLE_300
                        || item.getType() == EventType.TRACK_HURDLE_400) {
                    ArrayList<TrackPosition> tps = item.getDistances();
                    markers.add(new TrackMark(this, item.getCode(), tps.get(tps.size() - 1)));
                    for (int j = 0; j < item.getZones().size(); j++) {
                        RacePart zone = (RacePart) item.getZones().get(j);
                        List<TrackPosition> zps = zone.getItems();
                        markers.add(new TrackMark(this, zone.getCode(), zps.get(zps.size() - 1)));
                    }
                } else if (item.getType() == EventType.TRACK_4x50
                        || item.getType() == EventType.TRACK_4x100
                        || item.getType() == EventType.TRACK_4x200
                        || item.getType() == EventType.PARTIAL_TRACK_4x200
                        || item.getType() == EventType.PARTIAL_TRACK_4x400) {
                    ArrayList<TrackPosition> tps = item.getDistances();
                    markers.add(new TrackMark(this, item.getCode(), tps.get(tps.size() - 1)));
                    for (int j = 0; j < item.getZones().size(); j++) {
                        RacePart zones = (RacePart) item.getZones().get(j);
                        for (int k = 0; k < ((ArrayList) zones.getChildren()).size(); k++) {
                            RacePart zone = (RacePart) ((ArrayList) zones.getChildren()).get(k);
                            List<TrackPosition> zps = zone.getItems();
                            markers.add(new TrackMark(this, zone.getCode(), zps.get(zps.size() - 1)));
                        }
                    }
                } else if (item.getType() == EventType.PARTIAL_TRACK_800) {
                    ArrayList<TrackPosition> tps = item.getDistances();
                    markers.add(new TrackMark(this, item.getCode(), tps.get(tps.size() - 1)));
                } else if (item.getTrack() == RaceType.NON_TRACK_RACE) {
                    ArrayList<TrackPosition> tps = item.getDistances();
                    markers.add(new TrackMark(this, item.getCode(), tps.get(tps.size() - 1)));
                }
            }
            // The grouping below only compares each marker with the ones that follow it in this
            // sorted order.
            markers.sort(new MarkerComparator(this, 3));

            // Labels whose positions are closer than diff, 1, are spread apart.
            double diff = 1d;

            // 位置相距不足 diff 的标签归为一组，组内依次向前错开 diff 绘制。
            for (int i = 0; i < markers.size(); i++) {
                TrackMark m = markers.get(i);
                if (m.isCompact()) {
                    ArrayList<TrackMark> temp = new ArrayList<>();
                    temp.add(m);
                    for (int j = i + 1; j < markers.size(); j++) {
                        TrackMark n = markers.get(j);
                        // Each new member is compared with the last one accepted, so 10.0, 10.6
                        // and 11.3 form one group (gaps 0.6 and 0.7) even though the ends are 1.3
                        // apart; a gap of 1 or more ends the group.
                        if (n.position - m.position < diff) {
                            temp.add(n);
                            m = n;
                        } else {
                            break;
                        }
                    }
                    if (temp.size() == 1) {
                        drawTrackLabel(TrackMark.getText(m), TrackMark.getStyle(m));
                    } else {
                        // The last member keeps its own place and each earlier one is drawn k·diff
                        // before it, so the group above lands at 11.3, 10.3 and 9.3. The i++ skips
                        // the members already drawn.
                        m = temp.get(temp.size() - 1);
                        drawTrackLabel(TrackMark.getText(m), TrackMark.getStyle(m));
                        for (int j = temp.size() - 2; j >= 0; j--) {
                            TrackMark me = temp.get(j);
                            double newPosition = m.position - (temp.size() - 1 - j) * diff;
                            // Compact markers get a new position: createSegment receives the last
                            // member's radius, minY, the bend length at that radius from
                            // distanceToPoint, and the new position.
                            TrackPosition newTp = TrackPosition.createSegment(TrackMark.getStyle(m).getRadius(), this.minY, distanceToPoint(TrackMark.getStyle(m).getRadius()), newPosition);
                            drawTrackLabel(TrackMark.getText(me), newTp);
                            i++;
                        }
                    }
                } else {
                    ArrayList<TrackMark> temp = new ArrayList<>();
                    temp.add(m);
                    for (int j = i + 1; j < markers.size(); j++) {
                        TrackMark n = markers.get(j);
                        if (n.position - m.position < diff) {
                            temp.add(n);
                            m = n;
                        } else {
                            break;
                        }
                    }
                    if (temp.size() == 1) {
                        drawTrackLabel(TrackMark.getText(m), TrackMark.getStyle(m));
                    } else {
                        m = temp.get(temp.size() - 1);
                        drawTrackLabel(TrackMark.getText(m), TrackMark.getStyle(m));
                        for (int j = temp.size() - 2; j >= 0; j--) {
                            TrackMark me = temp.get(j);
                            // Other markers keep their own position data; only the offset is moved
                            // back by k·diff from the last member's offset.
                            double newOffset = TrackMark.getStyle(m).getOffset() - (temp.size() - 1 - j) * diff;
                            TrackPosition newTp = TrackMark.getStyle(me).clone();
                            newTp.setOffset(newOffset);
                            drawTrackLabel(TrackMark.getText(me), newTp);
                            i++;
                        }
                    }
                }
            }

        }

        // Marks and distance labels for each enabled item, chosen by event type; res records that
        // the item was a track event, after which a partial track event may add its break line.
        for (int i = 0; i < this.trackItems.size(); i++) {

            CourseLayout item = (CourseLayout) this.trackItems.get(i);
            if (!item.isEnabled()) {
                continue;
            }

            boolean res = false;

            int colorForStandardTrackGrpup = this.colorWhite;
            // colorForDimTrackGrpup holds the view's dimMode, which each drawTrackGroup call below
            // receives as its labelling mode.
            int colorForDimTrackGrpup = this.dimMode;

            int colorPrimaryForGrpup = this.colorWhite;
            int colorForGrpup = this.colorYellow;
            int colorForLow = this.colorGreen;
            int colorForProduct = this.colorPurple;

            // 4x400 partial track: start marks across the full lane width with a colorBlue middle
            // piece, then each handover's zones.
            if (item.getType() == EventType.PARTIAL_TRACK_4x400) {
                res = true;
                ArrayList<TrackPosition> startPosition = item.getDistances();
                drawTrackListRange(startPosition, TrackElement.FULL_LANE_WIDTH_WITH_INNER, colorPrimaryForGrpup, this.colorBlue);
                drawTrackSegments(startPosition, colorForDimTrackGrpup);
                // Each element of getZones is one handover; its children are start, middle and end
                // zones when there are three or more, otherwise only start and end. With
                // drawRelayZoneWithColor, handover j takes RGB_PALETTE[j], so the palette needs an
                // entry per handover.
                for (int j = 0; j < item.getZones().size(); j++) {
                    RacePart zones = (RacePart) item.getZones().get(j);
                    RacePart zone1 = (RacePart) ((ArrayList) zones.getChildren()).get(0);
                    RacePart zone2 = null;
                    if (((ArrayList) zones.getChildren()).size() >= 3) {
                        zone2 = (RacePart) ((ArrayList) zones.getChildren()).get(1);
                    }
                    RacePart zone3 = (RacePart) ((ArrayList) zones.getChildren()).get((((ArrayList) zones.getChildren()).size() >= 3) ? 2 : 1);
                    drawTrackList(zone1.getItems(), TrackElement.ZONE_START_SHORT, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[j] : this.colorBlue);
                    // The start zone's labels get no reference point; the base it returns is
                    // passed to the middle and end zones, so their distances continue from it.
                    Point2D middleBase = drawTrackSegmentsFrom(zone1.getItems(), colorForDimTrackGrpup, null);
                    if (zone2 != null) {
                        drawTrackList(zone2.getItems(), TrackElement.MIDDLE_SHORT, colorPrimaryForGrpup);
                        middleBase = drawTrackSegmentsFrom(zone2.getItems(), colorForDimTrackGrpup, middleBase);
                    }
                    drawTrackList(zone3.getItems(), TrackElement.ZONE_END_SHORT, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[j] : this.colorBlue);
                    drawTrackSegmentsFrom(zone3.getItems(), colorForDimTrackGrpup, middleBase);
                }

            } else if (item.getType() == EventType.PARTIAL_TRACK_800) {
                res = true;
                ArrayList<TrackPosition> startPosition = item.getDistances();
                // 800 partial track: start marks with a colorGreen middle piece.
                drawTrackListRange(startPosition, TrackElement.FULL_LANE_WIDTH_WITH_INNER, colorPrimaryForGrpup, colorForLow);
                drawTrackSegments(startPosition, colorForDimTrackGrpup);
            } else if (item.getType() == EventType.TRACK_CUSTOM_DIS) {
                res = true;
                ArrayList<TrackPosition> startPosition = item.getDistances();

                drawTrackList(startPosition, TrackElement.FULL_LANE_WIDTH, colorForProduct);
                drawTrackSegments(startPosition, colorForDimTrackGrpup);
            } else if (item.getType() == EventType.TRACK_100
                    || item.getType() == EventType.TRACK_200
                    || item.getType() == EventType.TRACK_400) {
                res = true;

                ArrayList<TrackPosition> startPosition = item.getDistances();
                drawTrackList(startPosition, TrackElement.FULL_LANE_WIDTH, colorForStandardTrackGrpup);
                drawTrackSegments(startPosition, colorForDimTrackGrpup);
            } else if (item.getType() == EventType.TRACK_HURDLE_100A
                    || item.getType() == EventType.TRACK_HURDLE_100B
                    || item.getType() == EventType.TRACK_HURDLE_110A
                    || item.getType() == EventType.TRACK_HURDLE_110B
                    || item.getType() == EventType.TRACK_HURDLE_200
                    || item.getType() == EventType.TRACK_HURDLE_300
                    || item.getType() == EventType.TRACK_HURDLE_400) {
                res = true;
                ArrayList<TrackPosition> startPosition = item.getDistances();
                drawTrackList(startPosition, TrackElement.FULL_LANE_WIDTH, colorForStandardTrackGrpup);
                // Hurdle events: the start's returned base is threaded through each hurdle zone in
                // order, so each group's distances continue from the previous group.
                Point2D middleBase = drawTrackSegments(startPosition, colorForDimTrackGrpup);

                // Hurdle colour by event: colorYellow for the 100 events, colorBlue for 110,
                // colorRed for 200, colorCyan for 300 and colorGreen for 400; any other type keeps
                // colorPurple.
                int colorForGrpup2 = colorForProduct;
                switch (item.getType()) {
                    case TRACK_HURDLE_100A:
                    case TRACK_HURDLE_100B:
                        colorForGrpup2 = colorForGrpup;
                        break;
                    case TRACK_HURDLE_110A:
                    case TRACK_HURDLE_110B:
                        colorForGrpup2 = this.colorBlue;
                        break;
                    case TRACK_HURDLE_200:
                        colorForGrpup2 = this.colorRed;
                        break;
                    case TRACK_HURDLE_300:
                        colorForGrpup2 = this.colorCyan;
                        break;
                    case TRACK_HURDLE_400:
                        colorForGrpup2 = colorForLow;
                        break;
                    default:
                        break;
                }

                for (int j = 0; j < item.getZones().size(); j++) {
                    RacePart zone = (RacePart) item.getZones().get(j);
                    List<TrackPosition> zps = zone.getItems();
                    drawTrackList(zps, TrackElement.HURDLE, colorForGrpup2);
                    middleBase = drawTrackSegmentsFrom(zps, colorForDimTrackGrpup, middleBase);
                }
            } else if (item.getType() == EventType.TRACK_4x50
                    || item.getType() == EventType.TRACK_4x100
                    || item.getType() == EventType.TRACK_4x200) {
                res = true;
                ArrayList<TrackPosition> startPosition = item.getDistances();
                drawTrackList(startPosition, TrackElement.FULL_LANE_WIDTH, colorPrimaryForGrpup);
                drawTrackSegments(startPosition, colorForDimTrackGrpup);
                for (int j = 0; j < item.getZones().size(); j++) {
                    RacePart zones = (RacePart) item.getZones().get(j);
                    RacePart zone1 = (RacePart) ((ArrayList) zones.getChildren()).get(0);
                    RacePart zone2 = null;
                    if (((ArrayList) zones.getChildren()).size() >= 3) {
                        zone2 = (RacePart) ((ArrayList) zones.getChildren()).get(1);
                    }
                    RacePart zone3 = (RacePart) ((ArrayList) zones.getChildren()).get((((ArrayList) zones.getChildren()).size() >= 3) ? 2 : 1);
                    // 4x50, 4x100 and 4x200 use the long zone shapes (colorYellow unless palette
                    // colours are on); the 4x200 partial track below uses the medium ones
                    // (colorPurple); the 4x400 partial track above uses the short ones
                    // (colorBlue).
                    drawTrackList(zone1.getItems(), TrackElement.ZONE_START_LONG, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[j] : this.colorYellow);
                    Point2D middleBase = drawTrackSegmentsFrom(zone1.getItems(), colorForDimTrackGrpup, null);
                    if (zone2 != null) {
                        drawTrackList(zone2.getItems(), TrackElement.MIDDLE_SHORT, colorPrimaryForGrpup);
                        middleBase = drawTrackSegmentsFrom(zone2.getItems(), colorForDimTrackGrpup, middleBase);
                    }
                    drawTrackList(zone3.getItems(), TrackElement.ZONE_END_LONG, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[j] : this.colorYellow);
                    drawTrackSegmentsFrom(zone3.getItems(), colorForDimTrackGrpup, middleBase);
                }
            } else if (item.getType() == EventType.PARTIAL_TRACK_4x200) {
                res = true;
                ArrayList<TrackPosition> startPosition = item.getDistances();
                drawTrackList(startPosition, TrackElement.FULL_LANE_WIDTH, colorPrimaryForGrpup);
                drawTrackSegments(startPosition, colorForDimTrackGrpup);
                for (int j = 0; j < item.getZones().size(); j++) {
                    RacePart zones = (RacePart) item.getZones().get(j);
                    RacePart zone1 = (RacePart) ((ArrayList) zones.getChildren()).get(0);
                    RacePart zone2 = null;
                    if (((ArrayList) zones.getChildren()).size() >= 3) {
                        zone2 = (RacePart) ((ArrayList) zones.getChildren()).get(1);
                    }
                    RacePart zone3 = (RacePart) ((ArrayList) zones.getChildren()).get((((ArrayList) zones.getChildren()).size() >= 3) ? 2 : 1);
                    drawTrackList(zone1.getItems(), TrackElement.ZONE_START_MEDIUM, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[j] : colorForProduct);
                    Point2D middleBase = drawTrackSegmentsFrom(zone1.getItems(), colorForDimTrackGrpup, null);
                    if (zone2 != null) {
                        drawTrackList(zone2.getItems(), TrackElement.MIDDLE_SHORT, colorPrimaryForGrpup);
                        middleBase = drawTrackSegmentsFrom(zone2.getItems(), colorForDimTrackGrpup, middleBase);
                    }
                    drawTrackList(zone3.getItems(), TrackElement.ZONE_END_MEDIUM, this.drawRelayZoneWithColor ? TrackGraphViewBase.RGB_PALETTE[j] : colorForProduct);
                    drawTrackSegmentsFrom(zone3.getItems(), colorForDimTrackGrpup, middleBase);
                }
            } else if (item.getTrack() == RaceType.NON_TRACK_RACE) {
                // Races off the lane pattern: split and mark segments in colorWhite, then for
                // NON_TRACK_GROUP2_A and _C a breakpoint block, and finally distance labels.
                int color_ = p.getColor();
                p.setColor(colorPrimaryForGrpup);
                for (LineSegment segment : (ArrayList<LineSegment>) item.getSplits()) {
                    drawSegment(segment);
                }
                for (LineSegment segment : (ArrayList<LineSegment>) item.getMarks()) {
                    drawSegment(segment);
                }
                if (item.getType() == EventType.NON_TRACK_GROUP2_A || item.getType() == EventType.NON_TRACK_GROUP2_C) {
                    TrackPosition zone = new TrackPosition();

                    if (item.getType() == EventType.NON_TRACK_GROUP2_A) {
                        zone.setType(1);
                    } else {
                        zone.setType(3);
                    }

                    zone.setOffset(breakpointOffset);
                    zone.setRadius(maxX * breakpointLane + straightLength / 2);
                    drawZoneMark(zone, TrackElement.BREAKPOINT, colorForLow);
                }
                p.setColor(color_);
                // The last argument true reaches drawDistanceLabel as side = true, which shifts
                // straight labels sideways by about half a lane.
                drawTrackGroup(item.getDistances(), colorForDimTrackGrpup, null, true);
            }

            // After a partial track event, the break line for the bend named by its state is drawn
            // in colorGreen: splits, marks, then its distance labels with the same sideways shift.
            if (res) {
                if (item.getType() == EventType.PARTIAL_TRACK_4x200 || item.getType() == EventType.PARTIAL_TRACK_4x400 || item.getType() == EventType.PARTIAL_TRACK_800) {

                    CourseLayout relation;
                    if (item.getState() == BendEnd.FIRST_BEND_END) {
                        relation = this.firstBreakLine;
                    } else if (item.getState() == BendEnd.SECOND_BEND_END) {
                        relation = this.secondBreakLine;
                    } else {
                        relation = null;
                    }

                    if (relation != null) {
                        int color_ = p.getColor();
                        p.setColor(colorForLow);
                        for (LineSegment segment : (ArrayList<LineSegment>) relation.getSplits()) {
                            drawSegment(segment);
                        }
                        for (LineSegment segment : (ArrayList<LineSegment>) relation.getMarks()) {
                            drawSegment(segment);
                        }
                        drawTrackGroup(relation.getDistances(), colorForDimTrackGrpup, null, true);
                        p.setColor(color_);
                    }
                }
            }
        }

        // With no results the track is still drawn, followed by two white lines of text at size 5,
        // the second 6 further down on screen; text size, colour, style and alignment are restored
        // afterwards.
        if (trackItems.isEmpty()) {
            float newSize = p.getTextSize();
            origColor = p.getColor();
            origStyle = p.getStyle();
            Paint.Align origAlign = p.getTextAlign();

            p.setTextSize(5000f);
            p.setColor(Color.WHITE);
            p.setStyle(Style.FILL_AND_STROKE);
            p.setTextAlign(Paint.Align.CENTER);

            c.drawText("无计算结果", 0, 0, p);
            c.drawText("请先切换到参数页面进行计算", 0, 6000f, p);

            p.setTextSize(newSize);
            p.setColor(origColor);
            p.setStyle(origStyle);
            p.setTextAlign(origAlign);
        }
        // Cleared so the helpers hold no reference to this frame's canvas or paint after a
        // completed draw.
        canvas = null;
        paint = null;
    }

    // 根据宽高和缩放比例把整张跑道及 UI 边距放入可见区域，并刷新视图。
    @Override
    public final void buildTrack() {
        // tangentDrop is how far the large inner arc rises past the corner points, outerBendRadius
        // − sc, about 29.69 with the defaults.
        double tangentDrop = outerBendRadius - (pointA.getYCoord() - leftBendCenter.getYCoord());
        // Above the A end the larger of the finish extension and the outer bend counts; below the
        // D end the larger of lineWidth and the outer bend.
        double topExtent = Math.max(Math.max(lineOffset, 0d) + finishLineBufferLength, rightEdge + tangentDrop);
        double bottomExtent = Math.max(lineWidth + 0d, tangentDrop + rightEdge);
        double halfWidth = this.straightLength / 2 + rightEdge;
        double minHeight = topEdge * 2 + (this.minY + topExtent + bottomExtent);
        // The scale fits both the width, twice half the width plus topEdge, and the height into
        // the view at 80%, in pixels per canvas unit. With the defaults the width term is (34.87 +
        // 9.81 + 0.915)·2·1000 ≈ 91189 units, so a 1080-pixel-wide view gives 1080/91189·0.8 ≈
        // 0.0095 unless the height term is smaller.
        double scale = zoomScale = (float) (Math.min(((double) this.getWidth()) / ((halfWidth + topEdge) * 2 * 1000d), ((double) this.getHeight()) / (minHeight * 1000d)) * 0.8f);
        offsetX = 0;
        // offsetY moves the drawing down on screen by half the difference between the top and
        // bottom extents, so unequal ends stay centred; offsetX goes back to 0.
        offsetY = (int) ((topExtent - bottomExtent) / 2 * scale * 1000d);
        this.invalidate();
    }

    // 按起点位置生成一组跑道线段、点和可选标签，加入绘制项列表；返回生成结果是否有效。
    public final boolean addTrackItems(double startOffset, boolean withLabel, String label, int firstLaneLine, int lastLaneLine, boolean drawStartFinishMark, int color) {
        // The geometry object gets the current dimensions plus the lane line range
        // firstLaneLine..lastLaneLine, and build computes its lines for the given start offset.
        TrackGeometry trackGeometry = new TrackGeometry(this.minX, this.minY, this.outerBendRadius, this.innerBendRadius, this.straightLength, this.maxX, this.trackIndex, this.leftEdge, this.lineWidth, firstLaneLine, lastLaneLine);

        trackGeometry.build(startOffset, drawStartFinishMark);
        // Segments and their length markers both become LineShapes in the given colour; null
        // sample points are skipped, the rest become PointShapes.
        for (LineSegment item : (ArrayList<LineSegment>) trackGeometry.segments) {
            this.drawItems.add(new LineShape(item, color));
        }
        for (LineSegment item : (ArrayList<LineSegment>) trackGeometry.segmentLengths) {
            this.drawItems.add(new LineShape(item, color));
        }


        for (int j = 0; j < trackGeometry.samplePoints.size(); j++) {
            Point2D cp = (Point2D) trackGeometry.samplePoints.get(j);

            if (cp == null) {
                continue;
            }

            this.drawItems.add(new PointShape(cp));
        }

        if (withLabel) {
            // The label goes at the end of the last segment, so build must have produced at least
            // one segment when withLabel is true.
            ArrayList segments = trackGeometry.segments;
            Point2D endpoint = ((LineSegment) segments.get(segments.size() - 1)).end;
            RotatedText label_ = new RotatedText(label, endpoint, 0.8, Color.BLACK);

            label_.align = HAlign.LEFT;
            label_.vAlign = VAlign.MIDDLE;

            // An endpoint above pointA is on the A–B bend. testAngle is compared with bendAngle
            // and π − bendAngle to tell a small arc from the large one; for a small arc the
            // rotation is taken again from that arc's own centre, so the text follows the radius
            // of the arc it ends on.
            if (endpoint.getYCoord() > this.pointA.getYCoord()) {

                Point2D tl = this.leftBendCenter;
                double testAngle = e_2.b(tl, endpoint.getYCoord(), endpoint.getXCoord() - tl.getXCoord());
                if (testAngle < this.bendAngle) {
                    tl = this.topLeftPoint;
                    label_.rotation = e_2.b(tl, endpoint.getYCoord(), endpoint.getXCoord() - tl.getXCoord());
                } else if (testAngle > Math.PI - this.bendAngle) {
                    tl = this.topRightPoint;
                    label_.rotation = e_2.b(tl, endpoint.getYCoord(), endpoint.getXCoord() - tl.getXCoord());
                } else {
                    label_.rotation = testAngle;
                }
            } else if (endpoint.getYCoord() < pointD.getYCoord()) {
                // Below pointD the atan2 angle around rightBendCenter is shifted by π into 0..π so
                // the same thresholds apply: a point straight below the centre gives −π/2 + π =
                // π/2, on the large arc, and the rotation π/2 − π = −π/2 makes the text run
                // downward.
                Point2D tl = this.rightBendCenter;
                double testAngle = Math.atan2(endpoint.getYCoord() - tl.getYCoord(), endpoint.getXCoord() - tl.getXCoord()) + Math.PI;

                if (testAngle < this.bendAngle) {
                    tl = this.rightBendTop;
                    label_.rotation = e_2.b(tl, endpoint.getYCoord(), endpoint.getXCoord() - tl.getXCoord());
                } else if (testAngle > Math.PI - this.bendAngle) {
                    tl = this.leftBendBottom;
                    label_.rotation = e_2.b(tl, endpoint.getYCoord(), endpoint.getXCoord() - tl.getXCoord());
                } else {
                    label_.rotation = testAngle - Math.PI;
                }
            } else if (endpoint.getXCoord() < 0) {
                // On the left straight the text is turned by −π so it runs outward to the left.
                label_.rotation = -Math.PI;
            }

            this.drawItems.add(label_);
        }

        // setGeometry adds its yellow test set only when this flag is true.
        return trackGeometry.valid;
    }

    // 由直道长度和两种弯道半径计算四个角点、各弯道圆心、切点及弯道角。
    public final void computeGeometry() {
        // sc is how far the large-arc centre sits below the corner level, chosen so it is exactly
        // outerBendRadius − innerBendRadius from each small-arc centre and the arcs touch
        // tangentially: √(12.94² − 7.7875²) ≈ 10.334 with the defaults. If straightLength/2 −
        // innerBendRadius exceeds outerBendRadius − innerBendRadius the root is NaN, and so is
        // each point built from it.
        double sc = Math.sqrt(Math.pow(outerBendRadius - innerBendRadius, 2) - Math.pow(straightLength / 2 - innerBendRadius, 2));
        // The corner points are symmetric about the origin: A is (straightLength/2, minY/2), B to
        // its left, C below B and D below A, so the straights run vertically.
        pointA = new Point2D(0 + straightLength / 2, 0 + minY / 2);
        pointB = pointA.offset(-straightLength, 0);
        pointC = pointA.offset(-straightLength, -minY);
        pointD = pointA.offset(0, -minY);

        leftBendCenter = pointA.offset(-straightLength / 2, -sc);
        topLeftPoint = pointA.offset(-innerBendRadius, 0);
        topRightPoint = pointB.offset(innerBendRadius, 0);
        rightBendCenter = pointD.offset(-straightLength / 2, sc);
        rightBendTop = pointC.offset(innerBendRadius, 0);

        leftBendBottom = pointD.offset(-innerBendRadius, 0);

        // dt points from the large-arc centre toward a small-arc centre; stretched to
        // outerBendRadius its tip is the tangent point, and its angle, atan2(10.334, 7.7875) ≈
        // 0.925 rad ≈ 53° with the defaults, becomes bendAngle.
        Vector2 dt = new Vector2(leftBendCenter, topLeftPoint);
        dt.setLength(outerBendRadius);
        bendAngle = dt.getAngle();

        leftTangentPoint = leftBendCenter.offset(dt.getX(), dt.getY());
        // The other three tangent points mirror the first across the y axis, the x axis, and both;
        // this holds because the corner points are symmetric about the origin.
        leftTangentMirror = new Point2D(-leftTangentPoint.getXCoord(), leftTangentPoint.getYCoord());

        rightTangentMirror = new Point2D(leftTangentPoint.getXCoord(), -leftTangentPoint.getYCoord());
        rightTangentPoint = new Point2D(-rightTangentMirror.getXCoord(), rightTangentMirror.getYCoord());
    }

    // 绘制两端带箭头的角度标注圆弧。
    public final void drawArrowDirection(Point2D point, double radius, double startAngle, double endAngle) {
        // arcAngle trims 2.7 of arc length off each end of the drawn arc so the line stops inside
        // the arrowheads; at radius 20.011, half the default outer radius, that is 0.135 rad,
        // about 7.7°.
        double arcAngle = 2.7 / radius;
        double arrowLength = 3d;

        Point2D arrowPoint = point.offset(radius, 0).rotatedCopy(startAngle, point);
        // edge lies 3 along the arc from the start point; the chord to it, turned by −10° and then
        // by a further 20°, gives the two sides of a filled arrowhead whose tip is the start
        // point.
        Point2D edge = arrowPoint.rotatedCopy(arrowLength / radius, point);


        double dx = edge.getXCoord() - arrowPoint.getXCoord();
        double dy = edge.getYCoord() - arrowPoint.getYCoord();


        double arrowAngle = Math.toRadians(-10);

        Vector2 wingDirection = new Vector2(0.0, 0.0, 0);
        wingDirection.x = dx * Math.cos(arrowAngle) - dy * Math.sin(arrowAngle);
        wingDirection.y = dx * Math.sin(arrowAngle) + dy * Math.cos(arrowAngle);

        ArrayList<Point2D> polyPoints = new ArrayList<>();

        polyPoints.add(arrowPoint);
        polyPoints.add(arrowPoint.translated(wingDirection));

        wingDirection = wingDirection.rotated(Math.toRadians(20));
        polyPoints.add(arrowPoint.translated(wingDirection));

        // The end arrowhead is built the same way, with edge 3 back along the arc.
        arrowPoint = point.offset(radius, 0).rotatedCopy(endAngle, point);

        edge = arrowPoint.rotatedCopy(-arrowLength / radius, point);

        dx = edge.getXCoord() - arrowPoint.getXCoord();
        dy = edge.getYCoord() - arrowPoint.getYCoord();

        wingDirection = new Vector2(0.0, 0.0, 0);
        wingDirection.x = dx * Math.cos(arrowAngle) - dy * Math.sin(arrowAngle);
        wingDirection.y = dx * Math.sin(arrowAngle) + dy * Math.cos(arrowAngle);

        ArrayList<Point2D> polyPoints2 = new ArrayList<>();
        polyPoints2.add(arrowPoint);
        polyPoints2.add(arrowPoint.translated(wingDirection));

        wingDirection = wingDirection.rotated(Math.toRadians(20));
        polyPoints2.add(arrowPoint.translated(wingDirection));

        // Angles are negated for drawArc because model y is flipped on the canvas: it receives
        // −(end − arcAngle) to −(start + arcAngle), a sweep of the full sweep minus 2·arcAngle.
        drawArc(point, radius, Math.toDegrees(-(endAngle - arcAngle)), Math.toDegrees(-(startAngle + arcAngle)));

        fillPolygon(polyPoints, paint.getColor());
        fillPolygon(polyPoints2, paint.getColor());
    }

    // 把圆心、半径和起止角度（度）转为安卓圆弧矩形绘制。
    public final void drawArc(Point2D t, double radius, double startDeg, double endDeg) {

        // The paint is switched to STROKE and left in that style after this call.
        paint.setStyle(Style.STROKE);
        RectF bounds = new RectF();
        // Corners are the centre ± radius times 1000 with y negated, which puts top below bottom;
        // the swaps below put them back in the order RectF expects.
        bounds.set((float) (t.getXCoord() - radius) * 1000, (float) (t.getYCoord() - radius) * -1 * 1000,
                (float) (t.getXCoord() + radius) * 1000, (float) (t.getYCoord() + radius) * -1 * 1000);
        if (bounds.left > bounds.right) {
            float tempX = bounds.left;
            bounds.left = bounds.right;
            bounds.right = tempX;
        }
        if (bounds.top > bounds.bottom) {
            float tempY = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = tempY;
        }

        // The sweep is brought into 0..360. drawBendMarks' large arc, for instance, is asked for
        // 233° to −53° with the defaults, giving −286 + 360 = 74°.
        double sweep = endDeg - startDeg;
        if (sweep < 0) {
            sweep += 360;
        }
        if (sweep > 360) {
            sweep -= 360;
        }

        // Rotating the canvas by startDeg about the centre and drawing from 0 has the effect of a
        // start angle of startDeg; the opposite rotation undoes it.
        canvas.rotate((float) startDeg, bounds.centerX(), bounds.centerY());
        canvas.drawArc(bounds, 0, (float) (sweep), false, paint);
        canvas.rotate((float) -startDeg, bounds.centerX(), bounds.centerY());
    }

    // 在端点绘制实心小圆点。
    public final void drawDot(Point2D point) {
        Style oldStyle = paint.getStyle();
        paint.setStyle(Style.FILL_AND_STROKE);
        // The radius is 150 canvas units, 0.15 in model metres.
        canvas.drawCircle((float) (point.getXCoord() * 1000), (float) e_2.D(point, -1.0, 1000.0), (float) (1.5 * 100), paint);
        paint.setStyle(oldStyle);
    }

    // 从终点对面的直道端沿跑道线向外绘制分道虚线；穿过弯道圆弧时交点以外改为实线。
    public final void drawHurdleLine(double runoff, double shiftY) {
        PathEffect oEffect = paint.getPathEffect();
        // Dashes of 200 canvas units on and off, 0.2 in metres; the previous path effect is put
        // back at the end.
        paint.setPathEffect(new DashPathEffect(new float[]{200, 200}, 0));

        Point2D startPoint = pointD.offset(runoff, 0d);
        Point2D endPoint = startPoint.offset(0d, -shiftY);

        // The straightLength/2 terms cancel, so realEnd is maxX·trackIndex, the offset of the
        // outermost lane line; the innermost and outermost lines skip the crossing test and stay
        // dashed throughout.
        double realEnd = this.straightLength / 2 + maxX * this.trackIndex - this.straightLength / 2;

        Point2D crossPoint;
        if (!MathUtils.isEqual(runoff, 0d) && !MathUtils.isEqual(runoff, realEnd)) {
            double runoffEnd = this.straightLength / 2 + runoff;

            // tangentStartPoint is where the outermost lane line's large arc meets its small arc
            // at the C–D end. Lines whose x, straightLength/2 + runoff, lies beyond it are tested
            // against the outermost small arc around leftBendBottom, the others against the
            // outermost large arc around rightBendCenter. With the defaults that x is about 29.96
            // while each lane line's is 34.87 or more, so the small arc is used.
            Vector2 v = new Vector2(rightBendCenter, rightTangentMirror);
            v.setLength(outerBendRadius + realEnd);

            Point2D tangentStartPoint = rightBendCenter.translated(v);

            Point2D lineStart = pointD.offset(runoff, 0d);
            Point2D lineEnd = lineStart.offset(0d, -shiftY);
            LineSegment line = new LineSegment(lineStart, lineEnd);

            if (runoffEnd > tangentStartPoint.getXCoord()) {
                crossPoint = line.intersectCircle(innerBendRadius + realEnd, leftBendBottom);
            } else {
                crossPoint = line.intersectCircle(outerBendRadius + realEnd, rightBendCenter);
            }
        } else {
            crossPoint = null;
        }

        // When a valid crossing lies within shiftY of the start, the part up to it stays dashed
        // and the rest is solid; each part is drawn twice, the second startOffset further in for
        // the line's thickness.
        if (crossPoint != null && crossPoint.isValid() && !(crossPoint.distanceTo(startPoint) >= shiftY)) {
            drawLine(startPoint, crossPoint);
            drawLine(startPoint.offset(-startOffset, 0d), crossPoint.offset(-startOffset, 0d));

            paint.setPathEffect(null);

            drawLine(crossPoint, endPoint);
            drawLine(crossPoint.offset(-startOffset, 0d), endPoint.offset(-startOffset, 0d));
        } else {
            drawLine(startPoint, endPoint);
            startPoint.translate(-startOffset, 0d);
            endPoint.translate(-startOffset, 0d);
            drawLine(startPoint, endPoint);
        }

        paint.setPathEffect(oEffect);
    }

    // 从终点直道端沿跑道线向终点后延伸绘制分道虚线；穿过弯道圆弧时交点以外改为实线。
    public final void drawCustomLine(double runoff) {
        PathEffect oEffect = paint.getPathEffect();
        paint.setPathEffect(new DashPathEffect(new float[]{200, 200}, 0));

        Point2D startPoint = pointA.offset(runoff, 0d);
        // The same scheme as drawHurdleLine at the A end: lines run up by lineOffset, and the
        // crossing test uses leftTangentPoint and the outermost arcs around topLeftPoint or
        // leftBendCenter.
        Point2D endPoint = startPoint.offset(0d, this.lineOffset);

        double realEnd = this.straightLength / 2 + maxX * this.trackIndex - this.straightLength / 2;

        Point2D crossPoint;
        if (!MathUtils.isEqual(runoff, 0d) && !MathUtils.isEqual(runoff, realEnd)) {
            double runoffEnd = this.straightLength / 2 + runoff;

            Vector2 v = new Vector2(leftBendCenter, leftTangentPoint);
            v.setLength(outerBendRadius + realEnd);

            Point2D tangentStartPoint = leftBendCenter.translated(v);

            Point2D lineStart = pointA.offset(runoff, 0d);
            Point2D lineEnd = lineStart.offset(0d, this.lineOffset);
            LineSegment line = new LineSegment(lineStart, lineEnd);

            if (runoffEnd > tangentStartPoint.getXCoord()) {
                crossPoint = line.intersectCircle(innerBendRadius + realEnd, topLeftPoint);
            } else {
                crossPoint = line.intersectCircle(outerBendRadius + realEnd, leftBendCenter);
            }
        } else {
            crossPoint = null;
        }

        // drawGraph calls this only in its lineOffset > 0 branch, so the extension runs upward
        // beyond pointA.
        if (crossPoint != null && crossPoint.isValid() && !(crossPoint.distanceTo(startPoint) >= this.lineOffset)) {
            drawLine(startPoint, crossPoint);
            drawLine(startPoint.offset(-startOffset, 0d), crossPoint.offset(-startOffset, 0d));

            paint.setPathEffect(null);

            drawLine(crossPoint, endPoint);
            drawLine(crossPoint.offset(-startOffset, 0d), endPoint.offset(-startOffset, 0d));
        } else {
            drawLine(startPoint, endPoint);
            startPoint.translate(-startOffset, 0d);
            endPoint.translate(-startOffset, 0d);
            drawLine(startPoint, endPoint);
        }

        paint.setPathEffect(oEffect);
    }

    // 按给定外扩距离绘制一整圈跑道线（两条直道与六段弯道弧）。
    public final void drawBendMarks(double radius) {

        // Angles go to drawArc in degrees with the sign flipped, since canvas y runs down: the
        // model arc 0..bendAngle around topLeftPoint is passed as −bendAngle..0.
        double bendAngle = Math.toDegrees(this.bendAngle);

        // The parameter is an outward offset: the four corner points move outward by it and the
        // same amount is added to every arc radius, so the loop stays parallel to the inner line.
        Point2D topLeftPoint_ = pointA.offset(radius, 0);
        Point2D topRightPoint_ = pointB.offset(-radius, 0);
        Point2D bottomRightPoint_ = pointC.offset(-radius, 0);
        Point2D bottomLeftPoint_ = pointD.offset(radius, 0);

        // Order: small arc at A, large arc, small arc at B, left straight, small arc at C, large
        // arc, small arc at D, right straight.
        drawArc(this.topLeftPoint, this.innerBendRadius + radius, -bendAngle, 0);
        drawArc(this.leftBendCenter, this.outerBendRadius + radius, bendAngle + 180, -bendAngle);
        drawArc(this.topRightPoint, this.innerBendRadius + radius, 180, bendAngle + 180);
        drawLine(topRightPoint_, bottomRightPoint_);
        drawArc(this.rightBendTop, this.innerBendRadius + radius, 180 - bendAngle, 180);
        drawArc(this.rightBendCenter, this.outerBendRadius + radius, bendAngle, 180 - bendAngle);
        drawArc(this.leftBendBottom, this.innerBendRadius + radius, 0, bendAngle);
        drawLine(bottomLeftPoint_, topLeftPoint_);
    }

    // 从 Point2D 取坐标转为 Android 像素坐标并绘制线。
    public final void drawLine(Point2D a, Point2D b) {
        // Model-to-canvas mapping: metres times 1000, with y negated so model y points up on
        // screen; drawGraph's canvas transforms then handle centring and zoom.
        canvas.drawLine((float) (a.getXCoord()) * 1000, (float) (a.getYCoord()) * -1 * 1000, (float) (b.getXCoord()) * 1000, (float) (b.getYCoord()) * -1 * 1000, paint);
    }

    // 绘制线段的起点到终点。
    public final void drawSegment(LineSegment seg) {
        drawLine(seg.start, seg.end);
    }

    // 从起点向终点画线，并在终点画箭头状多边形标记。
    public final void drawArrowTip(Point2D start, Point2D end) {
        double wingLength = 3d;

        double lineLength = 2d;

        // vector points from end back toward start: at length 2 it marks where the shaft stops, 2
        // short of the tip, and at length 3 turned by ±10° it gives the two back corners of the
        // arrowhead at end.
        Vector2 vector = new Vector2(end, start);
        vector.setLength(lineLength);
        Point2D arrowPoint = end.translated(vector);

        vector.setLength(wingLength);


        Vector2 wingDirection = vector.rotated(Math.toRadians(10));


        ArrayList<Point2D> polyPoints = new ArrayList<>();
        polyPoints.add(end);
        polyPoints.add(end.translated(wingDirection));

        wingDirection = wingDirection.rotated(Math.toRadians(-20));
        polyPoints.add(end.translated(wingDirection));

        drawLine(start, arrowPoint);
        fillPolygon(polyPoints, paint.getColor());
    }

    // 用 Android Path 填充多边形，并在不闭合时自动闭合边界。
    public final void fillPolygon(ArrayList<Point2D> polyPoints, int color) {

        // Fewer than three points enclose no area, so nothing is drawn.
        if (polyPoints.size() < 3) {
            return;
        }

        // If the first and last points are at least 1e-05 apart, a new list is built with the
        // first point repeated at the end; the caller's list is not modified.
        if (polyPoints.get(0).distanceTo(polyPoints.get(polyPoints.size() - 1)) >= 1e-05) {
            ArrayList<Point2D> polyPoints_ = new ArrayList<>();
            for (int i = 0; i < polyPoints.size(); i++) {
                polyPoints_.add(polyPoints.get(i).clone());
            }
            polyPoints_.add(polyPoints.get(0).clone());
            polyPoints = polyPoints_;
        }

        int oldColor = paint.getColor();
        Style oldStyle = paint.getStyle();
        float oldSize = paint.getStrokeWidth();

        paint.setColor(color);
        paint.setStyle(Style.FILL_AND_STROKE);
        // Stroke width 0 draws the outline as a one-pixel hairline, so the shape is not widened by
        // the stroke.
        paint.setStrokeWidth(0);

        Path path = new Path();
        // EVEN_ODD fill: parts of a self-crossing outline that are covered twice are left empty.
        path.setFillType(Path.FillType.EVEN_ODD);
        for (int i = 0; i < polyPoints.size(); i++) {
            double x = polyPoints.get(i).getXCoord() * 1000;
            double y = e_2.D(polyPoints.get(i), -1.0, 1000.0);

            if (i == 0) {
                path.moveTo((float) x, (float) y);
            } else {
                path.lineTo((float) x, (float) y);
            }

        }

        path.close(); // 封闭路径

        canvas.drawPath(path, paint);

        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldSize);
    }

    // 绘制图形；绘制出错时在画布中央显示错误提示。
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception from drawGraph is printed and a red message at text size 3000 is drawn,
        // centred horizontally on the canvas origin by subtracting half its measured width.
        try {
            this.drawGraph(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Paint paint1 = new Paint();
            paint1.setStyle(Style.FILL_AND_STROKE);
            paint1.setTextSize(3000);
            paint1.setColor(Color.RED);
            String c = "刷新图形失败，请联系我们对此问题进行修复。 联系人：李先生, 手机号：13000000000，微信号与手机号相同。";

            float width = paint1.measureText(c);

            canvas.drawText(c, 0 - width / 2, 0, paint1);
        }
    }


    // 在跑道外侧对应位置绘制项目名称标签。
    public final void drawTrackLabel(String label, TrackPosition zone) {
        if (label.isEmpty()) {
            return;
        }
        // drawOffset is the label's lateral distance from the centre line: the outer edge of the
        // lanes plus topEdge plus 0.2.
        double drawOffset = this.straightLength / 2 + this.rightEdge + topEdge + 0.2d;
        TrackAnchor itemResult = resolveAnchor(zone);
        Point2D point = (Point2D) itemResult.point;

        if (zone.type == 0 || zone.type == 2) {
            Point2D origin = point.clone();

            // Bend positions map their offset linearly onto a half turn, offset over the bend
            // length at that radius times π, less π on the C–D bend; half way round gives π/2,
            // placing the label straight up from the anchor, drawOffset − radius away.
            double angle = (zone.offset / distanceToPoint(zone.radius)) * Math.PI;
            if (zone.type == 2) {
                angle += -Math.PI;
            }

            Point2D center = origin.clone();

            point = origin.clone();
            point.translate(drawOffset - zone.radius, 0);
            point.rotateAround(angle, center);

            drawLabel(label, 1d, point, angle);
        } else if (zone.type == 1) {
            // Type 1 labels go left of the anchor and are turned by π; types 3, 4 and 5 go right
            // with no turn.
            drawLabel(label, 1d, point.offset(-(drawOffset - zone.radius), 0d), Math.PI);
        } else if (zone.type == 3 || zone.type == 4 || zone.type == 5) {
            drawLabel(label, 1d, point.offset(drawOffset - zone.radius, 0d), 0d);
        }
    }

    // 以左对齐方式绘制旋转文本。
    public final void drawLabel(String label, double size, Point2D position, double angle) {
        drawRotatedText(label, size, position, angle, Paint.Align.LEFT);
    }

    // 以给定字号、对齐方式和角度在指定位置绘制半透明黑色文本，绘制后恢复画笔与画布。
    public final void drawRotatedText(String text, double size, Point2D position, double angle, Paint.Align align) {
        canvas.save();

        Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        int oldAlpha = paint.getAlpha();
        float oldSize = paint.getTextSize();
        Paint.Align oldAlign = paint.getTextAlign();

        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setColor(Color.BLACK);
        paint.setAlpha(160);
        paint.setTextSize((float) (size * 1000));
        paint.setTextAlign(align);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        PointF pivot = new PointF((float) position.getXCoord() * 1000, (float) position.getYCoord() * -1 * 1000);

        // The canvas rotates by −angle in degrees about the pivot, since canvas rotation turns
        // clockwise on screen while model angles turn counter-clockwise.
        canvas.rotate((float) (-angle * 180d / Math.PI), pivot.x, pivot.y);

        // Moving the baseline by −centerY of the text bounds centres the glyphs vertically on the
        // pivot; the save and restore undo the rotation.
        pivot.offset(0, -textBounds.centerY());
        canvas.drawText(text, pivot.x, pivot.y, paint);

        paint.setStyle(oldStyle);
        paint.setColor(oldColor);
        paint.setAlpha(oldAlpha);
        paint.setTextSize(oldSize);
        paint.setTextAlign(oldAlign);
        canvas.restore();
    }

    // 测试模式下按起点位置在对应弯道附近绘制一对短弧标记。
    public final void drawStartMarks(double size) {
        // Sizes above minX/2 − minY − 30 and below minX/2 − 10 get arcs around pointC moved
        // leftEdge outward with radius minX/2 − size; larger ones below minX − 10 get arcs around
        // pointA moved leftEdge outward with radius minX − size; other sizes draw nothing.
        if (size > this.minX / 2 - this.minY - 30 && size < this.minX / 2 - 10) {
            Point2D ct = pointC.offset(-leftEdge, 0d);
            // Each mark is 70° of arc, canvas 210°–280° at C and the same turned by 180°
            // (30°–100°) at A, drawn twice startOffset apart for the line thickness.
            drawArc(ct, this.minX / 2 - size, 210d, 210d + 70d);
            drawArc(ct, (this.minX / 2 - size) - startOffset, 210d, 210d + 70d);
        } else if (size > this.minX / 2 - this.minY - 30 && size < this.minX - 10) {
            Point2D ct = pointA.offset(leftEdge, 0d);
            drawArc(ct, this.minX - size, 210d - 180, 210d + 70d - 180);
            drawArc(ct, (this.minX - size) - startOffset, 210d - 180, 210d + 70d - 180);
        }
    }

    // 按给定外扩距离分段填充整个跑道区域，可选在两条直道端外补充矩形区域。
    public final void drawTrackFill(double size, Color color, boolean fillStraightEnds, double customFillSize) {
        // size is an outward offset from the inner lane line; negative values shrink the outline
        // into the infield.
        int oldColor = paint.getColor();
        Style oldStyle = paint.getStyle();

        // color is a Color object converted with toArgb; the previous paint colour and style are
        // restored at the end.
        paint.setColor(color.toArgb());
        paint.setStyle(Style.FILL_AND_STROKE);

        Point2D rightTopPoint_ = pointA.offset(size, 0d);
        Point2D leftTopPoint_ = pointB.offset(-size, 0d);
        Point2D leftBottomPoint_ = pointC.offset(-size, 0d);
        Point2D rightBottomPoint_ = pointD.offset(size, 0d);

        Point2D leftTop = topLeftPoint.offset(0d, 0d);
        Point2D leftCenter = leftBendCenter.offset(0d, 0d);
        Point2D rightCenter = topRightPoint.offset(0d, 0d);
        Point2D rightTop = rightBendTop.offset(0d, 0d);

        Point2D rightBottom = rightBendCenter.offset(0d, 0d);
        Point2D leftBottom = leftBendBottom.offset(0d, 0d);


        PointF rtp = new PointF((float) rightTopPoint_.getXCoord() * 1000, (float) e_2.D(rightTopPoint_, -1.0, 1000.0));
        PointF ltp = new PointF((float) leftTopPoint_.getXCoord() * 1000, (float) e_2.D(leftTopPoint_, -1.0, 1000.0));
        PointF lbp = new PointF((float) leftBottomPoint_.getXCoord() * 1000, (float) e_2.D(leftBottomPoint_, -1.0, 1000.0));
        PointF rbp = new PointF((float) rightBottomPoint_.getXCoord() * 1000, (float) e_2.D(rightBottomPoint_, -1.0, 1000.0));

        PointF lt = new PointF((float) leftTop.getXCoord() * 1000, (float) e_2.D(leftTop, -1.0, 1000.0));
        PointF lc = new PointF((float) leftCenter.getXCoord() * 1000, (float) e_2.D(leftCenter, -1.0, 1000.0));
        PointF rc = new PointF((float) rightCenter.getXCoord() * 1000, (float) e_2.D(rightCenter, -1.0, 1000.0));
        PointF rt = new PointF((float) rightTop.getXCoord() * 1000, (float) e_2.D(rightTop, -1.0, 1000.0));

        PointF b1 = new PointF((float) rightBottom.getXCoord() * 1000, (float) e_2.D(rightBottom, -1.0, 1000.0));
        PointF b2 = new PointF((float) leftBottom.getXCoord() * 1000, (float) e_2.D(leftBottom, -1.0, 1000.0));

        // dbi and dbu are the large and small arc radii grown by size, in canvas units; the arc
        // angles below are canvas degrees, clockwise on screen.
        float dbi = (float) ((outerBendRadius + size) * 1000);
        float dbu = (float) ((innerBendRadius + size) * 1000);
        float bendDegrees = (float) Math.toDegrees(this.bendAngle);


        // Five paths cover the loop piece by piece, joining arcs to the corner points rtp, rbp and
        // ltp with straight edges; the arcs are, in order, around leftBendBottom and
        // rightBendCenter, rightBendTop, topRightPoint, leftBendCenter and topLeftPoint. arcTo
        // with forceMoveTo true starts each arc as a new contour instead of linking it to the
        // previous point.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(rtp.x, rtp.y);
        path.lineTo(rbp.x, rbp.y);
        path.arcTo(b2.x - dbu, b2.y - dbu,
                b2.x + dbu, b2.y + dbu,
                0, bendDegrees, true);
        path.arcTo(b1.x - dbi, b1.y - dbi, b1.x + dbi, b1.y + dbi, bendDegrees, 180 - 2 * bendDegrees, true);
        path.lineTo(rbp.x, rbp.y);
        path.close();
        canvas.drawPath(path, paint);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(rtp.x, rtp.y);
        path.lineTo(rbp.x, rbp.y);
        path.arcTo(rt.x - dbu, rt.y - dbu,
                rt.x + dbu, rt.y + dbu,
                180 - bendDegrees, bendDegrees, true);

        path.lineTo(ltp.x, ltp.y);
        path.lineTo(rtp.x, rtp.y);
        path.lineTo(rbp.x, rbp.y);
        path.close(); // 封闭路径
        canvas.drawPath(path, paint);


        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(rtp.x, rtp.y);
        path.lineTo(rbp.x, rbp.y);
        path.lineTo(ltp.x, ltp.y);
        path.arcTo(rc.x - dbu, rc.y - dbu,
                rc.x + dbu, rc.y + dbu,
                180, bendDegrees, true);

        path.lineTo(rbp.x, rbp.y);
        path.close(); // 封闭路径
        canvas.drawPath(path, paint);


        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(rtp.x, rtp.y);
        path.lineTo(rbp.x, rbp.y);
        path.lineTo(ltp.x, ltp.y);
        path.arcTo(lc.x - dbi, lc.y - dbi,
                lc.x + dbi, lc.y + dbi,
                bendDegrees + 180, 180 - 2 * bendDegrees, true);
        path.lineTo(rbp.x, rbp.y);
        path.close();
        canvas.drawPath(path, paint);


        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(rtp.x, rtp.y);
        path.lineTo(rbp.x, rbp.y);
        path.lineTo(ltp.x, ltp.y);
        path.arcTo(lt.x - dbu, lt.y - dbu,
                lt.x + dbu, lt.y + dbu,
                -bendDegrees, bendDegrees, true);
        path.lineTo(rbp.x, rbp.y);
        path.close();
        canvas.drawPath(path, paint);


        // With fillStraightEnds, a rectangle beyond the A end is filled when lineOffset +
        // finishLineBufferLength exceeds 0.1, and one beyond the D end when lineWidth exceeds 0.1;
        // each reaches customFillSize further and spans from customFillSize inside the corner's x
        // to size outside it.
        if (fillStraightEnds) {

            {
                if ((this.lineOffset + finishLineBufferLength) > 0.1) {
                    Point2D newLeft = pointA.offset(-customFillSize, 0);
                    Point2D newRight = pointA.offset(size, this.lineOffset + finishLineBufferLength + customFillSize);
                    PointF np1 = new PointF((float) newLeft.getXCoord() * 1000, (float) e_2.D(newLeft, -1.0, 1000.0));
                    PointF np2 = new PointF((float) newRight.getXCoord() * 1000, (float) e_2.D(newRight, -1.0, 1000.0));
                    RectF rect = new RectF(np1.x, np2.y, np2.x, np1.y);
                    canvas.drawRect(rect, paint);
                }
                if (this.lineWidth > 0.1) {
                    Point2D newLeft = this.pointD.offset(-customFillSize, 0);
                    Point2D newRight = this.pointD.offset(size, -(this.lineWidth) - customFillSize - (0d));
                    PointF np1 = new PointF((float) newLeft.getXCoord() * 1000, (float) e_2.D(newLeft, -1.0, 1000.0));
                    PointF np2 = new PointF((float) newRight.getXCoord() * 1000, (float) e_2.D(newRight, -1.0, 1000.0));
                    RectF rect = new RectF(np1.x, np2.y, np2.x, np1.y);
                    canvas.drawRect(rect, paint);
                }
            }
        }

        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }

    // 为单个位置绘制距离标注：弯道位置画到参考点的连线和距离，直道位置画带箭头的距离文字。
    public final void drawDistanceLabel(TrackPosition h, Point2D referencePoint, boolean rel, boolean side) {
        int colorCalced = Color.rgb(60, 60, 60);

        // drawOffset, 0.6 of a lane spacing, is the text size of the labels here, 0.732 with the
        // defaults.
        double drawOffset = 0.6 * maxX;
        TrackAnchor itemResult = resolveAnchor(h);
        Point2D vPoint = (Point2D) itemResult.point;

        if (h.type == 0 || h.type == 2) {
            Point2D point = referencePoint;
            // Without a reference point the nearer end of the bend is used: offsets before half
            // the bend length measure from pointA (type 0) or pointC (type 2), later ones from
            // pointB or pointD.
            if (point == null) {
                if (h.offset < distanceToPoint(h.radius) / 2) {
                    if (h.type == 0) {
                        point = pointA;
                    } else {
                        point = pointC;
                    }
                } else {
                    if (h.type == 0) {
                        point = pointB;
                    } else {
                        point = pointD;
                    }
                }
            }

            int oc = paint.getColor();
            int oa = paint.getAlpha();
            paint.setColor(colorCalced);
            paint.setAlpha(160);
            // The measuring line is drawn in dark grey at alpha 160, then colour and alpha go
            // back.
            drawLine(point, vPoint);
            paint.setColor(oc);
            paint.setAlpha(oa);

            double distance = point.distanceTo(vPoint);
            String label = String.format(getDisplayAccuracyFormat(), distance);
            String zeroFormat = String.format(getDisplayAccuracyFormat(), 0d);


            // A distance whose text equals the formatted zero is not labelled, so this cut-off
            // follows the display precision.
            if (label.equalsIgnoreCase(zeroFormat)) {
                return;
            }

            if (!rel) {
                // Chord lengths are considered only off the inner lane line and only when the
                // reference point is within AppState.tolerance of one of the four corners; corner
                // records which one for the angle mirroring.
                if (!MathUtils.isEqual(h.radius, this.straightLength / 2)) {

                    int corner = 0;
                    Point2D referPoint = null;

                    if (point.distanceTo(pointA) < AppState.tolerance) {
                        referPoint = pointA;
                        corner = 0;
                    } else if (point.distanceTo(pointB) < AppState.tolerance) {
                        referPoint = pointB;
                        corner = 1;
                    } else if (point.distanceTo(pointC) < AppState.tolerance) {
                        referPoint = pointC;
                        corner = 2;
                    } else if (point.distanceTo(pointD) < AppState.tolerance) {
                        referPoint = pointD;
                        corner = 3;
                    }


                    if (referPoint != null) {
                        double xDiff = vPoint.getXCoord() - referPoint.getXCoord();
                        double yDiff = vPoint.getYCoord() - referPoint.getYCoord();
                        double theta1;
                        if (Math.sqrt(yDiff * yDiff + xDiff * xDiff) < 1e-5) {
                            theta1 = 0d;
                        } else {
                            // theta1 is mirrored per corner so that 0 points away from the track
                            // along the corner's horizontal line (A unchanged, B π − θ, C θ − π, D
                            // −θ), then wrapped into [0, 2π). An anchor 10 right of and 3 above A
                            // gives atan2(3, 10) ≈ 16.7°, under 30°.
                            theta1 = Math.atan2(yDiff, xDiff);
                            switch (corner) {
                                case 1:
                                    theta1 = Math.PI - theta1;
                                    break;
                                case 2:
                                    theta1 = theta1 - Math.PI;
                                    break;
                                case 3:
                                    theta1 = -theta1;
                                    break;
                            }

                            while (theta1 < 0d) {
                                theta1 += 2 * Math.PI;
                            }

                            while (theta1 >= 2 * Math.PI) {
                                theta1 -= 2 * Math.PI;
                            }
                        }

                        // 偏离直道方向不足 30° 时追加弦长。
                        if (theta1 < 30d * Math.PI / 180d) {
                            // The chord runs from the anchor to the corner moved outward by radius
                            // − straightLength/2, the same lane's point on the straight's end
                            // line; radius straightLength/2 + 3.66 moves pointA 3.66 to the right.
                            double offset = h.radius - this.straightLength / 2;
                            Point2D endPoint = null;
                            switch (corner) {
                                case 0:
                                    endPoint = this.pointA;
                                    endPoint = endPoint.offset(offset, 0);
                                    break;
                                case 1:
                                    endPoint = this.pointB;
                                    endPoint = endPoint.offset(-offset, 0);
                                    break;
                                case 2:
                                    endPoint = this.pointC;
                                    endPoint = endPoint.offset(-offset, 0);
                                    break;
                                case 3:
                                    endPoint = this.pointD;
                                    endPoint = endPoint.offset(offset, 0);
                                    break;
                            }

                            double l = vPoint.distanceTo(endPoint);
                            label = e_2.n(label).append(String.format(e_2.m(new StringBuilder("(弦长"), getDisplayAccuracyFormat(), ")"), l)).toString();
                        }
                    }
                }

                // On the A–B bend the line from the centre of the anchor's arc (index 0
                // topLeftPoint, 1 leftBendCenter, otherwise topRightPoint) is extended (maxX −
                // startOffset)/2, 0.585 with the defaults, past the anchor, and the text starts
                // there, a quarter turn from that radius so it runs along the bend.
                if (h.type == 0) {
                    Point2D symbolPoint = this.leftBendCenter;
                    int index = itemResult.index;
                    if (index == 0) {
                        symbolPoint = this.topLeftPoint;
                    } else if (index != 1) {
                        symbolPoint = this.topRightPoint;
                    }
                    LineSegment upLine = new LineSegment(symbolPoint, vPoint);
                    double length = upLine.getLength();
                    upLine.setLengthFromStart((maxX - startOffset) / 2 + length);
                    drawLabel(label, drawOffset, upLine.end, upLine.getSlopeAngle() - Math.PI / 2);
                } else {
                    // On the C–D bend the centre is picked the same way from rightBendTop,
                    // rightBendCenter or leftBendBottom; before drawing, the segment is cut to the
                    // label's width measured by measureTextWidthAt at the same text size, so the
                    // placement depends on the text length.
                    int index = itemResult.index;
                    Point2D symbolPoint = index == 0 ? this.rightBendTop : index == 1 ? this.rightBendCenter : this.leftBendBottom;

                    LineSegment upLine = new LineSegment(symbolPoint, vPoint);
                    double length = upLine.getLength();
                    upLine.setLengthFromStart((maxX - startOffset) / 2 + length);

                    upLine.swapEnds();
                    upLine.rotateAround(-Math.PI / 2);

                    upLine.setLengthFromStart(measureTextWidthAt(label, drawOffset));
                    upLine.rotateAround(Math.PI);

                    drawLabel(label, drawOffset, upLine.end, upLine.getSlopeAngle() + Math.PI);
                }

            } else {
                // A chained first label is centred on its measuring line; the ends are swapped
                // when the line points leftward (|angle| > π/2) so the text does not read upside
                // down.
                Point2D from = point.clone();
                Point2D to = vPoint.clone();
                if (Math.abs(Math.atan2(to.getYCoord() - from.getYCoord(), to.getXCoord() - from.getXCoord())) > Math.PI / 2) {
                    Point2D swap = to;
                    to = from;
                    from = swap;
                }
                Point2D middle = new Point2D(e_2.A(to, from.getXCoord(), 2.0), e_2.C(to, from.getYCoord(), 2.0));
                drawRotatedText(label, drawOffset, middle, e_2.b(from, to.getYCoord(), to.getXCoord() - from.getXCoord()), Paint.Align.CENTER);
            }

        } else if (h.type == 1 || h.type == 3) {
            double offset = h.offset;
            String label;
            if (h.type == 1) {
                // Type 1: the anchor moves half a lane outward. Before the middle the text is ←
                // with the offset and is raised by min(width, offset): width 1.5 and offset 0.8
                // give 0.8, width 0.5 gives 0.5. After the middle it shows minY − offset with →
                // and is raised by width − remaining only when the text is longer than what
                // remains.
                vPoint = vPoint.offset(-(maxX - startOffset) / 2, 0);
                if (h.offset < this.minY / 2) {
                    label = "←" + getDisplayAccuracyFormat();
                    label = String.format(label, offset);
                    double width = measureTextWidthAt(label, drawOffset);

                    vPoint.translate(0, width);
                    if (width > offset) {
                        vPoint.translate(0, offset - width);
                    }
                } else {
                    offset = this.minY - offset;
                    label = e_2.m(new StringBuilder(), getDisplayAccuracyFormat(), "→");
                    label = String.format(label, offset);
                    double width = measureTextWidthAt(label, drawOffset);
                    if (width > offset) {
                        vPoint.translate(0, width - offset);
                    }
                }
                // side shifts the label by maxX/2 + 0.166 − startOffset in x, 0.726 with the
                // defaults.
                if (side) {
                    vPoint.translate(maxX / 2 + 0.166 - startOffset, 0);
                }
            } else {
                // Type 3 mirrors type 1: half a lane to the right, → before the middle and ← after
                // it, with the lift rules swapped; side shifts it by −maxX/2 + 0.166.
                vPoint = vPoint.offset((maxX - startOffset) / 2, 0);
                if (h.offset < this.minY / 2) {
                    label = e_2.m(new StringBuilder(), getDisplayAccuracyFormat(), "→");
                    label = String.format(label, offset);
                    double width = measureTextWidthAt(label, drawOffset);
                    if (width > offset) {
                        vPoint.translate(0, width - offset);
                    }
                } else {
                    offset = this.minY - offset;
                    label = "←" + getDisplayAccuracyFormat();
                    label = String.format(label, offset);
                    double width = measureTextWidthAt(label, drawOffset);

                    vPoint.translate(0, width);
                    if (width > offset) {
                        vPoint.translate(0, offset - width);
                    }
                }

                if (side) {
                    vPoint.translate(-maxX / 2 + 0.166d, 0);
                }
            }

            // Labels whose offset rounds to zero at the display precision are dropped: with
            // precision 2, 0.004 gives round(0.4) = 0.
            int v_ = (int) Math.round(offset * (int) Math.pow(10, AppState.getDisplayPrecision()));
            if (v_ == 0) {
                return;
            }

            drawLabel(label, drawOffset, vPoint, -Math.PI / 2);
        } else if (h.type == 4) {
            double offset = h.offset;
            String label;

            // Type 4 shows the absolute offset after ← at the lane's middle, and nothing when it
            // formats as zero.
            offset = Math.abs(offset);
            label = "←" + getDisplayAccuracyFormat();
            label = String.format(label, offset);
            if (label.equalsIgnoreCase("←" + String.format(getDisplayAccuracyFormat(), 0d))) {
                return;
            }

            vPoint = vPoint.offset((maxX - startOffset) / 2, 0);
            if (side) {
                vPoint.translate(-maxX / 2 + 0.166d, 0);
            }
            canvas.save();

            Style oldStyle = paint.getStyle();
            int oldColor = paint.getColor();
            int oldAlpha = paint.getAlpha();
            float oldSize = paint.getTextSize();

            paint.setStyle(Style.FILL_AND_STROKE);
            paint.setColor(Color.BLACK);
            paint.setAlpha(160);
            paint.setTextSize((float) (1000 * drawOffset));

            Rect textBounds = new Rect();
            paint.getTextBounds(label, 0, label.length(), textBounds);
            PointF pivot = new PointF((float) vPoint.getXCoord() * 1000, (float) vPoint.getYCoord() * -1 * 1000);

            // The canvas turns 90° about the anchor, the same turn drawRotatedText gives for angle
            // −π/2; the start then moves back by the text's measured width so the text ends at the
            // anchor, and paint and canvas are restored afterwards.
            canvas.rotate((float) (90), pivot.x, pivot.y);

            pivot = new PointF(pivot.x, pivot.y - textBounds.centerY());

            if (!MathUtils.isEqual(-1, 0d)) {
                pivot.offset((float) (measureTextWidthAt(label, drawOffset) * -1 * 1000), 0);
            }
            canvas.drawText(label, pivot.x, pivot.y, paint);

            paint.setStyle(oldStyle);
            paint.setColor(oldColor);
            paint.setAlpha(oldAlpha);
            paint.setTextSize(oldSize);

            canvas.restore();

        } else if (h.type == 5) {
            double offset = h.offset;
            String label;

            // Type 5 shows the absolute offset followed by → at the lane's middle, and nothing
            // when it formats as zero.
            label = e_2.m(new StringBuilder(), getDisplayAccuracyFormat(), "→");
            label = String.format(label, Math.abs(offset));
            if (label.equalsIgnoreCase(String.format(getDisplayAccuracyFormat(), 0d) + "→")) {
                return;
            }
            vPoint = vPoint.offset((maxX - startOffset) / 2, 0);
            if (side) {
                vPoint.translate(-maxX / 2 + 0.166d, 0);
            }
            drawLabel(label, drawOffset, vPoint, -Math.PI / 2);
        }
    }

    // 按标注模式绘制一组位置的距离标注，不指定参考点。
    public final Point2D drawTrackSegments(List<TrackPosition> list, int dimMode) {
        return drawTrackGroup(list, dimMode, null, false);
    }

    // 按标注模式绘制一组位置的距离标注，以给定点为首个位置的参考点。
    public final Point2D drawTrackSegmentsFrom(List<TrackPosition> list, int dimMode, Point2D customPoint) {
        return drawTrackGroup(list, dimMode, customPoint, false);
    }

    // 按标注模式（0 不标注，1 依次相对标注，2 相对直道端点标注）绘制距离标注；返回供后续分组接续使用的参考点。
    public final Point2D drawTrackGroup(List<TrackPosition> list, int dimMode, Point2D customPoint, boolean rel) {
        Point2D base = null;

        // Mode 0 and an empty list both return null, so a caller threading the base passes null on
        // to the next group.
        if (dimMode == 0) {
            return base;
        }

        if (list.size() < 1) {
            return base;
        }

        TrackPosition h_ = list.get(0);

        if (dimMode == 1) {

            // Mode 1 with a bend first: fy is the first position's point and each later position
            // is measured from it; the first is measured from customPoint, or from a straight-end
            // corner when none is given.
            if (h_.type == 0 || h_.type == 2) {
                TrackAnchor itemResult = resolveAnchor(h_);
                Point2D fy = (Point2D) itemResult.point;

                if (customPoint == null) {
                    // Without customPoint, a first position in the second half of its bend uses
                    // pointB or pointD and returns no base; in the first half it uses pointA or
                    // pointC and returns fy, so the next group continues from here.
                    if (!(h_.offset < distanceToPoint(h_.radius) / 2)) {
                        if (h_.type == 0) {
                            customPoint = pointB;
                        } else {
                            customPoint = pointD;
                        }
                    } else {
                        if (h_.type == 0) {
                            customPoint = pointA;
                        } else {
                            customPoint = pointC;
                        }
                        base = fy;
                    }
                } else if (h_.offset > distanceToPoint(h_.radius) / 2) {
                    // With customPoint and a first position past half the bend, the bend's far
                    // corner replaces customPoint when it is nearer to fy, and then no base is
                    // returned; otherwise fy is returned.
                    Point2D endp;
                    if (h_.type == 0) {
                        endp = pointB;
                    } else {
                        endp = pointD;
                    }
                    if (fy.distanceTo(customPoint) > fy.distanceTo(endp)) {
                        customPoint = endp;
                    } else {
                        base = fy;
                    }
                } else {
                    base = fy;
                }
                // Only the first position is drawn as a chained label centred on its line; the
                // others use the outside-label form with fy as reference.
                drawDistanceLabel(list.get(0), customPoint, true, rel);

                for (int i = 1; i < list.size(); i++) {
                    h_ = list.get(i);
                    drawDistanceLabel(h_, fy, false, rel);
                }
            } else {
                // A first position on a straight gives no reference, so each label falls back to
                // drawDistanceLabel's own defaults.
                for (int i = 0; i < list.size(); i++) {
                    h_ = list.get(i);
                    drawDistanceLabel(h_, null, false, rel);
                }
            }
        } else if (dimMode == 2) {
            // Mode 2 picks one corner from the first position: for bends the nearer end as in
            // drawDistanceLabel, pointC for type 1, pointA for type 3, and none for types 4 and 5.
            Point2D fy = null;
            if (h_.type == 0 || h_.type == 2) {
                if (h_.offset < distanceToPoint(h_.radius) / 2) {
                    if (h_.type == 0) {
                        fy = pointA;
                    } else {
                        fy = pointC;
                    }
                } else {
                    if (h_.type == 0) {
                        fy = pointB;
                    } else {
                        fy = pointD;
                    }
                }
            } else if (h_.type == 1) {
                fy = pointC;
            } else if (h_.type == 3) {
                fy = pointA;
            }

            for (int i = 0; i < list.size(); i++) {
                h_ = list.get(i);
                if (fy != null) {
                    TrackAnchor itemResult = resolveAnchor(h_);
                    Point2D fy2 = (Point2D) itemResult.point;
                    double distance = fy.distanceTo(fy2);
                    // Once an anchor is more than 70 from that corner and not within
                    // AppState.tolerance of 70, the reference is dropped for it and all later
                    // positions: anchors 65 and then 72 from pointA give one label from pointA and
                    // defaults from then on.
                    if (distance > 70 && (!MathUtils.isNear(distance, 70, AppState.tolerance))) {
                        fy = null;
                    }
                }
                drawDistanceLabel(h_, fy, false, rel);
            }
        } else {
            // Any other mode labels each position with drawDistanceLabel's defaults.
            for (int i = 0; i < list.size(); i++) {
                h_ = list.get(i);
                drawDistanceLabel(h_, null, false, rel);
            }
        }

        return base;
    }

    // 用同一颜色绘制单个位置的分区标记。
    public final void drawZoneMark(TrackPosition input, TrackElement type, int primaryColor) {
        drawZone(input, type, primaryColor, primaryColor);
    }

    // 在位置所在的分道上按标记类型绘制起跑线、接力区、栏架等色块。
    public final void drawZone(TrackPosition input, TrackElement type, int primaryColor, int secondaryColor) {
        TrackAnchor itemResult = resolveAnchor(input);

        LineSegment line = null;
        // The zone is built on a segment maxX long across the lane from the anchor: on a bend the
        // segment toward the arc centre is turned by π; on the type 1 straight it runs left, on
        // types 3 to 5 right.
        if (input.type == 0) {
            if (itemResult.index == 0) {
                line = new LineSegment((Point2D) itemResult.point, topLeftPoint);
                line.rotateAround(Math.PI);
                line.setLengthFromStart(maxX);
            } else if (itemResult.index == 1) {
                line = new LineSegment((Point2D) itemResult.point, leftBendCenter);
                line.rotateAround(Math.PI);
                line.setLengthFromStart(maxX);
            } else if (itemResult.index == 2) {
                line = new LineSegment((Point2D) itemResult.point, topRightPoint);
                line.rotateAround(Math.PI);
                line.setLengthFromStart(maxX);
            }
        } else if (input.type == 1) {
            Point2D e = (Point2D) itemResult.point;
            line = new LineSegment(e, e.offset(-maxX, 0d));
        } else if (input.type == 2) {
            if (itemResult.index == 0) {
                line = new LineSegment((Point2D) itemResult.point, rightBendTop);
                line.rotateAround(Math.PI);
                line.setLengthFromStart(maxX);
            } else if (itemResult.index == 1) {
                line = new LineSegment((Point2D) itemResult.point, rightBendCenter);
                line.rotateAround(Math.PI);
                line.setLengthFromStart(maxX);
            } else if (itemResult.index == 2) {
                line = new LineSegment((Point2D) itemResult.point, leftBendBottom);
                line.rotateAround(Math.PI);
                line.setLengthFromStart(maxX);
            }
        } else if (input.type == 3 || input.type == 4 || input.type == 5) {
            Point2D e = (Point2D) itemResult.point;
            line = new LineSegment((e), e.offset(maxX, 0d));
        }

        // Positions of other types, and bend anchors with an index other than 0, 1 or 2, draw
        // nothing.
        if (line == null) {
            return;
        }

        // base ends at the inner edge of the next lane line, since drawBendMarks draws each line
        // startOffset inward: 1.17 long with the defaults.
        LineSegment base = line.clone();
        base.setLengthFromStart(line.getLength() - startOffset);


        ArrayList<Point2D> polyPoints;
        LineSegment zoneEnds, zoneStartDown, zoneStartUp, zoneStartUpDwon, zoneMiddle, zoneMiddleDwon;
        double offset, offsetY;
        Point2D startPt;
        int oldColor;
        Style oldStyle;
        PathEffect oldPathEffect;
        switch (type) {
            case FULL_LANE_WIDTH:
            case FULL_LANE_WIDTH_WITH_INNER:
                // The WITH_INNER variant is skipped for a type 0 position at offset 0 on the inner
                // lane line when lineOffset is 0, where drawGraph's finish line mark lies.
                if (type == TrackElement.FULL_LANE_WIDTH_WITH_INNER && MathUtils.isEqual(this.lineOffset, 0d) && input.type == 0
                        && MathUtils.isEqual(input.offset, 0d) && MathUtils.isEqual(input.radius, this.straightLength / 2)) {
                    break;
                }
                zoneEnds = base.clone();
                // The band is base plus a parallel copy startOffset away, filled in the primary
                // colour; a centred piece (maxX − startOffset)·0.34188… long, 0.4 of the 1.17 with
                // the defaults, is then filled in the secondary colour.
                zoneStartDown = zoneEnds.offsetCopy(startOffset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneEnds.start);
                polyPoints.add(zoneEnds.end);
                polyPoints.add(zoneStartDown.end);
                polyPoints.add(zoneStartDown.start);

                fillPolygon(polyPoints, primaryColor);

                offset = (maxX - startOffset) * 0.34188034188034194;
                zoneMiddle = zoneEnds.clone();
                zoneMiddle.start = zoneMiddle.pointAt((zoneMiddle.getLength() - offset) / 2);
                zoneMiddle.setLengthFromStart(offset);
                zoneMiddleDwon = zoneMiddle.offsetCopy(startOffset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneMiddle.start);
                polyPoints.add(zoneMiddle.end);
                polyPoints.add(zoneMiddleDwon.end);
                polyPoints.add(zoneMiddleDwon.start);

                fillPolygon(polyPoints, secondaryColor);
                break;
            case FULL_TRACK_WIDTH:
                // Full track width: the line is first lengthened backward by startOffset, then set
                // to maxX·trackIndex + startOffset from that new start, covering every lane and
                // both line outlines: 9.81 with 8 lanes of 1.22.
                zoneEnds = line.clone();
                zoneEnds.swapEnds();
                zoneEnds.setLengthFromStart(zoneEnds.getLength() + startOffset);

                zoneEnds.swapEnds();
                zoneEnds.setLengthFromStart(maxX * this.trackIndex + startOffset);

                zoneStartDown = zoneEnds.offsetCopy(startOffset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneEnds.start);
                polyPoints.add(zoneEnds.end);
                polyPoints.add(zoneStartDown.end);
                polyPoints.add(zoneStartDown.start);

                fillPolygon(polyPoints, primaryColor);
                break;
            case ZONE_START_SHORT:
            case ZONE_START_MEDIUM:
            case ZONE_START_LONG:
                // Zone starts are bars one line thick along base, 0.68376…, 0.85470… or 0.94017…
                // of the 1.17 gap for SHORT, MEDIUM and LONG, that is 0.8, 1.0 and 1.1 with the
                // defaults, with a 45° hook of length 0.1/cos 45° ≈ 0.141 at the far end.
                offset = maxX - startOffset;
                offset *= 0.6837606837606839d;

                if (type == TrackElement.ZONE_START_MEDIUM) {
                    offset = (maxX - startOffset) * 0.8547008547008548d;
                } else if (type == TrackElement.ZONE_START_LONG) {
                    offset = (maxX - startOffset) * 0.9401709401709403d;
                }

                zoneEnds = base.clone();
                zoneEnds.setLengthFromStart(offset);

                zoneStartDown = zoneEnds.offsetCopy(startOffset);


                zoneStartUp = zoneStartDown.clone();
                // The hook is a copy of the bar's offset edge turned by 0.75π and moved by the
                // bar's own length to its end; the point where the hook's far edge meets the bar's
                // edge closes the seven-point outline.
                zoneStartUp.rotateAround(Math.PI * 0.75);

                offset = zoneStartDown.end.getXCoord() - zoneStartDown.start.getXCoord();
                offsetY = zoneStartDown.end.getYCoord() - zoneStartDown.start.getYCoord();
                zoneStartUp.start.translate(offset, offsetY);
                zoneStartUp.end.translate(offset, offsetY);

                zoneStartUp.setLengthFromStart(0.1d / Math.cos(Math.PI / 4));
                zoneStartUpDwon = zoneStartUp.offsetCopy(startOffset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneEnds.start);

                polyPoints.add(zoneEnds.end);
                polyPoints.add(zoneStartDown.end);
                polyPoints.add(zoneStartUp.end);

                polyPoints.add(zoneStartUpDwon.end);

                polyPoints.add(zoneStartUpDwon.intersect(zoneStartDown));
                polyPoints.add(zoneStartDown.start);

                fillPolygon(polyPoints, primaryColor);
                break;
            case ZONE_END_SHORT:
            case ZONE_END_MEDIUM:
            case ZONE_END_LONG:
                offset = maxX - startOffset;
                offset *= 0.6837606837606839d;

                if (type == TrackElement.ZONE_END_MEDIUM) {
                    offset = (maxX - startOffset) * 0.8547008547008548d;
                } else if (type == TrackElement.ZONE_END_LONG) {
                    offset = (maxX - startOffset) * 0.9401709401709403d;
                }

                zoneEnds = base.clone();
                // Zone ends mirror the start shape: the bar is first moved startOffset across, its
                // edge copy goes back the other way, and the hook turns by −0.75π.
                zoneEnds.offsetPerpendicular(startOffset);
                zoneEnds.setLengthFromStart(offset);

                zoneStartDown = zoneEnds.offsetCopy(-startOffset);

                zoneStartUp = zoneStartDown.clone();
                zoneStartUp.rotateAround(-Math.PI * 0.75);
                offset = zoneStartDown.end.getXCoord() - zoneStartDown.start.getXCoord();
                offsetY = zoneStartDown.end.getYCoord() - zoneStartDown.start.getYCoord();
                zoneStartUp.start.translate(offset, offsetY);
                zoneStartUp.end.translate(offset, offsetY);
                zoneStartUp.setLengthFromStart(0.1d / Math.cos(Math.PI / 4));
                zoneStartUpDwon = zoneStartUp.offsetCopy(-startOffset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneEnds.start);
                polyPoints.add(zoneEnds.end);
                polyPoints.add(zoneStartDown.end);
                polyPoints.add(zoneStartUp.end);
                polyPoints.add(zoneStartUpDwon.end);

                polyPoints.add(zoneStartUpDwon.intersect(zoneStartDown));
                polyPoints.add(zoneStartDown.start);

                fillPolygon(polyPoints, primaryColor);
                break;
            case MIDDLE_SHORT:
                // A centred bar, 0.4 with the defaults, in the secondary colour, plus a dashed
                // primary-colour line, 20 canvas units on and off, from the anchor to the bar.
                offset = maxX - startOffset;
                offset *= 0.34188034188034194d;

                zoneMiddle = base.clone();
                zoneMiddle.start = zoneMiddle.pointAt((zoneMiddle.getLength() - offset) / 2);
                zoneMiddle.setLengthFromStart(offset);
                offset = startOffset;
                zoneMiddleDwon = zoneMiddle.offsetCopy(offset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneMiddle.start);
                polyPoints.add(zoneMiddle.end);
                polyPoints.add(zoneMiddleDwon.end);
                polyPoints.add(zoneMiddleDwon.start);

                fillPolygon(polyPoints, secondaryColor);

                startPt = base.start;

                oldColor = paint.getColor();
                oldStyle = paint.getStyle();
                oldPathEffect = paint.getPathEffect();

                paint.setColor(primaryColor);
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

                drawLine(startPt, zoneMiddle.start);

                paint.setColor(oldColor);
                paint.setStyle(oldStyle);
                paint.setPathEffect(oldPathEffect);
                break;
            case MIDDLE_LONG:
                // As MIDDLE_SHORT, with a 0.8 bar at the defaults.
                offset = maxX - startOffset;
                offset *= 0.6837606837606839d;

                zoneMiddle = base.clone();
                zoneMiddle.start = zoneMiddle.pointAt((zoneMiddle.getLength() - offset) / 2);
                zoneMiddle.setLengthFromStart(offset);
                offset = startOffset;
                zoneMiddleDwon = zoneMiddle.offsetCopy(offset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneMiddle.start);
                polyPoints.add(zoneMiddle.end);
                polyPoints.add(zoneMiddleDwon.end);
                polyPoints.add(zoneMiddleDwon.start);

                fillPolygon(polyPoints, secondaryColor);

                startPt = base.start;
                Point2D startPt2 = zoneMiddle.start;

                oldColor = paint.getColor();
                oldStyle = paint.getStyle();
                oldPathEffect = paint.getPathEffect();

                paint.setColor(primaryColor);
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

                drawLine(startPt, startPt2);

                paint.setColor(oldColor);
                paint.setStyle(oldStyle);
                paint.setPathEffect(oldPathEffect);
                break;
            case BREAKPOINT:
                // A startOffset-long piece at base's start, turned by π and reversed, plus its
                // copy startOffset across, fill a small square, 0.05 on a side with the defaults,
                // at the anchor.
                LineSegment zonePole = base.clone();
                zonePole.setLengthFromStart(startOffset);
                zonePole.rotateAround(Math.PI);
                zonePole.swapEnds();

                LineSegment zonePoleDown = zonePole.offsetCopy(startOffset);

                polyPoints = new ArrayList<>();
                polyPoints.add(zonePole.start);
                polyPoints.add(zonePole.end);
                polyPoints.add(zonePoleDown.end);
                polyPoints.add(zonePoleDown.start);
                fillPolygon(polyPoints, primaryColor);
                break;
            case HURDLE:
                // Two bars 0.1 long and one line thick, one at each end of base, both in the
                // primary colour.
                offset = 0.1;

                double offset2 = startOffset;

                LineSegment zoneHurdle = base.clone();
                zoneHurdle.setLengthFromStart(offset);
                LineSegment zoneHurdleDwon = zoneHurdle.offsetCopy(offset2);

                polyPoints = new ArrayList<>();
                polyPoints.add(zoneHurdle.start);
                polyPoints.add(zoneHurdle.end);
                polyPoints.add(zoneHurdleDwon.end);
                polyPoints.add(zoneHurdleDwon.start);
                fillPolygon(polyPoints, primaryColor);

                Point2D hurdleStart = base.pointAt(base.getLength() - offset).clone();
                Point2D hurdleEnd = base.end.clone();
                offset2 = startOffset;
                LineSegment zoneHurdle2 = new LineSegment(hurdleStart, hurdleEnd);
                zoneHurdle2.offsetPerpendicular(offset2);

                polyPoints = new ArrayList<>();
                polyPoints.add(hurdleStart);
                polyPoints.add(hurdleEnd);
                polyPoints.add(zoneHurdle2.end);
                polyPoints.add(zoneHurdle2.start);
                fillPolygon(polyPoints, primaryColor);
                break;
            default:
                break;
        }
    }

}
