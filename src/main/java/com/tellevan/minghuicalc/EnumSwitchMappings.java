/*
 * Builds two tables that turn an enum constant's ordinal into a fixed case number starting at 1,
 * one for TrackElement and one for EventType, so code can look up ordinal() and branch on the
 * small number. Both are filled once, by the static block, when the class is loaded. Slots of
 * constants not listed below keep the default 0, which thus means no listed case.
 */
package com.tellevan.minghuicalc;

/**
 * 枚举序号到 switch 分支的映射。
 */
public abstract class EnumSwitchMappings {
	/**
	 * Fourteen TrackElement constants get 1 to 14 in the order written; for example HURDLE maps to
	 * 13 whatever its ordinal is.
	 */
	public static final int[] $SwitchMap$com$djw$minghuicalc$TrackElement = new int[TrackElement.values().length];
	/**
	 * Final without an initializer, so the static block must assign it exactly once before filling
	 * it; only the seven hurdle events are listed, getting 1 to 7.
	 */
	public static final int[] $SwitchMap$com$djw$minghuicalc$EventType;

	static {
		// Each store has its own try so that a NoSuchFieldError, raised when the named constant is
		// absent from the enum at run time, skips only that slot and does not stop class
		// initialization.
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.FULL_LANE_WIDTH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.FULL_LANE_WIDTH_WITH_INNER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.FULL_TRACK_WIDTH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.MIDDLE_SHORT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.MIDDLE_LONG.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.ZONE_START_SHORT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.ZONE_START_MEDIUM.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.ZONE_START_LONG.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.ZONE_END_SHORT.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.ZONE_END_MEDIUM.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.ZONE_END_LONG.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.BREAKPOINT.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.HURDLE.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$TrackElement[TrackElement.STEEPLECHASE.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		// Sized from EventType.values() at load time, so its length always matches the enum.
		$SwitchMap$com$djw$minghuicalc$EventType = new int[EventType.values().length];
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_100A.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_100B.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_110A.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_110B.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_200.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_300.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$djw$minghuicalc$EventType[EventType.TRACK_HURDLE_400.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
