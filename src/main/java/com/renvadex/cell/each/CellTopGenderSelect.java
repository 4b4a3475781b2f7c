/*
 * Shows up to five selectable tabs from the topGenderSelect array. createListCell only inflates
 * the layout, and updateListCell fills the tabs and attaches handlers that open each tab's apiUrl.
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
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellTopGenderSelect {
    public static final int[] tabIds = { ViewIds.tab01, ViewIds.tab02, ViewIds.tab03, ViewIds.tab04, ViewIds.tab05 };

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.cell_top_gender_select, null, false);
        return view;
    }

    /**
     * data must hold a topGenderSelect array, since its length is read directly. Binds min(length,
     * 5) tabs; with 3 entries, tab01 to tab03 are made visible while tab04 and tab05 keep their
     * earlier visibility.
     */
    public static void updateListCell(Context context, JSONObject data, View cell, int position) {
        JSONArray topGenderSelect = data.optJSONArray("topGenderSelect");
        int size = Math.min(topGenderSelect.length(), tabIds.length);
        for (int i = 0; i < size; i++) {

            final JSONObject tab = topGenderSelect.optJSONObject(i);

            View cellView = cell.findViewById(tabIds[i]);
            cellView.setVisibility(View.VISIBLE);

            TextView title = ((TextView)cellView.findViewById(ViewIds.title));
            title.setText(tab.optString("text"));
            // Only an exact "Y" in selectYn marks the tab's title as selected.
            if("Y".equals(tab.optString("selectYn"))) {
                title.setSelected(true);
            } else {
                title.setSelected(false);
            }

            // A new handler is set on every bind and captures this tab's JSON, which feeds both
            // the tracking log and the apiUrl that is opened.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v, new TrackingLog(tab));
                    try {
                        String apiUrl = tab.optString("apiUrl");
                        HbComponentManager.getInstance().openUrl(apiUrl);
                    } catch (Exception e) {
                        AppLog.logException("CellTopGenderSelect", e);
                    }
                }
            });
        }
    }
}
