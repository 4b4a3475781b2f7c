/*
 * Holds the layout and appearance attributes shared by every component style and applies them to a
 * View. The constructor sets defaults and then reads size, margin, padding, colors, border and
 * flex direction from an AttributeSource; subclasses run it through super before parsing their own
 * keys. setupBaseStyle assigns layout params first, because setupMargin edits the params the view
 * already has, and then applies padding and background. parentInfo is filled separately through
 * setupParentInfo.
 */
package com.skplanet.ec2sdk.cux.Style;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.cux.CuxConst;
import com.skplanet.ec2sdk.cux.CuxParentInfo;

import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeSource;

public class CuxStyleView {
    public static final String K_WIDTH = "width";
    public static final String K_HEIGHT = "height";
    public static final String K_MARGIN = "margin";
    public static final String K_PADDING = "padding";
    public static final String K_BACKGROUND_COLOR = "backgroundColor"; // int color
    public static final String K_FREX_DIRECTION = "flexDirection"; // row or column (default column)
    public static final String V_ROW = "row";
    public static final String K_BORDER_RADIUS = "borderRadius";
    public static final String K_BORDER_WIDTH = "borderWidth";
    public static final String K_BORDER_COLOR = "borderColor";

    /**
     * Width and height stay raw strings until getLayoutWidth and getLayoutHeight convert them.
     */
    public String width;
    public String height;
    /**
     * String.split drops the trailing empty entry of a value like 0;0;0;0;, leaving the four parts
     * that the margin and padding setters require.
     */
    public String margin;
    public String padding;
    public Integer backgroundColor;
    public CuxConst.CuxFlexDirection flexDirection; // row or column (default Column)
    public CuxParentInfo parentInfo;
    public Integer borderRadius;
    public Integer borderWidth;
    public Integer borderColor;

    public CuxStyleView(AttributeSource element) {
        initData();
        setup(element);
    }

    /**
     * Same conversion as in CuxStyleText: 0x hex, # with six digits, or nine characters reordered
     * from #RRGGBBAA to #AARRGGBB.
     */
    private int convertColor(String value) throws NumberFormatException{
        if (value.startsWith("0x")) {
            return (int) Long.parseLong(value.substring(2), 16);
        } else {
            if (value.contains("#") == false) {
                value = String.format("#%s", value);
            }

            if (value.contains("#") && value.length() == 9) {
                String renderColorType = "#";
                renderColorType += value.substring(7, 9);
                renderColorType += value.substring(1, 7);
                return Color.parseColor(renderColorType);
            } else {
                return Color.parseColor(value);
            }
        }
    }

    private void initData() {
        this.width = "0";
        this.height = "0";
        // Zero is a fully transparent color int, so no background shows by default.
        this.backgroundColor = 0;
        this.borderRadius = 0;
        this.borderWidth = 0; // 0 is not use width background
        this.borderColor = 0;

        this.margin = "0;0;0;0;"; // left, top, right, bottom
        this.padding = "0;0;0;0;"; // left, top, right, bottom

        this.flexDirection = CuxConst.CuxFlexDirection.column;

        this.parentInfo = new CuxParentInfo();
        this.parentInfo.width = 0;
        this.parentInfo.height = 0;
        this.parentInfo.messageUUID = "";
    }

    private void setup(AttributeSource element) {
        // These four replace their defaults with the attribute strings directly, without the
        // emptiness check used for the keys below.
        this.width = element.getString(K_WIDTH);
        this.height = element.getString(K_HEIGHT);
        this.margin = element.getString(K_MARGIN);
        this.padding = element.getString(K_PADDING);

        String backgroundColorString = element.getString(K_BACKGROUND_COLOR);
        if(!TextUtils.isEmpty(backgroundColorString)) {
            this.backgroundColor = convertColor(backgroundColorString);
        }

        String borderRadiusString = element.getString(K_BORDER_RADIUS);
        if(!TextUtils.isEmpty(borderRadiusString)) {
            // Integer.valueOf accepts only a plain integer, so a value with a unit such as 4dp
            // throws NumberFormatException.
            this.borderRadius = Integer.valueOf(borderRadiusString);
        } else {
            this.borderRadius = 0;
        }

        String borderColorString = element.getString(K_BORDER_COLOR);
        if(!TextUtils.isEmpty(borderColorString)) {
            this.borderColor = convertColor(borderColorString);
        }

        String borderWidthString = element.getString(K_BORDER_WIDTH);
        if(!TextUtils.isEmpty(borderWidthString)) {
            // Unlike the radius, border width is converted by parseDimension here and later used
            // as the stroke width as is.
            this.borderWidth = (int) ViewUtils.parseDimension(borderWidthString);
        }

        String freixDirectionString = element.getString(K_FREX_DIRECTION);
        // Only the exact string row selects row layout; anything else, including Row, falls back
        // to column.
        if(freixDirectionString.equals(V_ROW)) {
            this.flexDirection = CuxConst.CuxFlexDirection.row;
        } else {
            this.flexDirection = CuxConst.CuxFlexDirection.column;
        }
    }

    public int getLayoutWidth() {
        int value = -1;
        String widthString = this.width;

        // Both 0 and empty map to -1, which equals ViewGroup.LayoutParams.MATCH_PARENT, so an
        // unset size fills the parent.
        if (widthString.equals("0") || TextUtils.isEmpty(widthString)) {
            return value;
        }

        value = (int) ViewUtils.parseDimension(widthString);
        return value;
    }

    public int getLayoutHeight() {
        int value = -1;
        String heightString = this.height;

        if(heightString.equals("0") || TextUtils.isEmpty(heightString)) {
            return value;
        }

        value = (int) ViewUtils.parseDimension(heightString);
        return value;
    }

    public void setupBaseStyle(View view) {
        if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getLayoutWidth(), getLayoutHeight());
            view.setLayoutParams(layoutParams);
        } else if(view instanceof FrameLayout) {
            // FrameLayout views always fill their parent and ignore the width and height
            // attributes.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        }else {
            // Every other view gets LinearLayout params built from the parsed width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getLayoutWidth(), getLayoutHeight());
            view.setLayoutParams(layoutParams);
        }

        // Margins must follow the params above, since setupMargin only edits params the view
        // already has.
        setupMargin(view);
        setupPadding(view);
        setupBackground(view);
    }

    public void setupParentInfo(String messageUUID, int width, int height) {
        // The message id is set through the one-argument overload, and the parent size is recorded
        // after it.
        setupParentInfo(messageUUID);

        this.parentInfo.width = width;
        this.parentInfo.height = height;
    }

    public void setupParentInfo(String messageUUID) {
        this.parentInfo.messageUUID = messageUUID;
    }

    public void setupMargin(View view) {
        String margin = this.margin;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only LinearLayout and FrameLayout params take margins; any other params type is left
        // untouched.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            String[] marginArray = margin.split(";");
            // A value such as 4;8;4;8 splits into four parts and is applied; any other count skips
            // the margins entirely.
            if(marginArray.length == 4) {
                int marginLeft = (int) ViewUtils.parseDimension(marginArray[0]);
                int marginTop = (int) ViewUtils.parseDimension(marginArray[1]);
                int marginRight = (int) ViewUtils.parseDimension(marginArray[2]);
                int marginBottom = (int) ViewUtils.parseDimension(marginArray[3]);

                layoutLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                // Setting the params again makes the view pick up the changed margins.
                view.setLayoutParams(layoutLayoutParams);
            }
        }else if (layoutParams instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams layoutLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            String[] marginArray = margin.split(";");

            if(marginArray.length == 4) {
                int marginLeft = (int) ViewUtils.parseDimension(marginArray[0]);
                int marginTop = (int) ViewUtils.parseDimension(marginArray[1]);
                int marginRight = (int) ViewUtils.parseDimension(marginArray[2]);
                int marginBottom = (int) ViewUtils.parseDimension(marginArray[3]);

                layoutLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                view.setLayoutParams(layoutLayoutParams);
            }
        }
    }

    public void setupPadding(View view) {
        String padding = this.padding;
        String[] paddingArray = padding.split(";");

        // Padding follows the same four-part rule, but it applies to any view because it does not
        // depend on layout params.
        if(paddingArray.length == 4) {
            int paddingLeft = (int) ViewUtils.parseDimension(paddingArray[0]);
            int paddingTop = (int) ViewUtils.parseDimension(paddingArray[1]);
            int paddingRight = (int) ViewUtils.parseDimension(paddingArray[2]);
            int paddingBottom = (int) ViewUtils.parseDimension(paddingArray[3]);

            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setupBackground(View view) {
        // The rounded, stroked drawable is used only with a border width above zero; with no
        // border, the corner radius is ignored and only the flat color is set.
        if (this.borderWidth > 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(backgroundColor); // solid color (background color)
            gradientDrawable.setStroke(this.borderWidth, this.borderColor); // border
            // borderRadius goes through dpToPixel here, whereas borderWidth was already converted
            // by parseDimension during setup.
            gradientDrawable.setCornerRadius(ViewUtils.dpToPixel(this.borderRadius)); // radius
            view.setBackground(gradientDrawable);
        } else {
            view.setBackgroundColor(backgroundColor);
        }
    }
}
