/*
 * Builds a grid of text links from the section's "items": columnCount columns per row (3 when
 * unset), with the selected item highlighted and not clickable. All content is built in
 * createListCell, and updateListCell does nothing, so the view reflects the section as it was at
 * creation. Each clickable text carries a CellTag with its item index, which the shared listener
 * uses to open that item's linkUrl.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SpecialCell {
    public static View createListCell(final Context context, JSONObject section, CellCreator.CellClickListener cellClickListener) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_special, null, false);

        JSONArray items = section.optJSONArray("items");
        ViewGroup cellSpecialContainer = (ViewGroup) view.findViewById(ViewIds.cell_special_container);

        // One listener serves every column. It uses tag.position to pick the item out of
        // tag.data's items and opens its linkUrl.
        View.OnClickListener oc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.logClick(v);
                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                String url = tag.data.optJSONArray("items").optJSONObject(tag.position).optString("linkUrl");
                HbComponentManager.getInstance().openUrl(url);
            }
        };

        // A missing or zero columnCount becomes 3. Each row layout has four slots, so columnCount
        // is expected to be between 1 and 4.
        int columnCount = section.optInt("columnCount");
        if (columnCount == 0) columnCount = 3;

        // Items are compared against the returned index; -1 matches no item, so then nothing is
        // highlighted.
        int selectedItemIndex = CellCreator.findSelectedIndex(items, -1);

        // i steps by columnCount to start each row. Example: 7 items in 3 columns gives rows
        // starting at 0, 3 and 6, and the last row shows item 6 with its other two slots
        // invisible.
        for (int i = 0; i < items.length(); i += columnCount) {
            // Each row layout has four column slots.
            View[] layoutCols = new View[4];
            TextView[] layoutColTexts = new TextView[4];

            // add rows
            View row = LayoutInflater.from(context).inflate(LayoutIds.cell_special_twin_row, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cellSpecialContainer.addView(row, params);

            layoutColTexts[0] = (TextView) row.findViewById(ViewIds.text1);
            layoutColTexts[1] = (TextView) row.findViewById(ViewIds.text2);
            layoutColTexts[2] = (TextView) row.findViewById(ViewIds.text3);
            layoutColTexts[3] = (TextView) row.findViewById(ViewIds.text4);

            layoutCols[0] = row.findViewById(ViewIds.layout1);
            layoutCols[1] = row.findViewById(ViewIds.layout2);
            layoutCols[2] = row.findViewById(ViewIds.layout3);
            layoutCols[3] = row.findViewById(ViewIds.layout4);

            for (int j = 0; j < columnCount; j++) {
                if (i + j < items.length()) {

                    layoutColTexts[j].setText(items.optJSONObject(i + j).optString("text"));

                    // The selected item is only restyled and gets no tag or listener, so tapping
                    // it does nothing.
                    if (i + j == selectedItemIndex) {
                        // 색상 처리 및 background 처리
                        layoutColTexts[j].setTextColor(Color.parseColor("#5d5fd6"));
                        layoutColTexts[j].setTypeface(null, Typeface.BOLD);
                        layoutColTexts[j].setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.cell_bg_white_click));
                    } else {
                        CellCreator.CellTag layoutColTag = new CellCreator.CellTag(view, section, i + j, 0, 0, 0, 0);
                        layoutColTexts[j].setTag(layoutColTag);
                        layoutColTexts[j].setOnClickListener(oc);
                    }

                    layoutCols[j].setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so columns stay
                    // aligned in a short last row.
                    layoutCols[j].setVisibility(View.INVISIBLE);
                }
            }

            // The fourth column's divider is shown only in the four-column layout.
            if (columnCount == 4) {
                row.findViewById(ViewIds.layout4_divider).setVisibility(View.VISIBLE);
            }

            // The last row, the one whose slots reach the end of the items, drops its bottom line.
            if (i + columnCount >= items.length()) {
                row.findViewById(ViewIds.bottomLine).setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Intentionally empty; all binding happens in createListCell.
     */
    public static void updateListCell(final Context context, JSONObject section, View view, int dataIndex) {

    }
}
