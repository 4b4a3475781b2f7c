/*
 * Builds and fills a search header row with a title, a result count and its unit, and an optional
 * price-comparison toggle. createListCell installs the toggle's click handler and a
 * CellCreator.CellTag. updateListCell rebinds that tag to the current data and position. It shows
 * the toggle only when "priceCompare" exists and stores that object in the toggle's tag for the
 * handler to read. Errors in either step are logged, and the cell is kept as far as it was built.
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
import com.renvadex.tracker.TrackingData;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class SearchNoTabCell2 {

    public static View createListCell(Context context, JSONObject cellObj, CellCreator.CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_no_tab_v2, null, false);
        try {
            // The toggle's tag holds the "priceCompare" object set in updateListCell. A tap before
            // any update therefore fails the cast and is only logged.
            cell.findViewById(ViewIds.priceCompareToggle).setOnClickListener((v) -> {
                try {
                    JSONObject data = (JSONObject)v.getTag();
                    ClickTracker.trackClickLog(v, new TrackingLog(data));
                    String linkUrl = data.optString("linkUrl");
                    // The suffix is appended directly to "linkUrl" as it stands, with no separator
                    // added.
                    HbComponentManager.getInstance().openAppLink(linkUrl+"KEEP_LIST_POSITION/nopush");
                } catch( Exception e ) {
                    AppLog.logException("CellSearchNoTabV2", e);
                }
            });

            CellCreator.CellTag tag = new CellCreator.CellTag(cell, cellObj, 0, -1, -1, -1, -1);

            cell.setTag(tag);
            // The normal path and the catch path return the same inflated view, so the caller
            // always gets a cell even when setup fails.
            return cell;
        } catch( Exception e ) {
            AppLog.logException("CellSearchNoTabV2", e);
        }
        return cell;
    }

    public static void updateListCell(Context context, JSONObject cellObj, View cellView, int position) {
        try {
            CellCreator.CellTag tag = (CellCreator.CellTag)cellView.getTag();
            tag.view = cellView;
            tag.data = cellObj;
            // Unlike the caption cell, this one keeps the tag's position current, so tracking logs
            // report the row's real index.
            tag.position = position;

            ((TextView) cellView.findViewById(ViewIds.title)).setText(cellObj.optString("title"));
            ((TextView) cellView.findViewById(ViewIds.countText)).setText(cellObj.optString("countText", "0"));
            ((TextView) cellView.findViewById(ViewIds.unitTxt)).setText(cellObj.optString("unitTxt", "개"));

            View compareViewGroup = cellView.findViewById(ViewIds.price_compare_icon);
            TextView compareTextView = (TextView)cellView.findViewById(ViewIds.priceCompareTitle);
            View compareToggle = cellView.findViewById(ViewIds.priceCompareToggle);

            JSONObject compareObject = cellObj.optJSONObject("priceCompare");
            if( compareObject != null ) {
                // Tracking data combines the cell JSON with the comparison's "logData" and is
                // attached to the whole row.
                TrackingData.ofJson(cellObj, compareObject.optJSONObject("logData")).attachTo(cellView);
                compareViewGroup.setVisibility(View.VISIBLE);
                compareTextView.setVisibility(View.VISIBLE);
                compareToggle.setVisibility(View.VISIBLE);
                compareTextView.setText(compareObject.optString("title"));
                compareToggle.setTag(compareObject);
                // A "disableYN" of "Y" disables the toggle, and a "selectedYN" of "Y" marks it
                // selected. Any other value, including absent, leaves it enabled and unselected.
                compareToggle.setEnabled(!"Y".equals(compareObject.optString("disableYN")));
                compareToggle.setSelected("Y".equals(compareObject.optString("selectedYN")));
            } else {
                compareViewGroup.setVisibility(View.GONE);
                compareTextView.setVisibility(View.GONE);
                compareToggle.setVisibility(View.GONE);
            }
        } catch( Exception e ) {
            AppLog.logException("CellSearchNoTabV2", e);
        }
    }
}
