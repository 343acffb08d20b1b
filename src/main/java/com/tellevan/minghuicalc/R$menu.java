package com.tellevan.minghuicalc;

public final class R$menu {
	private R$menu() {}

	/**
	 * The only menu resource. A menu inflater takes this id, not a Menu object.
	 */
	public static int menu = 2131558400;
}
