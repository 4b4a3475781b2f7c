/*
 * Assembles a home area group of five sub-cells from one JSON array, read in a fixed order: text
 * line, talk style, home area, popular keyword, direct service. On a tablet the first three go
 * into a left column and the last two into a right column. On a phone all five stack in one
 * layout. updateListCell rebinds the same five entries in the same order, so the array order must
 * match in creation and update.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.cell.CellCreator.CellClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HomeTabletAreaGroupCell {
    public static View createPhoneLayout(Context context, final JSONObject obj, CellClickListener cellClickListener) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_home_tablet_area_group, null, false);
        // Clears any children the inflated layout brings with it, so only the five sub-cells
        // remain.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        JSONArray arr = obj.optJSONArray("homeTabletAreaGroup");
        // A missing array yields the bare container with no sub-cells. A shorter array gives null
        // objects to the later creators through optJSONObject.
        if (arr != null) {
            int index = 0;
            layout.addView(TextLineCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layout.addView(HomeTalkStyleCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layout.addView(HomeAreaCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layout.addView(PopularKeywordCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layout.addView(SpecialServiceCell.createDirectServiceCell(context, arr.optJSONObject(index++), cellClickListener));
        }

        return layout;
    }

    public static View createTabletLayout(Context context, final JSONObject obj, CellClickListener cellClickListener) {
        View layout = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_home_tablet_area_group_tablet, null, false);
        JSONArray arr = obj.optJSONArray("homeTabletAreaGroup");
        if (arr != null) {
            int index = 0;
            LinearLayout layoutLeft = (LinearLayout) layout.findViewById(com.renvadex.ViewIds.ll_home_tablet_group_left);
            if (layoutLeft.getChildCount() > 0) {
                layoutLeft.removeAllViews();
            }
            // Entries 0–2 go into the left column.
            layoutLeft.addView(TextLineCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layoutLeft.addView(HomeTalkStyleCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layoutLeft.addView(HomeAreaCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));

            LinearLayout layoutRight = layout.findViewById(com.renvadex.ViewIds.ll_home_tablet_group_right);
            if (layoutRight.getChildCount() > 0) {
                layoutRight.removeAllViews();
            }

            // Entries 3 and 4 go into the right column, continuing the same index.
            layoutRight.addView(PopularKeywordCell.createListCell(context, arr.optJSONObject(index++), cellClickListener));
            layoutRight.addView(SpecialServiceCell.createDirectServiceCell(context, arr.optJSONObject(index++), cellClickListener));
        }

        return layout;
    }

    public static View createListCell(Context context, final JSONObject obj, CellClickListener cellClickListener) {
        // An application-wide tablet flag picks the layout, so both paths must keep the entry
        // order in step.
        if (Mobile11stApplication.isTablet) return createTabletLayout(context, obj, cellClickListener);

        return createPhoneLayout(context, obj, cellClickListener);
    }

    public static void updateListCell(final Context context, final JSONObject obj, final View cellItem, int position) {
        JSONArray arr = obj.optJSONArray("homeTabletAreaGroup");
        if (arr != null) {
            int index = 0;
            // Each sub-cell's update receives the group's root view and the same position; the
            // index runs 0 to 4 in creation order.
            TextLineCell.updateListCell(context, arr.optJSONObject(index++), cellItem, position);
            HomeTalkStyleCell.updateListCell(context, arr.optJSONObject(index++), cellItem, position);
            HomeAreaCell.updateListCell(context, arr.optJSONObject(index++), cellItem, position);
            PopularKeywordCell.updateListCell(context, arr.optJSONObject(index++), cellItem, position);
            SpecialServiceCell.updateDirectServiceCell(context, arr.optJSONObject(index++), cellItem, position);
        }
    }
}
