/*
 * Holds one race item on a track: its name, code, distance and track, a state, a type, an enabled
 * flag, and five lists of geometry parts. The getters hand out the live lists, so callers edit the
 * item in place. clone() builds a detached copy whose lists hold clones of every element. code,
 * distance and track are fixed once built, while name, type and enabled change through setters and
 * state only through the public field.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One race item on a track. type starts as UNKNOWN, state as NONE and enabled as true, and all
 * five lists start empty.
 */
public final class CourseLayout {
    public final ArrayList distances;
    public final double distance;
    public final ArrayList marks;
    public String name;
    public final ArrayList outlines;
    public final ArrayList splits;
    public final RaceType track;
    public final ArrayList zones;
    public BendEnd state;
    public final String code;
    public EventType type;
    public boolean enabled;


    /**
     * Only the four arguments are taken. Everything else gets its default, which clone() then
     * overwrites.
     */
    public CourseLayout(String str, String str2, double d, RaceType RaceType) {
        this.state = BendEnd.NONE;
        this.name = str;
        this.code = str2;
        this.distance = d;
        this.track = RaceType;
        this.type = EventType.UNKNOWN;
        this.enabled = true;
        this.distances = new ArrayList();
        this.outlines = new ArrayList();
        this.splits = new ArrayList();
        this.marks = new ArrayList();
        this.zones = new ArrayList();
    }


    @Override
    public final CourseLayout clone() {
        // The constructor resets state, type and enabled, so they are copied after it. The track
        // object is shared with the original, not cloned.
        final CourseLayout event = new CourseLayout(this.name, this.code, this.distance, this.track);
        event.state = this.state;
        event.type = this.type;
        event.enabled = this.enabled;
        // The lists are raw, so each element is cast: splits and marks must hold LineSegment,
        // distances and outlines TrackPosition, and zones RacePart, or clone() throws
        // ClassCastException.
        final Iterator it = this.splits.iterator();
        while (it.hasNext()) {
            event.splits.add(((LineSegment) it.next()).clone());
        }
        final Iterator it2 = this.marks.iterator();
        while (it2.hasNext()) {
            event.marks.add(((LineSegment) it2.next()).clone());
        }
        final Iterator it3 = this.distances.iterator();
        while (it3.hasNext()) {
            event.distances.add(((TrackPosition) it3.next()).clone());
        }
        final Iterator it4 = this.outlines.iterator();
        while (it4.hasNext()) {
            event.outlines.add(((TrackPosition) it4.next()).clone());
        }
        // Each zone clone also copies its nested groups and items, so the whole zone tree is
        // detached from the original.
        final Iterator it5 = this.zones.iterator();
        while (it5.hasNext()) {
            event.zones.add(((RacePart) it5.next()).clone());
        }
        return event;
    }


    public final String getCode() {
        return this.code;
    }

    public final BendEnd getState() {
        return this.state;
    }

    /**
     * These getters return the live lists. Callers that add or remove change this event.
     */
    public final ArrayList getMarks() {
        return this.marks;
    }

    public final ArrayList getSplits() {
        return this.splits;
    }

    public final ArrayList getDistances() {
        return this.distances;
    }

    public final RaceType getTrack() {
        return this.track;
    }

    public final ArrayList getZones() {
        return this.zones;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final EventType getType() {
        return this.type;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setType(EventType eventType) {
        this.type = eventType;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }
}
