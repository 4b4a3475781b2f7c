/*
 * Builds a tips section from "talkAndStyleTip": two title lines and a grid of rows in which each
 * column shows a title, a keyword line, an icon and a link. All binding happens once in
 * createListCell, which hands the item array to bindRows. updateListCell does nothing, so a view
 * keeps the content it was created with. bindRows takes the JSON field names as parameters and
 * only adds rows to the container.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TalkAndStyleTipCell {

    public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
        View root = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_talk_and_style_tip, null, false);
        LinearLayout cellContainer = (LinearLayout) root.findViewById(com.renvadex.ViewIds.cell_container);

        JSONObject talkAndStyleTip = value.optJSONObject("talkAndStyleTip");
        if(talkAndStyleTip != null) {
            TextView tvTitle1 = (TextView) root.findViewById(com.renvadex.ViewIds.tv_title1);
            tvTitle1.setText(talkAndStyleTip.optString("title", ""));
            TextView tvTitle2 = (TextView) root.findViewById(com.renvadex.ViewIds.tv_title2);
            tvTitle2.setText(" " + talkAndStyleTip.optString("boldTitle", ""));

            JSONArray items = talkAndStyleTip.optJSONArray("items");
            if(items != null && items.length() > 0) {
                // Two columns per row when debugEnabled is set, otherwise one. bindRows can handle
                // at most four, the length of columnIds.
                int columnCount = Mobile11stApplication.debugEnabled ? 2 : 1;
                final int finalColumnCount = columnCount;
                bindRows(root, context, cellContainer, items, finalColumnCount, com.renvadex.LayoutIds.cell_talk_and_style_tip_list_row, "text", "tags", "img", "url");
            }
        }

        return root;
    }

    /**
     * Column views are looked up in each row by position j, so columnCount must not exceed four.
     */
    public static final int[] columnIds = new int[]{
            com.renvadex.ViewIds.layout_column01,
            com.renvadex.ViewIds.layout_column02, 
            com.renvadex.ViewIds.layout_column03,
            com.renvadex.ViewIds.layout_column04
    };
    /**
     * Each outer step takes columnCount items and inflates one row. For example, 5 items with 2
     * columns give rows for indices 0-1, 2-3 and 4, and the last row's second column is made
     * INVISIBLE. A null context, container or item array skips binding entirely.
     */
    public static void bindRows(View root, Context context, LinearLayout cellContainer, JSONArray items, int columnCount, int rowLayoutId, String titleStep, String titleTag, String imgPath, String urlPath) {
        if(context != null && cellContainer != null && items != null) {
            for(int i = 0; i < items.length(); i += columnCount) {


                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout row = (LinearLayout)inflater.inflate(rowLayoutId, null);
                // Rows are only appended; nothing here clears earlier rows, so calling this twice
                // on the same container adds a second set.
                cellContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                for(int j = 0; j < columnCount; j++) {
                    View column = row.findViewById(columnIds[j]);
                    int index = i + j;

                    if (index < items.length()) {

                        TextView tv = column.findViewById(com.renvadex.ViewIds.tv_title);
                        // The title view is optional in the row layout; a layout without it skips
                        // the title.
                        if (tv != null) {
                            tv.setText(items.optJSONObject(index).optString(titleStep, ""));
                        }

                        JSONArray tags = items.optJSONObject(index).optJSONArray(titleTag);
                        TextView keyword1 = column.findViewById(com.renvadex.ViewIds.word1);
                        if (tags != null) {
                            // The keyword line gets 40% of the screen width, or 20% when
                            // debugEnabled is set and two columns share the row; for example 432
                            // or 216 px on a 1080 px screen.
                            float layoutWidth = ScreenInfo.shared().getWidthPx() * 0.4f;
                            if(Mobile11stApplication.debugEnabled) {
                                layoutWidth = ScreenInfo.shared().getWidthPx() * 0.2f;
                            }

                            KeywordTagBinder.bindKeywordSpans(root, layoutWidth, context, keyword1, tags, null);

                        } else {
                            // Cleared when the item has no tag array.
                            keyword1.setText("");
                        }

                        GlideImageView iconImg = column.findViewById(com.renvadex.ViewIds.iv_icon);
                        if (iconImg != null) {
                            String imgUrl = items.optJSONObject(index).optString(imgPath, "");
                            iconImg.setDefaultImageResId(com.renvadex.DrawableIds.thum_default_small);
                            iconImg.setImageUrl(imgUrl);
                        }


                        // Click tracking gets the item's position in the full array, not its
                        // column number.
                        int finalIndex = index;

                        final String linkUrl = items.optJSONObject(index).optString(urlPath, "");
                        String trcCd = items.optJSONObject(index).optString("clickTrcCd", "");


                        column.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.trackClickAt(view, finalIndex);
                                try {
                                    HbComponentManager.getInstance().openUrl(linkUrl);
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });

                        column.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the empty column's space in the row, unlike GONE.
                        column.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    public static void updateListCell(Context context, final JSONObject value, View child, int position) {
    }
}
