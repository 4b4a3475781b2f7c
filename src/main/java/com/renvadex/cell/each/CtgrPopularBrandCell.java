/*
 * Builds a popular-brand grid for a category list cell: createListCell only inflates the empty
 * list layout, and updateListCell fills it each time the cell is bound. Binding sets the title
 * bar, empties the container, then inflates one row per three items on phones or six on tablets.
 * It fills each row's slots by index from the matching ID arrays. The root, image and divider
 * arrays are indexed in step, so the phone row layout is read through three slots and two dividers
 * and the tablet one through six slots and five dividers.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CtgrPopularBrandCell {
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_popular_brand_list, null, false);
    }

    /**
     * Slot root IDs for the phone row; index j in this array, imageIds3 and dividerIds2 refers to
     * the same slot.
     */
    public static final int[] rootIds3 = new int[] {ViewIds.rl_meta_ctgr_icon_root_1,
            ViewIds.rl_meta_ctgr_icon_root_2, ViewIds.rl_meta_ctgr_icon_root_3};

    public static final int[] rootIds6 = new int[] {ViewIds.rl_meta_ctgr_icon_root_1,
            ViewIds.rl_meta_ctgr_icon_root_2, ViewIds.rl_meta_ctgr_icon_root_3, ViewIds.rl_meta_ctgr_icon_root_4,
            ViewIds.rl_meta_ctgr_icon_root_5, ViewIds.rl_meta_ctgr_icon_root_6};

    public static final int[] imageIds3 = new int[] {ViewIds.rl_meta_ctgr_icon_img_1,
            ViewIds.rl_meta_ctgr_icon_img_2, ViewIds.rl_meta_ctgr_icon_img_3};

    public static final int[] imageIds6 = new int[] {ViewIds.rl_meta_ctgr_icon_img_1,
            ViewIds.rl_meta_ctgr_icon_img_2, ViewIds.rl_meta_ctgr_icon_img_3, ViewIds.rl_meta_ctgr_icon_img_4,
            ViewIds.rl_meta_ctgr_icon_img_5, ViewIds.rl_meta_ctgr_icon_img_6};

    public static final int[] dividerIds2 = new int[] {ViewIds.divider1, ViewIds.divider2};

    /**
     * Tablet dividers number one fewer than the six slots, so the last slot of a row never has a
     * divider to show.
     */
    public static final int[] dividerIds5 = new int[] {ViewIds.divider1, ViewIds.divider2 , ViewIds.divider3, ViewIds.divider4, ViewIds.divider5};

    public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
        try {
            CategoryTitleBarCell.bindTitleBar(context, data, cellView);

            final LinearLayout container = (LinearLayout) cellView.findViewById(ViewIds.container);
            // Rebinding reuses the cell view, so rows from a previous bind are removed before new
            // ones are added.
            container.removeAllViews();

            JSONArray items = data.optJSONArray("items");

            // A missing items array counts as zero items, leaving only the title bar and an empty
            // container.
            final int len = (items != null) ? items.length() : 0;

            final boolean isTablet = Mobile11stApplication.isTablet;

            final int itemCntPerRow = isTablet ? 6 : 3;
            final int rowLayoutId = isTablet ? LayoutIds.cell_ctgr_popular_brand_row_tab : LayoutIds.cell_ctgr_popular_brand_row;

            final int[] rootIds = isTablet ? rootIds6 : rootIds3;
            final int[] imageIds = isTablet ? imageIds6 : imageIds3;
            final int[] dividerIds = isTablet ? dividerIds5 : dividerIds2;

            // Steps one row at a time. Example on a phone with 7 items: rows start at 0, 3 and 6,
            // and the last row fills only slot 0.
            for (int i = 0; i < len; i += itemCntPerRow) {
                LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(rowLayoutId, null);

                for (int j = 0; j < itemCntPerRow; j++) {
                    JSONObject item = (i + j < len) ? items.optJSONObject(i + j) : null;
                    // Stops at the first missing or non-object entry, so later slots of this row
                    // keep the visibility the row layout was inflated with.
                    if (item == null) break;

                    row.findViewById(rootIds[j]).setVisibility(View.VISIBLE);

                    // The item is stored on the slot view and read back in the click handler, so
                    // the handler works from whichever view was clicked.
                    row.findViewById(rootIds[j]).setTag(item);

                    row.findViewById(rootIds[j]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v);

                                JSONObject item = (JSONObject) v.getTag();

                                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
                            } catch (Exception e) {
                                AppLog.logException("CellCtgrPopularBrand", e);
                            }
                        }
                    });

                    GlideImageView image = (GlideImageView) row.findViewById(imageIds[j]);
                    image.setDefaultImageResId(DrawableIds.thum_default);
                    image.setImageUrl(item.optString("imgUrl"));
                    image.setContentDescription(item.optString("title"));

                    row.findViewById(imageIds[j]).setVisibility(View.VISIBLE);

                    // Divider j is shown whenever slot j is filled and a divider exists for it.
                    // Example: with 5 items on a phone, the second row fills slots 0 and 1 and
                    // shows divider1 and divider2.
                    if (j < dividerIds.length) {
                        row.findViewById(dividerIds[j]).setVisibility(View.VISIBLE); // divider
                    }
                }

                container.addView(row);
            }
        } catch (Exception e) {
            // A failure while binding is logged, and rows already added stay in the container.
            AppLog.logException("CellCtgrPopularBrand", e);
        }
    }
}
