/*
 * A link span that keeps URLSpan's link colour and click, minus the underline.
 */
package com.renvadex.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A URLSpan drawn without the underline. */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass turns underlining on, so it must be cleared afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
