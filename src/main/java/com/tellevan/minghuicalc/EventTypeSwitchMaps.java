/*
 * Holds int tables that turn an enum constant's ordinal into a small case number, so a switch can
 * branch on plain ints; a slot left at 0 means no case. One table, named for MarkType but sized
 * and indexed by TrackElement, gives 13 TrackElement constants the numbers 1 to 13. The other
 * covers only the seven hurdle events of EventType, numbered 1 to 7. Both are filled once, when
 * the class is initialized.
 */
package com.tellevan.minghuicalc;

// Ordinal lookup tables for switches over MarkType and EventType.
public abstract class EventTypeSwitchMaps {
    /**
     * Sized by values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$djw$minghuicalc$MarkType = new int[TrackElement.values().length];
    public static final int[] $SwitchMap$com$djw$minghuicalc$EventType;


    static {
        // Each store sits in its own try block. If the enum loaded at run time lacks that
        // constant, the NoSuchFieldError leaves only that slot at 0, and class initialization
        // still finishes.
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.FULL_LANE_WIDTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.FULL_LANE_WIDTH_WITH_INNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.FULL_TRACK_WIDTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.MIDDLE_SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.MIDDLE_LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.ZONE_START_SHORT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.ZONE_START_MEDIUM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.ZONE_START_LONG.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.ZONE_END_SHORT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.ZONE_END_MEDIUM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.ZONE_END_LONG.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.BREAKPOINT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$MarkType[TrackElement.HURDLE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // Assigned here rather than at its declaration, after the first table is filled; its
        // length is 32, one slot per EventType constant.
        $SwitchMap$com$djw$minghuicalc$EventType = new int[EventType.values().length];
        try {
            // The indexes are ordinals, not value(): TRACK_HURDLE_100A has ordinal 26 but code 21,
            // so slot 26 gets 1.
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_100A.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_100B.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_110A.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_110B.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The hurdles declared earlier in EventType get the later numbers 5 to 7, so the case
            // numbers follow this list, not the enum's order.
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_200.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_300.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_400.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
