/*
 * Draws a sale price and an optional struck-through original price directly on the canvas instead
 * of as TextView text. bind reads both strings and calls layoutPrice, which creates the paints,
 * measures each piece and sets layout params sized to fit; onSizeChanged records the final size,
 * and onDraw positions everything from those measurements. onDraw depends on layoutPrice having
 * run, since the paints, bounds and priceText are set up there.
 */
package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StructuredPriceView extends TextView {

    Context context;
    String priceText;
    String originalPriceText;

    /**
     * Actual view size from onSizeChanged; onDraw uses it for the baselines and the strike line.
     */
    int viewWidth = 0;
    int viewHeight = 0;

    int leftPadding;
    int gap;
    int smallGap;


    Paint originalPaint;
    Paint boldPaint;
    Paint wonPaint;

    Rect priceBounds;
    Rect originalBounds;
    Rect wonBounds;

    /**
     * Position of the currency character 원 in priceText, or -1 if absent; it splits the price into
     * a bold number and a regular suffix.
     */
    int wonIndex = -1;

    public StructuredPriceView(Context context) {
        this(context, null);
    }

    public StructuredPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        leftPadding = DisplayUtils.dpToPx(context, 14.0f);
        gap = DisplayUtils.dpToPx(context, 6.0f);
        smallGap = DisplayUtils.dpToPx(context, 2.0f);

    }

    /**
     * Only JSONException is caught; a missing "a-val" leaves priceText null, and layoutPrice then
     * throws.
     */
    public void bind(JSONObject json) {
        try {
            if (json.has("a-val")) {
                this.priceText = json.getString("a-val");
            }

            if (json.has("b-val")) {
                this.originalPriceText = json.getString("b-val");
            }
            layoutPrice();
        } catch (JSONException e) {
            // ignore
        }
    }

    private void layoutPrice() {
        boldPaint = new Paint();
        originalPaint = new Paint();
        wonPaint = new Paint();
        priceBounds = new Rect(0, 0, 0, 0);
        originalBounds = new Rect(0, 0, 0, 0);
        wonBounds = new Rect(0, 0, 0, 0);
        int height = 0;
        int width = 0;

        wonPaint.setColor(0xff111111);
        wonPaint.setTextSize(DisplayUtils.dpToPx(context, 14.0f));
        wonPaint.setAntiAlias(true);

        boldPaint.setColor(0xff111111);
        boldPaint.setTypeface(Typeface.create("", Typeface.BOLD));
        boldPaint.setTextSize(DisplayUtils.dpToPx(context, 14.0f));
        boldPaint.setAntiAlias(true);

        originalPaint.setColor(0xff999999);
        originalPaint.setTextSize(DisplayUtils.dpToPx(context, 11.0f));
        originalPaint.setAntiAlias(true);

        // For "12,000원" wonIndex is 6: the bold paint measures "12,000" and the regular paint
        // measures "원" through the end of the string.
        wonIndex = this.priceText.indexOf("원");
        if (wonIndex == -1) {
            boldPaint.getTextBounds(this.priceText, 0, this.priceText.length(), priceBounds);
        } else {
            boldPaint.getTextBounds(this.priceText, 0, wonIndex, priceBounds);
            wonPaint.getTextBounds(this.priceText, wonIndex, this.priceText.length(), wonBounds);
        }

        if (!TextUtils.isEmpty(originalPriceText)) {
            originalPaint.getTextBounds(this.originalPriceText, 0, originalPriceText.length(), originalBounds);
        }
        // Height follows only the bold number, so the smaller original price must fit inside it.
        height = priceBounds.height();

        // Total width is the padding, the three measured pieces and both gaps; wonBounds and
        // originalBounds stay zero-sized when their pieces are absent.
        width = leftPadding + priceBounds.width() + wonBounds.width() + originalBounds.width() + gap + smallGap;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width, height);
        lp.topMargin = DisplayUtils.dpToPx(context, 4);
        this.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both pieces share a baseline 3 px above the bottom; the suffix starts where the bold
        // number's measured width ends.
        if (wonIndex < 0) {
            canvas.drawText(priceText, leftPadding, viewHeight - 3, boldPaint);
        } else {
            canvas.drawText(priceText.substring(0, wonIndex), leftPadding, viewHeight - 3, boldPaint);
            canvas.drawText(priceText.substring(wonIndex, priceText.length())
                    , leftPadding + priceBounds.width(), viewHeight - 3, wonPaint);
        }

        if (!TextUtils.isEmpty(originalPriceText)) {
            // original price, struck through
            canvas.drawText(originalPriceText, leftPadding + priceBounds.width() + wonBounds.width() + gap
                    , originalBounds.height(), originalPaint);
            // The strike line runs at half height from the start of the original price to the
            // right edge, drawn with the bold paint.
            canvas.drawLine(leftPadding + priceBounds.width() + wonBounds.width() + gap, viewHeight / 2, viewWidth
                    , viewHeight / 2, boldPaint);
        }
    }

}
