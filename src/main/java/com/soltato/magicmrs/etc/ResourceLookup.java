package com.soltato.magicmrs.etc;

import android.content.Context;

/**
 * Finds the app's resource ids by name, so the SDK screens use the host app's layouts and strings.
 */
public class ResourceLookup {

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getString(Context context, String name) {
		return find(context, name, "string");
	}
}
