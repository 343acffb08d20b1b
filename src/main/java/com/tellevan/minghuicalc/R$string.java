package com.tellevan.minghuicalc;

public final class R$string {
	private R$string() {}

	/**
	 * String ids. Resolve them with getString, since the int itself is not the text.
	 */
	public static int app_name = 2131820572;
	public static int name = 2131820690;
	public static int password = 2131820691;
	public static int signIn = 2131820703;
	public static int signUp = 2131820704;
	public static int title_activity_demo = 2131820706;
	public static int title_activity_login = 2131820707;
}
