/*
 * Shortens text longer than 20 characters to its first 20, trims trailing periods from that cut,
 * then appends three dots.
 */
package com.renvadex.search.view;

import kotlin.text.StringsKt;

public final class TextEllipsizer {

    public static final TextEllipsizer instance = new TextEllipsizer();

    public final String ellipsize(String str) {
        if (str.length() < 21) {
            return str;
        }
        return StringsKt.trimEnd(StringsKt.take(str, 20), new char[]{'.'}) + "...";
    }
}
