/*
 * Lays out a JSON array of link items as a grid of inflated row layouts, filling up to three
 * column slots per row with a title, subtitle, icon and a click handler that opens the item's
 * link. createListCell inflates the cell frame, takes the "items" array from the "directPlan"
 * object and passes it to bindColumns with three columns. updateListCell does nothing, so the
 * content is bound once, at creation. bindColumns only appends rows to the parent, so calling it
 * twice on the same container repeats the grid.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DirectPlanCell2 {

    /**
     * Column slot ids looked up in each inflated row, in left-to-right order; bindColumns indexes
     * this array by column number, so nColumns above three would read past its end.
     */
    public static final int[] columnLayoutIds = new int[] {
        ViewIds.layout_column01,
        ViewIds.layout_column02,
        ViewIds.layout_column03
    };

    public static void bindColumns(
        Context context,
        LinearLayout parent,
        JSONArray json,
        int nColumns,
        int rowLayoutId,
        String titleKey,
        String subTitleKey,
        String iconKey,
        String linkKey
    ) {
        // A missing context, container or data array leaves the parent untouched instead of adding
        // empty rows.
        if (context == null || parent == null || json == null) {
            return;
        }

        // Steps through the array one row at a time; with 7 items and nColumns 3, rows start at
        // indexes 0, 3 and 6.
        for (int i = 0; i < json.length(); i += nColumns) {
            LinearLayout layoutRow = (LinearLayout) LayoutInflater.from(context).inflate(rowLayoutId, null);
            parent.addView(layoutRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            for (int j = 0; j < nColumns; j++) {
                View view = layoutRow.findViewById(columnLayoutIds[j]);
                // Flat item index for this slot; in the row starting at 6, the three slots map to
                // 6, 7 and 8.
                int index = i + j;

                if (index < json.length()) {
                    TextView title = (TextView) view.findViewById(ViewIds.tv_title);
                    if (title != null) {
                        title.setText(json.optJSONObject(index).optString(titleKey, ""));
                        // Only the first item of the whole array gets the trailing arrow, the
                        // extra padding and the fixed title color; every other title has its
                        // compound drawables cleared.
                        if (index == 0) {
                            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.btn_arrow_s, 0);
                            title.setCompoundDrawablePadding(Mobile11stApplication.dp5);
                            title.setTextColor(Color.parseColor("#311b92"));
                        } else {
                            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }

                    TextView subTitle = (TextView) view.findViewById(ViewIds.tv_sub_title);
                    if (subTitle != null) {
                        subTitle.setText(json.optJSONObject(index).optString(subTitleKey, ""));
                    }

                    GlideImageView icon = (GlideImageView) view.findViewById(ViewIds.iv_icon);
                    if (icon != null) {
                        String iconUrl = json.optJSONObject(index).optString(iconKey, "");
                        icon.setDefaultImageResId(DrawableIds.thum_default_small);
                        icon.setImageUrl(iconUrl);
                    }

                    // A slot without a link gets no click listener, so tapping it does nothing.
                    String linkUrl = json.optJSONObject(index).optString(linkKey, "");
                    if (!"".equals(linkUrl)) {
                        final String linkUrlFinal = linkUrl;
                        String clickTrcCd = json.optJSONObject(index).optString("clickTrcCd", "");
                        JSONObject clickCodeInfo = json.optJSONObject(index).optJSONObject("clickCodeInfo");
                        // The click is tracked with the row's starting index, so all slots in one
                        // row report the same value.
                        final int cellIndex = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.trackClickAt(v, cellIndex);
                                try {
                                    HbComponentManager.getInstance().openUrl(linkUrlFinal);
                                } catch(Exception e) {
                                    AppLog.error("CellDirectPlan", e);
                                }
                            }
                        });
                    }

                    view.setVisibility(View.VISIBLE);
                } else {
                    // Slots past the end of the data are hidden with INVISIBLE, not GONE, so the
                    // filled columns keep their widths; with 7 items, slots 7 and 8 in the last
                    // row stay blank.
                    view.setVisibility(View.INVISIBLE);
                }
            }

            // Only the last row hides its bottom divider; with 7 items and 3 columns, i + 3 >= 7
            // holds only for the row starting at 6.
            if (i + nColumns >= json.length()) {
                View bottomLine = layoutRow.findViewById(ViewIds.bottomLine);
                bottomLine.setVisibility(View.GONE);
            }
        }
    }

    public static View createListCell(Context context, JSONObject cellData, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_direct_plan, null, false);
        LinearLayout containerLayout = (LinearLayout) view.findViewById(ViewIds.cell_container);
        JSONObject directPlan = cellData.optJSONObject("directPlan");
        if (directPlan != null) {
            JSONArray items = directPlan.optJSONArray("items");
            if (items != null && items.length() > 0) {
                // Titles come from each item's "text" value and clicks open its "link" value.
                bindColumns(context, containerLayout, items, 3, LayoutIds.cell_direct_plan_twin_row, "text", "", "", "link");
            }
        }

        return view;
    }

    public static void updateListCell(Context context, JSONObject cellData, View view, int cellIndex) {
    }
}
