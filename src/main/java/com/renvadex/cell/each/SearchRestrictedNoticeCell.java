/*
 * Renders a list of notice lines, each with one coloured substring. updateListCell clears the
 * container and inflates one row for each entry of "items". buildHighlightedText turns an entry's
 * "text", "highlightedText" and "highlightedColor" into a SpannableString. createListCell only
 * inflates the empty layout.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchRestrictedNoticeCell {

    public static View createListCell(Context context, JSONObject data, CellClickListener cellClickListener) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_restricted_notice, null, false);
        return convertView;
    }

    public static void updateListCell(Context context, JSONObject data, View cellLayout, int position) {
        LinearLayout containerLayout = (LinearLayout)cellLayout.findViewById(R.id.ll_container);
        // Clearing first makes each rebind replace the rows instead of adding to them.
        containerLayout.removeAllViews();
        try {
            JSONArray items = data.optJSONArray("items");
            if (items != null && items.length() > 0) {
                int count = items.length();
                for (int i = 0; i < count; i++) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.cell_search_restricted_notice_item, null);
                    // getJSONObject throws on a non-object entry, which ends the loop; rows added
                    // before it stay.
                    JSONObject item = items.getJSONObject(i);
                    ((TextView)itemView.findViewById(R.id.text1)).setText(buildHighlightedText(item));
                    containerLayout.addView(itemView);
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellSearchRestrictedNotice", e);
        }
    }

    /**
     * Colours only the first occurrence of the highlight; e.g. for text "ab cd ab" and highlight
     * "ab", characters 0 to 2 are coloured.
     */
    public static SpannableString buildHighlightedText(JSONObject highlightJson) {
        String highlight = highlightJson.optString("highlightedText", "");
        String text = highlightJson.optString("text", "");

        SpannableString spanString = new SpannableString(text);
        if(StringUtil.isEmpty(highlight)) {
            return spanString;
        }
        try {
            // If the highlight is not found, start is -1 and setSpan throws. An unparsable colour
            // makes Color.parseColor throw. In both cases the error is logged and the plain text
            // is returned.
            final int start = text.indexOf(highlight);
            spanString.setSpan(
                    new ForegroundColorSpan(Color.parseColor(highlightJson.optString("highlightedColor"))),
                    start,
                    start + highlight.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return spanString;
    }
}
