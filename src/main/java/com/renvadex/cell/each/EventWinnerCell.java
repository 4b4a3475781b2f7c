/*
 * Fills an event notice cell that has a header link and up to three winner entries, each with a
 * title and a date. The header comes from the object at index 1 of the eventWinner array, and the
 * winners come from index 0. The header and every winner title open their linkUrl through
 * HbComponentManager, and each click is logged with the row's CellTag. Winner slots beyond the
 * list length are hidden with GONE.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventWinnerCell {
    public static View createListCell(final Context context, JSONObject rootObj, CellCreator.CellClickListener cellClickListener) {
        LayoutInflater newInflater = LayoutInflater.from(context);
        // No tag or data is set at creation; all binding happens in updateListCell.
        return newInflater.inflate(R.layout.cell_event_winner, null, false);
    }

    public static void updateListCell(final Context context, JSONObject rootObj, final View listRow, int position) {
        // Three parallel id arrays: entry i of each belongs to winner i, so their lengths must
        // match bannerSize.
        int[] winnerTitleIds = new int[]{R.id.tv_event_winner_1st_title,  R.id.tv_event_winner_2nd_title,  R.id.tv_event_winner_3rd_title};
        int[] winnerDateIds = new int[]{R.id.tv_event_winner_1st_date,  R.id.tv_event_winner_2nd_date,  R.id.tv_event_winner_3rd_date};

        // Fixed at three because the layout has exactly three title and date slots.
        int bannerSize = 3;
        JSONArray eventWinner = rootObj.optJSONArray("eventWinner");
        JSONArray winnerList = null;

        // With no eventWinner array, nothing is rebound, and a recycled row keeps its earlier
        // header and winners.
        if (eventWinner != null) {
            JSONObject headerObj = eventWinner.optJSONObject(1);
            JSONObject eventWinnerHeader = headerObj != null ? headerObj.optJSONObject("eventWinnerHeader") : null;
            if (eventWinnerHeader != null) {
                TouchEffectTextView tvEventNoticeTitle = (TouchEffectTextView) listRow.findViewById(R.id.tv_event_winner_title);
                tvEventNoticeTitle.setText(eventWinnerHeader.optString("text"));
                // A final copy is made so the anonymous listener can capture it.
                final JSONObject finalEventWinnerHeader = eventWinnerHeader;
                tvEventNoticeTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking event reads the row's current tag at click time, so the row
                        // must carry a CellTag by then.
                        ClickTracker.trackClickLog(v,  new TrackingLog("click.event_notice.notice_more", (CellCreator.CellTag) listRow.getTag()));
                        try {
                            String linkUrl = finalEventWinnerHeader.optString("linkUrl");
                            if (linkUrl != null) {
                                HbComponentManager.getInstance().openUrl(linkUrl);
                            }
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });
            }

            // The header above came from index 1; the winner list is expected at index 0.
            winnerList = eventWinner.optJSONObject(0).optJSONArray("eventWinnerList");

            if (winnerList != null) {
                int cnt = winnerList.length();
                // Example: with 2 winners, slots 0 and 1 are filled and shown, and slot 2's title
                // and date are set to GONE, so the cell shrinks.
                for (int i = 0; i < bannerSize; i++) {
                    if (i < cnt) {
                        final JSONObject winner = winnerList.optJSONObject(i);

                        TouchEffectTextView textView = (TouchEffectTextView) listRow.findViewById(winnerTitleIds[i]);
                        textView.setText(winner.optString("text"));
                        // The link is stored in the tag so that one handler shape reads it per
                        // view at click time.
                        textView.setTag(winner.optString("linkUrl"));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ClickTracker.trackClickLog(v,  new TrackingLog("click.event_notice.notice", (CellCreator.CellTag) listRow.getTag()));
                                    String linkUrl = (String) v.getTag();
                                    if (linkUrl != null) {
                                        HbComponentManager.getInstance().openUrl(linkUrl);
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });

                        ((TextView) listRow.findViewById(winnerDateIds[i])).setText(winner.optString("createDt"));

                        listRow.findViewById(winnerTitleIds[i]).setVisibility(View.VISIBLE);
                        listRow.findViewById(winnerDateIds[i]).setVisibility(View.VISIBLE);
                    } else {
                        listRow.findViewById(winnerTitleIds[i]).setVisibility(View.GONE);
                        listRow.findViewById(winnerDateIds[i]).setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
