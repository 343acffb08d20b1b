/*
 * Record for one track position: the position is fixed at construction, while segment type, arc
 * index and point are public fields set afterwards.
 */
package geometry;

import com.tellevan.minghuicalc.Point2D;
import com.tellevan.minghuicalc.TrackPosition;

/**
 * Where a double-bend track position lies: its segment type, the arc of the bend it is on (0 =
 * first small arc, 1 = large arc, 2 = second small arc; 0 on straights) and its point.
 */
public final class TrackAnchor {
    public final TrackPosition position;
    public int segmentType;
    public int index;
    public Point2D point;

    public TrackAnchor(TrackPosition position) {
        this.position = position;
    }
}
