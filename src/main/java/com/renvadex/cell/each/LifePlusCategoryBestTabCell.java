/*
 * Shows a horizontal strip of category tabs built from the "items" of "lifePlusCategoryBestTab",
 * highlights the tab whose "classNm" is "on", and scrolls the strip toward it. createListCell
 * attaches one click listener to each prebuilt child of the container. updateListCell fills and
 * styles those children, tags each with its index, then calls scrollToSelectedTab. A click reports
 * the tapped child's index through the cell listener, using the CellTag that must already be on
 * the cell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LifePlusCategoryBestTabCell {

    /**
     * Reads the tab data from the cell's CellTag rather than from an argument, so tag.data must
     * already hold the current "lifePlusCategoryBestTab" object.
     */
    public static void scrollToSelectedTab(Context context, View cell) {
        View rootView = cell;
        CellCreator.CellTag tag = (CellCreator.CellTag)rootView.getTag();
        final JSONObject cellData = tag.data;
        JSONObject itemList = cellData.optJSONObject("lifePlusCategoryBestTab");
        JSONArray items = itemList.optJSONArray("items");

        int size = items.length();
        int selectedIndex = -1;
        for (int i=0; i < size; i++) {
            JSONObject item = items.optJSONObject(i);
            String classNm = item.optString("classNm");
            // The first item marked "on" wins; if no item is marked, selectedIndex stays -1.
            if (classNm != null && "on".equals(classNm)) {
                selectedIndex = i;
                break;
            }
        }

        FixedHorizontalScrollView hScrollView = (FixedHorizontalScrollView)rootView.findViewById(ViewIds.hScrollView);
        // Indices below 4, including -1 for no selection, keep the strip at its start. Otherwise
        // the strip scrolls by one 56dp step for each index less one; for example, index 6 at
        // density 2 scrolls (6 - 1) * 112 = 560px.
        if (selectedIndex < 4) {
            hScrollView.setScrollX(0);
        } else {
            int moveX = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, context.getResources().getDisplayMetrics());
            hScrollView.setScrollX((selectedIndex - 1) * moveX);
        }
    }

    public static View createListCell(Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        final View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_category_best_tab, null, false);
        ViewGroup container = (ViewGroup) cell.findViewById(ViewIds.container);
        // Listeners are attached once per child here. The data a click refers to comes from the
        // Integer index that updateListCell sets as the child's tag.
        for (int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.sendClick(view);
                    try {
                        Integer currPosition = (Integer)view.getTag();
                        CellCreator.CellTag tag = (CellCreator.CellTag)cell.getTag();
                        // Passes the child's index as the second argument, together with the
                        // cell's shared tag.
                        listener.onCellClick(tag, currPosition, 0);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
        }
        return cell;
    }

    public static void updateListCell(Context context, JSONObject cellData, View cell, int position) {
        ViewGroup container = (ViewGroup) cell.findViewById(ViewIds.container);
        JSONObject dataObj = cellData.optJSONObject("lifePlusCategoryBestTab");
        JSONArray dataArray = dataObj.optJSONArray("items");

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // The first tab never shows its divider line; the other dividers are left as the
            // layout defines them.
            if (i == 0) {
                child.findViewById(ViewIds.vline).setVisibility(View.GONE);
            }

            // Children beyond the item count are hidden, so the layout's child count caps how many
            // tabs can appear.
            if (i < dataArray.length()) {
                JSONObject item = dataArray.optJSONObject(i);
                child.setVisibility(View.VISIBLE);

                GlideImageView img = (GlideImageView) child.findViewById(ViewIds.img);
                TextView textView = (TextView) child.findViewById(ViewIds.text);
                img.setImageUrl(item.optString("imgUrl"));
                textView.setText(item.optString("ctgrNm"));

                if (StringUtil.isEmpty(item.optString("bgColor"))) {
                    child.findViewById(ViewIds.frameBg).setBackgroundColor(Color.WHITE);
                } else {
                    // bgColor is trimmed and then parsed by Color.parseColor, so it must be in a
                    // form that method accepts, such as #RRGGBB. An empty value falls back to
                    // white.
                    child.findViewById(ViewIds.frameBg).setBackgroundColor(Color.parseColor(item.optString("bgColor").trim()));
                }

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img.getLayoutParams();
                // The selected tab gets white bold text with its image raised by 24dp; the other
                // tabs get #333333 regular text and a 3dp offset.
                if ("on".equals(item.optString("classNm"))) {
                    int dp24 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, context.getResources().getDisplayMetrics());
                    textView.setTextColor(Color.WHITE);
                    textView.setTypeface(null, Typeface.BOLD);
                    lp.topMargin = -dp24;
                } else {
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTypeface(Typeface.DEFAULT);
                    lp.topMargin = -Mobile11stApplication.dp3;
                }
                // Needed so the changed top margin takes effect on the image, which has already
                // been laid out.
                img.requestLayout();
                child.setTag(Integer.valueOf(i));
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // Runs after binding, so the strip position follows the tab marked "on" in the tag's data.
        scrollToSelectedTab(context, cell);
    }
}
