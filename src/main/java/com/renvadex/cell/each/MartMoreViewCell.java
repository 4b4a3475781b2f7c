/*
 * Builds a "more" row whose text and link come from the "martMoreView" object in the cell data; a
 * tap is tracked and opens the link. updateListCell does nothing, so a reused view keeps its
 * creation-time text and link.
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
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class MartMoreViewCell {
    public static void updateListCell(final Context context, JSONObject cellData, View convertView, int position) {

    }
    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        LayoutInflater li = LayoutInflater.from(context);
        final View convertView = li.inflate(LayoutIds.cell_mart_more_view, null, false);

        // createListCell requires this object; when it is missing, the optString call below throws
        // a NullPointerException.
        final JSONObject martMoreView = cellData.optJSONObject("martMoreView");

        View layout = convertView.findViewById(ViewIds.layout);
        // Read once here, so a click opens the URL from creation time; an absent key gives "".
        final String linkUrl = martMoreView.optString("linkUrl", "");
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    HbComponentManager.getInstance().openUrl(linkUrl);
                } catch (Exception e) {
                    AppLog.logException("CellMartMoreView", e);
                }
            }
        });

        ((TextView)convertView.findViewById(ViewIds.tv_common_more_title)).setText(martMoreView.optString("text", ""));
        return convertView;
    }
}
