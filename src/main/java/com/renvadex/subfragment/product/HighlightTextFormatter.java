/*
 * Turns a JSON description into styled text. The whole "text" gets one foreground colour and
 * optional underline, bold or italic attributes, then each entry of "highlightTextArray" recolours
 * and restyles the first place its own text occurs. buildSpannable drives the work, using
 * parseColor to resolve colour strings with a fallback and applyStyles to add style spans over a
 * substring found by indexOf. Errors are logged instead of thrown, so callers get null only for a
 * null map, and an empty builder when text is empty or any step fails.
 */
package com.renvadex.subfragment.product;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HighlightTextFormatter {
	public static SpannableStringBuilder buildSpannable(JSONObject highlightTextMap, String defaultColor){

		String text;
		String textColor;

		JSONArray attrList;

		if(highlightTextMap == null){
			return null;
		}

		try {
			text = highlightTextMap.optString("text");
			textColor = highlightTextMap.optString("color");
			attrList = highlightTextMap.optJSONArray("attributes");

			// optString yields an empty string for a missing key, so a map without text falls
			// through to the empty result below.
			if (StringUtil.isNotEmpty(text)) {

				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
				ForegroundColorSpan textColorSpan = new ForegroundColorSpan(parseColor(textColor, defaultColor));
				spannableStringBuilder.setSpan(textColorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				if (attrList != null) {
					spannableStringBuilder = applyStyles(attrList, spannableStringBuilder, text);
				}

				JSONArray highlightTextArray = highlightTextMap.optJSONArray("highlightTextArray");

				if (highlightTextArray != null) {
					for (int j = 0; j < highlightTextArray.length(); j++) {

						String highlightText;
						String highlightTextColor;

						JSONObject hiText = highlightTextArray.optJSONObject(j);
						if (hiText == null) {
							continue;
						}

						highlightText = hiText.optString("text");
						highlightTextColor = hiText.optString("color");

						JSONArray highlightAttrList = hiText.optJSONArray("attributes");

						// Only the first occurrence is highlighted, and a highlight whose text is
						// absent is skipped. An empty highlight text matches at 0, and the
						// zero-length exclusive span then throws, which the outer catch turns into
						// an empty result.
						int startIndex = text.indexOf(highlightText);

						if (startIndex >= 0) {
							int highlightColor = parseColor(highlightTextColor, defaultColor);

							spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), startIndex, startIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							if (highlightAttrList != null) {
								// applyStyles searches again from the start of the whole string,
								// so its attributes land on the same first occurrence that got the
								// colour above.
								spannableStringBuilder = applyStyles(highlightAttrList, spannableStringBuilder, highlightText);
							}
						}
					}
				}

				return spannableStringBuilder;
			}
		} catch (Exception e) {
		    AppLog.logThrowable(e);
		}

		return new SpannableStringBuilder("");
	}

	public static int parseColor(String colorStr, String defaultColor) {
		try {
			if (StringUtil.isNotEmpty(colorStr)) {

				return Color.parseColor(colorStr);
			}
		} catch (Exception e) {
            AppLog.logThrowable(e);
        }

		// The default is parsed outside the try, so an unparseable defaultColor throws to the
		// caller; a bad colorStr is logged and falls back here.
		return Color.parseColor(defaultColor);
	}

	public static SpannableStringBuilder applyStyles(JSONArray attrList, SpannableStringBuilder spannableStringBuilder, String text) {

		try {
			String inputSpannable = spannableStringBuilder.toString();

			// Styles go on the first occurrence of text in the builder's current string. Attribute
			// entries other than the three literal names below are ignored.
			int startIndex = inputSpannable.indexOf(text);

			if (attrList != null && startIndex >= 0) {
				for (int i = 0; i < attrList.length(); i++) {
					String value = attrList.optString(i);

					if ("underline".equals(value)) {
						UnderlineSpan underlineSpan = new UnderlineSpan();
						spannableStringBuilder.setSpan(underlineSpan, startIndex, startIndex + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if ("bold".equals(value)) {
						StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
						spannableStringBuilder.setSpan(boldSpan, startIndex, startIndex + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if ("italic".equals(value)) {
						StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
						spannableStringBuilder.setSpan(italicSpan, startIndex, startIndex + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		} catch (Exception e) {
            AppLog.logThrowable(e);
        }

		return spannableStringBuilder;
	}
}
