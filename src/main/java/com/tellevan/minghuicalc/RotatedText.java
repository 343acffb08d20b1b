/*
 * Draws a string onto a Canvas, rotated about its anchor point, with horizontal and vertical
 * alignment. Model coordinates are scaled by 1000 and y is negated, so a positive model y points
 * up on screen. The canvas is saved before the rotation and restored after drawing, so shapes
 * drawn later are not rotated.
 */
package com.tellevan.minghuicalc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public final class RotatedText extends DrawableShape {
    public final String text;
    public final Point2D position;
    public final double size;
    public final int color;
    public double rotation;
    public HAlign align;
    public VAlign vAlign;

    public RotatedText(String text, Point2D position, double size, int color) {
        super();
        this.rotation = 0.0;
        this.align = HAlign.LEFT;
        this.vAlign = VAlign.BASELINE;
        this.text = text;
        this.position = position;
        this.size = size;
        this.color = color;
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Paint.Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        Paint.Align oldAlign = paint.getTextAlign();

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        // Size is in model units and uses the same scale of 1000 as the position; 0.012 gives 12
        // px text.
        paint.setTextSize((float) (size * 1000));

        canvas.save();
        PointF cpt = new PointF((float) position.getXCoord() * 1000, (float) position.getYCoord() * -1 * 1000);
        // rotation is in radians, counterclockwise in model space. canvas.rotate takes clockwise
        // degrees, hence the minus sign and the 180/PI factor: PI/2 becomes -90.
        canvas.rotate((float) (-rotation * 180 / Math.PI), cpt.x, cpt.y);

        if (align == HAlign.LEFT)
            paint.setTextAlign(Paint.Align.LEFT);
        else if (align == HAlign.CENTER)
            paint.setTextAlign(Paint.Align.CENTER);
        else if (align == HAlign.RIGHT)
            paint.setTextAlign(Paint.Align.RIGHT);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // getTextBounds measures from the baseline, so for TOP, a rect.top of -20 moves the
        // baseline down 20 px and puts the text's top on the anchor. BASELINE leaves the y
        // unchanged.
        double textY = cpt.y;
        if (vAlign == VAlign.BOTTOM)
            textY -= rect.bottom;
        else if (vAlign == VAlign.MIDDLE)
            textY -= rect.exactCenterY();
        else if (vAlign == VAlign.TOP)
            textY -= rect.top;
        canvas.drawText(text, cpt.x, (float) textY, paint);

        canvas.restore();

        paint.setStyle(oldStyle);
        paint.setColor(oldColor);
        paint.setTextAlign(oldAlign);
    }

    public final void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public final void setAlign(HAlign align) {
        this.align = align;
    }
}
