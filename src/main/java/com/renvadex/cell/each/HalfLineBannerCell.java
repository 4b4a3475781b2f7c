/*
 * Shows one clickable banner image from the "halfLineBanner" object. createListCell wires the
 * click listener and the image-load listener once. updateListCell stores the current data as a
 * CellCreator.CellTag on the layout view and then starts the image load. Both listeners read that
 * tag when their event fires, so they follow the latest update, and they rely on updateListCell
 * having run first.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class HalfLineBannerCell {
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener clickListener) {
        final View bannerView = LayoutInflater.from(context).inflate(LayoutIds.cell_half_line_banner,null,false);
        bannerView.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    // A missing tag or a missing "halfLineBanner" object throws here and is only
                    // logged, so the click then does nothing beyond tracking.
                    String linkUrl = tag.data.optJSONObject("halfLineBanner").optString("dispObjLnkUrl");
                    HbComponentManager.getInstance().openAppLink(linkUrl);
                } catch (Exception e) {
                    AppLog.logException("halfLineBanner", e);
                }
            }
        });


        GlideImageView imgView = (GlideImageView)bannerView.findViewById(ViewIds.img);
        // Background colour is applied after the image finishes loading. It reads the data of
        // the latest update from the layout's CellTag.
        imgView.setOnCompleteListener(new GlideImageView.OnCompleteListener() {

            @Override
            public void onComplete(GlideImageView imageView, int width, int height) {

                try {
                    // extraText comes from the current tag, not from the data passed at creation.
                    String extraText = ((CellCreator.CellTag) bannerView.findViewById(ViewIds.layout).getTag()).data.optJSONObject("halfLineBanner").optString("extraText");
                    if (extraText == null) {
                        bannerView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                        return;
                    }
                    // Only a value containing "#" is parsed as a colour, e.g. "#FFEEDD"; any other
                    // text gives a white background.
                    if (extraText.contains("#")) {
                        bannerView.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(extraText));
                    } else {
                        bannerView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                    }
                } catch (Exception colorE) {
                    // Color.parseColor throws IllegalArgumentException on a malformed value such
                    // as "#12", and that case also falls back to white.
                    AppLog.logThrowable(colorE);
                    bannerView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                }
            }
        });

        return bannerView;
    }

    public static void updateListCell(Context context, final JSONObject data, final View view, int position) {

        // The tag goes on the layout child rather than the root, because both the click listener
        // and onComplete read it from that child.
        view.findViewById(ViewIds.layout).setTag(new CellCreator.CellTag(view, data, position, -1, -1, -1, -1));



        GlideImageView imgView = (GlideImageView)view.findViewById(ViewIds.img);
        // The tag is set before the load starts, so onComplete finds this update's data.
        imgView.setImageUrl(data.optJSONObject("halfLineBanner").optString("lnkBnnrImgUrl"));

    }

}
