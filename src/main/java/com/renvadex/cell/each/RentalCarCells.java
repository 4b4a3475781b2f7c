/*
 * Builds the rental-car search cell, which has a start-date area and a return-date area. Each area
 * logs a click and then opens the app link stored in the cell's data. The click handlers read the
 * root view's CellTag when tapped, and updateListCell replaces that tag's data in place, so the
 * links always come from the latest binding.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class RentalCarCells {

    public static View createListCell(Context context, JSONObject DO, CellCreator.CellClickListener cellClickListener) {
        final View rootView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_rental_car, null, false);
        // Tagging at creation gives the click handlers data before the first updateListCell, with
        // position 0.
        rootView.setTag(new CellCreator.CellTag(rootView, DO, 0, 0, 0, 0, 0));

        rootView.findViewById(ViewIds.startLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v, new TrackingLog("click.rentcar.date", Log20BodyField.BTN_NAME, "대여일"));

                CellCreator.CellTag cellTag = (CellCreator.CellTag) rootView.getTag();
                // An empty "startDateUrl" leaves the click as a log only, with no navigation.
                if (StringUtil.isNotEmpty(cellTag.data.optString("startDateUrl")))
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optString("startDateUrl"));
            }
        });

        rootView.findViewById(ViewIds.returnLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v, new TrackingLog("click.rentcar.date", Log20BodyField.BTN_NAME, "반납일"));

                CellCreator.CellTag cellTag = (CellCreator.CellTag) rootView.getTag();
                // The return-date area follows the same rule with "returnDateUrl".
                if (StringUtil.isNotEmpty(cellTag.data.optString("returnDateUrl")))
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optString("returnDateUrl"));
            }
        });

        return rootView;
    }

    /**
     * Mutates the existing tag, so it must run on a view made by createListCell. Only the two
     * start-date texts are written here.
     */
    public static void updateListCell(final Context context, JSONObject cellDO, View cell, int listItemIndex) {
        CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
        tag.view = cell;
        tag.data = cellDO;
        tag.position = listItemIndex;

        TextView startDateText1 = cell.findViewById(ViewIds.startDateText1);
        startDateText1.setText(cellDO.optString("startDateText1"));

        TextView startDateText2 = cell.findViewById(ViewIds.startDateText2);
        startDateText2.setText(cellDO.optString("startDateText2"));
    }
}
