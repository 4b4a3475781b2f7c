/*
 * Renders a favorite-banner grid with a header and a more link. createListCell builds the whole
 * grid once from favoriteBannerList, with four square banners per row on phones and six on
 * tablets, and pads the last row with invisible cells. updateListCell only rebinds the header
 * text, the optional caption and the more-link click, leaving the grid as it was created.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FavoriteBannerCell {

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_favorite_banner_list, null, false);
        LinearLayout container = (LinearLayout) view.findViewById(ViewIds.container);
        JSONArray jsonArray = data.optJSONArray("favoriteBannerList");

        // len is the divisor for the square image size and equals the per-row count, so a full row
        // of images fits the screen width minus the 40dp allowance.
        final int len;
        final int itemCntPerRow;

        // 위젯이미지 (4), 태블릿(6)
        if (Mobile11stApplication.isTablet) {
            len = 6;
            itemCntPerRow = 6;
        } else {
            len = 4;
            itemCntPerRow = 4;
        }

        LinearLayout row = null;
        int i;

        for (i = 0; i < jsonArray.length(); i++) {
            // A new horizontal row starts at every multiple of the row size and is added to the
            // container before its cells are.
            if (i % itemCntPerRow == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_favorite_banner_list_item, null, false);
            // Image width and height are both set to (screen width minus 40dp) divided by the
            // per-row count. Example: a 1080px screen with dp1 of 3 on a phone gives (1080 - 120)
            // / 4 = 240px squares.
            cellView.findViewById(ViewIds.img).getLayoutParams().width = cellView.findViewById(ViewIds.img).getLayoutParams().height = (ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp1 * 40)) / len;

            GlideImageView img = (GlideImageView) cellView.findViewById(ViewIds.img);
            img.setImageUrl(jsonArray.optJSONObject(i).optString("lnkBnnrImgUrl"));

            ((TextView) cellView.findViewById(ViewIds.text1)).setText(jsonArray.optJSONObject(i).optString("dispObjNm"));

            // Index and link are copied into finals so each click handler tracks and opens its own
            // banner.
            final int position = i;
            final String link = jsonArray.optJSONObject(i).optString("dispObjLnkUrl");

            cellView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ClickTracker.trackClickAt(v, position);

                    try {
                        HbComponentManager.getInstance().openAppLink(link);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 2dp on every side of each cell; the padding cells below use the same margins so the
            // columns line up.
            lp.setMargins((Mobile11stApplication.dp1 * 2), (Mobile11stApplication.dp1 * 2), (Mobile11stApplication.dp1 * 2), (Mobile11stApplication.dp1 * 2));

            if (row != null) {
                row.addView(cellView, lp);
            }
        }

        // Keeps adding cells past the list length until i reaches a multiple of the row size.
        // Example: 6 banners on a phone leave i at 6, so two invisible cells are added to reach 8;
        // an empty list leaves i at 0 and adds none.
        while (i % itemCntPerRow != 0) { // 마지막 행이 불완전한 형태인 경우 빈 셀 추가해서 채움
            View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_favorite_banner_list_item, null, false);
            cellView.findViewById(ViewIds.img).getLayoutParams().width = cellView.findViewById(ViewIds.img).getLayoutParams().height = (ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp1 * 40)) / len;
            // INVISIBLE rather than GONE, so the placeholder still takes up its slot's width.
            cellView.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins((Mobile11stApplication.dp1 * 2), (Mobile11stApplication.dp1 * 2), (Mobile11stApplication.dp1 * 2), (Mobile11stApplication.dp1 * 2));

            if (row != null) {
                row.addView(cellView, lp);
            }
            i++;
        }


        return view;
    }

    public static void updateListCell(Context context, final JSONObject data, View view, int position) {
        ((TextView) view.findViewById(ViewIds.title)).setText(data.optJSONObject("header").optString("title"));
        ((TextView) view.findViewById(ViewIds.more_text)).setText(data.optJSONObject("moreCtgr").optString("title"));

        // The caption block is optional; without it the subtitle views keep whatever text they
        // already had.
        if (data.optJSONObject("header").has("caption")) {
            ((TextView) view.findViewById(ViewIds.subTitle1)).setText(data.optJSONObject("header").optJSONObject("caption").optString("text"));
            ((TextView) view.findViewById(ViewIds.subTitle2)).setText(" " + data.optJSONObject("header").optJSONObject("caption").optString("highlightedText"));

            String color = data.optJSONObject("header").optJSONObject("caption").optString("highlightedColor", "");

            // The color is applied only when highlightedColor is present and non-empty; otherwise
            // subTitle2 keeps its current color.
            if (!"".equals(color)) {
                ((TextView) view.findViewById(ViewIds.subTitle2)).setTextColor(Color.parseColor(data.optJSONObject("header").optJSONObject("caption").optString("highlightedColor")));
            }
        }

        view.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.trackClick(v);

                try {
                    // The link is read from data when the click happens, not when the listener is
                    // set.
                    HbComponentManager.getInstance().openAppLink(data.optJSONObject("moreCtgr").optString("linkUrl"));
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
    }
}
