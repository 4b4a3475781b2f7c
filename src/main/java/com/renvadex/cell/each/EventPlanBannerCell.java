/*
 * Shows an event plan banner image whose taps go to the shared tag click listener. createListCell
 * sets the size and listener once, and updateListCell loads the image and link from
 * eventPlanBanner.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class EventPlanBannerCell {
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener cellClickListener) {
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_event_plan_banner, null, false);
        cellView.findViewById(ViewIds.niv_event_plan_banner_img).setOnClickListener(CellCreator.tagClickListener);
        if(!Mobile11stApplication.isTablet){
            // On phones the height keeps a 680:340 ratio, which is half the screen width: a 1080
            // px wide screen gives 540 px.
            cellView.findViewById(ViewIds.niv_event_plan_banner_img).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx()*340f/680f);
        }
        return cellView;
    }

    public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
        JSONObject eventPlanBanner = data.optJSONObject("eventPlanBanner");

        GlideImageView eventPlanBannerImg = (GlideImageView) cellView.findViewById(ViewIds.niv_event_plan_banner_img);
        eventPlanBannerImg.setImageUrl(eventPlanBanner.optString("lnkBnnrImgUrl"));
        // The link is stored as a keyed tag under the view's own id, separate from the plain tag.
        eventPlanBannerImg.setTag(eventPlanBannerImg.getId(),eventPlanBanner.optString("linkUrl"));

    }
}
