/*
 * Base view for a pannable, zoomable drawing. onTouchEvent turns touches into changes of the
 * scale, offsetX and offsetY fields and calls invalidate, so subclasses can read the new values
 * when they redraw. One finger drags the offset, two fingers pinch-zoom about their midpoint, and
 * two taps within 300 ms double the scale about the tapped point. Each first finger-down hides the
 * soft keyboard through AppState.appContext. onDraw keeps the last Canvas in the canvas field.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.AppState;
import com.tellevan.minghuicalc.graphic.model.Point;

public abstract class BaseGraphView extends View {

    /**
     * Set on each onDraw call and null until the first draw.
     */
    public Canvas canvas = null;
    /** 缩放比例. */
    public double scale = 1.0;
    /** 水平方向偏移量. */
    public int offsetX = 0;
    /** 垂直方向偏移量. */
    public int offsetY = 0;

    /**
     * Last pointer position used for panning; each move is measured from it, so it is reset after
     * every move.
     */
    public float touchDownX = 0;
    public float touchDownY = 0;

    public Point firstPointer = null; // 第一个触摸点坐标
    public Point secondPointer = null; // 第二个触摸点坐标
    /**
     * Finger distance at the previous pinch step, not at the start of the pinch: it is replaced
     * after each applied step, so each ratio is incremental.
     */
    public double initialPinchDistance = 1.0; // 触摸点之间的初始距离

    public boolean panEnabled = true; // 是否允许平移.

    /**
     * Reset to zero after a double tap, so a third quick tap starts a new pair instead of zooming
     * again.
     */
    public long lastTapTime = 0; // 上一次触摸点击的时间.

    /** 是否允许缩放. */
    public boolean scaleEnabled = true;

    public BaseGraphView(Context context) {
        super(context);
    }

    public BaseGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // 触摸屏幕并开始拖动时.
            panEnabled = true; // 默认允许平移.
            touchDownX = event.getX();
            touchDownY = event.getY();

            // Records the first finger as the start of a possible pinch.
            firstPointer = new Point(event.getX(0), event.getY(0));
            if (event.getPointerCount() == 2) {
                secondPointer = new Point(event.getX(1), event.getY(1));

                initialPinchDistance = firstPointer.distanceTo(secondPointer);
                // 缩放时不允许平移.
                panEnabled = false;
            }

            // 双击屏幕的处理方法.
            long thisTapTime = System.currentTimeMillis();
            // Example: taps at 1000 ms and 1250 ms are 250 ms apart, under 300, so the second tap
            // zooms; a tap at 1300 ms would only record its time.
            if (thisTapTime - lastTapTime < 300) { // 如果两次点击时间间隔小于300ms，则认为是双击事件
                lastTapTime = 0;
                // 双击放大视图处理.

                // 以双击的位置为中心, 放大视图比例.
                scale = scale * 2.0;
                // Zooms about the tap: the offset is shifted relative to the view centre, doubled,
                // then shifted back. With width 1000, a tap at x=700 and offsetX 0: centerX = 200,
                // so offsetX = (0 − 200) × 2 + 200 = −200. getWidth()/2 is integer division, and
                // the int offsets truncate at each compound step.
                double centerX = touchDownX - this.getWidth() / 2;
                double centerY = touchDownY - this.getHeight() / 2;
                offsetX -= centerX;
                offsetY -= centerY;

                offsetX *= 2.0;
                offsetY *= 2.0;

                offsetX += centerX;
                offsetY += centerY;

                invalidate();
            } else {
                lastTapTime = thisTapTime;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clearing secondPointer makes the next two-finger move start a fresh pinch instead of
            // using an old distance.
            secondPointer = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // 抬起一个手指后, 再次双指移动时重新计算初始距离.
            secondPointer = null;
        }

        // Pans only with one finger and panEnabled set. A pinch clears panEnabled, so lifting one
        // finger does not make the view jump; the next first finger-down sets it again.
        if (event.getPointerCount() == 1 && panEnabled) {
            // 单触屏平移画布

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // 滑动屏幕的处理方法, 平移.
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                int oldOffsetX = offsetX;
                int oldOffsetY = offsetY;
                offsetX += dx;
                offsetY += dy;
                invalidate();

                touchDownX = event.getX();
                touchDownY = event.getY();
                // The offsets are ints: the part of the move they did not take stays for the next
                // move, so a slow drag still pans.
                touchDownX -= dx - (offsetX - oldOffsetX);
                touchDownY -= dy - (offsetY - oldOffsetY);
            }

        } else if (event.getPointerCount() == 2 && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 双指触摸屏幕处理缩放画布
            // 如果第一次触摸屏幕为双指, 则计算初始手指间距离
            // 计算双指移动到当前位置所在的中点, 以此点为中心进行画布缩放
            // 计算手指间距离与初始距离的比，作为缩放的比例基础.

            Point p1 = new Point(event.getX(0), event.getY(0));
            Point p2 = new Point(event.getX(1), event.getY(1));
            double distance = p1.distanceTo(p2);
            // A null secondPointer means this is the first move of a pinch, so it only records the
            // baseline distance and applies no zoom.
            if (secondPointer == null) {
                // 如果缩放的前一位置是单指的话, 以当前位置作为手指坐标
                firstPointer = p1;
                secondPointer = p2;
                initialPinchDistance = distance;
                // 缩放时不允许平移.
                panEnabled = false;
            } else if (initialPinchDistance > 0) {
                // Example: fingers 100 px apart, then 150 px: s = 1.5, the scale grows by half,
                // and the offset is scaled by 1.5 about the finger midpoint, as in the double-tap
                // case.
                double s = distance / initialPinchDistance;
                scale *= s;
                double centerX = (p1.getX() + p2.getX()) / 2 - this.getWidth() / 2;
                double centerY = (p1.getY() + p2.getY()) / 2 - this.getHeight() / 2;
                offsetX -= centerX;
                offsetY -= centerY;

                offsetX *= s;
                offsetY *= s;

                offsetX += centerX;
                offsetY += centerY;

                initialPinchDistance = distance;

                invalidate();
            }
        }

        // The event is always consumed, so later move and up events keep arriving at this view.
        return true;
    }

}
