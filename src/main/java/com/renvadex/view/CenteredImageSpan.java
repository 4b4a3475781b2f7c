/*
 * Image span that centers its drawable on the vertical middle of the surrounding text. During
 * layout, getSize widens the line's font metrics to the drawable's height around the text center.
 * draw then translates the canvas so the drawable's top sits half its height above that same
 * center.
 */
package com.renvadex.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends android.text.style.ImageSpan {
    
    public CenteredImageSpan(@org.jetbrains.annotations.NotNull()
    android.graphics.drawable.Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
    
    @java.lang.Override()
    public int getSize(@org.jetbrains.annotations.NotNull()
    android.graphics.Paint p, @org.jetbrains.annotations.NotNull()
    java.lang.CharSequence text, int start, int end, @org.jetbrains.annotations.Nullable()
    android.graphics.Paint.FontMetricsInt fm) {
        // The returned width is the drawable's right edge, read from its bounds.
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
            int descent = fontMetrics.descent;
            int ascent = fontMetrics.ascent;
            int textHeight = descent - ascent;
            int drawableHeight = bounds.bottom - bounds.top;
            // Rounding the height and the center up to even values makes halfHeight exact. With
            // ascent -28 and descent 8, centerY is -10; a 21-pixel drawable becomes 22 tall with
            // halfHeight 11, so ascent becomes -21 and descent becomes 1.
            if (drawableHeight % 2 != 0) {
                drawableHeight++;
            }
            int centerY = ascent + textHeight / 2;
            if (centerY % 2 != 0) {
                centerY++;
            }
            int halfHeight = drawableHeight / 2;
            // Center the drawable on the text's vertical middle
            fm.top = fm.ascent = centerY - halfHeight;
            fm.descent = fm.bottom = centerY + halfHeight;
        }
        return bounds.right;
    }
    
    @java.lang.Override()
    public void draw(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas, @org.jetbrains.annotations.NotNull()
    java.lang.CharSequence text, int start, int end, float x, int top, int y, int bottom, @org.jetbrains.annotations.NotNull()
    android.graphics.Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int descent = fontMetrics.descent;
        // The baseline y plus descent is the text bottom, minus half the text height is its
        // center, and minus half the drawable height is the drawable's top.
        canvas.translate(x,
                y + descent - (descent - fontMetrics.ascent) / 2
                - (drawable.getBounds().bottom - drawable.getBounds().top) / 2);
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A recycled bitmap is skipped, because drawing it would throw.
            if (!bitmapDrawable.getBitmap().isRecycled()) {
                bitmapDrawable.draw(canvas);
            }
        } else {
            drawable.draw(canvas);
        }
        try {
            canvas.restore();
        } catch (IllegalStateException e) {
            // restore without a matching save is ignored
        }
    }
}
