/*
 * Builds a list cell that shows one corner banner image from the "cornerBanner" object of the
 * JSON. createListCell wires the click on the layout and sizes the image once. updateListCell puts
 * a CellTag on that layout and loads the image. The click handler reads its data back from that
 * tag, so a click before any update does nothing.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class CornerBannerCell {
    public static View createListCell(final Context context
            , JSONObject json
            , CellCreator.CellClickListener clickListener
    ){
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_corner_banner, null, false);

        // One listener serves whatever data is bound later, because it reads the CellTag set by
        // updateListCell at click time.
        convertView.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                CellCreator.CellTag ct = (CellCreator.CellTag)v.getTag();
                if(ct != null) {
                    final JSONObject cornerBannerObj = ct.data.optJSONObject("cornerBanner");
                    if (cornerBannerObj != null) {
                        String linkUrl = cornerBannerObj.optString("dispObjLnkUrl");
                        // optString gives an empty string for a missing key, so a banner with no
                        // link ignores the click.
                        if (!linkUrl.equals("")) {
                            HbComponentManager.getInstance().openUrl(linkUrl);
                        }
                    }
                }
            }
        });

        // The image is sized only if the JSON given at creation has a banner; otherwise the
        // layout's own height stays. Example: a screen 2400 px tall gives 1200 px, or 600 px in a
        // debug build.
        if(json.optJSONObject("cornerBanner") != null){
            GlideImageView imgView = (GlideImageView) convertView.findViewById(ViewIds.niv_corner_banner_img);
            int totalPx = ScreenInfo.shared().getHeightPx() / 2;
            imgView.getLayoutParams().height = totalPx;
            if(Mobile11stApplication.debugEnabled){
                imgView.getLayoutParams().height = totalPx /2 ;
            }
        }
        return convertView;
    }


    public static void updateListCell(final Context context,
                                      JSONObject json,
                                      View convertView,
                                      int position){

        // The -1 values fill CellTag fields that this cell's click handler does not read; it uses
        // only the data field.
        convertView.findViewById(ViewIds.layout).setTag(new CellCreator.CellTag(convertView, json, position, -1, -1, -1, -1));

        JSONObject cornerBannerObj = json.optJSONObject("cornerBanner");
        if (cornerBannerObj != null) {
            GlideImageView imgView = (GlideImageView) convertView.findViewById(ViewIds.niv_corner_banner_img);
            // The placeholder image is set before the URL is loaded.
            imgView.setDefaultImageResId(DrawableIds.thum_default);
            imgView.setImageUrl(cornerBannerObj.optString("lnkBnnrImgUrl"));
        }
    }
}
