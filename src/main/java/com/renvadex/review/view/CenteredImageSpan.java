package com.renvadex.review.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import org.jetbrains.annotations.NotNull;

/**
 * CenteredImageSpan - ImageSpan that centers the image vertically in the line
 *
 * This class adjusts ImageSpan's drawing to center the drawable based on the
 * font metrics (ascent/descent) of the text.
 */
public final class CenteredImageSpan extends ImageSpan {

    /**
     * Constructor for centered image span
     *
     * @param drawable The drawable to be centered
     * @param verticalAlignment Vertical alignment mode
     */
    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        // These getClass calls act as null checks: a null argument throws NullPointerException
        // here.
        drawable.getClass();
    }

    /**
     * Reports the drawable's right edge as the width. When fm is given, it also rewrites the line
     * metrics so the drawable sits centred on the text.
     */
    @Override
    public int getSize(@NotNull Paint paint, @NotNull CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        paint.getClass();
        text.getClass();

        // Get the drawable bounds
        Rect drawableBounds = getDrawable().getBounds();
        drawableBounds.getClass();

        // Update font metrics to center the drawable
        if (fm != null) {
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();

            // Calculate the line height based on font metrics
            int baseHeight = paintFm.descent - paintFm.ascent;
            int drawableHeight = drawableBounds.bottom - drawableBounds.top;

            // Make sure drawable height is even for perfect centering
            if (drawableHeight % 2 != 0) {
                drawableHeight += 1;
            }

            // Vertical center of the text, rounded up to an even value
            int textCenter = paintFm.ascent + baseHeight / 2;
            if (textCenter % 2 != 0) {
                textCenter += 1;
            }

            // Example: ascent -28 and descent 8 give baseHeight 36 and textCenter -10. A 15 px
            // drawable rounds up to 16, so top is -18 and bottom is -2.
            int top = textCenter - (drawableHeight / 2);
            int bottom = top + drawableHeight;

            // Set the adjusted font metrics
            fm.ascent = top;
            fm.top = top;
            fm.descent = bottom;
            fm.bottom = bottom;
        }

        // This equals the drawable width only when its bounds start at left 0.
        return drawableBounds.right;
    }

    /**
     * Main drawing method - recalculates drawable position based on font metrics
     */
    @Override
    public void draw(@NotNull Canvas canvas, @NotNull CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NotNull Paint paint) {
        canvas.getClass();
        text.getClass();
        paint.getClass();

        Drawable drawable = getDrawable();

        // save and restore keep the translate from affecting later drawing on the same canvas.
        canvas.save();

        // Get font metrics to calculate the text center position
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Calculate the vertical center of the text from the font metrics
        // The y parameter is the baseline position
        // descent is positive (below baseline), ascent is negative (above baseline)
        int baseline = y + fm.descent - (fm.descent - fm.ascent) / 2;

        // Get drawable height
        int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;

        // Center the drawable at the text center
        int translateY = baseline - drawableHeight / 2;

        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
