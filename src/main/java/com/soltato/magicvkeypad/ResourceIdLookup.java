/*
 * Resolves the keypad screens' resource names to ids in the host app's package through
 * Resources.getIdentifier. The string fields are only names: the screens and KeypadSetting pass
 * them, or built names such as "num_key_" plus an index, to getId, getLayout or getDrawable at the
 * time of use, and each call searches afresh with nothing cached.
 */
package com.soltato.magicvkeypad;

import android.content.Context;

/**
 * Finds the keypad's layouts, views and images by resource name in the host app, so that the
 * SDK runs with the resources that the app ships (0 for a name the app has not).
 */
class ResourceIdLookup {
	// DSNumActivity
	final String activityLayoutId = "magicv_num_activity";
	final String activityViewId = "num_activity_view";
	final String hiddenLayoutId = "num_hidden_layout";
	final String insertPinId = "num_insert_pin";
	final String rowInsertPinId = "row_num_insert_pin";
	final String keypadId = "num_keypad";
	final String rowKeypadId = "row_num_keypad";
	final String keyDeleteId = "num_key_delete";
	/**
	 * Despite its name this is the id of the landscape delete key; NumOnClickListener deletes the
	 * last digit on a click of it.
	 */
	final String keyLongPressId = "row_num_key_delete";
	final String numButtonAId = "num_button_confirm";
	final String numButtonBId = "num_button_cancel";
	/**
	 * The row_ pair is matched in NumOnClickListener; the num_button pair is matched in
	 * NumButtonClickListener, where any id other than confirm counts as cancel.
	 */
	final String keyButtonAId = "row_num_button_confirm";
	final String keyButtonBId = "row_num_button_cancel";
	final String keyReplaceId = "num_key_replace";
	final String rowKeyReplaceId = "row_num_key_replace";
	final String insertBoxDeleteId = "num_insert_delete";
	final String rowInsertBoxDeleteId = "row_num_insert_delete";

	// DSCharActivity
	final String layoutKey = "magicv_char_activity";
	final String charActivityKey = "char_activity";
	final String insertBoxKey = "char_insert_box";
	final String charInsertPinKey = "char_insert_pin";
	final String rowCharInsertPinKey = "row_char_insert_pin";
	final String keyShiftKey = "char_key_shift";
	final String insertBoxDeleteKey = "char_insert_delete";
	final String rowInsertBoxDeleteKey = "row_char_insert_delete";
	final String keyboardAreaKey = "char_keyboard_area";
	final String bigButtonPressedKey = "magicv_big_key_pressed";
	final String bigButtonNormalKey = "magicv_big_key";
	/** insert box, symbol shift, row shift, delete, erase all, confirm, cancel, number shift, number delete */
	final String buttonId1 = "char_insert_box_button";
	final String buttonId2 = "char_key_symbol";
	final String buttonId3 = "char_key_shift_row";
	final String buttonId4 = "char_key_delete";
	final String buttonId5 = "char_key_erase_all";
	final String buttonId6 = "char_confirm";
	final String buttonId7 = "char_cancel";
	final String buttonId8 = "char_number_shift";
	final String buttonId9 = "char_number_delete";

	private final Context context;

	ResourceIdLookup(Context context) {
		this.context = context;
	}

	/**
	 * type is the resource type folder name ("id", "layout" or "drawable"), so a name that exists
	 * only under another type never matches.
	 */
	private int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	int getId(String name) {
		return find(name, "id");
	}

	/**
	 * Same search as getId; the pairs getLayout/getLayoutId and getDrawable/getDrawableId are
	 * likewise identical.
	 */
	int getViewId(String name) {
		return find(name, "id");
	}

	int getLayout(String name) {
		return find(name, "layout");
	}

	int getLayoutId(String name) {
		return find(name, "layout");
	}

	int getDrawable(String name) {
		return find(name, "drawable");
	}

	int getDrawableId(String name) {
		return find(name, "drawable");
	}
}
