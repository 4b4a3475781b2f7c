/*
 * Builds a banner cell with one image that opens an app link and a search button that opens the
 * search view with "lifeplus". Both listeners are set once at inflation. The image listener reads
 * the link from the image frame's tag, which updateListCell refreshes from the "lifePlusTopBanner"
 * object on each bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class LifePlusTopBannerCell {

    public static View createListCell(Context context, JSONObject value, CellCreator.CellClickListener listener) {
        View child = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_life_plus_top_banner, null, false);

        GlideImageView img = (GlideImageView) child.findViewById(com.renvadex.ViewIds.img);
        // Placeholder shown until the image URL loads.
        img.setDefaultImageResId(com.renvadex.DrawableIds.thum_default);

        child.findViewById(com.renvadex.ViewIds.imgFrame).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            try {
                // The tag is null until updateListCell has run; any exception from opening the
                // link is logged and swallowed.
                HbComponentManager.getInstance().openAppLink((String)v.getTag());
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

        });

        child.findViewById(com.renvadex.ViewIds.life_search).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            try {
                Intro.instance.getSearchView().openSearch("lifeplus", null);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

        });

        return child;

    }

    public static void updateListCell(Context context, final JSONObject value, View child, int position) {
        // Expects a CellTag already set on the view by the caller; this method only updates its
        // data and never creates one.
        CellCreator.CellTag tag = (CellCreator.CellTag) child.getTag();
        tag.data = value;

        GlideImageView img = (GlideImageView) child.findViewById(com.renvadex.ViewIds.img);

        String url;

        img.setImageUrl(value.optJSONObject("lifePlusTopBanner").optString("imgUrl"));
        url = value.optJSONObject("lifePlusTopBanner").optString("linkUrl");
        // Stored on the frame rather than the root because the click listener is attached to the
        // frame and reads the frame's own tag.
        child.findViewById(com.renvadex.ViewIds.imgFrame).setTag(url);
    }

}
