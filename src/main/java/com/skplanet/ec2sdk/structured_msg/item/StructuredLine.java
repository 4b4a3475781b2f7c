/*
 * Draws a full-width, light grey horizontal divider whose height is half the pixel size of 1 dp.
 */
package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.ec2sdk.util.DisplayUtils;

public class StructuredLine extends View {

    Context context;

    public StructuredLine(Context context) {
        this(context, null);
    }

    public StructuredLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        int size = DisplayUtils.dpToPx(context, 1);
        // Integer division: if 1 dp is 3 px the line is 1 px, and if 1 dp is 1 px the height is 0
        // and the line does not show.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size / 2));
        this.setBackgroundColor(0xffcccccc);

    }

}
