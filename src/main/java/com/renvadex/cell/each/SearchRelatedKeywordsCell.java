/*
 * Shows related search keywords in a horizontal strip and opens a keyword's "url" as an app link
 * on tap. Optional "textColor" and "borderColor" values in the cell JSON are parsed at creation
 * into static fields. The adapter reads those fields when it draws each keyword, so the colors are
 * shared by every instance of this cell. Item data is also captured at creation, so updateListCell
 * does nothing.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.HorizontalListView;

import org.json.JSONObject;

public abstract class SearchRelatedKeywordsCell {

    /**
     * Static and shared across all instances. Nothing in this class resets the flags, so once a
     * color parses, later cells without a color still use it.
     */
    public static int textColor;
    public static boolean textColorSet = false;
    public static int borderColor;
    public static boolean borderColorSet = false;

    public static int getBorderColor() {
        return borderColor;
    }

    public static boolean isBorderColorSet() {
        return borderColorSet;
    }

    public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
        View root = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_search_related_keywords, null, false);

        HorizontalListView listView = (HorizontalListView) root.findViewById(com.renvadex.ViewIds.hListView);

        String textColorStr = value.optString("textColor");
        String borderColorStr = value.optString("borderColor");

        // An empty or missing value leaves the previous color in place. An unparsable string makes
        // Color.parseColor throw; the exception is logged and the flag keeps its earlier state.
        if(StringUtil.isNotEmpty(textColorStr)) {
            try {
                textColor = Color.parseColor(textColorStr);
                textColorSet = true;
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        if(StringUtil.isNotEmpty(borderColorStr)) {
            try {
                borderColor = Color.parseColor(borderColorStr);
                borderColorSet = true;
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {

            try {
                // The position indexes straight into "relatedKeywordList". A missing list or entry
                // throws, and after logging the click is ignored.
                JSONObject data = value.optJSONArray("relatedKeywordList").optJSONObject(position);
                String url = data.optString("url");

                // For the "refresh" link type, "/nopush" is appended, so a url "a/b" becomes
                // "a/b/nopush".
                if(data.has("linkType") && "refresh".equals(data.optString("linkType"))) {
                    url += "/nopush";
                }

                HbComponentManager.getInstance().openAppLink(url);
                
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        });

        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                try {
                    // A missing list gives null, so length() throws and zero items are reported.
                    return value.optJSONArray("relatedKeywordList").length();
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                try {
                    return value.optJSONArray("relatedKeywordList").optJSONObject(position);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    // Recycled views are reused; text, color and stroke are applied again on each
                    // call.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_search_related_keywords_item, null);
                    }

                    final JSONObject item = (JSONObject) getItem(position);

                    TextView text = (TextView) convertView.findViewById(com.renvadex.ViewIds.text);
                    // Only "&amp;" is unescaped.
                    text.setText(item.optString("text").replaceAll("&amp;", "&"));

                    // Without a set color, a recycled view keeps whatever text color it already
                    // had.
                    if(isTextColorSet()) {
                        text.setTextColor(getTextColor());
                    }

                    if(isBorderColorSet()) {
                        Drawable bg = text.getBackground();

                        // the first state of the background selector carries the border stroke
                        GradientDrawable gd = (GradientDrawable) ((DrawableContainer.DrawableContainerState) ((StateListDrawable)bg).getConstantState()).getChildren()[0];
                        // The stroke width is dp1 pixels.
                        gd.setStroke(Mobile11stApplication.dp1, getBorderColor());
                    }

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

                return convertView;
            }
        });

        return root;
    }

    public static boolean isTextColorSet() {
        return textColorSet;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static void updateListCell(Context context, final JSONObject value, View child, int position) {

    }
}
