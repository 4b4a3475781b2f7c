package com.skplanet.ec2sdk.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** View and size helpers of the chat SDK. Sizes given as text are dp ("12", "12dp") or pixels ("1px"). */
public final class ViewUtils {
    private ViewUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** The number at the start of a size text; null, empty or unreadable text is 0. */
    private static float number(String value) {
        if (value == null) return 0f;
        String digits = value.trim().replaceAll("[^0-9.\\-].*$", "");
        try {
            return digits.isEmpty() ? 0f : Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** A size text in pixels: "1px" is one pixel, other numbers are dp; unreadable text is 0. */
    private static float pixels(String size) {
        boolean px = size != null && size.trim().toLowerCase().endsWith("px");
        return px ? number(size) : dpToPixel(number(size));
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * density());
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static float dpToPixel(float dp) {
        return dp * density();
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static float toPixels(String size) {
        return pixels(size);
    }

    public static float toPx(String size) {
        return pixels(size);
    }

    public static float parseDimension(String size) {
        return pixels(size);
    }

    public static float parsePixels(String size) {
        return pixels(size);
    }

    public static float parseSize(String size) {
        return pixels(size);
    }

    public static float toPixelSize(String size) {
        return pixels(size);
    }

    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static void applyBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void clearChildren(ViewGroup parent) {
        if (parent != null) parent.removeAllViews();
    }

    public static void removeAllViews(ViewGroup parent) {
        parent.removeAllViews();
    }

    /** Drops the drawables of a view and of all views under it, so their bitmaps can be freed. */
    public static void releaseView(View view) {
        if (view == null) return;
        view.setBackground(null);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) releaseView(group.getChildAt(i));
        }
    }

    /** A background of the given color that shows the pressed color while touched. */
    public static Drawable createClickDrawable(int color, int pressedColor) {
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), null, new ColorDrawable(color));
    }

    /** The second drawable drawn over the first. */
    public static Drawable combineDrawables(Drawable bottom, Drawable top) {
        return new LayerDrawable(new Drawable[]{bottom, top});
    }

    /** A picture of the view (laid out at its wanted size), as a drawable with those bounds. */
    public static Drawable getDrawableFromView(Context context, View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
