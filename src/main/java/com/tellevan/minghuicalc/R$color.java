package com.tellevan.minghuicalc;

/**
 * Colour ids. ic_launcher_background here holds a different value from the drawable of the same
 * name.
 */
public final class R$color {
	private R$color() {}

	public static int black = 2131034145;
	public static int custom = 2131034158;
	public static int ic_launcher_background = 2131034207;
	public static int light_background_color = 2131034208;
	public static int light_background_line_color = 2131034209;
	public static int light_primary_color = 2131034210;
	public static int white = 2131034755;
}
