/*
 * Raw Comparator that sorts label objects by one double field, chosen by kind.
 */
package sorting;

import com.tellevan.minghuicalc.TrackMark;
import com.tellevan.minghuicalc.TrackSegment;

import java.util.Comparator;

/**
 * Orders item labels along the track, nearest the start first. Kind 3 compares TrackMarks by
 * position (double-bend graph), kind 4 TrackSegments by endTime (standard graph).
 */
public final class MarkerComparator implements Comparator {
    public final Object owner;
    public final int kind;

    public MarkerComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Only kind 3 casts to TrackMark; every other kind, not just 4, takes the TrackSegment
        // path, and objects of the other class fail with ClassCastException.
        if (this.kind == 3) {
            return Double.compare(((TrackMark) o1).position, ((TrackMark) o2).position);
        }
        // Double.compare orders NaN after all numbers and -0.0 before 0.0, so the ordering stays
        // consistent even for such values.
        return Double.compare(((TrackSegment) o1).endTime, ((TrackSegment) o2).endTime);
    }
}
