package com.tellevan.minghuicalc;

public final class R$dimen {
	private R$dimen() {}

	/**
	 * This is a resource id, not a size; resolve it through Resources before use.
	 */
	public static int fab_margin = 2131099792;
}
