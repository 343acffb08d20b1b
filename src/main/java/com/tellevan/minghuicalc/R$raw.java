package com.tellevan.minghuicalc;

/**
 * Raw file ids, opened by number through Resources.openRawResource. Nothing here parses the digits
 * or letters in a name.
 */
public final class R$raw {
	private R$raw() {}

	/**
	 * Names sharing a prefix, such as expected_data_190_16_a and expected_data_190_16_a2, are
	 * unrelated to the lookup; opening one never opens its siblings.
	 */
	public static int expected_data_190_16_a = 2131755008;
	public static int expected_data_190_16_a2 = 2131755009;
	public static int expected_data_190_16_b = 2131755010;
	public static int expected_data_190_16_b2 = 2131755011;
	public static int expected_data_190_16_c = 2131755012;
	public static int expected_data_190_16_c2 = 2131755013;
	public static int expected_data_190_16_common = 2131755014;
	public static int expected_data_300_25_a = 2131755015;
	public static int expected_data_300_25_a2 = 2131755016;
	public static int expected_data_300_25_b = 2131755017;
	public static int expected_data_300_25_b2 = 2131755018;
	public static int expected_data_300_25_c = 2131755019;
	public static int expected_data_300_25_common = 2131755020;
	public static int expected_data_300_25_d = 2131755021;
	public static int expected_data_300_25_e = 2131755022;
	public static int expected_data_300_25_e2 = 2131755023;
	public static int expected_data_300_25_f_finish10 = 2131755024;
	public static int expected_data_400_36_std = 2131755025;
	public static int expected_data_400_36_std_b = 2131755026;
	public static int expected_data_400_36p5_a = 2131755027;
	public static int expected_data_400_36p5_a2 = 2131755028;
	public static int expected_data_400_36p5_b = 2131755029;
	public static int expected_data_400_36p5_b2 = 2131755030;
	public static int expected_data_400_36p5_c = 2131755031;
	public static int expected_data_400_36p5_c2 = 2131755032;
	public static int expected_data_400_36p5_d = 2131755033;
	public static int expected_data_400_36p5_std = 2131755034;
	public static int expected_data_400_37p898_std = 2131755035;
	public static int expected_data_dbend_400_ra40p022_rb27p082_w69p739 = 2131755036;
	public static int expected_data_dbend_400_ra48_rb24_w72 = 2131755037;
	public static int expected_data_dbend_400_ra51p543_rb34_w80 = 2131755038;
	/**
	 * The _cm and _mm variants are separate files with their own ids.
	 */
	public static int expected_data_dbend_400_ra51p543_rb34_w80_01_cm = 2131755039;
	public static int expected_data_dbend_400_ra51p543_rb34_w80_01_mm = 2131755040;
	public static int expected_data_dbend_400_ra51p543_rb34_w80_02_cm = 2131755041;
	public static int expected_data_dbend_400_ra51p543_rb34_w80_02_mm = 2131755042;
	public static int expected_data_dbend_400_ra51p543_rb34_w80_03_a = 2131755043;
	public static int expected_data_dbend_400_ra51p543_rb34_w80_03_b = 2131755044;
	public static int expected_data_dbend_400_ra51p543_rb34_w80_cm = 2131755045;
	public static int expected_data_r18_z67p735 = 2131755046;
}
