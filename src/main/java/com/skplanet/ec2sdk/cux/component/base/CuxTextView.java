/*
 * Shows a component's "text" value as a styled TextView. setup() parses "Style" into a
 * CuxStyleText, applies the base style, then sets the text, color, pixel font size, line limit,
 * spacing and weight. Finally it rewrites the view's existing LinearLayout.LayoutParams from
 * layoutAlign and textAlign. The view must already carry LinearLayout.LayoutParams, for example by
 * having been added to a LinearLayout, because setupStyle() casts and edits them.
 */
package com.skplanet.ec2sdk.cux.component.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.skplanet.ec2sdk.cux.Style.CuxStyleText;

import com.skplanet.ec2sdk.util.BundleUtils;

import ti.AttributeSource;

@Keep
public class CuxTextView extends TextView {
    AttributeSource cuxJson;
    CuxStyleText style;

    public CuxTextView(Context context) {
        super(context);
    }


    private String getValue() {
        if (cuxJson == null) return null;
        String title = cuxJson.getObject("Value").getString("text");
        return title;
    }

    private void setupData(AttributeSource cuxJson) {
        this.cuxJson = cuxJson;
        AttributeSource styleJson = cuxJson.getObject("Style");

        style = new CuxStyleText(styleJson);
    }

    private void setupBaseStyle() {
        style.setupBaseStyle(this);
    }



    private void setupStyle() {
        String value = getValue();
        setText(BundleUtils.toDisplayText(value));
        setIncludeFontPadding(true);
        setTextColor(style.fontColor);
        setMaxLines(style.maxLine);
        // Font size is in raw pixels, so the user's font scale setting is not applied.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.fontSize);

        if (style.lineSpacing > 0) {
            // Converting with COMPLEX_UNIT_PX returns the value unchanged, so lineSpacing adds
            // that many pixels between lines, with a multiplier of 1.
            setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, style.lineSpacing, getResources().getDisplayMetrics()), 1);
        }

        if(style.fontWeight.equals("bold")) {
            setTypeface(null, Typeface.BOLD);
        } else {
            setTypeface(null, Typeface.NORMAL);
        }

        // The cast requires LinearLayout params; the code below writes to them directly.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();



        // Empty text collapses to zero height, so the view takes no vertical space.
        if (BundleUtils.isEmptyText(value)) {
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = 0;
        } else {
            if (style.layoutAlign.equals("center")) {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else if (style.layoutAlign.equals("right")) {
                layoutParams.gravity = Gravity.END;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.gravity = Gravity.START;
                // For left alignment, an explicit layout width or height from the style is kept;
                // only missing sizes become WRAP_CONTENT.
                if (style.getLayoutWidth() <= 0) {
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }

                if (style.getLayoutHeight() <= 0) {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
            }
        }



        // This runs after the layoutAlign block and can override its width. For example,
        // layoutAlign "center" with textAlign "right" and no style width ends as MATCH_PARENT with
        // END gravity, so the text sits at the right edge.
        if (style.textAlign.equals("center")) {
            if (style.getLayoutWidth() <= 0) {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            setGravity(Gravity.CENTER);
        } else if (style.textAlign.equals("right")) {
            if (style.getLayoutWidth() <= 0) {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            setGravity(Gravity.END);
        } else {
            setGravity(Gravity.START);
        }

        // The edited params are set again so that the changes take effect in layout.
        setLayoutParams(layoutParams);

    }


    public void setup(AttributeSource cuxJson) {
        setupData(cuxJson);
        setupBaseStyle();
        setupStyle();
    }
}
