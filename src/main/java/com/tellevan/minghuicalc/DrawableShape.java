/*
 * Base type for shapes that paint themselves onto an Android Canvas through draw.
 */
package com.tellevan.minghuicalc;

import android.graphics.Canvas;

public abstract class DrawableShape {
    public abstract void draw(Canvas canvas);
}
