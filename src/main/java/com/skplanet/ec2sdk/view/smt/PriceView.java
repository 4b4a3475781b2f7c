/*
 * Shows a price text in which a digits-only value is formatted and its last character is styled as
 * a unit. parse sets the unit colour and size from an AttributeSource, and setText applies them as
 * spans. parse therefore has to run before setText for them to take effect.
 */
package com.skplanet.ec2sdk.view.smt;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Keep;


import com.skplanet.ec2sdk.util.DisplayUtils;

import ti.AttributeSource;

public class PriceView extends TextView {

    /**
     * Both stay 0 until parse runs; a colour of 0 is fully transparent.
     */
    int unitSize, unitColor;

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();


    @Keep
    public PriceView(Context context) {
        this(context, null);
    }

    @Keep
    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // On StackOverflowError this frame is dropped and a redraw is tried again 100 ms later.
        try {
            super.onDraw(canvas);
        }catch (StackOverflowError e) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 100);
        }
    }

    public void parse(AttributeSource article) {
        try {
            // The defaults are #333333 and 12 dp. If reading or parsing the colour throws, neither
            // field changes.
            unitColor = Color.parseColor(article.getString("unit_color", "#333333"));
            unitSize = article.getInt("unit_size", 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(TextUtils.isEmpty(text))
            super.setText("", type);
        else {
            String str = text.toString();

            if(str.equals("undefined")) {
                super.setText("", type);
                return;
            }

            // Any non-digit character, such as a comma or a minus sign, skips the formatting and
            // spans, and the text is shown as given.
            Boolean isNumber = TextUtils.isDigitsOnly(str);


            if(isNumber) {
                str = String.format(getContext().getString(R.string.tp_price_format1), Long.parseLong(str));
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

            if(isNumber) {
                // Both spans cover only the final character of the formatted string.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(unitColor), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(getContext(), unitSize)), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            super.setText(spannableStringBuilder, type);
        }
    }



}
