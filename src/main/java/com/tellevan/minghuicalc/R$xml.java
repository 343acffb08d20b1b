package com.tellevan.minghuicalc;

public final class R$xml {
	private R$xml() {}

	/**
	 * XML resource ids. backup_rules and data_extraction_rules are separate files.
	 */
	public static int autoupdate = 2132017152;
	public static int backup_rules = 2132017153;
	public static int data_extraction_rules = 2132017154;
}
