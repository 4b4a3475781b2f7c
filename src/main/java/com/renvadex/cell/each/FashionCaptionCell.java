/*
 * Shows a caption title with an optional link text for the data's fashionCaption object.
 * createListCell only inflates the layout, and updateListCell does all binding through
 * bindTitleLink. Because bindTitleLink is public static, it can bind any view that holds the same
 * topTitleView and topLinkText ids.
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

import org.json.JSONObject;

public abstract class FashionCaptionCell {

    public static void bindTitleLink(View targetView, JSONObject fashionCaption) {
        ((TextView) targetView.findViewById(ViewIds.topTitleView)).setText(fashionCaption.optString("title"));

        // Captured as final so the click listener opens the URL seen at bind time.
        final String linkUrl = fashionCaption.optString("linkUrl");
        TextView linkText = (TextView) targetView.findViewById(ViewIds.topLinkText);

        // An empty or absent linkUrl hides the link text entirely, because optString returns an
        // empty string for a missing key.
        if (!"".equals(linkUrl)) {
            linkText.setText(fashionCaption.optString("linkText"));
            linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tag is read from the cell view at click time, not at bind time, so
                        // the click log uses whatever CellTag the cell holds when tapped.
                        CellCreator.CellTag tag = (CellCreator.CellTag) targetView.getTag();
                        ClickTracker.sendClickLogWithData(view, new TrackingLog(tag));
                        HbComponentManager.getInstance().openUrl(linkUrl);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
            linkText.setVisibility(View.VISIBLE);
        } else {
            linkText.setVisibility(View.GONE);
        }
    }

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        View listCellContainerView = LayoutInflater.from(context).inflate(LayoutIds.cell_fashion_caption, null, false);
        return listCellContainerView;
    }

    public static void updateListCell(Context context, JSONObject data, View listCellContainerView, int position) {

        JSONObject fashionCaption = data.optJSONObject( "fashionCaption" );
        bindTitleLink(listCellContainerView, fashionCaption);
    }

}
