/*
 * Abstract base for track-drawing views. It holds track geometry and drawing options that
 * subclasses use when they build and draw the track, and exposes them through getters. It also
 * turns touch input into view changes: one-finger drag pans, two-finger pinch zooms about the
 * fingers, and a quick double tap doubles the zoom about the tap point. Every gesture updates only
 * zoomScale, offsetX and offsetY and then calls invalidate. configure and the setters store values
 * without redrawing.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackGraphViewBase extends View {
    // 调色板
    public static final int[] RGB_PALETTE = new int[]{Color.rgb(255, 0,
            0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255)};
    public Canvas canvas = null; // 画布
    public Paint paint = null; // 画笔
    public double minX = 0;
    public double minY = 0;
    public double maxX = 0;
    public int trackIndex = 0;
    public double startOffset = 0;
    public double lineWidth = 30d;
    public double lineOffset = 0d;
    public double finishLineBufferLength = 16d;
    public int poolLocationType = 0;
    public boolean barrierStraight = true;
    public double sideMargin = 40;
    public double trackWidth = 9.86;
    public double cornerRadius = 16;
    public double kerbWidth = 3.66;
    public double runoffWidth = 13.863;
    public double lineThickness = 3.66;
    public double barrierWidth = 3.8;
    public boolean showBarriers = true;
    public Point2D pointA = null;
    public Point2D pointB = null;
    public Point2D pointC = null;
    public Point2D pointD = null;
    // 左侧边界
    public double leftEdge = 0;
    // 右侧边界
    public double rightEdge = 0;
    // 上面边界
    public double topEdge = 0;
    // 下面边界
    public double bottomEdge = 0;
    public final Color pinkColor = Color.valueOf(242f / 255f, 150f / 255f,
            150f / 255f);
    public final Color mintColor = Color.valueOf(96f / 255f, 195f / 255f,
            173f / 255f);
    public final Color blushColor = Color.valueOf(251f / 255f, 200f / 255f,
            195f / 255f);
    // 缩放数
    public double zoomScale = 1.0;
    public int offsetX = 0;
    public int offsetY = 0;
    public float touchX = 0;
    public float touchY = 0;
    /**
     * secondFinger is null when no pinch is in progress. A two-pointer move that finds it null
     * starts a new pinch baseline instead of zooming.
     */
    public Point2D firstFinger = null;
    public Point2D secondFinger = null;
    // 两指间的上次距离
    public double fingerDistance = 1.0;
    /**
     * Once cleared by a pinch, this stays false until the next ACTION_DOWN, so lifting one finger
     * does not turn the remaining finger into a pan.
     */
    public boolean dragEnabled = true;
    public boolean autoFit = true;
    public long lastTapTime = 0; // 上次点击的时间
    public ArrayList trackItems = null;
    public CourseLayout firstBreakLine = null;
    public CourseLayout secondBreakLine = null;
    public int breakpointLane = -1;
    public double breakpointOffset = 0;
    public boolean drawRaceItemLabel = true;
    public boolean drawRelayZoneWithColor = false; // 绘图时接力区是否采用颜色模式绘图
    public boolean drawSizeDimensions = true; // 绘图时是否要绘制尺寸信息
    public boolean drawTestInfo = false;
    public int dimMode = 1;
    public final int colorWhite = Color.rgb(255, 255, 255);
    public final int colorBlue = Color.rgb(1, 90, 170);
    public final int colorYellow = Color.rgb(254, 211, 4);
    public final int colorGreen = Color.rgb(0, 165, 79);
    public final int colorPurple = Color.rgb(203, 19, 200);
    public final int colorRed = Color.rgb(255, 0, 0);
    public final int colorCyan = Color.rgb(12, 217, 213);

    public TrackGraphViewBase(Context context) {
        super(context);
    }

    public TrackGraphViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void buildTrack();

    /**
     * Returns the field itself, not a copy, and null until something assigns trackItems.
     */
    public final List getTrackItems() {
        return this.trackItems;
    }

    /**
     * Only stores the values; nothing is rebuilt or redrawn here, so the caller must trigger
     * buildTrack and a redraw.
     */
    public final void configure(int poolLocationType, boolean barrierStraight, double trackWidth, double sideMargin,
                             double cornerRadius, double kerbWidth, double runoffWidth, double lineThickness,
                             double barrierWidth, boolean showBarriers) {

        this.poolLocationType = poolLocationType;
        this.barrierStraight = barrierStraight;
        this.trackWidth = trackWidth;
        this.sideMargin = sideMargin;
        this.cornerRadius = cornerRadius;
        this.kerbWidth = kerbWidth;
        this.runoffWidth = runoffWidth;
        this.lineThickness = lineThickness;
        this.barrierWidth = barrierWidth;
        this.showBarriers = showBarriers;
    }

    public boolean getDrawRaceItemLabel() {
        return drawRaceItemLabel;
    }

    public boolean getDrawRelayZoneWithColor() {
        return drawRelayZoneWithColor;
    }

    public boolean getDrawSizeDimensions() {
        return drawSizeDimensions;
    }

    public boolean getDrawTestInfo() {
        return drawTestInfo;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Returns the touch zoom factor that the gestures below change.
     */
    public double getScale() {
        return zoomScale;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Always returns true, so this view receives the whole gesture, including its moves and
     * pointer changes.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent evt) {

        if (evt.getAction() == MotionEvent.ACTION_DOWN) { // 手指第一次接触屏幕
            // Keeps the page swiping of the enclosing MainViewPager from taking pan and pinch moves.
            getParent().requestDisallowInterceptTouchEvent(true);
            dragEnabled = true;
            touchX = evt.getX();
            touchY = evt.getY();
            firstFinger = new Point2D(evt.getX(0), evt.getY(0));
            if (evt.getPointerCount() == 2) {
                secondFinger = new Point2D(evt.getX(1), evt.getY(1));
                fingerDistance = firstFinger.distanceTo(secondFinger);
                dragEnabled = false; // 两个手指时，不按移动操作执行
            }
            // A tap counts as a double tap when it comes less than 300 ms after the previously
            // recorded tap; for example, taps at 1000 and 1250 ms double the zoom.
            long currentTapTime = System.currentTimeMillis();
            long lastTime = currentTapTime - lastTapTime; // 时间间隔

            if (lastTime < 300) { // 指两次点击小于 300 毫秒，认为是双击事件
                // Resetting to 0 means a third quick tap starts a new pair instead of zooming
                // again.
                lastTapTime = 0;
                zoomScale = zoomScale * 2; // 放大2倍
                // 以点击位置为缩放中心
                Double xOffset = (this.touchX - this.getWidth() / 2) * 1d;
                Double yOffset = (this.touchY - this.getHeight() / 2) * 1d;
                // Each offset becomes (offset - d) * 2 + d, where d is the tap's distance from the
                // view centre, so the point under the finger stays put. Example: width 1000, tap x
                // 700, so d = 200; offsetX 0 becomes -200.
                offsetX = (int) ((offsetX - xOffset) * 1);
                offsetY = (int) ((offsetY - yOffset) * 1);
                offsetX = (int) (offsetX * 2d);
                offsetY = (int) (offsetY * 2d);
                offsetX = (int) (offsetX + xOffset);
                offsetY = (int) (offsetY + yOffset);
                this.invalidate(); // 需要重新绘图
            } else { // 相邻两次单击间隔超过 300 毫秒，不是双击事件
                lastTapTime = currentTapTime; // 保存本次单击时刻
            }
        } else if (evt.getAction() == MotionEvent.ACTION_UP) { // 移除触点时
            // Clearing this forces the next two-pointer move to take a fresh distance instead of
            // scaling against an old one.
            secondFinger = null;
        } else if (evt.getActionMasked() == MotionEvent.ACTION_POINTER_UP) { // 抬起一个手指时
            // So must a pinch that goes on with a finger put down again.
            secondFinger = null;
        }


        // Panning needs exactly one pointer and dragEnabled still set from ACTION_DOWN.
        if (evt.getPointerCount() == 1 && dragEnabled) { // 仅有一个手指在拖动
            if (evt.getAction() == MotionEvent.ACTION_MOVE) {
                float x_move = (evt.getX() - touchX);
                float y_move = (evt.getY() - touchY);
                int oldOffsetX = offsetX;
                int oldOffsetY = offsetY;
                offsetX = (int) (offsetX + x_move);
                offsetY = (int) (offsetY + y_move);
                this.invalidate(); // 需要重新绘图
                // Example: offsetX 10, touchX 100, event at 100.6. x_move is 0.6 and offsetX stays
                // 10, so touchX becomes 100.0. The next event at 101.2 then moves offsetX by 1.
                touchX = evt.getX();
                touchY = evt.getY();
                // The part of a pixel that the int offsets did not take stays for the next move,
                // so a slow drag still pans.
                touchX -= x_move - (offsetX - oldOffsetX);
                touchY -= y_move - (offsetY - oldOffsetY);
            }
        } else if (evt.getPointerCount() == 2) { // 有两个手指，那就意味着放大缩小
            if (evt.getAction() == MotionEvent.ACTION_MOVE) {
                Point2D first = new Point2D(evt.getX(0), evt.getY(0));
                Point2D second = new Point2D(evt.getX(1), evt.getY(1));
                double newR = first.distanceTo(second); // 新距离
                if (secondFinger == null) { // 说明第二个手指随后点上，这种情况下，不按移动操作执行

                    firstFinger = first;
                    secondFinger = second;
                    fingerDistance = newR;
                    dragEnabled = false;
                } else if (fingerDistance > 0) {
                    double scale = newR / fingerDistance;
                    zoomScale = zoomScale * scale; // 放大 scale 倍
                    // 以两指位置为缩放中心
                    Double xOffset = androidx.activity.e_2.A(second, first.getXCoord(), 2.0) - this.getWidth() / 2;
                    Double yOffset = androidx.activity.e_2.C(second, first.getYCoord(), 2.0) - this.getHeight() / 2;
                    // Same rule as the double tap, with the factor scale instead of 2. Example:
                    // offsetX 0, xOffset 100, scale 1.1 gives (0 - 100) * 1.1 + 100 = -10.
                    offsetX = (int) ((offsetX - xOffset) * 1);
                    offsetY = (int) ((offsetY - yOffset) * 1);
                    offsetX = (int) (offsetX * scale);
                    offsetY = (int) (offsetY * scale);
                    offsetX = (int) (offsetX + xOffset);
                    offsetY = (int) (offsetY + yOffset);
                    fingerDistance = newR;
                    this.invalidate(); // 需要重新绘图
                }
            }
        }

        return true;
    }

    /**
     * This and the setters below only store the value; none of them calls invalidate.
     */
    public void setDimMode(int mode) {
        dimMode = mode;
    }

    public void setDrawRaceItemLabel(boolean value) {
        drawRaceItemLabel = value;
    }

    public void setDrawRelayZoneWithColor(boolean value) {
        drawRelayZoneWithColor = value;
    }

    public void setDrawSizeDimensions(boolean value) {
        drawSizeDimensions = value;
    }

    public void setDrawTestInfo(boolean value) {
        drawTestInfo = value;
    }

    public void setFinishLineBufferLength(double length) {
        finishLineBufferLength = length;
    }

    public void setFirstBreakLineInfo(CourseLayout info) {
        firstBreakLine = info;
    }

    public void setSecondBreakLineInfo(CourseLayout info) {
        secondBreakLine = info;
    }

    public void setViewPager(MainViewPager viewPager) {

    }

}
