/*
 * Renders a vertical layer holding one text label whose text, colours, size and padding come from
 * the attributes of the first element of a JSON array. parse creates the TextView on first use and
 * reuses it, then walks the attribute keys and routes each known key to its apply method, ignoring
 * unknown keys. Most apply methods skip a null view and catch parsing exceptions, logging them and
 * leaving that property unchanged.
 */
package com.skplanet.ec2sdk.view.smt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.JsonArray;
import ti.AttributeSource;

public class TalkPlusLayerView extends LinearLayout {
    TextView mTextView;
    Context mContext;

    @Keep
    public TalkPlusLayerView(Context context) {
        this(context, null);
    }

    @Keep
    public TalkPlusLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        init();
    }

    private void applyBackgroundColor(TextView itemView, String value) {
        if (itemView == null)
            return;

        try {
            // Only NumberFormatException is caught here, while applyTextColor catches any
            // Exception.
            int bgColor = BundleUtils.parseColor(value);
            itemView.setBackgroundColor(bgColor);
        } catch (NumberFormatException e) {
            ChatLog.logException(e);
        }
    }

    // Padding is given as "left;top;right;bottom".
    private void applyPadding(View itemView, String padding) {
        if (itemView == null)
            return;

        // split drops trailing empty strings, so "4;8;4;" yields three parts and is ignored like
        // any count other than four; parsed values are truncated to int.
        final String[] arr = padding.split(";");
        if (arr.length != 4)
            return;

        try {
            int left   = (int) ViewUtils.parseDimension(arr[0]);
            int top    = (int) ViewUtils.parseDimension(arr[1]);
            int right  = (int) ViewUtils.parseDimension(arr[2]);
            int bottom = (int) ViewUtils.parseDimension(arr[3]);

            itemView.setPadding(left, top, right, bottom);
        } catch(NumberFormatException e){
            ChatLog.logException(e);
        }
    }

    private void applyText(TextView itemView, String text) {
        if (itemView == null)
            return;

        itemView.setText(BundleUtils.formatText(text));

        // Visibility is set on the whole layer, not only the TextView, so empty or null text hides
        // it.
        if (TextUtils.isEmpty(text))
            setVisibility(GONE);
        else
            setVisibility(VISIBLE);
    }

    private void applyTextColor(TextView itemView, String colorString) {
        if (itemView == null)
            return;

        try {
            int textColor = BundleUtils.parseColor(colorString);
            itemView.setTextColor(textColor);
        } catch (Exception e) {
            ChatLog.logException(e);
        }
    }

    private void applyTextSize(TextView itemView, String fontsize) {
        if (itemView == null)
            return;

        try{
            // Only integer strings pass: "14" becomes "14dp" before conversion, "14sp" or "1.5"
            // are logged and leave the size unchanged, and a negative such as "-2" goes on without
            // a unit.
            int size = Integer.parseInt(fontsize);
            if (size >= 0) {
                fontsize += "dp";
            }
        } catch (NumberFormatException e) {
            ChatLog.log("check!!!!!" + e);
            return;
        }

        // parseDimension's result is applied as raw pixels.
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.parseDimension(fontsize));
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void parse(JsonArray jsonArray) {
        // An empty array leaves the view as it was.
        if (jsonArray.size() == 0)
            return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Created once, so later parse calls restyle the same TextView and properties missing from
        // a later array keep their earlier values.
        if (mTextView == null) {
            mTextView = new TextView(mContext);
            addView(mTextView, params);
        }

        // Only the first element is read; any further elements are ignored.
        AttributeSource attr = jsonArray.get(0).toAttributeSource();
        List<String> names = (List<String>) attr.getKeys();

        // Keys are applied in the order getKeys returns them.
        for (String name : names) {
            String value = attr.getString(name);

            switch (name) {
                case "bgcolor":
                    applyBackgroundColor(mTextView, value);
                    break;

                case "txt":
                    applyText(mTextView, value);
                    break;

                case "color":
                    applyTextColor(mTextView, value);
                    break;

                case "size":
                    applyTextSize(mTextView, value);
                    break;

                case "padding":
                    applyPadding(mTextView, value);
                    break;
            }
        }
    }
}
