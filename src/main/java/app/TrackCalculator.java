/*
 * Solves the lap relation for whichever size is missing. curveHalfLength gives one bend's length
 * from the four sizes. Each calc method takes half the perimeter minus one straight as the target
 * bend length. It then either bisects on the missing radius or width through solve and
 * bendLengthFor, or, for the road side, solves the linear relation directly.
 */
package app;

/**
 * Size relations of a double-bend track. Each bend is a small arc of radius sideRadius, a large arc
 * of radius middleRadius and another small arc, tangent to each other and to the two straights,
 * which lie rectWidth apart. The small-arc centres sit on the rectangle's short side, sideRadius in
 * from its corners; the large-arc centre is middleRadius - sideRadius from each of them. A lap is
 * two straights plus two bends, measured roadSide outside the kerb.
 */
public final class TrackCalculator {

    /**
     * Length of one bend on the line roadSide outside the kerb. With middle radius 40.022, side
     * radius 27.082, rectangle width 69.739 and road side 0.3 the small arcs turn 0.925 rad each and
     * the bend is 102.736 m long. NaN when the radii cannot meet (middleRadius < rectWidth / 2).
     */
    public static double curveHalfLength(double middleRadius, double sideRadius, double rectWidth, double roadSide) {
        // halfGap is the horizontal offset from a small-arc centre to the large-arc centre, and
        // rise is the vertical offset by Pythagoras with hypotenuse middleRadius - sideRadius.
        // Worked example: 34.870 - 27.082 = 7.788, sqrt(12.94² - 7.788²) ≈ 10.334. A negative root
        // argument yields NaN.
        double halfGap = rectWidth / 2.0 - sideRadius;
        double rise = Math.sqrt((middleRadius - sideRadius) * (middleRadius - sideRadius) - halfGap * halfGap);
        // atan2(10.334, 7.788) ≈ 0.925 rad. With positive halfGap and rise the angle lies between
        // 0 and π/2.
        double angle = Math.atan2(rise, halfGap);
        // Each arc length is its angle times its radius widened by roadSide. Worked example:
        // 2·0.925·27.382 ≈ 50.66 plus (π − 1.85)·40.322 ≈ 52.08 gives about 102.74.
        return 2.0 * angle * (sideRadius + roadSide) + (Math.PI - 2.0 * angle) * (middleRadius + roadSide);
    }

    // Middle radius that gives the perimeter; the bend shortens as the middle radius grows.
    public static double calcMiddleRadius(double perimeter, double straight, double sideRadius, double rectWidth, double roadSide) {
        // The bracket starts where the radii can first meet and reaches 100000 beyond that.
        double low = Math.max(rectWidth / 2.0, sideRadius);
        return solve(perimeter / 2.0 - straight, low, low + 100000.0, 0, sideRadius, rectWidth, roadSide);
    }

    // Side radius that gives the perimeter; the bend lengthens as the side radius grows.
    public static double calcSideRadius(double perimeter, double straight, double middleRadius, double rectWidth, double roadSide) {
        // The side radius is searched from 0 up to the smaller of half the width and the middle
        // radius.
        return solve(perimeter / 2.0 - straight, 0.0, Math.min(rectWidth / 2.0, middleRadius), 1, middleRadius, rectWidth, roadSide);
    }

    // Rectangle width that gives the perimeter; the bend lengthens as the width grows.
    public static double calcRectWidth(double perimeter, double straight, double middleRadius, double sideRadius, double roadSide) {
        // The width is searched between twice the side radius and twice the middle radius.
        return solve(perimeter / 2.0 - straight, 2.0 * sideRadius, 2.0 * middleRadius, 2, middleRadius, sideRadius, roadSide);
    }

    /**
     * Road side that gives the perimeter. Moving the measuring line out by d lengthens each bend by
     * π·d, so the road side follows directly.
     */
    public static double calcRoadSide(double perimeter, double straight, double middleRadius, double sideRadius, double rectWidth) {
        // The arc angles always sum to π, so a bend measured at roadSide is the roadSide-0 bend
        // plus π·roadSide. Worked example: (102.736 − 101.794) / π ≈ 0.3.
        return (perimeter / 2.0 - straight - curveHalfLength(middleRadius, sideRadius, rectWidth, 0.0)) / Math.PI;
    }

    /**
     * Bisection for the value in [low, high] of the unknown (0 middle radius, 1 side radius, 2
     * rectangle width) whose bend length is bendLength; p and q are the two other sizes in the
     * order of curveHalfLength. NaN when no value in the range reaches bendLength.
     */
    private static double solve(double bendLength, double low, double high, int unknown, double p, double q, double roadSide) {
        // Both ends are evaluated first; the search only works when the bend length moves one way
        // across the range.
        double lowDiff = bendLengthFor(low, unknown, p, q, roadSide) - bendLength;
        double highDiff = bendLengthFor(high, unknown, p, q, roadSide) - bendLength;
        // Both ends on the same side of the target, or a NaN end, means no root in the range.
        if (Double.isNaN(lowDiff) || Double.isNaN(highDiff) || lowDiff * highDiff > 0.0) {
            return Double.NaN;
        }
        // The loop stops after 200 halvings or once the interval is narrower than 1e-12.
        for (int i = 0; i < 200 && high - low > 1e-12; i++) {
            double mid = (low + high) / 2.0;
            double midDiff = bendLengthFor(mid, unknown, p, q, roadSide) - bendLength;
            if (midDiff == 0.0) {
                return mid;
            }
            // The half kept is the one whose ends still differ in sign; low moves together with
            // its difference.
            if ((midDiff < 0.0) == (lowDiff < 0.0)) {
                low = mid;
                lowDiff = midDiff;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2.0;
    }

    /**
     * unknown picks which argument slot receives value; 2 and any other number go to the width
     * slot.
     */
    private static double bendLengthFor(double value, int unknown, double p, double q, double roadSide) {
        switch (unknown) {
            case 0:
                return curveHalfLength(value, p, q, roadSide);
            case 1:
                return curveHalfLength(p, value, q, roadSide);
            default:
                return curveHalfLength(p, q, value, roadSide);
        }
    }
}
