/*
 * Mutable 2D vector whose type tag records its source: 0 for Point2D ends, 1 for
 * graphic.model.Point ends or an angle, or whatever value the three-argument constructor is given.
 * Every method computes the same way for either tag. clone keeps the tag, and rotated always
 * returns tag 0. x and y are public and are set directly by callers such as LineSegment.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.graphic.model.Point;

public final class Vector2 {
    public double x, y;

    public final double getAngle() {
        return (type == 0 ?
                Math.atan2(y, x) :  // 参数来自Point2D
                Math.atan2(y, x)); // 参数来自图形库
    }

    public final int type;
    public Vector2(double x, double y, int type) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    // 实例化Vector2时,Point2D和graphic.model.Point只能用其一
    public Vector2(Point2D a, Point2D b) {
        type = 0;
        x = b.getXCoord() - a.getXCoord();
        y = b.getYCoord() - a.getYCoord();
    }

    public Vector2(Point a, Point b) {
        type = 1;
        x = b.getX() - a.getX();
        y = b.getY() - a.getY();
    }

    // 创建角度为angle的单位向量
    public Vector2(double angle) {
        type = 1;
        x = Math.cos(angle);
        y = Math.sin(angle);
    }

    @Override
    public final Object clone() {
        return (type == 0 ? new Vector2(x, y ,0) :
                new Vector2(x, y ,1));
    }

    public final double getLength() {
        return (type == 0 ? Math.sqrt(y * y + x * x) :
                Math.sqrt(y * y + x * x));
    }

    public final double getX() {
        if (type == 0)
            return x;
        return x;
    }

    public final double getY() {
        if (type == 0)
            return y;
        return y;
    }

    public final void scale(double baseScale) {
        if (type == 0) {
            x *= baseScale;
            y *= baseScale;
        } else {
            x *= baseScale;
            y *= baseScale;
        }
    }

    /**
     * A zero vector divides 0 by 0 and both components become NaN.
     */
    public final void normalize() {
        if (type == 0) {
            double length = getLength();
            x /= length;
            y /= length;
        } else {
            double length = getLength();
            x /= length;
            y /= length;
        }
    }

    /**
     * Returns a new type-0 vector and leaves this one unchanged.
     */
    public final Vector2 rotated(double angle) {
        Vector2 rotated = new Vector2(0.0, 0.0, 0);
        rotated.x = Math.cos(angle) * x - Math.sin(angle) * y;
        rotated.y = androidx.activity.e_2.a(angle, y, Math.sin(angle) * x);
        return rotated;
    }

    /**
     * Scales by target over current length: (3,4), with length 5, and setLength(10) give factor 2
     * and (6,8); a negative target reverses the direction and a zero vector becomes NaN.
     */
    public final void setLength(double upLength) {
        if (type == 0) {
            double factor = upLength / getLength();
            x *= factor;
            y *= factor;
        } else {
            double factor = upLength / getLength();
            x *= factor;
            y *= factor;
        }
    }
}
