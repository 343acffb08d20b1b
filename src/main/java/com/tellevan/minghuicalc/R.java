package com.tellevan.minghuicalc;

public final class R {
	private R() {}

	/**
	 * Colour ids. ic_launcher_background here holds a different value from the drawable of the same
	 * name.
	 */
	public static final class color {
		private color() {}

		public static int black = 2131034145;
		public static int custom = 2131034158;
		public static int ic_launcher_background = 2131034207;
		public static int light_background_color = 2131034208;
		public static int light_background_line_color = 2131034209;
		public static int light_primary_color = 2131034210;
		public static int white = 2131034755;
	}

	public static final class dimen {
		private dimen() {}

		/**
		 * This is a resource id, not a size; resolve it through Resources before use.
		 */
		public static int fab_margin = 2131099792;
	}

	/**
	 * Drawable ids. ic_launcher_background and ic_launcher_foreground share names with R$color and
	 * R$mipmap entries but hold different numbers.
	 */
	public static final class drawable {
		private drawable() {}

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

	/**
	 * View ids. Fields are static but not final, so they can't be used as switch case labels; compare
	 * with if instead.
	 */
	public static final class id {
		private id() {}

		/**
		 * Names sort in byte order, so uppercase YinSi and YongHu come first, and values rise along
		 * the list.
		 */
		public static int YinSi = 2131230734;
		public static int YongHu = 2131230735;
		public static int btnAllCollapse = 2131230820;
		public static int btnAllExpand = 2131230821;
		public static int btnApplyCancelAccount = 2131230822;
		public static int btnBack = 2131230823;
		public static int btnBasketballCourt = 2131230824;
		public static int btnCalculate = 2131230825;
		public static int btnCancel = 2131230826;
		public static int btnClear = 2131230827;
		public static int btnDimMode = 2131230828;
		public static int btnDisplayItems = 2131230829;
		public static int btnDoubleBendMeasure = 2131230830;
		public static int btnFitAll = 2131230831;
		public static int btnLogin = 2131230832;
		public static int btnLogout = 2131230833;
		/**
		 * btnOk and but_ok are distinct ids, as are btnCancel and cancel. A view looked up with one is
		 * not found with the other.
		 */
		public static int btnOk = 2131230834;
		public static int btnRegister = 2131230835;
		public static int btnRotate = 2131230836;
		public static int btnSendVerifCode = 2131230837;
		public static int btnUseStandardPoolParams = 2131230838;
		public static int but_ok = 2131230839;
		public static int but_return = 2131230840;
		/**
		 * Values skip numbers: button is 2131230841 and buttonSignIn is 2131230843. Never compute one
		 * id from a neighbour.
		 */
		public static int button = 2131230841;
		public static int buttonSignIn = 2131230843;
		public static int buttonSignUp = 2131230844;
		public static int cancel = 2131230847;
		public static int cbChecked = 2131230850;
		public static int chkAgree = 2131230861;
		public static int chkAgreePolicy = 2131230862;
		public static int chkAutoLogin = 2131230863;
		public static int chkCalcHurdle100 = 2131230864;
		public static int chkRememberPassword = 2131230865;
		public static int chkSelectAll = 2131230866;
		public static int chkShowRaceItemLabel = 2131230867;
		public static int chkShowRelayZoneWithColor = 2131230868;
		public static int chkShowTrackSizeDim = 2131230869;
		public static int confirm = 2131230879;
		public static int dataAreaLayout = 2131230895;
		public static int editTextName = 2131230929;
		public static int editTextPassword = 2131230930;
		public static int edtConfirmPassword = 2131230932;
		public static int edtCustomRoadSide = 2131230933;
		public static int edtCustomStartingCurveDis = 2131230934;
		public static int edtCustomStartingDis = 2131230935;
		public static int edtDisP1ToP2 = 2131230936;
		public static int edtDisP3ToP1 = 2131230937;
		public static int edtDisP3ToP2 = 2131230938;
		public static int edtDisP4ToP1 = 2131230939;
		public static int edtDisP4ToP2 = 2131230940;
		public static int edtFinishLineBufferLength = 2131230941;
		public static int edtFinishLineOffsetDis = 2131230942;
		public static int edtLaneCount = 2131230943;
		public static int edtLaneWidth = 2131230944;
		public static int edtNewPassword = 2131230945;
		public static int edtOldPassword = 2131230946;
		public static int edtPassword = 2131230947;
		public static int edtPhoneNo = 2131230948;
		public static int edtPoolHorzDistance = 2131230949;
		public static int edtPoolVertDistance = 2131230950;
		public static int edtSteeplechaseBigRadius = 2131230951;
		public static int edtSteeplechaseCenterPtOffset = 2131230952;
		public static int edtSteeplechaseSmallRadius = 2131230953;
		public static int edtStraightExtTrackLength = 2131230954;
		public static int edtStraightExtentLength = 2131230955;
		public static int edtStraightTrackLength = 2131230956;
		public static int edtTotalTrackLength = 2131230957;
		public static int edtTrackRadius = 2131230958;
		public static int edtTrackRectWidth = 2131230959;
		public static int edtTrackSideRadius = 2131230960;
		public static int edtUsername = 2131230961;
		public static int edtVerifCode = 2131230962;
		public static int graphViewLayout = 2131230993;
		public static int headerLayout = 2131230998;
		public static int homeImg = 2131231003;
		public static int imageView = 2131231012;
		public static int imgUser = 2131231013;
		public static int ivArrowOfDetectUpgrade = 2131231022;
		public static int ivCheckUpdate = 2131231023;
		public static int ivSettings = 2131231024;
		public static int ivUserGuide = 2131231025;
		public static int llDiffParamsTip = 2131231038;
		public static int llMenu = 2131231039;
		public static int llMoreSetting = 2131231040;
		public static int llPoolHorzDistance = 2131231041;
		public static int llPoolShape = 2131231042;
		public static int llPoolVertDistance = 2131231043;
		public static int llSteeplechaseBigRadius = 2131231044;
		public static int llSteeplechaseCenterPtOffset = 2131231045;
		public static int llSteeplechaseLaneType = 2131231046;
		public static int llSteeplechaseSmallRadius = 2131231047;
		/**
		 * llToolBar and llToolbar differ only in case and hold different ids, 2131231048 and
		 * 2131231049.
		 */
		public static int llToolBar = 2131231048;
		public static int llToolbar = 2131231049;
		public static int llUseStandardPoolParams = 2131231050;
		public static int llUserPhoneNo = 2131231051;
		public static int lvData = 2131231052;
		public static int lvResultData = 2131231053;
		public static int mainLayout = 2131231055;
		public static int measureGraphView = 2131231081;
		public static int menuCalcParams = 2131231082;
		public static int menuCalcResultData = 2131231083;
		public static int menuCalcResultGraph = 2131231084;
		public static int menuImgCalcParams = 2131231085;
		public static int menuImgCalcResultData = 2131231086;
		public static int menuImgCalcResultGraph = 2131231087;
		public static int menuImgMe = 2131231088;
		public static int menuImgMore = 2131231089;
		public static int menuMe = 2131231090;
		public static int menuMore = 2131231091;
		/**
		 * This progress is a view id. R.layout.progress has the same name but the value 2131427459, so
		 * the owning class decides which resource is meant.
		 */
		public static int progress = 2131231165;
		public static int rbCalcAccuracyCm = 2131231170;
		public static int rbCalcAccuracyMm = 2131231171;
		public static int rbCalcAccuracyNone = 2131231172;
		public static int rbCustomRoadSide = 2131231173;
		/**
		 * rbDimMode1 to rbDimMode3 are plain ids; nothing here ties them to rgDimMode.
		 */
		public static int rbDimMode1 = 2131231174;
		public static int rbDimMode2 = 2131231175;
		public static int rbDimMode3 = 2131231176;
		public static int rbDisplayAccuracyCm = 2131231177;
		public static int rbDisplayAccuracyMm = 2131231178;
		public static int rbDoubleBendTrack = 2131231179;
		public static int rbFinishOffsetBackward = 2131231180;
		public static int rbFinishOffsetForward = 2131231181;
		public static int rbHasRoadSide = 2131231182;
		public static int rbNoDim = 2131231183;
		public static int rbNoRoadSide = 2131231184;
		public static int rbParallelToCenterLine = 2131231185;
		public static int rbPoolIsInside = 2131231186;
		public static int rbPoolIsNone = 2131231187;
		public static int rbPoolIsOutside = 2131231188;
		/**
		 * Name order puts rbRearEdgeDis5 after 10 and 20, so its id 2131231191 is the highest of the
		 * three. Value order doesn't follow the number in the name.
		 */
		public static int rbRearEdgeDis10 = 2131231189;
		public static int rbRearEdgeDis20 = 2131231190;
		public static int rbRearEdgeDis5 = 2131231191;
		public static int rbScratchLineAlwaysDraw = 2131231192;
		public static int rbScratchLineDefaultDraw = 2131231193;
		public static int rbScratchLineNoDraw = 2131231194;
		public static int rbStandardTrack = 2131231195;
		public static int rbSteeplechaseArcType = 2131231196;
		public static int rbSteeplechaseLineType = 2131231197;
		public static int rbVerticalToLane = 2131231198;
		public static int rgCalcAccuracy = 2131231201;
		public static int rgDimMode = 2131231202;
		public static int rgDisplayAccuracy = 2131231203;
		public static int rgFinishOffsetDir = 2131231204;
		public static int rgPoolLocationType = 2131231205;
		public static int rgPoolShape = 2131231206;
		public static int rgRearEdgeDis = 2131231207;
		public static int rgRoadSide = 2131231208;
		public static int rgScratchLineDrawOption = 2131231209;
		public static int rgSteeplechaseLaneType = 2131231210;
		public static int rgTrackType = 2131231211;
		public static int svScrollView = 2131231293;
		public static int text = 2131231308;
		public static int textView = 2131231315;
		public static int textViewName = 2131231316;
		public static int textViewPassword = 2131231317;
		public static int titleBar = 2131231329;
		public static int trCalcAccuracy = 2131231336;
		public static int trCustomStartingCurveDis = 2131231337;
		public static int trCustomStartingDis = 2131231338;
		public static int trDisplayAccuracy = 2131231339;
		public static int trPassword = 2131231340;
		public static int trPhoneNo = 2131231341;
		public static int trPoolLocationType = 2131231342;
		public static int trPoolParams = 2131231343;
		public static int trRearEdgeOption = 2131231344;
		public static int trScratchLineDrawOption = 2131231345;
		public static int trTrackRadius2 = 2131231346;
		public static int trTrackRectWidth = 2131231347;
		public static int trTrackType = 2131231348;
		public static int trUsername = 2131231349;
		public static int trVerifCode = 2131231350;
		public static int treeText = 2131231358;
		public static int tvAutoCalcParamsTip1 = 2131231360;
		public static int tvAutoCalcParamsTip2 = 2131231361;
		public static int tvBack = 2131231362;
		public static int tvBuyVIP = 2131231363;
		public static int tvCalcAccuracy = 2131231364;
		public static int tvChangePassword = 2131231365;
		public static int tvCustomStartingCurveDis = 2131231366;
		public static int tvCustomStartingDis = 2131231367;
		public static int tvDisplayAccuracy = 2131231368;
		public static int tvFirstUserTips = 2131231369;
		public static int tvFoundNewVersion = 2131231370;
		public static int tvICPFilingNo = 2131231371;
		public static int tvInfo = 2131231372;
		public static int tvLaneCount = 2131231373;
		public static int tvLaneWidth = 2131231374;
		public static int tvLicenseDueTime = 2131231375;
		public static int tvMoreSetting = 2131231376;
		public static int tvName = 2131231377;
		public static int tvNoDataTips = 2131231378;
		public static int tvPasswordLoginMode = 2131231379;
		public static int tvPhoneNo = 2131231380;
		public static int tvPoolLocationType = 2131231381;
		public static int tvPrivacyPolicy = 2131231382;
		public static int tvPrompt = 2131231383;
		public static int tvRearEdgeOption = 2131231384;
		public static int tvScratchLineDrawOption = 2131231385;
		public static int tvStatus = 2131231386;
		public static int tvStraightTrackLength = 2131231387;
		public static int tvTips = 2131231388;
		public static int tvTitle = 2131231389;
		public static int tvTotalTrackLength = 2131231390;
		public static int tvTrackMidRadius = 2131231391;
		public static int tvTrackRadius = 2131231392;
		public static int tvTrackRadius2 = 2131231393;
		public static int tvTrackRectWidth = 2131231394;
		public static int tvTrackSideRadius = 2131231395;
		public static int tvTrackType = 2131231396;
		public static int tvUserPhoneNo = 2131231397;
		public static int tvUserProtocol = 2131231398;
		public static int tvUsername = 2131231399;
		public static int tvVerifCodeLoginMode = 2131231400;
		public static int tvVersion = 2131231401;
		public static int tvWechatNo = 2131231402;
		public static int txtMsg = 2131231403;
		public static int txtStatus = 2131231404;
		public static int viewPager = 2131231411;
		public static int webView = 2131231420;
		public static int wvUserGuide = 2131231428;
		public static int wvWebPage = 2131231429;
	}

	/**
	 * Layout ids for setContentView or inflate. They are not final, so they can't be switch case
	 * labels either.
	 */
	public static final class layout {
		private layout() {}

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

	public static final class menu {
		private menu() {}

		/**
		 * The only menu resource. A menu inflater takes this id, not a Menu object.
		 */
		public static int menu = 2131558400;
	}

	public static final class mipmap {
		private mipmap() {}

		/**
		 * Launcher icon ids. ic_launcher_foreground also exists in R$drawable under a different value.
		 */
		public static int ic_launcher = 2131623936;
		public static int ic_launcher_foreground = 2131623937;
		public static int ic_launcher_round = 2131623938;
	}

	/**
	 * Raw file ids, opened by number through Resources.openRawResource. Nothing here parses the digits
	 * or letters in a name.
	 */
	public static final class raw {
		private raw() {}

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

	public static final class string {
		private string() {}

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

	public static final class style {
		private style() {}

		/**
		 * Theme and style ids. Theme_MingHuiCalculator and Base_Theme_MingHuiCalculator hold distinct
		 * values.
		 */
		public static int Base_Theme_MingHuiCalculator = 2131886194;
		public static int RadioButtonStyle_NoButton = 2131886399;
		public static int Theme_MingHuiCalculator = 2131886692;
	}

	public static final class xml {
		private xml() {}

		/**
		 * XML resource ids. backup_rules and data_extraction_rules are separate files.
		 */
		public static int autoupdate = 2132017152;
		public static int backup_rules = 2132017153;
		public static int data_extraction_rules = 2132017154;
	}
}
