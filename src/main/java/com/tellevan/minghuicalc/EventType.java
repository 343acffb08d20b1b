/*
 * Gives each of the 32 events a fixed int code through value(), whatever the declaration order.
 * The codes 0 to 31 are each used once but do not follow the ordinals: TRACK_4x50 has code 30 but
 * ordinal 6. Stored codes must therefore come from value(), since reordering the constants changes
 * only the ordinals.
 */
package com.tellevan.minghuicalc;

public enum EventType {
    UNKNOWN(0),
    TRACK_CUSTOM_DIS(1),
    NON_TRACK_CUSTOM_DIS(2),
    TRACK_100(3),
    TRACK_200(4),
    TRACK_400(5),
    TRACK_4x50(30),
    TRACK_4x100(6),
    TRACK_4x200(25),
    TRACK_HURDLE_200(7),
    TRACK_HURDLE_300(8),
    TRACK_HURDLE_400(9),
    PARTIAL_TRACK_800(10),
    PARTIAL_TRACK_4x100_2(31),
    PARTIAL_TRACK_4x100_3(29),
    PARTIAL_TRACK_4x200(11),
    PARTIAL_TRACK_4x400(12),
    PARTIAL_TRACK_DMR_1_2_3_4(26),
    NON_TRACK_800(13),
    NON_TRACK_1000(14),
    NON_TRACK_1500(15),
    NON_TRACK_3000(16),
    NON_TRACK_5000(17),
    NON_TRACK_10000(18),
    NON_TRACK_GROUP2_A(19),
    NON_TRACK_GROUP2_C(20),
    TRACK_HURDLE_100A(21),
    TRACK_HURDLE_100B(22),
    TRACK_HURDLE_110A(23),
    TRACK_HURDLE_110B(24),
    NON_TRACK_STEEPLECHASE_2000(27),
    NON_TRACK_STEEPLECHASE_3000(28);

    private int m_value;

    private EventType(int i) {
        this.m_value = i;
    }

    public int value() {
        return this.m_value;
    }
}
