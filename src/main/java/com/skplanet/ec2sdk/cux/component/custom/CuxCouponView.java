/*
 * Builds a vertical list of coupon rows from a JSON-like attribute tree, with an optional download
 * button group at the bottom. The caller invokes setup, which runs setupData, setupBaseStyle and
 * setupStyle in that order. setupData keeps the source tree and builds the coupon style, which
 * later steps read. setupStyle adds one horizontal row per entry in "Values", each with a
 * fixed-size badge on the left and a title/option/date column on the right. It then calls
 * setBottomButton, which builds a CuxButtonGroup from a JSON template and hands it the same parent
 * info stored on the coupon style.
 */
package com.skplanet.ec2sdk.cux.component.custom;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.cux.Style.CuxStyleCoupon;
import com.skplanet.ec2sdk.cux.component.extension.CuxButtonGroup;


import com.skplanet.ec2sdk.util.ErrorLogger;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeSource;
import ti.JsonArray;
import ti.AttributeParser;

public class CuxCouponView extends LinearLayout {

    /**
     * Log tag passed to ErrorLogger when building the bottom button fails.
     */
    private static final String TAG = "CuxCouponView";

    /**
     * Source attribute tree given to setup, kept so setupStyle and setBottomButton can read
     * "Values" and "onPress" after setupData returns; null means nothing is built.
     */
    private AttributeSource cuxJson;
    /**
     * Created in setupData from the "Style" object; stays null when setup receives null JSON.
     */
    public CuxStyleCoupon style;

    public CuxCouponView(Context context) {
        super(context);
    }

    /**
     * Appends a one-column button group below the rows; runs only at the end of setupStyle, after
     * the message UUID has been written into style.parentInfo.
     */
    private void setBottomButton() {
        try {
            if (!style.isVisibleDownloadButton()) {
                return;
            }

            // Any exception from here to addView is caught and logged, so a failure leaves the
            // coupon rows shown with no button.
            CuxButtonGroup view = new CuxButtonGroup(getContext());

            JsonArray onPressJsonArray = cuxJson.getArray("onPress").toJsonArray();

            String format = "";

            // Both branches build the same ButtonGroup template; they differ only in what replaces
            // the %s after "onPress": the coupon's own array when it has entries, otherwise an
            // empty JSON array.
            if (onPressJsonArray.count() > 0) {
                format = "{\n" +
                    "  \"Component\": \"ButtonGroup\",\n" +
                    "  \"Style\": {\n" +
                    "    \"margin\": \"14;0;14;14\",\n" +
                    "    \"column-count\": \"1\",\n" +
                    "    \"borderColor\": \"#CCCCCC\",\n" +
                    "    \"borderWidth\": \"1\"\n" +
                    "  },\n" +
                    "  \"Subviews\": [\n" +
                    "    {\n" +
                    "      \"Component\": \"Button\",\n" +
                    "      \"Style\": {\n" +
                    "        \"height\": \"36\",\n" +
                    "        \"titleStyle\": {\n" +
                    "          \"fontColor\": \"#0b83e6\",\n" +
                    "          \"fontSize\": \"13\"\n" +
                    "        },\n" +
                    "        \"iconStyle\": {\n" +
                    "          \n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"onPress\": %s,\n" +
                    "      \"Value\": {\n" +
                    "        \"title\": \"쿠폰받기\"\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";

                // The onPress array's string form is inserted as raw JSON, not quoted, so it must
                // itself be a valid JSON array for the parse below to succeed.
                format = String.format(format, onPressJsonArray.toString());
            } else {

                format = "{\n" +
                    "  \"Component\": \"ButtonGroup\",\n" +
                    "  \"Style\": {\n" +
                    "    \"margin\": \"14;0;14;14\",\n" +
                    "    \"column-count\": \"1\",\n" +
                    "    \"borderColor\": \"#CCCCCC\",\n" +
                    "    \"borderWidth\": \"1\"\n" +
                    "  },\n" +
                    "  \"Subviews\": [\n" +
                    "    {\n" +
                    "      \"Component\": \"Button\",\n" +
                    "      \"Style\": {\n" +
                    "        \"height\": \"36\",\n" +
                    "        \"titleStyle\": {\n" +
                    "          \"fontColor\": \"#0b83e6\",\n" +
                    "          \"fontSize\": \"13\"\n" +
                    "        },\n" +
                    "        \"iconStyle\": {\n" +
                    "          \n" +
                    "        }\n" +
                    "      },\n" +
                    "      \"onPress\": %s,\n" +
                    "      \"Value\": {\n" +
                    "        \"title\": \"쿠폰받기\"\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";

                format = String.format(format, "[]");
            }

            // The template text is parsed back into attributes so the button group can be
            // configured through the same setup path as any other component.
            view.setup(AttributeParser.parse(format).toAttributes());

            // Passes this view's parent info to the group's style so its buttons carry the same
            // message UUID and size.
            view.style.setupParentInfo(style.parentInfo.messageUUID, style.parentInfo.width, style
                .parentInfo.height);

            addView(view);
        } catch (Exception e) {
            ErrorLogger.log(TAG, e);
        }
    }

    /**
     * Fills the parent in both directions and stacks children vertically, so each coupon row and
     * the button appear one under another.
     */
    private void setupBaseStyle() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT));

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Must run before setupStyle, which reads both cuxJson and style; a null json returns before
     * style is created.
     */
    private void setupData(AttributeSource json) {
        cuxJson = json;
        if (cuxJson == null) {
            return;
        }
        AttributeSource sty = cuxJson.getObject("Style");
        style = new CuxStyleCoupon(sty);
    }

    /**
     * Adds the coupon badge: a 58 by 30 container with the coupon image as background and the
     * amount text centred on top.
     */
    private void setupLeftView(ViewGroup root, String couponText) {
        //전체 왼쪽 view
        {
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(VERTICAL);
            MarginLayoutParams viewParam = new LinearLayout.LayoutParams((int)ViewUtils.parsePixels
                ("58"), (int)ViewUtils
                .parsePixels("30"));

            viewParam.setMargins((int)ViewUtils.parsePixels("0"),
                (int)ViewUtils.parsePixels("0"), (int)ViewUtils
                    .parsePixels("0"), (int)ViewUtils.parsePixels("0"));
            view.setLayoutParams(viewParam);
            view.setBackgroundResource(R.drawable.tp_img_coupon);

            root.addView(view);

            //할인금액
            {
                TextView amountView = new TextView(getContext());
                // Shrinks the amount text for longer labels: "10,000" has 6 characters and gets
                // 12dp, a 7-character label gets 10dp, so it still fits the 58-wide badge on one
                // line.
                if (couponText.length() < 7) {
                    amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                } else {
                    amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                }
                amountView.setGravity(Gravity.CENTER);
                // The label is not clickable or focusable, so it does not take taps or focus away
                // from other views.
                amountView.setClickable(false);
                amountView.setFocusable(false);
                amountView.setMaxLines(1);
                amountView.setGravity(Gravity.CENTER);
                amountView.setTextColor(Color.parseColor("#111111"));

                if (!TextUtils.isEmpty(couponText)) {
                    amountView.setText(couponText);
                    // Bold is applied only together with a non-empty text.
                    amountView.setTypeface(null, Typeface.BOLD);
                }

                MarginLayoutParams param = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The 12 right margin keeps the text off the right side of the badge image, so the
                // centred text sits left of the badge's middle.
                param.setMargins((int)ViewUtils.parsePixels("2"), (int)ViewUtils
                    .parsePixels("0"), (int)ViewUtils.parsePixels("12"),
                    (int)ViewUtils.parsePixels("0"));
                amountView.setLayoutParams(param);
                view.addView(amountView);
            }
        }
    }

    /**
     * Adds the text column beside the badge: title, option and date stacked vertically, with the
     * option allowed two lines and the others one.
     */
    private void setupRightView(ViewGroup root, String couponTitle, String couponOption, String couponDate) {
        //전체 오른쪽 View
        {
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(VERTICAL);

            MarginLayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 12 left margin separates the column from the badge.
            param.setMargins((int)ViewUtils.parsePixels("12"),
                (int)ViewUtils.parsePixels("0"),
                (int)ViewUtils.parsePixels("0"),
                (int)ViewUtils.parsePixels("0"));
            view.setLayoutParams(param);

            root.addView(view);

            //title
            {
                TextView titleView = new TextView(getContext());
                // Drops the font's extra top padding so the title lines up with the top of the
                // badge.
                titleView.setIncludeFontPadding(false);
                titleView.setTextColor(Color.parseColor("#111111"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                titleView.setMaxLines(1);
                if (!TextUtils.isEmpty(couponTitle)) {
                    titleView.setText(couponTitle);
                }

                MarginLayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParam.setMargins((int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"));
                titleView.setLayoutParams(titleParam);
                view.addView(titleView);
            }

            //option
            {
                TextView option1 = new TextView(getContext());

                MarginLayoutParams optionParam = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 2 top margin spaces the option text from the title above it.
                optionParam.setMargins((int)ViewUtils.parsePixels("0"), (int)ViewUtils
                    .parsePixels("2"),
                    (int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"));

                option1.setLayoutParams(optionParam);
                option1.setMaxLines(2);

                option1.setTextColor(Color.parseColor("#999999"));
                option1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                if (!TextUtils.isEmpty(couponOption)) {
                    option1.setText(couponOption);
                }
                view.addView(option1);
            }

            //date
            {
                TextView priceView = new TextView(getContext());

                MarginLayoutParams priceParam = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                priceParam.setMargins((int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"),
                    (int)ViewUtils.parsePixels("0"));

                priceView.setLayoutParams(priceParam);
                priceView.setMaxLines(1);
                priceView.setTextColor(Color.parseColor("#999999"));
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // Empty or null values leave the view with no text, but the view is still added
                // and keeps its place in the column.
                if (!TextUtils.isEmpty(couponDate)) {
                    priceView.setText(couponDate);
                }
                view.addView(priceView);
            }
        }
    }

    /**
     * Runs after setupData and setupBaseStyle; returns before anything is added when there is no
     * JSON, in which case no button is added either.
     */
    private void setupStyle(String messageUUID) {
        //json 데이터가 없으면 return
        if(cuxJson == null){
            return;
        }
        
        // Stored before the loop so setBottomButton can pass this UUID on to the button group.
        style.parentInfo.messageUUID = messageUUID;
        JsonArray valuesJson = cuxJson.getArray("Values");
        for (int i = 0; i < valuesJson.size(); i++) {
            AttributeSource couponJson = valuesJson.getValue(i).toAttributes();

            String couponText = "";

            // "value" may be a string or a number; a number is shown as its decimal text, for
            // example 3000 becomes "3000", and getInt falls back to 0 otherwise.
            if(couponJson.getValue("value").isString()) {
                couponText = couponJson.getString("value");
            }else{
                couponText = String.valueOf(couponJson.getInt("value", 0));
            }

            String couponTitle = couponJson.getString("title");
            String couponOption = couponJson.getString("option");
            String couponDate = couponJson.getString("date");

            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(HORIZONTAL);

            MarginLayoutParams rootParam = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each row gets 14 on the left, top and right and 13 below, so consecutive rows are
            // spaced by both margins.
            rootParam.setMargins((int)ViewUtils.parsePixels("14"),
                (int)ViewUtils.parsePixels("14"),
                (int)ViewUtils.parsePixels("14"),
                (int)ViewUtils.parsePixels("13"));

            root.setLayoutParams(rootParam);
            addView(root);

            // Left view must be added before the right one so the badge comes first in the
            // horizontal row.
            setupLeftView(root, couponText);
            setupRightView(root, couponTitle, couponOption, couponDate);

        }

        // Called once after all rows, so the button comes last in the vertical layout.
        setBottomButton();
    }

    /**
     * Entry point; each call appends new rows to whatever this layout already holds.
     */
    public void setup(AttributeSource json, String messageUUID) {
        setupData(json);
        setupBaseStyle();
        setupStyle(messageUUID);
    }
}
