/*
 * Lays out a vertical group of buttons in a grid whose column count comes from the style, with
 * thin divider views between rows and between buttons in a row. setup reads the "Style" object
 * into a CuxStyleButtonGroup, then sets the size, margins and a bordered rounded background, and
 * finally builds the subviews. Style must be created before the other two steps, which both read
 * it.
 */
package com.skplanet.ec2sdk.cux.component.extension;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.cux.Style.CuxStyleButtonGroup;
import com.skplanet.ec2sdk.cux.component.base.CuxButtonView;
import com.skplanet.ec2sdk.cux.component.base.CuxView;

import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeSource;
import ti.JsonArray;

public class CuxButtonGroup extends LinearLayout {

    AttributeSource cuxJson;
    public CuxStyleButtonGroup style;

    public CuxButtonGroup(Context context) {
        super(context);
    }

    /**
     * Fills parent row by row from the "Subviews" array, reading columnCount from the style; a
     * count of zero adds nothing.
     */
    private void setpupSubviews(ViewGroup parent, JsonArray subviewsJson) {
        Context context = parent.getContext();

        int total = subviewsJson.size();

        int columnCount = style.columnCount;

        if (columnCount == 0) {
            return;
        }

        // Row count is total divided by columns, rounded up: 5 items in 2 columns give 2 plus 1,
        // so 3 rows.
        int m = total / columnCount;
        if (total % columnCount != 0) {
            m += 1;
        }

        for (int i = 0; i < m; i++) {
            // A horizontal divider, 1 unit tall in the border colour, goes before every row except
            // the first.
            if (i > 0) {
                CuxView line = new CuxView(context);
                LayoutParams rootLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int)ViewUtils.parsePixels("1"));
                line.setLayoutParams(rootLayoutParam);
                line.setBackgroundColor(style.borderColor);

                parent.addView(line);
            }

            CuxView inner = new CuxView(context);
            inner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            inner.setOrientation(HORIZONTAL);
            inner.setBackgroundColor(Color.TRANSPARENT);
            for (int j = 0; j < columnCount; j++) {
                int k = (i * columnCount) + j;

                // The last row may be short: with 5 items and 2 columns, row 2 holds index 4 and
                // stops at index 5.
                if (k >= total) {
                    break;
                }

                AttributeSource item = subviewsJson.getValue(k).toAttributes();
                String component = item.getString("Component", "");

                // Only "Button" entries are built; any other component leaves an empty slot and
                // adds no divider.
                switch (component) {
                case "Button":
                    if (j > 0) {
                        CuxView line = new CuxView(context);
                        LayoutParams rootLayoutParam = new LayoutParams((int)ViewUtils.parsePixels("1"), LayoutParams.MATCH_PARENT);
                        line.setLayoutParams(rootLayoutParam);
                        line.setBackgroundColor(style.borderColor);

                        inner.addView(line);
                    }

                    CuxButtonView view = new CuxButtonView(context);
                    view.setup(item);
                    view.setupParentInfo(style.parentInfo);

                    LayoutParams param = (LayoutParams)view.getLayoutParams();

                    // Zero width with weight 1/columnCount makes the buttons in a row share its
                    // width equally.
                    param.width = 0;
                    param.weight = 1F / columnCount;

                    view.setLayoutParams(param);

                    inner.addView(view);
                    break;
                }
            }

            parent.addView(inner);
        }
    }

    private void setupData(AttributeSource json) {
        cuxJson = json;
        AttributeSource sty = cuxJson.getObject("Style");
        style = new CuxStyleButtonGroup(sty);
    }

    /**
     * Must follow setupData, since it reads colours, width and radius from the style.
     */
    private void setupStyle() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT));

        setBackgroundColor(style.backgroundColor);

        setOrientation(LinearLayout.VERTICAL);

        style.setupMargin(this);

        //set border
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(style.backgroundColor);
            // The stroke draws the group border; the same colour is used for the divider lines
            // between buttons.
            gd.setStroke(style.borderWidth, style.borderColor);

            Integer radius = style.borderRadius;
            // No radius in the style gives square corners; a given radius is converted to pixels
            // first.
            if (radius == null) {
                gd.setCornerRadius(0);
            } else {
                gd.setCornerRadius(ViewUtils.toPixels(radius));
            }

            // This drawable replaces the plain background colour set above, keeping the same fill
            // colour with a border added.
            setBackground(gd);
        }
    }

    public void setup(AttributeSource json) {
        setupData(json);
        setupStyle();
        setpupSubviews(this, json.getArray("Subviews"));
    }
}
