package com.tellevan.minghuicalc;

public final class R$style {
	private R$style() {}

	/**
	 * Theme and style ids. Theme_MingHuiCalculator and Base_Theme_MingHuiCalculator hold distinct
	 * values.
	 */
	public static int Base_Theme_MingHuiCalculator = 2131886194;
	public static int RadioButtonStyle_NoButton = 2131886399;
	public static int Theme_MingHuiCalculator = 2131886692;
}
