/*
 * Holds integer ids keyed by view name as public static fields, with no methods or behavior. The
 * entries are listed in name order, case-sensitive and with underscores sorted after letters, and
 * their values rise in the same order. Because the fields are neither final nor constants, any
 * code in the program can reassign them, and every reader sees the change. They also cannot be
 * used as switch case labels or in annotations that require constant values.
 */
package com.cysanix.abtest;

/**
 * Abstract only so that no instance is created; all access goes through the static fields.
 */
public abstract class ViewIds {
	 /**
	  * Each field is read by name, e.g. ViewIds.action0, and yields the int assigned here unless
	  * it has been changed at run time.
	  */
	 public static int action0 = 2131361858;
	 public static int action_bar = 2131361865;
	 public static int action_bar_activity_content = 2131361866;
	 public static int action_bar_container = 2131361867;
	 public static int action_bar_root = 2131361868;
	 public static int action_bar_spinner = 2131361869;
	 public static int action_bar_subtitle = 2131361870;
	 public static int action_bar_title = 2131361871;
	 public static int action_container = 2131361872;
	 public static int action_context_bar = 2131361873;
	 public static int action_divider = 2131361874;
	 public static int action_image = 2131361875;
	 public static int action_menu_divider = 2131361876;
	 public static int action_menu_presenter = 2131361877;
	 public static int action_mode_bar = 2131361879;
	 public static int action_mode_bar_stub = 2131361880;
	 public static int action_mode_close_button = 2131361881;
	 public static int action_text = 2131361883;
	 public static int actions = 2131361884;
	 public static int activity_chooser_view_content = 2131361885;
	 public static int add = 2131361921;
	 public static int alertTitle = 2131361978;
	 public static int always = 2131361990;
	 public static int beginning = 2131362262;
	 public static int bottom = 2131362339;
	 /**
	  * btn_reset_log, checkbox_json, event_list_view and the other entries with underscores keep
	  * their names exactly as written; lookups must use the same spelling.
	  */
	 public static int btn_reset_log = 2131362615;
	 public static int buttonPanel = 2131362647;
	 public static int cancel_action = 2131362687;
	 public static int checkbox = 2131362879;
	 public static int checkbox_json = 2131362882;
	 public static int chronometer = 2131362892;
	 public static int collapseActionView = 2131362944;
	 public static int contentPanel = 2131363101;
	 public static int custom = 2131363248;
	 public static int customPanel = 2131363250;
	 public static int decor_content_parent = 2131363280;
	 public static int default_activity_button = 2131363282;
	 public static int deleteBtn = 2131363284;
	 public static int disableHome = 2131363390;
	 public static int edit_query = 2131363571;
	 public static int end = 2131363598;
	 public static int end_padder = 2131363605;
	 /**
	  * event_list_view, event_tab, exp_list_view and exp_tab sit next to each other in name order
	  * but their values are not consecutive.
	  */
	 public static int event_list_view = 2131363649;
	 public static int event_tab = 2131363650;
	 public static int exp_list_view = 2131363711;
	 public static int exp_tab = 2131363713;
	 public static int expand_activities_button = 2131363715;
	 public static int expanded_menu = 2131363720;
	 public static int gaTestName = 2131363935;
	 /**
	  * goA to goE are five separate fields whose values are not evenly spaced, so a loop cannot
	  * derive later ids by adding an offset to goA.
	  */
	 public static int goA = 2131364013;
	 public static int goB = 2131364014;
	 public static int goC = 2131364015;
	 public static int goD = 2131364017;
	 public static int goE = 2131364020;
	 public static int home = 2131364150;
	 public static int homeAsUp = 2131364151;
	 public static int icon = 2131364200;
	 public static int icon_group = 2131364221;
	 public static int ifRoom = 2131364250;
	 public static int image = 2131364261;
	 public static int info = 2131364393;
	 public static int line1 = 2131364860;
	 public static int line3 = 2131364861;
	 public static int listMode = 2131364918;
	 public static int list_item = 2131364923;
	 public static int media_actions = 2131365256;
	 public static int middle = 2131365316;
	 public static int multiply = 2131365434;
	 public static int never = 2131365490;
	 public static int none = 2131365599;
	 public static int normal = 2131365600;
	 public static int notification_background = 2131365626;
	 public static int notification_main_column = 2131365629;
	 public static int notification_main_column_container = 2131365630;
	 public static int parentPanel = 2131365798;
	 public static int progress_circular = 2131366244;
	 public static int progress_horizontal = 2131366245;
	 public static int radio = 2131366340;
	 public static int right_icon = 2131366720;
	 public static int right_side = 2131366726;
	 public static int row1 = 2131366802;
	 public static int row2 = 2131366814;
	 public static int screen = 2131366895;
	 public static int scrollIndicatorDown = 2131366900;
	 public static int scrollIndicatorUp = 2131366901;
	 public static int scrollView = 2131366902;
	 public static int search_badge = 2131366914;
	 public static int search_bar = 2131366915;
	 public static int search_button = 2131366917;
	 public static int search_close_btn = 2131366919;
	 public static int search_edit_frame = 2131366923;
	 public static int search_go_btn = 2131366925;
	 public static int search_mag_icon = 2131366928;
	 public static int search_plate = 2131366930;
	 public static int search_src_text = 2131366932;
	 public static int search_voice_btn = 2131366934;
	 public static int select_dialog_listview = 2131366971;
	 /**
	  * setA to setE form another run of five fields; here the values are consecutive, but nothing
	  * enforces that if a value is edited.
	  */
	 public static int setA = 2131367065;
	 public static int setB = 2131367066;
	 public static int setC = 2131367067;
	 public static int setD = 2131367068;
	 public static int setE = 2131367069;
	 public static int shortcut = 2131367146;
	 public static int showCustom = 2131367149;
	 public static int showHome = 2131367150;
	 public static int showTitle = 2131367157;
	 public static int spacer = 2131367287;
	 public static int split_action_bar = 2131367302;
	 public static int src_atop = 2131367310;
	 public static int src_in = 2131367311;
	 public static int src_over = 2131367312;
	 public static int status_bar_latest_event_content = 2131367355;
	 public static int submenuarrow = 2131367441;
	 public static int submit_area = 2131367444;
	 public static int tabMode = 2131367546;
	 /**
	  * The fields from testId to testType are five separate ints; each one must be read by its own
	  * name.
	  */
	 public static int testId = 2131367643;
	 public static int testName = 2131367644;
	 public static int testRate = 2131367645;
	 public static int testStatus = 2131367646;
	 public static int testType = 2131367647;
	 public static int text = 2131367661;
	 public static int text2 = 2131367674;
	 public static int textSpacerNoButtons = 2131367700;
	 public static int textSpacerNoTitle = 2131367701;
	 public static int time = 2131367790;
	 public static int title = 2131367816;
	 public static int titleDividerNoCustom = 2131367843;
	 public static int title_template = 2131367905;
	 public static int top = 2131367954;
	 public static int topPanel = 2131367967;
	 public static int up = 2131368348;
	 public static int useLogo = 2131368351;
	 public static int withText = 2131368538;
	 /**
	  * Last field; a new entry placed at the end would break the name order unless it sorts after
	  * wrap_content.
	  */
	 public static int wrap_content = 2131368545;
}
