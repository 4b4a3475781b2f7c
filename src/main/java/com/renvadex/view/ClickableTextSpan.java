/*
 * Turns a clicked run of text into a callback that carries the span's fixed link string, and draws
 * that text without the default link styling. The listener can be set or replaced at any time
 * after construction; until one is set, clicks do nothing.
 */
package com.renvadex.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A text span with clickable listener callback
 */
public final class ClickableTextSpan extends ClickableSpan
{
    public interface OnSpanClickListener
    {
        void onSpanClick(View widget, String linkText);
    }

    public final String linkText;
    public OnSpanClickListener listener;

    public ClickableTextSpan(final String linkText)
    {
        this.linkText = linkText;
    }

    /**
     * Call this method to set callback listener
     * @param listener OnSpanClickListener object
     */
    public final void setListener(final OnSpanClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget)
    {
        // The null check makes a click before setListener a no-op instead of an exception.
        if (this.listener != null) this.listener.onSpanClick(widget, this.linkText);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Super is not called, so the platform's link colour is never applied; only the underline
        // is explicitly turned off.
        ds.setUnderlineText(false);
    }
}
