/*
 * Collects corner radii, border width and colour, and an oval flag through chained setters.
 * build() then turns them into a Picasso Transformation. It converts the dp values to pixels once,
 * using the display density, and copies every setting into final locals, so later setter calls
 * never change a transformation already built. The transformation draws the source through a
 * bitmap shader, clipped to a rounded-rect or oval path, onto a new ARGB_8888 bitmap. It then
 * strokes the same path for the border and reports a key that encodes all the copied values for
 * Picasso's cache.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that clips an image to rounded corners or to an oval and draws
 * an optional border. Corners are numbered clockwise from the top left (0 top left, 1 top right,
 * 2 bottom right, 3 bottom left); sizes are in dp.
 */
public class ImageTransformBuilder {
    /**
     * Optional; when it is null, build() takes the density from the system resources instead.
     */
    private Context context;
    /**
     * The index is the corner number 0 to 3; a corner left unset keeps radius 0 and stays square.
     */
    private final float[] cornerRadiiDp = new float[4];
    private int borderColor = Color.BLACK;
    private float borderWidthDp = 0f;
    private boolean oval = false;

    public ImageTransformBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public ImageTransformBuilder withContext(Context context) {
        return context(context);
    }

    public ImageTransformBuilder borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public ImageTransformBuilder withColor(int color) {
        return borderColor(color);
    }

    public ImageTransformBuilder borderWidthDp(float width) {
        this.borderWidthDp = width;
        return this;
    }

    public ImageTransformBuilder withBorderWidth(float width) {
        return borderWidthDp(width);
    }

    /**
     * corner must be 0 to 3, otherwise the array write throws ArrayIndexOutOfBoundsException.
     */
    public ImageTransformBuilder cornerRadiusDp(int corner, float radius) {
        cornerRadiiDp[corner] = radius;
        return this;
    }

    public ImageTransformBuilder withSize(int corner, float radius) {
        return cornerRadiusDp(corner, radius);
    }

    public ImageTransformBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation buildRounded() {
        return build();
    }

    public Transformation build() {
        // Density turns dp into pixels: with density 2.0, a 10dp radius becomes 20px and a 1.5dp
        // border becomes 3px.
        float density = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
        // addRoundRect takes an x and a y radius per corner in the same clockwise order, so each
        // dp radius fills both slots of its pair; corner 1 at 8dp with density 2 gives radii[2] =
        // radii[3] = 16.
        final float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[i * 2] = radii[i * 2 + 1] = cornerRadiiDp[i] * density;
        }
        final float border = borderWidthDp * density;
        final int color = borderColor;
        final boolean isOval = oval;
        // Picasso keys cached results by this string, so it must differ whenever any setting that
        // changes the pixels differs; builders with equal settings share cache entries.
        final String key = "rounded(" + java.util.Arrays.toString(radii) + ",border=" + border + "," + color + ",oval=" + isOval + ")";

        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
                Path shape = new Path();
                // In oval mode the corner radii play no part.
                if (isOval) {
                    shape.addOval(bounds, Path.Direction.CW);
                } else {
                    shape.addRoundRect(bounds, radii, Path.Direction.CW);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Source and output have the same size, so the shader maps the source 1:1 and
                // drawing the path copies only the pixels inside the shape, leaving the rest
                // transparent.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                canvas.drawPath(shape, paint);
                // A zero or negative width draws no border.
                if (border > 0) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setColor(color);
                    // The stroke is centred on the outline, so only its inner half lands inside
                    // the bitmap.
                    stroke.setStrokeWidth(border);
                    canvas.drawPath(shape, stroke);
                }
                // Picasso expects the source to be recycled when a transformation returns a
                // different bitmap; the check keeps the returned bitmap itself from being
                // recycled.
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                return key;
            }
        };
    }
}
