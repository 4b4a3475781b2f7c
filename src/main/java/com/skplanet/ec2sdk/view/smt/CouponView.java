/*
 * Draws up to three centred lines of coupon text (top, middle and bottom) over a coupon
 * background. parse reads the three strings from a JSON object and measures each one with its own
 * paint. onDraw then centres the middle line vertically and places the other two around it, using
 * those measured bounds.
 */
package com.skplanet.ec2sdk.view.smt;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;


import com.skplanet.ec2sdk.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponView extends View {

    /**
     * Null until parse succeeds; onDraw skips any line that is null or empty.
     */
    private String top, middle, bottom;

    private Paint topPaint = new Paint();

    private Paint middlePaint = new Paint();

    private Paint bottomPaint = new Paint();

    private Rect topTextBound = new Rect();

    private Rect middleTextBound = new Rect();

    private Rect bottomTextBound = new Rect();

    @Keep
    public CouponView(Context context) {
        this(context, null);
    }

    @Keep
    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        topPaint.setColor(DisplayUtils.getColor(getContext(), R.color.tp_black));
        topPaint.setAntiAlias(true);
        topPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 14));

        middlePaint.setColor(DisplayUtils.getColor(getContext(), R.color.tp_white));
        middlePaint.setAntiAlias(true);
        middlePaint.setTextSize(DisplayUtils.dpToPx(getContext(), 28));

        bottomPaint.setColor(DisplayUtils.getColor(getContext(), R.color.tp_white));
        bottomPaint.setAntiAlias(true);
        bottomPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 12));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int baseLine = 0;
        // A 200 px high view with a 40 px high middle text gives baseLine (200 - 40) / 2 + 40 =
        // 120, and the text is drawn 5 px higher, at 115.
        if(!TextUtils.isEmpty(middle)) {
            // 실제 미들 라인 위치
            baseLine = (getHeight() - middleTextBound.height()) / 2 + middleTextBound.height();
            canvas.drawText(middle, (getWidth() - middleTextBound.width()) / 2, baseLine - 5, middlePaint);
        }

        // The top and bottom lines are offset from baseLine by their bound heights plus 4 dp. When
        // middle is empty, baseLine stays 0, so the top line sits above the view.
        if(!TextUtils.isEmpty(top))
            canvas.drawText(top, (getWidth() - topTextBound.width()) / 2, baseLine - middleTextBound.height() - DisplayUtils.dpToPx(getContext(), 4) , topPaint);
        if(!TextUtils.isEmpty(bottom))
            canvas.drawText(bottom, (getWidth() - bottomTextBound.width()) / 2, baseLine + DisplayUtils.dpToPx(getContext(), 4) + bottomTextBound.height(), bottomPaint);


    }

    /**
     * All three strings must be non-null here; parse calls this only after every getString has
     * succeeded.
     */
    private void calTextBounds() {
        middlePaint.getTextBounds(middle, 0, middle.length(), middleTextBound);
        topPaint.getTextBounds(top, 0, top.length(), topTextBound);
        bottomPaint.getTextBounds(bottom, 0, bottom.length(), bottomTextBound);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // The background is applied again on every size change, not at construction.
        setBackgroundResource(R.drawable.tp_chat_new_coupon);
    }

    /**
     * getString throws when a key is missing. The fields read before the missing one keep their
     * new values, and the bounds are not recomputed.
     */
    public void parse(String couponProperty) {
        try {
            JSONObject jsonObject = new JSONObject(couponProperty);
            top = jsonObject.getString("top");
            middle = jsonObject.getString("middle");
            bottom = jsonObject.getString("bottom");

            calTextBounds();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
