/*
 * Static getters and setters for int, String and boolean values in one private SharedPreferences
 * file named "pref". Each call fetches the preferences from the given Context. Each put commits at
 * once, so the value is on disk when the call returns. The public constants are key names for
 * callers to pass as key.
 */
package skt.tmall.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSharedPreferences {
    public static final String INT_SUBTOOLBAR_STATUS   = "INT_SUBTOOLBAR_STATUS";
    public static final String INT_DEBUG_CONSOLE       = "INT_DEBUG_CONSOLE";
    public static final String INT_DEBUG_WEBVIEW_USB   = "INT_DEBUG_WEBVIEW_USB";
    public static final String INT_COACH_MARK          = "INT_COACH_MARK";
    public static final String INT_UPDATE_POPUP_VERSION = "INT_UPDATE_POPUP_VERSION";
    public static final String LOCKSCREEN_ON           = "LOCKSCREEN_ON";
    public static final String INT_IS_TEST_PHONE       = "INT_IS_TEST_PHONE";
    public static final String STRING_ADID             = "STRING_ADID";
    public static final String LOCKSCREEN_FIRST_OPEN   = "LOCKSCREEN_FIRST_OPEN";

    /**
     * Every method reads and writes this one file in MODE_PRIVATE, so all keys share a single
     * namespace.
     */
    private static final String        NAME = "pref";
    SharedPreferences pref;

    /**
     * Returns defVal when key is absent. A key stored with another type makes SharedPreferences
     * throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defVal) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return pref.getInt(key, defVal);
    }

    public static void putInt(Context context, String key,int value) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // commit() writes synchronously and returns a success flag, which is discarded here.
        edit.putInt(key,value).commit();
    }

    public static String getString(Context context, String key, String defVal) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defVal);
    }

    public static void putString(Context context, String key,String value) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key,value).commit();
    }

    /**
     * Like getInt, defVal is returned only for a missing key.
     */
    public static boolean getBoolean(Context context, String key, boolean defVal) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defVal);
    }

    public static void putBoolean(Context context, String key,boolean value) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key,value).commit();
    }

}
