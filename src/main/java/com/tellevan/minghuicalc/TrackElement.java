/*
 * Fourteen constants with no fields or behaviour; ordinal() follows declaration order, so
 * reordering the constants changes their ordinals.
 */
package com.tellevan.minghuicalc;

public enum TrackElement {
    FULL_LANE_WIDTH,
    FULL_TRACK_WIDTH,
    FULL_LANE_WIDTH_WITH_INNER,
    MIDDLE_SHORT,
    MIDDLE_LONG,
    ZONE_START_SHORT,
    ZONE_END_SHORT,
    ZONE_START_MEDIUM,
    ZONE_END_MEDIUM,
    ZONE_START_LONG,
    ZONE_END_LONG,
    BREAKPOINT,
    STEEPLECHASE,
    HURDLE;

    private TrackElement() {
    }
}
