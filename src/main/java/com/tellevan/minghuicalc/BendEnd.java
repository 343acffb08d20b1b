/*
 * Three constants: NONE, FIRST_BEND_END and SECOND_BEND_END, with no other state.
 */
package com.tellevan.minghuicalc;

public enum BendEnd {

    NONE,
    FIRST_BEND_END,
    SECOND_BEND_END;

}
