/*
 * Static helpers that turn raw text into display text, numbers, colors and hashes, each with its
 * own fallback for null or bad input.
 */
package com.skplanet.ec2sdk.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Text, number and bundle helpers of the chat SDK. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static Serializable getSerializable(Bundle bundle, String key, Serializable defaultValue) {
        Serializable value = bundle.getSerializable(key);
        return value != null ? value : defaultValue;
    }

    public static boolean isEmptyText(String text) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return text == null || text.trim().isEmpty();
    }

    /** Text that may hold simple HTML tags (b, br, font ...) as styled text. */
    public static CharSequence formatText(String text) {
        return TextUtils.isEmpty(text) ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String toDisplayText(String text) {
        return text == null ? "" : text;
    }

    public static CharSequence toStyledText(String message, float textSize, Paint.FontMetricsInt fontMetrics) {
        return new SpannableString(message == null ? "" : message);
    }

    /** "#RRGGBB" or "#AARRGGBB", also without the leading '#'. */
    public static int parseColor(String color) {
        // Without a '#', one is added, so "ff0000" becomes "#ff0000". Null throws, and text that
        // Color cannot read throws IllegalArgumentException.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public static int toInt(String value) {
        // Goes through the float parse and truncates toward zero: "12.7" gives 12 and "abc" gives
        // 0.
        return (int) toNumber(value);
    }

    public static float toNumber(String value) {
        try {
            // A null value throws NullPointerException at trim, which is caught together with
            // parse errors, so null also gives 0.
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static String toContentNo(String id) {
        return id == null ? "" : id;
    }

    /** Lower-case hex MD5 of the text. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the hash positive, and %032x pads leading zeros, so the result is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A hex number, such as the tail of a digest. */
    public static long toLong(String hex) {
        // This is a signed parse: 15 hex digits always fit, and 16 fit only when the first digit
        // is below 8. Larger values throw NumberFormatException.
        return Long.parseLong(hex, 16);
    }
}
