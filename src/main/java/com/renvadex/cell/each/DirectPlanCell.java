/*
 * Inflates a direct-plan cell and fills its container once, at creation, from the
 * middleServiceArea array via DirectPlanCell2.bindColumns, passing 3, the twin-row layout and the
 * text and linkUrl keys.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DirectPlanCell {
    public static View createListCell(Context context, JSONObject data, CellCreator .CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_direct_plan, null, false);
        LinearLayout cellContainer = (LinearLayout) view.findViewById(ViewIds.cell_container);
        JSONArray array = data.optJSONArray("middleServiceArea");
        // A missing or empty array leaves the container with no rows.
        if( array != null && array.length() > 0) {
            DirectPlanCell2.bindColumns(context, cellContainer, array, 3, LayoutIds.cell_direct_plan_twin_row, "text", "", "", "linkUrl");
        }
        return view;
    }
    public static void updateListCell(Context context, JSONObject data, View view, int row) {

    }
}
