package com.tellevan.minghuicalc;

/**
 * Layout ids for setContentView or inflate. They are not final, so they can't be switch case
 * labels either.
 */
public final class R$layout {
	private R$layout() {}

	public static int activity_about = 2131427356;
	public static int activity_account = 2131427357;
	public static int activity_buy = 2131427358;
	public static int activity_cancel_account = 2131427359;
	public static int activity_change_password = 2131427360;
	public static int activity_demo = 2131427361;
	public static int activity_double_bend_measure = 2131427362;
	public static int activity_download = 2131427363;
	public static int activity_graph_view = 2131427364;
	public static int activity_login = 2131427365;
	/**
	 * activity_main and activity_main2 are separate layouts with adjacent ids.
	 */
	public static int activity_main = 2131427366;
	public static int activity_main2 = 2131427367;
	public static int activity_register = 2131427368;
	public static int activity_settings = 2131427369;
	public static int activity_user_guide = 2131427370;
	public static int activity_web_page = 2131427371;
	public static int activity_wxpay_entry = 2131427372;
	public static int calc_params = 2131427373;
	public static int calc_result = 2131427374;
	public static int calc_result_graph = 2131427375;
	public static int dialog_privacy = 2131427392;
	public static int dim_mode_dialog = 2131427393;
	public static int input_password_dialog = 2131427394;
	/**
	 * layout, more and progress reuse names found in other classes with other values; always
	 * qualify them by class.
	 */
	public static int layout = 2131427395;
	public static int more = 2131427415;
	public static int multi_choice_dialog = 2131427448;
	public static int multi_choice_dialog_item = 2131427449;
	public static int page1 = 2131427456;
	public static int page2 = 2131427457;
	public static int page3 = 2131427458;
	public static int progress = 2131427459;
	public static int progress_wait = 2131427460;
	public static int settings_me = 2131427464;
	public static int tree_item = 2131427466;
}
