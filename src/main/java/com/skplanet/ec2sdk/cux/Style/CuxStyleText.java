/*
 * Adds text attributes to the base view style. Defaults are set first, and then each key overrides
 * its default only when its attribute string is non-empty. Colors go through convertColor and
 * sizes through ViewUtils.parseDimension.
 */
package com.skplanet.ec2sdk.cux.Style;

import android.graphics.Color;
import android.text.TextUtils;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeSource;

public class CuxStyleText extends CuxStyleView {
    public final static String K_FONT_COLOR = "fontColor";
    public final static String K_FONT_SIZE = "fontSize";
    public final static String K_MAXLINE = "maxLine";
    public final static String K_FONT_WEIGHT = "fontWeight";
    public final static String K_TEXT_ALIGN = "textAlign";
    public final static String K_LAYOUT_ALIGN = "layoutAlign";
    public final static String K_LINE_SPACING = "lineSpacing";

    public Integer fontColor; // int color
    public Integer fontSize;
    public Integer maxLine;
    public String fontWeight;
    public String textAlign;
    public String layoutAlign;
    public Integer lineSpacing;

    public CuxStyleText(AttributeSource element) {
        super(element);

        initData();
        setup(element);
    }

    /**
     * A 0x prefix is parsed as hex into a long and truncated to int, so 0xFF000000 keeps its top
     * byte as alpha. Otherwise a missing # is added, and a nine-character value is read as
     * #RRGGBBAA and rotated into Android's #AARRGGBB, so #11223344 becomes #44112233. Other
     * lengths go straight to Color.parseColor, which throws IllegalArgumentException for formats
     * it does not accept.
     */
    private int convertColor(String value) throws NumberFormatException {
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
        this.fontColor = Color.BLACK;
        this.fontSize = 12;
        // Integer.MAX_VALUE leaves the line count unlimited until an attribute sets one.
        this.maxLine = Integer.MAX_VALUE;
        this.fontWeight = "";
        this.textAlign = "";
        this.layoutAlign = "left";
        this.lineSpacing = 0;
    }

    private void setup(AttributeSource element) {
        String fontColorString = element.getString(K_FONT_COLOR);
        if(!TextUtils.isEmpty(fontColorString)) {
            this.fontColor = convertColor(fontColorString);
        }

        String fontSizeString = element.getString(K_FONT_SIZE);
        // For example, 14 becomes the string 13, which parseDimension then converts.
        if (!TextUtils.isEmpty(fontSizeString)) {
            // the given size is applied one step smaller
            this.fontSize = (int) ViewUtils.parseDimension(String.valueOf(BundleUtils.toInt(fontSizeString) - 1));
        }

        String maxLineString = element.getString(K_MAXLINE);
        if(!TextUtils.isEmpty(maxLineString)) {
            this.maxLine = BundleUtils.toInt(maxLineString);
        }

        String fontWeightString = element.getString(K_FONT_WEIGHT);
        if(!TextUtils.isEmpty(fontWeightString)) {
            this.fontWeight = fontWeightString;
        }

        String textAlignString = element.getString(K_TEXT_ALIGN);
        if(!TextUtils.isEmpty(textAlignString)) {
            this.textAlign = textAlignString;
        }

        String layoutAlignString = element.getString(K_LAYOUT_ALIGN);
        if(!TextUtils.isEmpty(layoutAlignString)) {
            this.layoutAlign = layoutAlignString;
        }

        String lineSpacingString = element.getString(K_LINE_SPACING);
        if (!TextUtils.isEmpty(lineSpacingString)) {
            // Line spacing uses the same dimension parsing as font size, but without the one-step
            // reduction.
            this.lineSpacing = (int) ViewUtils.parseDimension(lineSpacingString);
        }
    }
}
