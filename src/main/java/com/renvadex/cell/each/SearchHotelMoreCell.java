/*
 * Creates a "more" row for hotel search results that shows a count and a title. Click handling
 * reads the cell's CellTag at click time. It logs the button name and opens the tag data's "url".
 * updateListCell rewrites that tag and the two texts, so a reused view acts on its newest data.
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
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class SearchHotelMoreCell {

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_hotel_more, null, false);
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button name sent to tracking is count followed by title with no separator;
                // for example, "12" and "hotels" give "12hotels".
                try {
                    // The tag is read at click time rather than captured, so clicks follow
                    // whatever data updateListCell last bound.
                    CellCreator.CellTag tag = (CellCreator.CellTag)cellView.getTag();
                    //클릭로그
                    ClickTracker.trackClickLog(v, new TrackingLog("click.ahotellist.more", Log20BodyField.BTN_NAME, tag.data.optString("count", "") + tag.data.optString("title", "")));
                    String url = tag.data.optString("url", "");
                    HbComponentManager.getInstance().openUrl(url);
                }
                catch (Exception e) {
                    AppLog.logException("CellSearchHotelMore", e);
                }
            }
        });
        // The initial tag uses position 0; updateListCell replaces the view, data and position.
        cellView.setTag(new CellCreator.CellTag(cellView, data, 0, -1, -1, -1, -1));
        return cellView;
    }

    /**
     * The text views are filled only here, so a cell from createListCell shows no count or title
     * until this is called.
     */
    public static void updateListCell(final Context context, JSONObject data, View cellView, final int ix) {
        CellCreator.CellTag tag = (CellCreator.CellTag)cellView.getTag();
        tag.view = cellView;
        tag.data = data;
        tag.position = ix;
        TextView countTextView = cellView.findViewById(ViewIds.tv_more_title_count);
        countTextView.setText(data.optString("count", ""));
        TextView titleTextView = cellView.findViewById(ViewIds.tv_more_title_common);
        titleTextView.setText(data.optString("title", ""));
    }

}
