/*
 * Fills a horizontally scrolling strip of up to thirty fixed item slots from the "items" array of
 * the "categoryDirectMiddleFashionList" object. updateListCell sets or hides the section title and
 * then calls bindItems. bindItems resets the scroll position and hides every slot, then shows one
 * slot per item with its image, trimmed text and a click handler that tracks the click and opens
 * that item's "linkUrl". createListCell only inflates the layout, so all content arrives through
 * updateListCell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryDirectMiddleFashionCell {
    /**
     * Slot i always shows items[i], so the length of this array is the upper limit on how many
     * items the strip can display.
     */
    public static final int[] itemViewIds = {ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04, ViewIds.item05, ViewIds.item06, ViewIds.item07, ViewIds.item08, ViewIds.item09, ViewIds.item10,
        ViewIds.item11, ViewIds.item12, ViewIds.item13, ViewIds.item14, ViewIds.item15, ViewIds.item16, ViewIds.item17, ViewIds.item18, ViewIds.item19, ViewIds.item20,
        ViewIds.item21, ViewIds.item22, ViewIds.item23, ViewIds.item24, ViewIds.item25, ViewIds.item26, ViewIds.item27, ViewIds.item28, ViewIds.item29, ViewIds.item30 };

    public static void bindItems(final Context context, final View baseView, final JSONObject data) {
        ((FixedHorizontalScrollView) baseView.findViewById(ViewIds.scrollView)).scrollTo(0,0);

        for (int i = 0; i < itemViewIds.length; i++) {
            baseView.findViewById(itemViewIds[i]).setVisibility(View.GONE);
        }

        JSONArray items = data.optJSONArray("items");
        if (items == null) {
            return;
        }

        // Items beyond the slot count are dropped: 45 items fill item01 to item30, while 5 items
        // fill item01 to item05 and the other 25 slots stay hidden.
        int count = Math.min(itemViewIds.length, items.length());
        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            final JSONObject item = items.optJSONObject(i);
            LinearLayout itemView = (LinearLayout) baseView.findViewById(itemViewIds[i]);
            itemView.setVisibility(View.VISIBLE);

            String img = item.optString("img");

            GlideImageView glideImageView = (GlideImageView) itemView.findViewById(ViewIds.img);
            // The default drawable is set before the URL so the slot shows a placeholder while the
            // resolved image loads.
            glideImageView.setDefaultImageResId(DrawableIds.thum_default);
            glideImageView.setImageUrl(DataManager.getInstance().resolveImageUrl(img));

            TextView tv_title = (TextView) itemView.findViewById(ViewIds.tv_title);
            tv_title.setText(item.optString("text").trim());

            // Each listener captures its own item, so every slot opens its own link; an exception
            // while opening is logged rather than thrown out of the click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);
                        HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));

                    } catch (Exception e) {
                        AppLog.logException("CellCategoryDirectMiddleFashionList", e);
                    }
                }
            });
        }
    }

    public static View createListCell(final Context context, final JSONObject cellInfo, final CellCreator.CellClickListener cellClickListener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_category_direct_middle_fashion_list, null, false);
    }

    public static void updateListCell(final Context context, final JSONObject cellInfo, final View baseView, final int position) {
        JSONObject data = cellInfo.optJSONObject("categoryDirectMiddleFashionList");

        TextView title = (TextView) baseView.findViewById(ViewIds.title);
        // An empty or absent "title" hides the heading instead of leaving a blank line.
        if(!"".equals(data.optString("title"))) {
            title.setText(data.optString("title"));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }


        bindItems(context, baseView, data);
    }
}
