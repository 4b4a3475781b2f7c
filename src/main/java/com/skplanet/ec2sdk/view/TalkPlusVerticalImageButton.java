/*
 * Stacks an ImageView above a TextView in a vertical, horizontally centred LinearLayout, and fills
 * them from the android:src and android:text attributes of the inflating XML. After inflation, the
 * icon and label change only through setIconImage and setButtonText.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button with its icon above its label. The layout gives the first icon and label as
 * android:src and android:text; the screen changes them with setIconImage and setButtonText.
 */
public class TalkPlusVerticalImageButton extends LinearLayout {
    /**
     * The attributes are read from the AttributeSet by namespace and name, without a styleable
     * array.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final ImageView iconView;
    private final TextView textView;

    public TalkPlusVerticalImageButton(Context context) {
        this(context, null);
    }

    public TalkPlusVerticalImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Lets the whole column take taps, so a click listener set on it fires.
        setClickable(true);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(iconView);
        addView(textView);
        if (attrs != null) {
            // This yields a resource id only for a reference such as @drawable/...; a missing
            // attribute gives 0 and is skipped.
            int icon = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (icon != 0) {
                setIconImage(icon);
            }
            int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (text != 0) {
                textView.setText(text);
            }
        }
    }

    public void setIconImage(int resId) {
        iconView.setImageResource(resId);
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }
}
