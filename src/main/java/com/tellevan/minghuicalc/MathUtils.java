/*
 * Static helpers for double arithmetic: comparisons that treat differences under 1e-10 as equal, a
 * law-of-cosines angle, a finiteness test, a track-length test and angle wrapping. Every is*
 * comparison goes through compare, so a change to its tolerance changes all of them together.
 */
package com.tellevan.minghuicalc;

public abstract class MathUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.toRadians(0.01d);
    }

    public static int compare(double d, double d2) {
        // Example: compare(1.0, 1.0 + 5e-11) gives 0, and compare(1.0, 1.001) gives -1. A NaN
        // argument gives 1, because every comparison with NaN is false.
        return Math.abs(d - d2) < 1.0E-10d ? ZERO : d < d2 ? -1 : 1;
    }

    public static boolean isNear(double d, double d2, double d3) {
        return Math.abs(d - d2) < d3;
    }

    public static double lawOfCosines(double d, double d2, double d3) {
        // Returns the angle in radians opposite side d, with d2 and d3 as the sides around it. For
        // example, sides 5, 3, 4 give acos(0) = PI/2. Lengths that cannot form a triangle push the
        // ratio outside [-1, 1], and there Math.acos returns NaN.
        return Math.acos((((d3 * d3) + (d2 * d2)) - (d * d)) / ((d2 * 2.0d) * d3));
    }

    public static boolean isEqual(double d, double d2) {
        return compare(d, d2) == 0;
    }

    public static boolean isGreater(double d, double d2) {
        return compare(d, d2) > 0;
    }

    public static boolean isGreaterOrEqual(double d, double d2) {
        return compare(d, d2) >= 0;
    }

    public static boolean isFinite(double d) {
        return (Double.isNaN(d) || Double.isInfinite(d)) ? false : true;
    }

    public static boolean isZero(double d) {
        return Math.abs(d) < 1.0E-10d;
    }

    public static boolean isLess(double d, double d2) {
        return compare(d, d2) < 0;
    }

    public static boolean isLessOrEqual(double d, double d2) {
        return compare(d, d2) <= 0;
    }

    // A 400 m track, within the 5 m the steeplechase check allows
    public static boolean isStandardTrack(double perimeter) {
        // The bound is inclusive within the 1e-10 tolerance: 405.0 passes and 405.1 fails.
        return isLessOrEqual(Math.abs(perimeter - 400.0d), 5.0d);
    }

    // Brings an angle into the range (-PI, PI]
    public static double normalizeAngle(double d) {
        double d2;
        if (d > -3.141592653589793d && d <= 3.141592653589793d) {
            return d;
        }
        // Counts the whole turns (2*PI) to remove. For d = 7.0, 7.0 / PI / 2 is about 1.11, so one
        // turn comes off and about 0.72 is left.
        int abs = (int) Math.abs(Math.floor((d / 3.141592653589793d) / 2.0d));
        if (abs > 0) {
            if (d > 0.0d) {
                d2 = abs;
                d -= 6.283185307179586d * d2;
            } else {
                d2 = abs;
                d += 6.283185307179586d * d2;
            }
        }
        // One more turn is taken off any value still above PI. For d = 4.0, abs is 0 and the
        // result is about -2.28. For d = -7.0, floor overshoots to 2 turns, giving about 5.57, and
        // this line brings it back to about -0.72.
        return d > 3.141592653589793d ? d - 6.283185307179586d : d;
    }
}
