/*
 * Handles taps on the right recommend tab. It makes the right tab active with a white background
 * and dark text, dims the left tab and swaps the visible panel from recommendService_1 to
 * recommendService_2. When apiUrl is non-empty, it requests that URL through
 * ApiCalls.requestCached. The fields hold the views and context captured at bind time, so
 * RecommendCategoryCallback can rebind the bottom icons into serviceRoot when the response
 * arrives.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

public class RecommendTabClickListener implements View.OnClickListener {
    public final View leftTab;
    public final View rightTab;
    public final View serviceRoot;
    public final String apiUrl;
    public final Context context;

    public RecommendTabClickListener(View left, View right, View root, String url, Context ctx) {

        this.leftTab = left;
        this.rightTab = right;
        this.serviceRoot = root;
        this.apiUrl = url;
        this.context = ctx;
    }

    @Override
    public void onClick(View view) {
        try {
            ClickTracker.trackClickLog(view, new TrackingLog(
                    "click.recommend_tab.tab",
                    Log20BodyField.BTN_NAME,
                    "\ucd94\ucc9c\uce74\ud14c\uace0\ub9ac"));

            // These colours mirror the left-tab handler in HomeBillBannerCell, with the roles
            // swapped.
            leftTab.setBackgroundColor(Color.parseColor("#fafafafa"));
            TextView titleLeftTab = leftTab.findViewById(ViewIds.dynamicServiceLeftText);
            titleLeftTab.setTextColor(Color.parseColor("#999999"));
            rightTab.setBackgroundColor(Color.parseColor("#ffffff"));
            TextView titleRightTab = rightTab.findViewById(ViewIds.dynamicServiceRightText);
            titleRightTab.setTextColor(Color.parseColor("#333333"));
            serviceRoot.findViewById(ViewIds.recommendService_1).setVisibility(View.GONE);
            serviceRoot.findViewById(ViewIds.recommendService_2).setVisibility(View.VISIBLE);

            // rightTab 클릭시 API 호출

            if (StringUtil.isNotEmpty(apiUrl)) {
                // Each tap creates a new callback that carries this listener, so every response
                // binds into the same cell root.
                ApiCalls.requestCached(apiUrl, 0, false, new RecommendCategoryCallback(this));
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }



}
