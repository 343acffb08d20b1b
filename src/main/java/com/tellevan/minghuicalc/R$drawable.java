package com.tellevan.minghuicalc;

/**
 * Drawable ids. ic_launcher_background and ic_launcher_foreground share names with R$color and
 * R$mipmap entries but hold different numbers.
 */
public final class R$drawable {
	private R$drawable() {}

	public static int arrow_forward = 2131165304;
	public static int back = 2131165307;
	public static int basketball = 2131165308;
	public static int data = 2131165317;
	/**
	 * Each name with a _sel twin is a separate id. Changing the look means swapping the whole id,
	 * for example data 2131165317 for data_sel 2131165318.
	 */
	public static int data_sel = 2131165318;
	public static int fill_stroke = 2131165324;
	public static int graph = 2131165325;
	public static int graph_sel = 2131165326;
	public static int ic_launcher_background = 2131165331;
	public static int ic_launcher_foreground = 2131165332;
	public static int me = 2131165362;
	public static int me_sel = 2131165363;
	public static int messure = 2131165364;
	public static int minghui = 2131165365;
	public static int minghui2 = 2131165366;
	public static int minghui3 = 2131165367;
	public static int more = 2131165368;
	public static int more_sel = 2131165369;
	public static int open = 2131165420;
	public static int orientation = 2131165421;
	public static int param = 2131165422;
	public static int param_sel = 2131165423;
	public static int progressbar = 2131165424;
	public static int rounded_corners = 2131165425;
	public static int rounded_corners_2_sel = 2131165426;
	public static int rounded_corners_sel = 2131165427;
	public static int settings = 2131165428;
	public static int toolbox = 2131165430;
	public static int toolbox_sel = 2131165431;
	public static int upgrade = 2131165434;
	public static int user = 2131165435;
	public static int user_guide = 2131165436;
}
