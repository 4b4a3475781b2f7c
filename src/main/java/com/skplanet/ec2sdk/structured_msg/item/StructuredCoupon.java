/*
 * Draws a coupon ticket of fixed size, 160 by 80 dp and centred horizontally in a LinearLayout,
 * over a coupon background drawable. bindData stores the top, middle and bottom strings taken from
 * the "val" object. onDraw paints each one centred across the width, and the bold middle line acts
 * as the anchor for the other two. The top line goes above the middle text and the bottom line
 * below it.
 */
package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StructuredCoupon extends TextView {

    int viewWidth;
    int viewHeight;
    private String topText;
    private String middleText;
    private String bottomText;
    Context context;

    public StructuredCoupon(Context context) {
        this(context, null);
    }

    public StructuredCoupon(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        int width = DisplayUtils.dpToPx(this.context, 160);
        int height = DisplayUtils.dpToPx(this.context, 80);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The size is set in the constructor through LinearLayout params, so a parent of another
        // type, or a caller that replaces these params, changes the size.
        setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    
        // The background is set at every size change rather than in the constructor.
        setBackgroundResource(R.drawable.tp_chat_coupon);
    }
    
    public void bindData(JSONObject coupons) {
        try {
            // Keys are read in order, so a missing key stops there. Strings read before it take
            // their new values, and the rest keep their previous values, which are null at first.
            JSONObject coupon = coupons.getJSONObject("val");
            topText = coupon.getString("top");
            middleText = coupon.getString("middle");
            bottomText = coupon.getString("bottom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // middle text
        Paint textPaint = new Paint();
        textPaint.setColor(0xff111111);
        textPaint.setAntiAlias(true);
        Typeface ft = Typeface.create((String)null, Typeface.BOLD);
        textPaint.setTypeface(ft);
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 26));

        float btnPositionX = 0;
        float btnPositionY = 0;

        Rect bounds = new Rect();
        String text = middleText;

        // If the middle text is empty, btnPositionY stays 0 and bounds stays empty. The top and
        // bottom lines are then placed from the view's top edge.
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // The division is done on ints before the result becomes a float. A width of 321 with
            // text 100 wide gives x 110, not 110.5.
            btnPositionX = (viewWidth - bounds.width()) / 2;
            // Gives the baseline for text centred vertically. With a height of 160 and a text
            // height of 40, the result is (160-40)/2+40 = 100, and the line is drawn 5 px higher
            // at 95.
            btnPositionY = (viewHeight - bounds.height()) / 2 + bounds.height();
            canvas.drawText(text, btnPositionX, btnPositionY - 5, textPaint);
        }

        // top text, placed above the middle text
        textPaint = new Paint();
        textPaint.setColor(0xffea0000);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 13));
        Rect textBounds = new Rect();
        text = topText;
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            btnPositionX = (viewWidth - textBounds.width()) / 2;
            // The top line's baseline sits the middle text's height plus 4 dp above the middle
            // baseline, which puts it above the middle text.
            canvas.drawText(text, btnPositionX,
                    btnPositionY - bounds.height() - DisplayUtils.dpToPx(context, 4), textPaint);
        }

        // bottom text, placed below the middle text
        textPaint = new Paint();
        textPaint.setColor(0xff999999);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 12));

        textBounds = new Rect();
        text = bottomText;
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            btnPositionX = (viewWidth - textBounds.width()) / 2;
            // The bottom line's baseline sits 4 dp plus its own height below the middle baseline,
            // so its top starts 4 dp under the middle text.
            canvas.drawText(text, btnPositionX,
                    btnPositionY + DisplayUtils.dpToPx(context, 4) + textBounds.height(), textPaint);
        }
    }
}
