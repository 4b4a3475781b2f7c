/*
 * Builds a header with a two-part title and an arrow, followed by one inflated row per entry of
 * the "items" array and a trailing "more" row, all from the "hotNewItems" object of the cell data.
 * Each item row opens its own "url" when tapped, while the arrow and the "more" row both open the
 * shared "moreUrl". Everything is bound in createListCell; updateListCell is empty, so the cell is
 * not refreshed when reused.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HotNewItemsCell {
    public static View createListCell(Context context, JSONObject cellData, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_hot_new_items, null, false);
        // This object is read below without a null check, so cellData is expected to carry a
        // "hotNewItems" object.
        JSONObject hotNewItems = cellData.optJSONObject("hotNewItems");

        TextView tvTitle1 = (TextView) view.findViewById(ViewIds.tv_title1);
        tvTitle1.setText(hotNewItems.optString("title", ""));

        TextView tvTitle2 = (TextView) view.findViewById(ViewIds.tv_title2);
        // The leading space separates the bold title from the plain title shown before it.
        tvTitle2.setText(" " + hotNewItems.optString("boldTitle", ""));

        ImageView ivArrow = (ImageView) view.findViewById(ViewIds.iv_arrow);
        // Held in a final local so the arrow listener and the trailing "more" row open the same
        // URL.
        final String moreUrl = hotNewItems.optString("moreUrl", "");
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    HbComponentManager.getInstance().openUrl(moreUrl);
                } catch(Exception e) {
                    AppLog.error("CellHotNewItems", e);
                }
            }
        });

        JSONArray items = hotNewItems.optJSONArray("items");
        LinearLayout containerLayout = (LinearLayout) view.findViewById(ViewIds.containerLayout);
        // The "more" row is added only when there is at least one item; with no items the
        // container stays empty and only the header arrow leads to moreUrl.
        if (items != null) {
            if (items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    LinearLayout layoutHotNewItemsItem = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_hot_new_items_item, null);
                    // Rows are appended in array order at full width, so item i appears as row i +
                    // 1.
                    containerLayout.addView(layoutHotNewItemsItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    JSONObject item = items.optJSONObject(i);

                    final GlideImageView img = (GlideImageView) layoutHotNewItemsItem.findViewById(ViewIds.img);
                    img.setImageUrl(item.optString("img", ""));
                    img.setDefaultImageResId(DrawableIds.thum_default);

                    // Each loop pass captures its own final URL, so every row's listener opens
                    // that row's link and not the last one read.
                    final String itemUrl = item.optString("url", "");
                    final String trackUrl = item.optString("clickTrcCd", "");

                    layoutHotNewItemsItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                HbComponentManager.getInstance().openUrl(itemUrl);
                            } catch(Exception e) {
                                AppLog.error("CellHotNewItems", e);
                            }
                        }
                    });
                }

                // Appended after the loop, so it sits below the last item row.
                RelativeLayout layoutHotNewItemsMore = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_hot_new_items_more, null);
                layoutHotNewItemsMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            HbComponentManager.getInstance().openUrl(moreUrl);
                        } catch(Exception e) {
                            AppLog.error("CellHotNewItems", e);
                        }
                    }
                });
                containerLayout.addView(layoutHotNewItemsMore, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        return view;

    }

    public static void updateListCell(Context context, JSONObject cellData, View view, int cellIndex) {
    }
}
