/*
 * Draws its text range in a fixed color, shifted by offset pixels from the baseline. The reported
 * width is the text's measured width, truncated to an int.
 */
package com.renvadex.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class ColorTextSpan extends ReplacementSpan {
    public final int offset;
    public final int color;

    public ColorTextSpan(int offset, int color) {
        this.offset = offset;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Changes the color of the Paint it is handed before drawing.
        paint.setColor(this.color);
        canvas.drawText(text, start, end, x, (float)y + (float)this.offset, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return (int)paint.measureText(text, start, end);
    }
}
