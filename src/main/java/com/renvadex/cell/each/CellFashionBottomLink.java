/*
 * Shows an optional text link at the bottom of a cell. createListCell only inflates the layout.
 * updateListCell passes the row's "fashionBottomLink" object to bindBottomLink, which either shows
 * the link text with a click action or hides the text view.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CellFashionBottomLink {
    public static void bindBottomLink(final View container, JSONObject fashionBottomLink) {
        // optString yields an empty string when the key is missing, so a missing URL and an empty
        // URL both take the GONE branch.
        String linkUrl = fashionBottomLink.optString("linkUrl");
        TextView linkTextView = (TextView) container.findViewById(ViewIds.bottomLinkText);

        if (!"".equals(linkUrl)) {
            linkTextView.setText(fashionBottomLink.optString("linkText"));
            // Each bind replaces the listener, and the new one captures this row's URL, so a
            // recycled view opens the URL of its latest data.
            linkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tracking tag is read from the container rather than the clicked
                        // text, at click time. Any failure in tracking or in opening the URL is
                        // logged under the class name, and the click does nothing more.
                        CellCreator.CellTag tag = (CellCreator.CellTag) container.getTag();
                        ClickTracker.logClickEvent(v, new TrackingLog(tag));
                        HbComponentManager.getInstance().openUrl(linkUrl);
                    } catch (Exception e) {
                        AppLog.logException("CellFashionBottomLink", e);
                    }
                }
            });
            linkTextView.setVisibility(View.VISIBLE);
        } else {
            linkTextView.setVisibility(View.GONE);
        }
    }

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_fashion_bottom_link, null, false);
    }

    public static void updateListCell(Context context, final JSONObject data, View view, int position) {
        bindBottomLink(view, data.optJSONObject("fashionBottomLink"));
    }
}
