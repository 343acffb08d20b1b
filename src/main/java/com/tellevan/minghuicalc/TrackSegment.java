/*
 * Pairs a name with a clone of a TrackPosition, and computes endTime from the position's type. The
 * clone's radius is replaced by R, the view's inner offset plus its right and top edges plus 0.2.
 * For types 0 and 2 the offset is scaled by R divided by the original radius. Types 0 to 5 add a
 * type-dependent base to the offset; any other type ignores the offset.
 */
package com.tellevan.minghuicalc;

public final class TrackSegment {
    public final String name;
    public final TrackPosition spec;
    public final double endTime;

    public TrackSegment(TrackDrawView view, String name, TrackPosition spec) {
        this.name = name;
        double R;
        this.spec = spec.clone();
        this.spec.radius = R = view.innerOffset + view.rightEdge + view.topEdge + 0.2;
        if (spec.type == 0 || spec.type == 2) {
            // Reads the original spec's offset and radius, while the writes go to the clone.
            // Example: offset 10, old radius 36.5, R 37.0 gives about 10.14. An old radius of 0
            // gives an infinite or NaN offset.
            this.spec.offset = spec.offset * R / spec.radius;
        }

        double bendEndTime = view.innerOffset + view.rightEdge + view.topEdge + 0.2;
        double theta, tailTime;
        switch (this.spec.type) {
            case 0:
                theta = 0d;
                tailTime = this.spec.offset;
                break;
            case 1:
                theta = view.toArcLength(bendEndTime);
                tailTime = this.spec.offset;
                break;
            case 2:
                theta = view.toArcLength(bendEndTime) + view.minY;
                tailTime = this.spec.offset;
                break;
            case 3:
                theta = 2d * view.toArcLength(bendEndTime) + view.minY;
                tailTime = this.spec.offset;
                break;
            case 4:
                theta = view.lineWidth + 1000000d;
                tailTime = this.spec.offset;
                break;
            case 5:
                theta = view.lineWidth + 1000000d + view.minY;
                tailTime = this.spec.offset;
                break;
            default:
                theta = view.minY / 2d + 1000000d;
                tailTime = 0d;
        }

        this.endTime = tailTime + theta;
    }

    public static String getName(TrackSegment $this) {
        return $this.name;
    }

    public static TrackPosition getSpec(TrackSegment $this) {
        return $this.spec;
    }

    /**
     * True for types 3 and below, including any negative type.
     */
    public final boolean isSimpleType() {
        return this.spec.type <= 3;
    }
}
