/*
 * Fills its bounds with a rounded rectangle painted by a linear gradient. onBoundsChange rebuilds
 * the gradient shader from the angle and the current size, and draw only paints the stored RectF
 * with the shared Paint, so the bounds must be set before drawing shows the gradient.
 */
package com.renvadex.cell.each;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** A gradient drawable with rounded corners. */
public final class RoundGradientDrawable extends Drawable {

    /**
     * Gradient direction in degrees: 0 runs bottom to top and 90 runs left to right, as traced in
     * onBoundsChange.
     */
    public final float angle;
    public final float radius;
    public final Paint paint;
    public final RectF bounds;
    public final int[] colors;
    /**
     * Optional color stops passed to LinearGradient; when null, LinearGradient spreads the colors
     * evenly.
     */
    public final float[] positions;

    public RoundGradientDrawable(float angle, int[] colors, float[] positions, float radius) {
        super();
        if (colors == null) {
            throw new NullPointerException();
        }
        this.angle = angle;
        this.colors = colors;
        this.positions = positions;
        this.radius = radius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            throw new NullPointerException();
        }
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (bounds == null) {
            throw new NullPointerException();
        }
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);

        final float width = bounds.width();
        final float height = bounds.height();
        // If either side is empty, the method returns early and any earlier shader stays on the
        // paint unchanged.
        if (width == 0 || height == 0) {
            return;
        }

        final double radians = Math.toRadians(angle);
        final float sin = (float) Math.sin(radians);
        final float cos = (float) -Math.cos(radians);

        // Half the length of the rectangle's projection onto the gradient direction, so the two
        // gradient ends reach opposite corners. For 100x50 at 90 degrees, sin=1 and cos≈0, so
        // distance=50, giving start (cx-50, cy) and end (cx+50, cy).
        final float distance = (Math.abs(sin) * width + Math.abs(cos) * height) / 2;
        final float cx = bounds.exactCenterX();
        final float cy = bounds.exactCenterY();
        final float dx = sin * distance;
        final float dy = cos * distance;

        final LinearGradient shader = new LinearGradient(
                cx - dx, cy - dy, cx + dx, cy + dy,
                colors, positions, Shader.TileMode.CLAMP
        );
        paint.setShader(shader);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
