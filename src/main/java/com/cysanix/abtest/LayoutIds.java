/*
 * Holds integer ids, one per layout name, as public static fields with no logic. The fields are
 * not final, so code may reassign them at run time, and they are not compile-time constants, so
 * they cannot serve as switch case labels.
 */
package com.cysanix.abtest;

/**
 * Abstract and never meant to be instantiated; it is only a namespace of static fields.
 */
public abstract class LayoutIds {
	 /**
	  * Reads return the assigned value unless some other code has overwritten the field first.
	  */
	 public static int abc_action_bar_title_item = 2131558400;
	 public static int abc_action_bar_up_container = 2131558401;
	 public static int abc_action_menu_item_layout = 2131558402;
	 public static int abc_action_menu_layout = 2131558403;
	 public static int abc_action_mode_bar = 2131558404;
	 public static int abc_action_mode_close_item_material = 2131558405;
	 public static int abc_activity_chooser_view = 2131558406;
	 public static int abc_activity_chooser_view_list_item = 2131558407;
	 public static int abc_alert_dialog_button_bar_material = 2131558408;
	 public static int abc_alert_dialog_material = 2131558409;
	 public static int abc_alert_dialog_title_material = 2131558410;
	 public static int abc_dialog_title_material = 2131558412;
	 public static int abc_expanded_menu_layout = 2131558413;
	 public static int abc_list_menu_item_checkbox = 2131558414;
	 public static int abc_list_menu_item_icon = 2131558415;
	 public static int abc_list_menu_item_layout = 2131558416;
	 public static int abc_list_menu_item_radio = 2131558417;
	 public static int abc_popup_menu_header_item_layout = 2131558418;
	 public static int abc_popup_menu_item_layout = 2131558419;
	 public static int abc_screen_content_include = 2131558420;
	 public static int abc_screen_simple = 2131558421;
	 public static int abc_screen_simple_overlay_action_mode = 2131558422;
	 public static int abc_screen_toolbar = 2131558423;
	 public static int abc_search_dropdown_item_icons_2line = 2131558424;
	 public static int abc_search_view = 2131558425;
	 public static int abc_select_dialog_material = 2131558426;
	 /**
	  * Three entries share the "abtest_" prefix used by this package's own screens; the rest keep
	  * their names as listed.
	  */
	 public static int abtest_list_activity = 2131558428;
	 public static int abtest_list_exp_item = 2131558429;
	 public static int abtest_list_log_item = 2131558430;
	 /**
	  * Values are not contiguous across the list, so code must not compute one id from another by
	  * offset.
	  */
	 public static int notification_action = 2131560043;
	 public static int notification_action_tombstone = 2131560044;
	 public static int notification_media_action = 2131560047;
	 public static int notification_media_cancel_action = 2131560048;
	 public static int notification_template_big_media = 2131560049;
	 public static int notification_template_big_media_custom = 2131560050;
	 public static int notification_template_big_media_narrow = 2131560051;
	 public static int notification_template_big_media_narrow_custom = 2131560052;
	 public static int notification_template_custom_big = 2131560053;
	 public static int notification_template_icon_group = 2131560054;
	 public static int notification_template_lines_media = 2131560055;
	 public static int notification_template_media = 2131560056;
	 public static int notification_template_media_custom = 2131560057;
	 public static int notification_template_part_chronometer = 2131560058;
	 public static int notification_template_part_time = 2131560059;
	 public static int select_dialog_item_material = 2131560435;
	 public static int select_dialog_multichoice_material = 2131560436;
	 public static int select_dialog_singlechoice_material = 2131560437;
	 /**
	  * Last entry; as with every field here, adding a name means adding one more static int field.
	  */
	 public static int support_simple_spinner_dropdown_item = 2131560570;
}
