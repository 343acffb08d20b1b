/*
 * Builds and shows a measuring diagram of a curve made of one large arc joined to two smaller
 * arcs, with vertical sides, a baseline and measured points P1 to P4, inside an Android view that
 * can be panned and zoomed. The public fields hold the geometry, the entered measurements and
 * display switches; buildScene turns them into painters in scene, which drawScene walks in order.
 * onDraw fits the scene on the first draw, then applies the shared offsetX, offsetY and scale,
 * which onTouchEvent changes on drag, pinch and double tap. After changing an input field a caller
 * must run buildScene and then request a redraw, since buildScene does not invalidate.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tellevan.minghuicalc.graphic.model.AnnotatedLine;
import com.tellevan.minghuicalc.graphic.model.Arc;
import com.tellevan.minghuicalc.graphic.model.BoundingBox;
import com.tellevan.minghuicalc.graphic.model.Circle;
import com.tellevan.minghuicalc.graphic.model.LineEndStyle;
import com.tellevan.minghuicalc.graphic.model.Point;
import com.tellevan.minghuicalc.graphic.model.Segment;
import com.tellevan.minghuicalc.graphic.model.TextLabel;
import com.tellevan.minghuicalc.graphic.model.VerticalAlign;

import java.util.ArrayList;

import app.AppState;
import drawing.Scene;
import draw.shape.BaseShapePainter;
import draw.shape.DimensionDrawer;
import draw.shape.ShapePainter;

import static java.lang.Math.PI;
import static java.lang.Math.acos;
import static java.lang.Math.atan2;
import static java.lang.Math.sqrt;

public class DoubleBendMeasureGraphView extends View {
    public final Scene scene;
    public Canvas canvas = null;
    public Paint paint = null;
    /**
     * Model-to-pixel factor that drawScene applies after the offsets; fitToView sets it, and each
     * double tap doubles it.
     */
    public double scale = 1;
    /**
     * Pan offset in screen pixels, applied before scaling, so a one-pixel drag moves the picture
     * one pixel at any zoom; being int, fractional moves are truncated, which the drag code makes
     * up for.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Reference position for drag deltas; after a move it can hold a fractional leftover instead
     * of the raw finger position.
     */
    public float touchX = 0;
    public float touchY = 0;
    public Point firstTouch = null;
    public Point secondTouch = null;
    /**
     * Finger distance at the previous pinch step; each move divides by it and then replaces it.
     */
    public double initialPinchDistance = 1;
    /**
     * Set on every ACTION_DOWN and cleared once two pointers appear, so a finger left on screen
     * after a pinch does not pan until a fresh touch.
     */
    public boolean singleTouchPan = true;
    /**
     * Zero means no pending tap; a double tap resets it to zero so a third quick tap starts a new
     * pair instead of doubling again.
     */
    public long lastTapTime = 0;
    /**
     * drawScene fits the scene once while this is true and then clears it; setting it true again
     * refits on the next draw.
     */
    public boolean needsFit = true;

    /**
     * Span and radii in model units, which the dimension text divides by 1000; buildScene needs
     * largeRadius − smallRadius to be at least spanWidth/2 − smallRadius, or its square roots and
     * acos give NaN.
     */
    public double spanWidth = 80000;
    public double largeRadius = 51000;
    public double smallRadius = 27000;

    /**
     * NaN marks a measurement not yet entered; the NaN checks in buildScene then leave out the
     * matching dimension line or fall back to a placeholder point.
     */
    public double heightValue = Double.NaN;
    public double lengthOne = Double.NaN;
    public double lengthTwo = Double.NaN;
    public double lengthThree = Double.NaN;
    public double lengthFour = Double.NaN;
    /**
     * How far the vertical side lines reach below the level of the large arc's centre.
     */
    public double clearance = 10000;
    /**
     * Draws the side lines black instead of red and adds the span dimension.
     */
    public boolean blackMode = false;
    /**
     * For each bend, Enabled and Flag together choose black or red for the arcs and markers, and
     * the bend value is printed on its radius dimension only when Flag is set.
     */
    public boolean firstBendEnabled = false;
    public boolean firstBendFlag = false;
    public double firstBendValue = Double.NaN;
    public boolean secondBendEnabled = false;
    public boolean secondBendFlag = false;
    public double secondBendValue = Double.NaN;
    /**
     * Adds grey construction lines to the scene.
     */
    public boolean showGuides = false;
    
    /**
     * Both constructors build the scene from the default dimensions at once, so there are shapes
     * to fit before any input arrives.
     */
    public DoubleBendMeasureGraphView(Context context) {
        super(context);
        new ArrayList<>();
        scene = new Scene(); //初始化场景
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
        buildScene();
    }

    public DoubleBendMeasureGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        scene = new Scene(); //初始化场景
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
        buildScene();
    }
    
    /**
     * Rebuilds every shape from the current fields, with the model origin midway between the side
     * lines. With d = sqrt((largeRadius − smallRadius)² − (spanWidth/2 − smallRadius)²), the large
     * centre h sits d below the origin and the small centres l2 and l4 sit on the baseline, so h
     * is exactly largeRadius − smallRadius from each small centre and the arcs meet tangentially.
     * Defaults: 24000² − 13000² gives d ≈ 20174.
     */
    public final void buildScene() {
        scene.shapes.clear(); //清空场景
        Point zero = new Point(0, 0);
        Point p2 = zero.plus(spanWidth / 2, 0);
        Point p1 = zero.plus(-spanWidth / 2, 0);
        Point h = zero.plus(0, -sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)));
        Point l4 = zero.plus(spanWidth / 2 - smallRadius, 0);
        Point l2 = zero.plus(-(spanWidth / 2 - smallRadius), 0);
        // Direction from h to l4, and so the angle where the large arc hands over to a small arc;
        // defaults give acos(13000/24000) ≈ 0.998 rad.
        double angleE = acos((spanWidth / 2 - smallRadius) / (largeRadius - smallRadius));
        // Equals 1 at the default span, so label offsets and text heights grow in proportion to
        // spanWidth.
        double optimizeDistance = spanWidth / 80000;

        // Vertical side from clearance below the level of h up to p2 on the baseline; p1ToK1
        // mirrors it on the left.
        Segment p2ToD = new Segment(p2.plus(0, -(sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)) + clearance)), p2, 0);
        p2ToD.a = blackMode ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
        ShapePainter p2ToDPainter = new ShapePainter(p2ToD, 2);
        scene.add(p2ToDPainter);

        Segment p2ToDRepeat = new Segment(p2.plus(0, -(sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)) + clearance)), p2, 0);
        p2ToDRepeat.a = blackMode ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
        ShapePainter p2ToDRepeatPainter = new ShapePainter(p2ToDRepeat, 2);
        scene.add(p2ToDRepeatPainter);

        Segment p1ToK1 = new Segment(p1, p1.plus(0, -(sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)) + clearance)), 0);
        p1ToK1.a = blackMode ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
        ShapePainter p1ToK1Painter = new ShapePainter(p1ToK1, 2);
        scene.add(p1ToK1Painter);

        // The right small arc runs from 0 to angleE, the large arc from angleE to π − angleE and
        // the left small arc from there to π, so the three join end to end across the top.
        Arc arcE = new Arc(l4, smallRadius, 0.0, angleE);
        arcE.a = secondBendEnabled && !secondBendFlag ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
        ShapePainter arcEPainter = new ShapePainter(arcE, 0);
        scene.add(arcEPainter);

        Arc arcF = new Arc(h, largeRadius, angleE, PI - angleE);
        arcF.a = firstBendEnabled && !firstBendFlag ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
        ShapePainter arcFPainter = new ShapePainter(arcF, 0);
        scene.add(arcFPainter);

        Arc arcG = new Arc(l2, smallRadius, PI - angleE, PI);
        arcG.a = secondBendEnabled && !secondBendFlag ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
        ShapePainter arcGPainter = new ShapePainter(arcG, 0);
        scene.add(arcGPainter);

        // P1 is the top of the large arc, largeRadius straight above h.
        Point k1 = h.plus(0, largeRadius);
        Circle k1Circle = new Circle(k1, Color.parseColor("#00FF00"));
        ShapePainter k1Painter = new ShapePainter(k1Circle, 3);
        scene.add(k1Painter);

        TextLabel k1Label = new TextLabel("P1", k1.plus(500 * optimizeDistance, 500 * optimizeDistance), 3000 * optimizeDistance, Color.parseColor("#000000"));
        ShapePainter k1LabelPainter = new ShapePainter(k1Label, 5);
        scene.add(k1LabelPainter);

        // Without a height, P2 is a placeholder halfway between h and the baseline, marked red;
        // with one, it lies heightValue below P1.
        Point k2 = Double.isNaN(heightValue) ? h.plus(0, sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)) / 2) : k1.plus(0, -heightValue);
        Circle k2Circle = new Circle(k2, Color.parseColor(Double.isNaN(heightValue) ? "#FF0000" : "#00FF00"));
        ShapePainter k2Painter = new ShapePainter(k2Circle, 3);
        scene.add(k2Painter);

        if (!Double.isNaN(heightValue)) {
            // Height dimension from P2 up to P1, drawn only once heightValue is entered.
            AnnotatedLine k1ToK2 = new AnnotatedLine(k2, k1, 3000 * optimizeDistance, PI / 2);
            k1ToK2.size = 3000 * optimizeDistance;
            k1ToK2.a = Color.parseColor("#03A9F6");
            k1ToK2.endStyle = LineEndStyle.Arrow;
            DimensionDrawer k1ToK2Painter = new DimensionDrawer(k1ToK2, 0);
            scene.add(k1ToK2Painter);
        }

        Point k2Label = k2.plus(500 * optimizeDistance, -500 * optimizeDistance);
        TextLabel k2LabelText = new TextLabel("P2", k2Label, 3000 * optimizeDistance, Color.parseColor("#000000"));
        k2LabelText.verticalAlign = VerticalAlign.TOP;
        ShapePainter k2LabelPainter = new ShapePainter(k2LabelText, 5);
        scene.add(k2LabelPainter);

        Point k3;
        Circle k3Circle;
        int k3LineColor;

        // P3 comes from the law of cosines on triangle P1-P2-P3 with sides heightValue, lengthTwo
        // and lengthOne: the angle at P2 is acos((h² + L2² − L1²)/(2·h·L2)), and P3 is the point
        // lengthTwo above P2 turned by minus that angle about P2. Example: h = 3000, L2 = 4000, L1
        // = 5000 give acos(0) = π/2. Math.acos returns NaN when the ratio leaves [−1, 1].
        if (!Double.isNaN(lengthOne) && !Double.isNaN(lengthTwo) && firstBendEnabled && !firstBendFlag) {
            k3LineColor = Color.parseColor("#03A9F6");
            double angleK2K1ToK2K3 = acos((heightValue * heightValue + lengthTwo * lengthTwo - lengthOne * lengthOne) / (2 * heightValue * lengthTwo));
            k3 = k2.plus(0, lengthTwo).rotated(-angleK2K1ToK2K3, k2);
            k3Circle = new Circle(k3, Color.parseColor("#00FF00"));
        } else if (!Double.isNaN(lengthOne) && !Double.isNaN(lengthTwo) && lengthOne * lengthOne + lengthTwo * lengthTwo > heightValue * heightValue) {
            k3LineColor = Color.parseColor("#03A9F6");
            double angleK2K1ToK2K3 = acos((heightValue * heightValue + lengthTwo * lengthTwo - lengthOne * lengthOne) / (2 * heightValue * lengthTwo));
            k3 = k2.plus(0, lengthTwo).rotated(-angleK2K1ToK2K3, k2);
            k3Circle = new Circle(k3, Color.parseColor("#FF0000"));
        } else {
            k3LineColor = Color.parseColor("#FF0000");
            // Placeholder on the large arc halfway between angleE and π/2; defaults give (1.571 −
            // 0.998)/2 + 0.998 ≈ 1.285 rad.
            k3 = h.plus(largeRadius, 0).rotated((PI / 2 - angleE) / 2 + angleE, h);
            k3Circle = new Circle(k3, Color.parseColor("#FF0000"));
        }
        ShapePainter k3CirclePainter = new ShapePainter(k3Circle, 3);
        scene.add(k3CirclePainter);

        Point k3Label = k3.plus(500 * optimizeDistance, 500 * optimizeDistance);
        TextLabel k3LabelText = new TextLabel("P3", k3Label, 3000 * optimizeDistance, Color.parseColor("#000000"));
        ShapePainter k3LabelPainter = new ShapePainter(k3LabelText, 5);
        scene.add(k3LabelPainter);

        if (!Double.isNaN(lengthOne)) {
            AnnotatedLine k1ToK3 = new AnnotatedLine(k1, k3, 100 * optimizeDistance, atan2(k3.getY() - k1.getY(), k3.getX() - k1.getX()));
            k1ToK3.size = 3000 * optimizeDistance;
            k1ToK3.a = k3LineColor;
            k1ToK3.endStyle = LineEndStyle.Arrow;
            // While the first bend is enabled but not flagged, the distance text is left off and
            // only the coloured arrow is drawn.
            if (!firstBendEnabled || firstBendFlag)
                k1ToK3.setText(String.format(AppState.formatPattern(3), lengthOne / 1000));
            DimensionDrawer k1ToK3Painter = new DimensionDrawer(k1ToK3, 0);
            scene.add(k1ToK3Painter);
        }

        if (!Double.isNaN(lengthTwo)) {
            AnnotatedLine k2ToK3 = new AnnotatedLine(k2, k3, 100 * optimizeDistance, atan2(k3.getY() - k2.getY(), k3.getX() - k2.getX()));
            k2ToK3.size = 3000 * optimizeDistance;
            k2ToK3.a = k3LineColor;
            k2ToK3.endStyle = LineEndStyle.Arrow;
            if (!firstBendEnabled || firstBendFlag)
                k2ToK3.setText(String.format(AppState.formatPattern(3), lengthTwo / 1000));
            DimensionDrawer k2ToK3Painter = new DimensionDrawer(k2ToK3, 0);
            scene.add(k2ToK3Painter);
        }

        int k4LineColor;
        Point k4;
        Circle k4Circle;

        // P4 is placed like P3, with lengthFour from P2 and lengthThree from P1, and is gated by
        // the second bend instead of the first.
        if (!Double.isNaN(lengthThree) && !Double.isNaN(lengthFour) && secondBendEnabled && !secondBendFlag) {
            k4LineColor = Color.parseColor("#03A9F6");
            double angleK2K1ToK2K4 = acos((heightValue * heightValue + lengthFour * lengthFour - lengthThree * lengthThree) / (2 * heightValue * lengthFour));
            k4 = k2.plus(0, lengthFour).rotated(-angleK2K1ToK2K4, k2);
            k4Circle = new Circle(k4, Color.parseColor("#00FF00"));
        } else if (!Double.isNaN(lengthThree) && !Double.isNaN(lengthFour) && lengthThree * lengthThree + lengthFour * lengthFour > heightValue * heightValue) {
            k4LineColor = Color.parseColor("#03A9F6");
            double angleK2K1ToK2K4 = acos((heightValue * heightValue + lengthFour * lengthFour - lengthThree * lengthThree) / (2 * heightValue * lengthFour));
            k4 = k2.plus(0, lengthFour).rotated(-angleK2K1ToK2K4, k2);
            k4Circle = new Circle(k4, Color.parseColor("#FF0000"));
        } else {
            k4LineColor = Color.parseColor("#FF0000");
            // Placeholder at the middle of the right small arc, angleE/2 around l4.
            k4 = l4.plus(smallRadius, 0).rotated(angleE / 2, l4);
            k4Circle = new Circle(k4, Color.parseColor("#FF0000"));
        }
        ShapePainter k4CirclePainter = new ShapePainter(k4Circle, 3);
        scene.add(k4CirclePainter);

        Point k4Label = k4.plus(500 * optimizeDistance, 500 * optimizeDistance);
        TextLabel k4LabelText = new TextLabel("P4", k4Label, 3000 * optimizeDistance, Color.parseColor("#000000"));
        ShapePainter k4LabelPainter = new ShapePainter(k4LabelText, 5);
        scene.add(k4LabelPainter);

        if (!Double.isNaN(lengthThree)) {
            AnnotatedLine k1ToK4 = new AnnotatedLine(k1, k4, 100 * optimizeDistance, atan2(k4.getY() - k1.getY(), k4.getX() - k1.getX()));
            k1ToK4.size = 3000 * optimizeDistance;
            k1ToK4.a = k4LineColor;
            k1ToK4.endStyle = LineEndStyle.Arrow;
            if (!secondBendEnabled || secondBendFlag)
                k1ToK4.setText(String.format(AppState.formatPattern(3), lengthThree / 1000));
            DimensionDrawer k1ToK4Painter = new DimensionDrawer(k1ToK4, 0);
            scene.add(k1ToK4Painter);
        }

        if (!Double.isNaN(lengthFour)) {
            AnnotatedLine k2ToK4 = new AnnotatedLine(k2, k4, 100 * optimizeDistance, atan2(k4.getY() - k2.getY(), k4.getX() - k2.getX()));
            k2ToK4.size = 3000 * optimizeDistance;
            k2ToK4.a = k4LineColor;
            k2ToK4.endStyle = LineEndStyle.Arrow;
            if (!secondBendEnabled || secondBendFlag)
                k2ToK4.setText(String.format(AppState.formatPattern(3), lengthFour / 1000));
            DimensionDrawer k2ToK4Painter = new DimensionDrawer(k2ToK4, 0);
            scene.add(k2ToK4Painter);
        }

        // Dimension across the full span at the level of h.
        if (blackMode) {
            Point l = p1.plus(0, -sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)));
            Point r = p2.plus(0, -sqrt((largeRadius - smallRadius) * (largeRadius - smallRadius) - (spanWidth / 2 - smallRadius) * (spanWidth / 2 - smallRadius)));

            AnnotatedLine clearanceLine = new AnnotatedLine(l, r, -16000 * optimizeDistance, 0.0);
            clearanceLine.size = 6000 * optimizeDistance;
            clearanceLine.a = Color.parseColor("#0000FF");
            clearanceLine.endStyle = LineEndStyle.Arrow;
            DimensionDrawer clearanceLinePainter = new DimensionDrawer(clearanceLine, 0);
            scene.add(clearanceLinePainter);
        }

        // Marks h and adds a radius dimension on the large arc; its value is printed, and its
        // colour switched to red, only once firstBendFlag is set.
        if (firstBendEnabled) {
            int upperH = firstBendEnabled && !firstBendFlag ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
            Circle upperHCircle = new Circle(h, upperH);
            ShapePainter upperHCirclePainter = new ShapePainter(upperHCircle, 3);
            scene.add(upperHCirclePainter);

            // 0.45π 方向上的半径标注
            AnnotatedLine upperHRadiusLine = new AnnotatedLine(h, h.plus(largeRadius, 0).rotated(1.413716694115407, h), 0.001 * optimizeDistance, 1);
            upperHRadiusLine.size = 6000 * optimizeDistance;
            upperHRadiusLine.a = Color.parseColor("#0000FF");
            if (firstBendFlag) {
                upperHRadiusLine.setText(String.format(AppState.formatPattern(3), firstBendValue / 1000));
                upperHRadiusLine.a = Color.parseColor("#FF0000");
            }
            DimensionDrawer upperHRadiusLinePainter = new DimensionDrawer(upperHRadiusLine, 1);
            scene.add(upperHRadiusLinePainter);
        }

        if (secondBendEnabled) {
            int upperL4 = secondBendEnabled && !secondBendFlag ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
            Circle upperL4Circle = new Circle(l4, upperL4);
            ShapePainter upperL4CirclePainter = new ShapePainter(upperL4Circle, 3);
            scene.add(upperL4CirclePainter);

            int upperL2 = secondBendEnabled && !secondBendFlag ? Color.parseColor("#000000") : Color.parseColor("#FF0000");
            Circle upperL2Circle = new Circle(l2, upperL2);
            ShapePainter upperL2CirclePainter = new ShapePainter(upperL2Circle, 3);
            scene.add(upperL2CirclePainter);

            // Both small centres are marked, and the radius dimension sits on the right small arc
            // at 0.8 of its middle angle.
            AnnotatedLine upperL4RadiusLine = new AnnotatedLine(l4, l4.plus(smallRadius, 0).rotated(angleE / 2 * 0.8, l4), 0.001 * optimizeDistance, 1);
            upperL4RadiusLine.size = 6000 * optimizeDistance;
            upperL4RadiusLine.a = Color.parseColor("#0000FF");
            if (secondBendFlag) {
                upperL4RadiusLine.setText(String.format(AppState.formatPattern(3), secondBendValue / 1000));
                upperL4RadiusLine.a = Color.parseColor("#FF0000");
            }
            DimensionDrawer upperL4RadiusLinePainter = new DimensionDrawer(upperL4RadiusLine, 1);
            scene.add(upperL4RadiusLinePainter);
        }

        // The baseline plus lines from h through each small centre; h, a small centre and the
        // tangency point are collinear because the centres are largeRadius − smallRadius apart.
        if (showGuides) {
            Segment lr = new Segment(p1, p2, 0);
            lr.a = Color.parseColor("#CCCCCC");
            ShapePainter lrPainter = new ShapePainter(lr, 2);
            scene.add(lrPainter);

            Segment hl4 = new Segment(h, l4, 0);
            hl4.setEndAt(largeRadius);
            hl4.a = Color.parseColor("#CCCCCC");
            ShapePainter hl4Painter = new ShapePainter(hl4, 2);
            scene.add(hl4Painter);

            Segment hl2 = new Segment(h, l2, 0);
            hl2.setEndAt(largeRadius);
            hl2.a = Color.parseColor("#CCCCCC");
            ShapePainter hl2Painter = new ShapePainter(hl2, 2);
            scene.add(hl2Painter);
        }
    }

    /**
     * 调整视图以适应场景的边界框
     */
    public final void fitToView() {
        // The scene centre is mapped to the view centre. Example: a 1000×800 view and a
        // 100000×50000 scene give scaleX 0.01 and scaleY 0.016, so scale is 0.009. A view not yet
        // laid out has width 0 and gives scale 0.
        BoundingBox bounds = scene.getBounds();
        double sceneWidth = bounds.maxX - bounds.minX;
        double sceneHeight = bounds.maxY - bounds.minY;
        Point sceneCenter = scene.getBounds().getCenter();

        double scaleX = getWidth() / (sceneWidth * 1);
        double scaleY = getHeight() / (sceneHeight * 1);
        scale = (float) (Math.min(scaleX, scaleY) * 0.9f); // 留一点边距

        // Offsets are pixels, so the centre is multiplied by scale; the y term keeps its sign,
        // matching the negated y that drawScene uses for its centre line.
        offsetX = (int) (-sceneCenter.getX() * scale * 1);
        offsetY = (int) (sceneCenter.getY() * scale * 1);

        invalidate();
    }

    public final void drawScene(Canvas canvas) {
        // Fitting waits for the first draw, when getWidth and getHeight hold the laid-out size.
        if (needsFit) {
            fitToView();
            needsFit = false;
        }

        // A fresh Paint each frame, also kept in the paint field along with the canvas.
        Paint localPaint = new Paint();
        this.canvas = canvas;
        this.paint = localPaint;

        localPaint.setAntiAlias(true);

        // Order matters: centre, then pixel offset, then scale, so offsets stay in screen pixels
        // while painters draw in model units.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.translate(offsetX, offsetY); // 应用平移
        this.canvas.scale((float) scale, (float) scale);

        int prevColor = this.paint.getColor();
        Paint.Style prevStyle = this.paint.getStyle();
        PathEffect prevPathEffect = this.paint.getPathEffect();

        this.paint.setColor(Color.parseColor("#000000"));
        this.paint.setStyle(Paint.Style.STROKE);
        // Dash and gap of spanWidth·0.16/80 model units, 160 at the default span, so they scale
        // with the drawing.
        this.paint.setPathEffect(new DashPathEffect(new float[]{(float) (spanWidth * 0.16f / 80 * 1), (float) (spanWidth * 0.16f / 80 * 1)}, 0));

        // 穿过场景中心的竖直虚线
        BoundingBox sceneBounds = scene.getBounds();

        Point zZero = sceneBounds.getCenter();
        // The line spans twice the scene height centred on the scene centre, overshooting the
        // scene at both ends; y is negated when drawn.
        Point top = zZero.plus(0, sceneBounds.maxY - sceneBounds.minY);
        Point bottom = zZero.plus(0, -(sceneBounds.maxY - sceneBounds.minY));
        this.canvas.drawLine((float) top.getX() * 1, (float) top.getY() * 1 * -1, (float) bottom.getX() * 1, (float) bottom.getY() * 1 * -1, this.paint);

        // Puts back the fresh Paint's own settings after the dashed line.
        localPaint.setColor(prevColor);
        localPaint.setStyle(prevStyle);
        localPaint.setPathEffect(prevPathEffect);

        // 遍历并绘制场景中的所有图形
        for (int i = 0; i < scene.shapes.size(); i++) {
            ((BaseShapePainter) scene.shapes.get(i)).draw(canvas, scale);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception while drawing is printed and replaced by a red message, so onDraw does not
        // throw; the message is centred on the current canvas origin, which is already moved and
        // scaled if drawScene failed after its transforms.
        try {
            drawScene(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Paint myCrashMessagePaint = new Paint();
            myCrashMessagePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            myCrashMessagePaint.setColor(Color.parseColor("#FF0000"));
            canvas.drawText("刷新图形失败，请联系我们对此问题进行修复。",
                    0 - myCrashMessagePaint.measureText("刷新图形失败，请联系我们对此问题进行修复。") / 2,
                    0, myCrashMessagePaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A new touch hides the soft keyboard through the app-wide context, restarts single-finger
        // panning and takes the first pointer as the drag reference.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager inputMethodManager = (InputMethodManager) AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            singleTouchPan = true;
            touchX = event.getX();
            touchY = event.getY();
            firstTouch = new Point(event.getX(0), event.getY(0));
            if (event.getPointerCount() == 2) {
                secondTouch = new Point(event.getX(1), event.getY(1));
                initialPinchDistance = firstTouch.distanceTo(secondTouch);
                singleTouchPan = false;
            }
            long currentTime = System.currentTimeMillis();
            // A second down within 300 ms doubles the zoom about the tap point: each offset
            // becomes 2·(offset − x) + x, with x the tap's distance from the view centre. Example:
            // offsetX 0 and a tap 100 px right of centre give −100, and the model point under the
            // finger stays at 100 px.
            if (currentTime - lastTapTime < 300) {
                lastTapTime = 0;
                scale *= 1 * 2;
                Double x = (double) (touchX - getWidth() / 2);
                Double y = (double) (touchY - getHeight() / 2);
                // Compound assignment casts back to int, so each step truncates.
                offsetX -= x;
                offsetY -= y;
                offsetX *= 2.0;
                offsetY *= 2.0;
                offsetX += x;
                offsetY += y;
                invalidate();
            } else {
                lastTapTime = currentTime;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clearing the pinch baseline makes the next two-finger move take a fresh one.
            secondTouch = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // A finger put down again takes a new baseline distance.
            secondTouch = null;
        }

        // Panning needs exactly one pointer and singleTouchPan still set.
        if (event.getPointerCount() == 1 && singleTouchPan) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: a delta of 2.7 from offset 10 gives 12, and touchX ends 0.7 short of
                // the finger, so the next move carries that 0.7.
                float deltaX = event.getX() - touchX;
                float deltaY = event.getY() - touchY;
                int oldOffsetX = offsetX;
                int oldOffsetY = offsetY;
                offsetX += deltaX;
                offsetY += deltaY;
                invalidate();
                touchX = event.getX();
                touchY = event.getY();
                // What the int offsets did not take stays for the next move.
                touchX -= deltaX - (offsetX - oldOffsetX);
                touchY -= deltaY - (offsetY - oldOffsetY);
            }
        } else if (event.getPointerCount() == 2 && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Two-finger moves zoom about the midpoint between the fingers.
            Point currentFirstTouch = new Point(event.getX(0), event.getY(0));
            Point currentSecondTouch = new Point(event.getX(1), event.getY(1));
            double currentDistance = currentFirstTouch.distanceTo(currentSecondTouch);
            // The first two-finger move after a pointer change only records the baseline and stops
            // panning.
            if (secondTouch == null) {
                firstTouch = currentFirstTouch;
                secondTouch = currentSecondTouch;
                initialPinchDistance = currentDistance;
                singleTouchPan = false;
            } else if (initialPinchDistance > 0) {
                // Example: fingers moving from 200 to 220 px apart give factor 1.1; the offsets
                // are scaled about the midpoint the same way as for a double tap.
                double scaleFactor = currentDistance / initialPinchDistance;
                scale *= scaleFactor;
                Double centerX = (currentFirstTouch.getX() + currentSecondTouch.getX()) / 2 - getWidth() / 2;
                Double centerY = (currentFirstTouch.getY() + currentSecondTouch.getY()) / 2 - getHeight() / 2;
                offsetX -= centerX;
                offsetY -= centerY;
                offsetX *= scaleFactor;
                offsetY *= scaleFactor;
                offsetX += centerX;
                offsetY += centerY;
                // The next move compares against this distance, so successive factors multiply
                // into the total zoom.
                initialPinchDistance = currentDistance;
                invalidate();
            }
        }
        // Consuming every event keeps the later moves and pointer changes of a gesture coming to
        // this view.
        return true;
    }
}
