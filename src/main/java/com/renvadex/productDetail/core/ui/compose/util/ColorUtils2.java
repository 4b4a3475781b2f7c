package com.renvadex.productDetail.core.ui.compose.util;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public abstract class ColorUtils2 {
    /**
     * If the fallback hex itself fails to parse, black is used instead. Example: ("bad", "also
     * bad") gives black.
     */
    public static final long colorOrDefault(String str, String defaultColorHex) {
        long defaultColor;
        Color color = parseColorOrNull(defaultColorHex);
        if (color != null) {
            defaultColor = color.unbox_impl();
        } else {
            defaultColor = Color.Companion.getBlack_0d7_KjU();
        }
        return colorValueOrDefault(str, defaultColor);
    }

    /**
     * Returns defaultColor when str is null, blank or unparsable.
     */
    public static final long colorValueOrDefault(String str, long defaultColor) {
        Color color = parseColorOrNull(str);
        if (color != null) {
            return color.unbox_impl();
        }
        return defaultColor;
    }

    /**
     * Surrounding whitespace is trimmed first, so " #FF0000 " parses. Null, blank or anything
     * parseColor rejects yields null rather than an exception.
     */
    public static final Color parseColorOrNull(String str) {
        String trimmed;
        Object result;
        if (str != null && (trimmed = StringsKt.trim((CharSequence) str).toString()) != null) {
            if (!(trimmed.length() > 0)) {
                trimmed = null;
            }
            if (trimmed != null) {
                // parseColor throws on unknown formats; the throwable is caught here and turned
                // into a null result.
                try {
                    Result.Companion companion = Result.Companion;
                    Color color = Color.box_impl(ColorKt.Color(android.graphics.Color.parseColor(trimmed)));
                    result = Result.constructor_impl(color);
                } catch (Throwable throwable) {
                    Result.Companion companion = Result.Companion;
                    result = Result.constructor_impl(ResultKt.createFailure(throwable));
                }
                if (!Result.isFailure_impl(result)) {
                    return (Color) result;
                }
            }
        }
        return null;
    }
}
