/*
 * Creates an empty view that only takes up vertical space. applyCompHeight reads the height from
 * the second slash-separated part of the component's comp string, so "x/20" makes the view 20 dp
 * tall, and the width is wrap-content.
 */
package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.ec2sdk.util.DisplayUtils;

import org.json.JSONObject;

public class StructuredBlankView extends View {
    Context context;

    public StructuredBlankView(Context context) {
        this(context, null);
    }

    public StructuredBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void applyCompHeight(JSONObject component) {
        try {
            String tags[] = component.getString("comp").split("/");
            // Index 1 is the part after the first slash. A comp value without a slash throws here,
            // and so does a value whose second part is not a number.
            int height = Integer.parseInt(tags[1]);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(
                    context, height)));
        } catch (Exception e) {
            // Any parse failure ends up here, and the view keeps the layout params it already had.
            e.printStackTrace();
        }
    }
}
