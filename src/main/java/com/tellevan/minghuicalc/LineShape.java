/*
 * Draws a line between the segment's two Point2D objects, which it shares rather than copies, in
 * the given colour with anti-aliasing. Coordinates are scaled by 1000 and y is negated, so (0.5,
 * 0.2) lands at (500, −200) on the canvas.
 */
package com.tellevan.minghuicalc;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class LineShape extends DrawableShape {
    public final Point2D start, end;
    public final int color;
    public LineShape(LineSegment line, int color) {
        this.start = line.start;
        this.end = line.end;
        this.color = color;
    }
    @Override
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int pushedColor = paint.getColor();
        paint.setColor(color);
        canvas.drawLine(
                (float) start.getXCoord() * 1000.0F,
                (float) start.getYCoord() * -1.0F * 1000.0F,
                (float) end.getXCoord() * 1000.0F,
                (float) end.getYCoord() * -1.0F * 1000.0F, paint);
        paint.setColor(pushedColor);
    }
}
