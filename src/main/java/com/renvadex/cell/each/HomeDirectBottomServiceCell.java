/*
 * Builds a grid of service shortcuts from the "homeDirectBottomServiceArea" array. createListCell
 * inflates the cell and adds one row for each group of columnCount items. It fills each column
 * with a title and an optional icon, and tags the column with the item's index. One click
 * listener, shared by every column, reads that index back from the tag, finds the item's
 * "dispObjLnkUrl" and opens it. updateListCell does nothing, so all content is set once when the
 * cell is created.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HomeDirectBottomServiceCell {
    public static View createListCell(Context context, JSONObject data, CellClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_home_direct_bottom_service, null, false);
        JSONArray items = data.optJSONArray("homeDirectBottomServiceArea");
        ViewGroup viewContainer = (ViewGroup) view.findViewById(ViewIds.cell_special_container);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.sendClickLog(view);
                CellTag tag = (CellTag) view.getTag();
                // The listener reads the array again from the tag's data rather than a captured
                // local, so it uses whatever JSONObject the CellTag was built with.
                JSONArray items = tag.data.optJSONArray("homeDirectBottomServiceArea");
                JSONObject item = items.optJSONObject(tag.position);
                if (item != null) {
                    String url = item.optString("dispObjLnkUrl");
                    HbComponentManager.getInstance().openUrl(url);
                }
            }
        };
        // Column view IDs in row order; columnCount is clamped below so that j never indexes past
        // these four entries.
        int[] columnIds = new int[]{ViewIds.layout_column01, ViewIds.layout_column02, ViewIds.layout_column03, ViewIds.layout_column04};
        int columnCount = data.optInt("columnCount", 0);
        // A missing, zero, negative or too-large value falls back to 4, e.g. a columnCount of 6
        // becomes 4.
        if (columnCount <= 0 || columnCount > 4) {
            columnCount = 4;
        }
        // Stepping by columnCount builds one row per pass; with 6 items and 4 columns, rows start
        // at i = 0 and i = 4.
        for (int i = 0; i < items.length(); i += columnCount) {
            LinearLayout cellView = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_home_direct_bottom_service_twin_row, null);
            viewContainer.addView(cellView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            for (int j = 0; j < columnCount; j++) {
                View itemView = cellView.findViewById(columnIds[j]);
                // The last row may have fewer items than columns; in the 6-item example, slots 6
                // and 7 become INVISIBLE, which keeps their width so the visible columns stay
                // aligned.
                if (i + j < items.length()) {
                    TextView title = (TextView) itemView.findViewById(ViewIds.tv_title);
                    title.setText(items.optJSONObject(i + j).optString("dispObjNm", ""));
                    String iconImg = items.optJSONObject(i + j).optString("lnkBnnrImgUrl", "");
                    GlideImageView icon = (GlideImageView) itemView.findViewById(ViewIds.iv_icon);
                    // An empty or missing image URL hides the icon instead of showing the default
                    // placeholder.
                    if("".equals(iconImg)) {
                        icon.setVisibility(View.GONE);
                    }else {
                        icon.setDefaultImageResId(DrawableIds.thum_default_small);
                        icon.setImageUrl(iconImg);
                    }
                    // The tag carries the whole data object and the absolute item index i + j,
                    // which the click listener uses to find the item.
                    itemView.setTag(new CellTag(view, data, i + j, 0, 0, 0, 0));
                    itemView.setOnClickListener(onClickListener);
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int position) {
    }
}
