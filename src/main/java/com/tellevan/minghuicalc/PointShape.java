/*
 * Marks a Point2D as a red anti-aliased dot of radius 0.1 model units, which is 100 pixels after
 * the same ×1000 scale and y negation that LineShape uses.
 */
package com.tellevan.minghuicalc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class PointShape extends DrawableShape {
    public final Point2D point;
    public PointShape(Point2D p) {
        this.point = p;
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int pushedColor = paint.getColor();
        paint.setColor(Color.RED);
        canvas.drawCircle((float) point.getXCoord() * 1000.0F, (float) point.getYCoord() * -1.0F * 1000.0F,
                (float) 0.1 * 1000.0F, paint);
        paint.setColor(pushedColor);
    }
}
