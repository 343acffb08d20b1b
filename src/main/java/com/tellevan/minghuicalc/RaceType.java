/*
 * Three constants: TRACK_RACE, NON_TRACK_RACE and PARTIAL_TRACK_RACE, with no other state.
 */
package com.tellevan.minghuicalc;

public enum RaceType {

    TRACK_RACE,
    NON_TRACK_RACE,
    PARTIAL_TRACK_RACE;

}
