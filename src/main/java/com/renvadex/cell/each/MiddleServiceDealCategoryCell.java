/*
 * Builds a list cell showing a titled grid of deal categories, two per row, using data from a JSON
 * object. The optional arrow next to the title opens the cell's "link" URL. Each category slot
 * shows an icon, a caption and a click target that opens its "linkUrl" as an app link. Every click
 * handler reads its data back from the CellTag on the clicked view, and item clicks also send a
 * tracking body carrying the slot index. All content is bound once at creation; the update hook
 * does nothing.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MiddleServiceDealCategoryCell {

    /**
     * The four row containers in the layout, in display order; row i holds categories 2i and 2i+1,
     * so the layout has room for up to eight categories.
     */
    private static final int[] rowId = {ViewIds.row01, ViewIds.row02, ViewIds.row03, ViewIds.row04};

    /**
     * Inflates the layout, then binds the title, the arrow and the category rows. Row views and
     * item slots start hidden in the layout and are made visible only when data fills them.
     */
    public static View createListCell(final Context context, final JSONObject data, CellClickListener cellClickListener) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_middle_service_deal_category, null, false);
        TextView title = view.findViewById(ViewIds.title);
        title.setText(data.optString("title"));

        final View arrow = view.findViewById(ViewIds.arrow);
        // The arrow shows only when "link" is a non-empty string; optString returns an empty
        // string for a missing key, so an absent link also hides the arrow.
        if (!"".equals(data.optString("link"))) {
            arrow.setVisibility(View.VISIBLE);
            // The handler reads the link back from this tag rather than capturing it, so it works
            // from the view it is attached to.
            arrow.setTag(new CellTag(view, data, 0, 0, 0, 0, 0));
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.sendClickLog(view);
                    try {
                        CellTag cellData = (CellTag) view.getTag();
                        HbComponentManager.getInstance().openUrl(cellData.data.optString("link"));
                    } catch (Exception e) {
                        AppLog.logException("CellMiddleServiceDealCategory", e);
                    }
                }
            });
        } else {
            arrow.setVisibility(View.GONE);
        }

        // Each category object supplies "lnkBnnrImgUrl" for the icon, "text" for the caption and
        // "linkUrl" for the click target.
        JSONArray categoryList = data.optJSONArray("middleServiceDealCategory");

        // Two categories are shown per row
        for(int i=0; i<categoryList.length()/2; i++ ) {
            View row = view.findViewById(rowId[i]);
            row.setVisibility(View.VISIBLE);

            // The left slot of row i takes category i*2; a null entry (for example, a non-object
            // element) leaves the slot hidden.
            JSONObject item1 = categoryList.optJSONObject(i*2);

            if (item1 != null) {
                final View item = row.findViewById(ViewIds.item01);
                item.setVisibility(View.VISIBLE);

                ((GlideImageView)item.findViewById(ViewIds.icon)).setDefaultImageResId(DrawableIds.thum_default_small);
                ((GlideImageView)item.findViewById(ViewIds.icon)).setImageUrl(DataManager.getInstance().getImageUrl(item1.optString("lnkBnnrImgUrl")));

                ((TextView)item.findViewById(ViewIds.text)).setText(item1.optString("text"));

                // The click handler below reads the category from this tag, so the slot's tag and
                // the captured item1 both refer to the same object.
                item.setTag(new CellTag(item, item1, 0, 0, 0, 0, 0));
                // The loop index is copied into a final local so the anonymous listener can
                // capture it when it computes the slot index.
                final int finalI = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        try {
                            CellTag cellTag = (CellTag) clickedView.getTag();
                            // The tracking body combines the category, the cell's list position
                            // from the CellTag on the root view at click time, and the flat slot
                            // index i*2, which runs 0, 2, 4, 6 for left slots.
                            ClickTracker.sendClickLogWithBody(clickedView, new TrackingLog(item1, ((CellTag) view.getTag()).position, finalI*2));
                            HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl"));
                        } catch (Exception e) {
                            AppLog.logException("CellMiddleServiceDealCategory", e);
                        }
                    }
                });
            }

            // The right slot of row i takes category i*2 + 1; a null entry leaves item02 hidden
            // while the row itself stays visible.
            JSONObject item2 = categoryList.optJSONObject(i*2 + 1);

            if (item2 != null) {
                final View item = row.findViewById(ViewIds.item02);
                item.setVisibility(View.VISIBLE);

                ((GlideImageView)item.findViewById(ViewIds.icon)).setDefaultImageResId(DrawableIds.thum_default_small);
                ((GlideImageView)item.findViewById(ViewIds.icon)).setImageUrl(DataManager.getInstance().getImageUrl(item2.optString("lnkBnnrImgUrl")));

                ((TextView)item.findViewById(ViewIds.text)).setText(item2.optString("text"));

                item.setTag(new CellTag(item, item2, 0, 0, 0, 0, 0));
                final int finalI = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        try {
                            CellTag cellTag = (CellTag) clickedView.getTag();
                            // Right slots report the odd indices i*2 + 1, so row 1 reports 3.
                            ClickTracker.sendClickLogWithBody(clickedView, new TrackingLog(item2, ((CellTag) view.getTag()).position, (finalI*2) + 1));
                            HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl"));
                        } catch (Exception e) {
                            AppLog.logException("CellMiddleServiceDealCategory", e);
                        }
                    }
                });
            }
        }

        return view;
    }

    /**
     * Intentionally empty: every view in this cell is bound in createListCell, so rebinding
     * changes nothing.
     */
    public static void updateListCell(Context context, JSONObject data, View cell, int position) {
    }
}
