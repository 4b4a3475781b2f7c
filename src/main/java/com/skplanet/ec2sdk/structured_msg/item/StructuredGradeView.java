/*
 * Shows a rating row: five star bitmaps on the left, and a review-count label as the TextView text
 * to their right. bindData applies an optional registry style, the line limit, the numeric rating
 * and the label. onSizeChanged then reserves left padding as wide as the star row and sets the
 * label. onDraw paints full, half or empty stars in that reserved space, starting at marginLeft.
 * The margins come from applyStyle, so they only affect layout if styling happens before the first
 * size change.
 */
package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.structured_msg.ComponentRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class StructuredGradeView extends TextView {

    Context context;
    /**
     * Stays null when the grade has no "txt", and onSizeChanged then sets null as the text.
     */
    String ratingText;

    int marginLeft = 0;
    int starGap = 0;
    int starPaddingLeft = 0;
    int viewWidth = 0;
    int viewHeight = 0;
    int paddingTop = 0;
    int marginBottom = 0;
    int marginRight = 0;

    /**
     * Defaults to 0, which draws five empty stars.
     */
    double rating = 0;

    public StructuredGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public StructuredGradeView(Context context, JSONObject grade) {
        super(context);

        this.context = context;
        bindData(grade);
    }

    public void bindData(JSONObject grade) {
        try {
            String compCode = grade.has("comp") ? grade.getString("comp") : "";
            if (!TextUtils.isEmpty(compCode)) {
                JSONObject component = ComponentRegistry.getInstance().getComponent(compCode);
                if (component != null) {
                    applyStyle(component);
                }
            }

            // Without "line", the text is limited to two lines. Both cases cut overflowing text
            // with an ending ellipsis.
            if (grade.has("line")) {
                setMaxLines(grade.getInt("line"));
                setEllipsize(TextUtils.TruncateAt.END);
            } else {
                setMaxLines(2);
                setEllipsize(TextUtils.TruncateAt.END);
            }

            if (grade.has("val")) {
                rating = grade.getDouble("val");
            }

            if (grade.has("txt")) {
                // Wraps the txt value in a fixed label, with the value inside parentheses.
                ratingText = String.format("리뷰(%s)", grade.getString("txt"));
            }

        } catch (JSONException e) {
            // error parsing grade data
        }
    }

    /**
     * text_color must decode with Long.decode. Without "height" or "text_size", the view keeps its
     * own height or text size.
     */
    protected void applyStyle(JSONObject component) throws JSONException {

        int textSize = component.has("text_size") ? component.getInt("text_size") : -1;
        String textColor = component.has("text_color") ? component.getString("text_color") : "";
        String bgColor = component.has("background") ? component.getString("background") : "";
        // A missing height becomes -2, and a missing text size -1. Both fail the >= 0 checks
        // below, so the view keeps its own values.
        int height = component.has("height") ? DisplayUtils.dpToPx(context, component.getInt("height"))
                : -2;
        String gravity = component.has("gravity") ? component.getString("gravity") : "left";

        // left or right image values are read but not used
        if (component.has("left_image")) {
            component.getString("left_image");
        }
        if (component.has("right_image")) {
            component.getString("right_image");
        }

        int marginTop = component.has("margin_top") ? DisplayUtils.dpToPx(context,
                component.getInt("margin_top")) : 0;
        int marginLeft = component.has("margin_left") ? DisplayUtils.dpToPx(context,
                component.getInt("margin_left")) : 0;
        int marginRight = component.has("margin_right") ? DisplayUtils.dpToPx(context,
                component.getInt("margin_right")) : 0;
        int marginBottom = component.has("margin_bottom") ? DisplayUtils.dpToPx(context,
                component.getInt("margin_bottom")) : 0;

        // Only the left, right and bottom margins are stored. Top padding is forced to 0 whatever
        // margin_top says.
        this.marginLeft = marginLeft;
        this.paddingTop = 0;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        // A 3 dp gap between stars and a 6 dp gap between the last star and the label. Both feed
        // the left padding in onSizeChanged.
        this.starGap = DisplayUtils.dpToPx(context, 3);
        this.starPaddingLeft = DisplayUtils.dpToPx(context, 6);

        setGravity(parseGravity(gravity));

        if (height >= 0) {
            setHeight(height);
        }
        if (!TextUtils.isEmpty(textColor)) {
            setTextColor((int) Long.decode(textColor).longValue());
        }
        if (!TextUtils.isEmpty(bgColor)) {
            setBackgroundColor((int) Long.decode(bgColor).longValue());
        }
        if (textSize >= 0) {
            setTextSize(textSize);
        }
    }

    private int parseGravity(String g) {
        int gravity = Gravity.LEFT;
        if (g.equals("center")) {
            gravity = Gravity.CENTER;
        } else if (g.equals("right")) {
            gravity = Gravity.RIGHT;
        }
        gravity |= Gravity.CENTER_VERTICAL;
        return gravity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // The star is decoded only to measure its width, then recycled right away.
        Bitmap starFull = BitmapFactory.decodeResource(getResources(),
                R.drawable.tp_ic_star_14);
        int starSize = starFull.getWidth();
        starFull.recycle();

        // The left padding covers marginLeft, five star widths, four gaps and the label gap, so
        // the label starts just past the star row. With 14 px stars, 3 px gaps, 6 px padding and
        // no margin, that is 70 + 12 + 6 = 88.
        setPadding(marginLeft + this.starGap * 4 + this.starPaddingLeft + starSize * 5,
                paddingTop, marginRight, marginBottom);
        setText(ratingText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap starFull = BitmapFactory.decodeResource(getResources(),
                R.drawable.tp_ic_star_14);
        Bitmap starHalf = BitmapFactory.decodeResource(getResources(),
                R.drawable.tp_ic_star_14_half);
        Bitmap starNone = BitmapFactory.decodeResource(getResources(),
                R.drawable.tp_ic_star_14_none);

        int left = marginLeft;
        // Stars are centred vertically using the full star's height, and all three bitmaps share
        // that top position.
        int top = (viewHeight - starFull.getHeight()) / 2;

        for (int i = 0; i < 5; i++) {
            // Each star i compares rating - i. A value of at least 1 draws a full star, a value
            // strictly between 0 and 1 a half star, and 0 or less an empty star. For a rating of
            // 3.5, stars 0 to 2 are full, star 3 is half and star 4 is empty. A whole 3.0 gives
            // three full and two empty stars.
            if (rating - i > 0 && rating - i < 1) {
                canvas.drawBitmap(starHalf, left, top, null);
            } else if (rating - i >= 1) {
                canvas.drawBitmap(starFull, left, top, null);
            } else if (rating - i <= 0) {
                canvas.drawBitmap(starNone, left, top, null);
            }
            // Each star advances by its width plus the gap, which matches the four gaps counted in
            // onSizeChanged.
            left += (starGap + starFull.getWidth());
        }

        // All three bitmaps are decoded on every draw, so they are recycled before returning.
        starFull.recycle();
        starHalf.recycle();
        starNone.recycle();
    }

}
