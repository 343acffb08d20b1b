package com.tellevan.minghuicalc;

public final class R$mipmap {
	private R$mipmap() {}

	/**
	 * Launcher icon ids. ic_launcher_foreground also exists in R$drawable under a different value.
	 */
	public static int ic_launcher = 2131623936;
	public static int ic_launcher_foreground = 2131623937;
	public static int ic_launcher_round = 2131623938;
}
