/*
 * Turns attribute strings and numbers from a JSON object into view settings: plain strings, ints
 * and flags, Android layout sizes, and HBAlign, HBFixed and HBSort values. The methods are static
 * and keep no state. Each reader looks at only the one key it is given, so calls can come in any
 * order. setJsonValue is the one method that writes back into an object.
 */
package skt.tmall.mobile.hybrid.util;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.ViewGroup.LayoutParams;

import skt.tmall.mobile.hybrid.components.HBAlign;
import skt.tmall.mobile.hybrid.components.HBFixed;
import skt.tmall.mobile.hybrid.components.HBHAlign;
import skt.tmall.mobile.hybrid.components.HBSort;
import skt.tmall.mobile.hybrid.components.HBVAlign;

/**
 * Reads layout attributes from a JSON object; a missing key reads as the empty string or 0 that
 * optString and optInt return, or the default given to getString.
 */
public class HBJSONUtil {
	public static String getString(JSONObject json,String name,String defaultValue) {
		String resultString = json.optString(name, defaultValue);
		if( resultString == null ) {
			resultString = defaultValue;
		}
		return resultString;
	}

	public static String getString(JSONObject json,String name) {
		String resultString = json.optString(name);
		return resultString;
	}
	
	public static int getInt(JSONObject json,String name) {
		return json.optInt(name);
	}

	/**
	 * Only the exact lowercase text true gives true. optString also turns a JSON boolean true into
	 * that text, while TRUE, 1 or yes give false.
	 */
	public static boolean getBoolean(JSONObject json,String name) {
		boolean resultBoolean = false;
		String sizeString = json.optString(name);
		if( "true".equals(sizeString) ) {
			resultBoolean = true;
		}
		return resultBoolean;
	}
	
	public static boolean getVisible(JSONObject json,String name) {
		boolean resultVisible = true; // default: visible
		String sizeString = json.optString(name);
		if( "invisible".equals(sizeString) || "hidden".equals(sizeString) || "false".equals(sizeString) || "n".equals(sizeString) ) {
			resultVisible = false;
		}
		return resultVisible;
	}
	
	public static int getSize(JSONObject json,String name) {
		int size;
		String sizeString = json.optString(name);
		if( "auto".equals(sizeString) ) {
			size = LayoutParams.MATCH_PARENT;
		} else if( "full".equals(sizeString) ) {
			size = LayoutParams.MATCH_PARENT;
		} else {
			// optInt accepts both 120 and "120" and gives 120, and a negative such as -1 passes
			// through as is. Zero, a missing key or text like abc all read as 0 and end as
			// WRAP_CONTENT.
			size = json.optInt(name);
			if( size == 0 ) {
				size = LayoutParams.WRAP_CONTENT;
			}
		}
		return size;
	}
	
	public static int getPoint(JSONObject json,String name) {
		int position = json.optInt(name);
		return position;
	}
	
	public static HBAlign getAlign(JSONObject json,String name) {
		HBAlign hbAlign = new HBAlign();
		
		String alignString = json.optString(name);
		// Splits on runs of whitespace into at most two parts. "left top" sets both fields, "left"
		// or "right" alone sets only hAlign, any other single word sets only vAlign, and an empty
		// value splits to [""] and falls to left/top. valueOf throws IllegalArgumentException for
		// a word that is not a constant name, and with the limit of two, "right bottom x" leaves
		// "bottom x" as one word.
		Pattern splitter = Pattern.compile("[\\s]+");
		String[] arrAlignString = splitter.split(alignString, 2);
		if( arrAlignString.length >= 2 ) {
			hbAlign.hAlign = HBHAlign.valueOf(arrAlignString[0]);
			hbAlign.vAlign = HBVAlign.valueOf(arrAlignString[1]);
		} else if( arrAlignString.length == 1 && arrAlignString[0].length() > 0 ) {
			if( "left".equals(arrAlignString[0]) || "right".equals(arrAlignString[0]) ) {
				hbAlign.hAlign = HBHAlign.valueOf(arrAlignString[0]);
			} else {
				hbAlign.vAlign = HBVAlign.valueOf(arrAlignString[0]);
			}
		} else {
			hbAlign.hAlign = HBHAlign.left;
			hbAlign.vAlign = HBVAlign.top;
		}
				
		return hbAlign;
	}

	public static HBFixed getFixed(JSONObject json, String name) {
		HBFixed fixed = HBFixed.none;
		
		String nameString = json.optString(name);
		// A missing key yields the empty string, and no enum constant can have that name, so
		// valueOf throws IllegalArgumentException. Matching is case-sensitive; getSort behaves the
		// same way.
		fixed = HBFixed.valueOf(nameString);
		
		return fixed;
	}
	
	public static HBSort getSort(JSONObject json, String name) {
		HBSort sort = HBSort.none;
		
		String nameString = json.optString(name);
		sort = HBSort.valueOf(nameString);
		
		return sort;
	}
	
	public static boolean setJsonValue(JSONObject j, String key, Object value) {
		boolean z = false;

		try {
			if (value instanceof Integer) {
				int valueI = ((Integer) value).intValue();
				j.put(key,valueI);
			} else {
				j.put(key, value);
			}
			z = true;
		} catch (JSONException e) {
			z = false;
		}
		
		return z;
	}		
}
