/*
 * View that draws every shape of its Scene on a canvas whose origin is moved to the view centre.
 * While scaleEnabled is set, a draw fits the scene's bounding box into the view and centres it,
 * then clears the flag, so later draws keep whatever scale and offsets are current. onDraw catches
 * any drawing error and shows a red message in place of the graphic.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tellevan.minghuicalc.graphic.model.BoundingBox;
import com.tellevan.minghuicalc.graphic.model.Point;
import drawing.Scene;
import draw.shape.BaseShapePainter;

public class SceneGraphView extends BaseGraphView {

    public final Scene scene;

    public SceneGraphView(Context context) {
        super(context);
        scene = new Scene();
    }

    public SceneGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scene = new Scene();
    }


    public final void drawScene(Canvas canvas) {
        double xscale, yscale;
        if (scaleEnabled) {
            BoundingBox xBounds = scene.getBounds();
            // Despite the name, xscale and yscale hold the box width and height in scene units,
            // not scale factors.
            xscale = (xBounds.maxX - xBounds.minX) * 1.0;
            BoundingBox yBounds = scene.getBounds();
            yscale = (yBounds.maxY - yBounds.minY) * 1.0;
            Point center = scene.getBounds().getCenter();
            // 显示图形 x-方向最大缩放倍数
            double xscaleMax = getWidth() / xscale;
            // 显示图形 y-方向最大缩放倍数
            double yscaleMax = getHeight() / yscale;
            // 长短边最小放大倍数
            double minScale = Math.min(xscaleMax, yscaleMax);
            // Uses 90% of the smaller fit ratio, so both axes fit with a margin. Example: a 200 x
            // 100 box in a 1000 x 800 view gives ratios 5 and 8, so scale becomes 4.5. A zero-size
            // axis gives an infinite ratio, so the other axis decides.
            scale = ((float) (minScale * 0.9f));
            // Moves the box centre to the view origin; the x and y offsets take opposite signs of
            // the centre.
            offsetX = (int) (-center.getX() * scale * 1.0);
            offsetY = (int) (center.getY() * scale * 1.0);
            // Queues one more draw; clearing the flag stops the fit from being recomputed on that
            // draw.
            this.invalidate();
            scaleEnabled = false;
        }
        // 创建画笔
        Paint p = new Paint();
        this.canvas = canvas; // 保存画布对象
        p.setAntiAlias(true); // 设置抗锯齿
        // The order matters: the translations are in screen pixels, and the scale is applied after
        // them, so shapes draw in scene units around the shifted origin.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.translate(offsetX, offsetY);
        this.canvas.scale((float) scale, (float) scale);
        for (int i = 0; i < scene.shapes.size(); i++) {
            BaseShapePainter pnt = (BaseShapePainter) scene.shapes.get(i);
            // Every entry in scene.shapes must be a BaseShapePainter, or the cast throws and
            // onDraw shows the error text.
            pnt.draw(canvas, scale);
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            drawScene(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setColor(Color.RED);
            String msg = "刷新图形失败，请联系我们对此问题进行修复。";
            float w = p.measureText(msg);
            // The text is centred horizontally on x = 0, which is the view centre only if
            // drawScene got as far as translating the canvas.
            canvas.drawText(msg, 0 - w / 2, 0, p);
        }
    }
}
