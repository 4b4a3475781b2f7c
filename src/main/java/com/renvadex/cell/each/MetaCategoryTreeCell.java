/*
 * Builds a two-level category list cell from data "items". Each item becomes a row with an icon, a
 * name and a toggle listener. Tapping a row collapses every row through resetSelection and then
 * fills that row's subContainer with the item's "child" entries. Tapping an open row closes it.
 * Each child row stores its "url" as its view tag, and the shared sub item listener opens that
 * link. The rows are built once at creation, and updateListCell does nothing.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.WindowSize;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MetaCategoryTreeCell {

    /**
     * Collapses the whole tree: it clears the selected state of each top-level row and empties any
     * open sub list, so at most one row stays expanded after a click.
     */
    public static void resetSelection(View view) {
        ViewGroup categoryContainer = (LinearLayout) view.findViewById(ViewIds.container);
        for(int i=0;i<categoryContainer.getChildCount();i++) {
            categoryContainer.getChildAt(i).setSelected(false);
            // Rows whose layout has no subContainer are only deselected.
            if(categoryContainer.getChildAt(i).findViewById(ViewIds.subContainer) != null) ((LinearLayout)categoryContainer.getChildAt(i).findViewById(ViewIds.subContainer)).removeAllViews();
        }
    }

    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener listener) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_meta_category_tree, null, false);
        cellView.findViewById(ViewIds.meta_space).setVisibility(View.VISIBLE);
        ViewGroup categoryContainer = (LinearLayout) cellView.findViewById(ViewIds.container);

        // One listener instance is shared by all child rows; the target link comes from the tag
        // set on each child view, so the listener needs no per-row state.
        View.OnClickListener subItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    final String url = (String)v.getTag();
                    HbComponentManager.getInstance().openAppLink(url);
                }
                catch (Exception e) {
                    AppLog.logException("CellMetaCategoryTree", e);
                }
            }
        };

        // Whether the row is open or closed is judged only by whether its subContainer has
        // children, not by its selected flag.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    ViewGroup subContainer = (LinearLayout) v.findViewById(ViewIds.subContainer);
                    if(subContainer.getChildCount() == 0) {
                        resetSelection(cellView);
                        v.setSelected(true);
                        // tag.position is the row index stored at creation, so the children come
                        // from data.items[position].child. Any exception thrown while building,
                        // such as a missing "child" array, is caught below and logged, and the row
                        // is left as far as it got.
                        JSONArray childArr = tag.data.optJSONArray("items").optJSONObject(tag.position).optJSONArray("child");
                        for(int i=0;i<childArr.length();i++) {
                            JSONObject childObj = childArr.optJSONObject(i);
                            View subItem = LayoutInflater.from(context).inflate(LayoutIds.cell_meta_category_tree_sub_item, null);
                            ((TextView)subItem.findViewById(ViewIds.bigtitle)).setText(childObj.optString("name"));
                            subItem.setTag(childObj.optString("url"));
                            // The discount badge shows only for a positive rate; for example,
                            // tMemRate 15 is displayed as "~15%". A rate of 0 or a missing rate
                            // hides the badge.
                            if (childObj.has("tMemRate") && childObj.optInt("tMemRate") > 0) {
                                subItem.findViewById(ViewIds.t_layout).setVisibility(View.VISIBLE);
                                ((TextView) subItem.findViewById(ViewIds.discount_text)).setText("~"+String.valueOf(childObj.optInt("tMemRate"))+"%");
                            }
                            else {
                                subItem.findViewById(ViewIds.t_layout).setVisibility(View.GONE);
                            }
                            subItem.setOnClickListener(subItemListener);
                            subContainer.addView(subItem);
                        }
                    }
                    else {
                        v.setSelected(false);
                        subContainer.removeAllViews();
                    }
                }
                catch (Exception e) {
                    AppLog.logException("CellMetaCategoryTree", e);
                }
            }
        };

        JSONArray arr = data.optJSONArray("items");
        int[] metaIcon = {DrawableIds.meta_ic_01, DrawableIds.meta_ic_02, DrawableIds.meta_ic_03,
                DrawableIds.meta_ic_04, DrawableIds.meta_ic_05, DrawableIds.meta_ic_06,
                DrawableIds.meta_ic_07, DrawableIds.meta_ic_08, DrawableIds.meta_ic_09};
        for(int i=0;i<arr.length();i++) {
            JSONObject item = arr.optJSONObject(i);
            View categoryItem = LayoutInflater.from(context).inflate(LayoutIds.cell_meta_category_tree_item, null);
            ((TextView)categoryItem.findViewById(ViewIds.subtitle)).setText(item.optString("name"));
            // The tag carries the whole cell data and the row index i, which the click listener
            // uses to find this row's children.
            categoryItem.setTag(new CellCreator.CellTag(cellView, data, i, -1, -1, -1, -1));
            categoryItem.setOnClickListener(clickListener);
            ImageView subTitle_icon = categoryItem.findViewById(ViewIds.sub_title_icon);
            // The icon is picked by row index: row 0 gets meta_ic_01 and row 8 gets meta_ic_09.
            subTitle_icon.setImageResource(metaIcon[i]);

            // True only for the final row (i = length - 1), so only the last divider gets the
            // explicit color.
            if(i+1 >= arr.length()){
                View divider = categoryItem.findViewById(ViewIds.meta_divider);
                divider.setBackgroundColor(Color.parseColor("#c5c5ce"));
            }

            categoryContainer.addView(categoryItem);
        }

        // Resets the shared static WindowSize.width to 0 each time a tree cell is created.
        WindowSize.width = 0;
        return cellView;
    }

    /**
     * Left empty: this cell takes all of its content from createListCell and does not rebind on
     * reuse.
     */
    public static void updateListCell(Context context, final JSONObject data, View cellView, int ix) {
    }
}
