/*
 * Builds a ranked product list from data.martHomeBestGroup entirely at creation. This covers the
 * title texts, a header arrow that opens "url", and one inflated row for each entry of
 * "martHomeBestList". Each row's link is captured in its listener when the row is built.
 * updateListCell is empty, so a created view never reflects later data, and a new cell is needed
 * to show new content.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MartHomeBestGroupCell {

    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_mart_home_best_group, null, false);

        // The object is assumed to exist. Without it the next optString call throws, and nothing
        // in this method catches the exception.
        JSONObject martHomeBestObject = data.optJSONObject("martHomeBestGroup");
        TextView titleTextView = (TextView) view.findViewById(ViewIds.tv_title1);
        titleTextView.setText(martHomeBestObject.optString("titleText", ""));
        titleTextView = (TextView) view.findViewById(ViewIds.tv_title2);
        // The leading space separates the bold part from the normal title shown before it.
        titleTextView.setText(" " + martHomeBestObject.optString("boldTitleText", ""));

        // Captured once at creation, so the arrow always opens the URL from this data.
        final String url = martHomeBestObject.optString("url", "");
        ImageView arrowIamgeView = (ImageView) view.findViewById(ViewIds.iv_arrow);
        arrowIamgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    HbComponentManager.getInstance().openUrl(url);
                } catch (Exception e) {
                    AppLog.logException("CellMartHomeBestGroup", e);
                }
            }
        });

        // container Layout
        JSONArray martHomeBestList = martHomeBestObject.optJSONArray("martHomeBestList");
        LinearLayout containerLayout = (LinearLayout) view.findViewById(ViewIds.containerLayout);
        // An absent or empty list leaves the container with no rows, while the header still shows.
        if (martHomeBestList != null && martHomeBestList.length() > 0) {
            int numItems = martHomeBestList.length();

            for (int i = 0; i < numItems; i++) {

                // Inflated without a parent; the params passed to addView give each row full width
                // and content height.
                View productView = LayoutInflater.from(context).inflate(LayoutIds.cell_mart_home_best_group_item, null);
                containerLayout.addView(productView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                JSONObject martHomeBestItem = martHomeBestList.optJSONObject(i);

                TextView tv_number = (TextView) productView.findViewById(ViewIds.tv_number);
                // The rank is 1-based, so the first entry shows "1" and the fifth shows "5".
                tv_number.setText(Integer.toString(i + 1));
                // 좌측 숫자
                TextView tv_title = (TextView) productView.findViewById(ViewIds.tv_title);
                tv_title.setText(martHomeBestItem.optString("prdNm", ""));
                // 상품명
                TextView tv_price = (TextView) productView.findViewById(ViewIds.tv_price);
                tv_price.setText(martHomeBestItem.optString("finalDscPrc", ""));
                // 할인 가격
                String unitText = martHomeBestItem.optString("unitTxt", "원");
                TextView tv_priceWon = (TextView) productView.findViewById(ViewIds.tv_priceWon);
                tv_priceWon.setText(unitText);


                // DisplayUtil.setTextById applies the option text to the priceWonTilt view; how an
                // empty value is shown is decided there.
                DisplayUtil.setTextById(martHomeBestItem.optString("optPrcText"), productView, ViewIds.priceWonTilt);

                GlideImageView iv_custom_paycheck = (GlideImageView) productView.findViewById(ViewIds.img);
                iv_custom_paycheck.setImageUrl(martHomeBestItem.optString("prdImgUrl", ""));
                iv_custom_paycheck.setDefaultImageResId(DrawableIds.thum_default);

                // linkUrl is fixed into the row's listener at creation.
                final String linkUrl = martHomeBestItem.optString("linkUrl", "");
                final String linkClickTrcCd = martHomeBestItem.optString("clickTrcCd", "");
                productView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            HbComponentManager.getInstance().openAppLink(linkUrl);
                        } catch (Exception e) {
                            AppLog.logException("CellMartHomeBestGroup", e);
                        }
                    }
                });
            }
        }

        return view;
    }


    /**
     * Does nothing: all binding happened in createListCell, so a reused view keeps the content it
     * was created with.
     */
    public static void updateListCell(Context context, final JSONObject data, final View view, int position) {
    }


}
