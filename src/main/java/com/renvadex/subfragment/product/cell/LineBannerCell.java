/*
 * Builds and fills a tappable banner row. createView inflates the layout once, fixes the image
 * height and attaches a click handler; bindView later stores the item's link on the clickable
 * layout and loads its image. The click handler reads the link back from the layout's tag, so the
 * link opened is whichever one the most recent bindView stored.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.Logger;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class LineBannerCell {

    private static final String LOG_TAG = "ProductCellLineBanner";

    public static View createView(Context context, JSONObject cellTemplate, Object cellData, final CellCreator.CellClickListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and without attaching, so the caller places the returned view
        // itself.
        View rootView = inflater.inflate(LayoutIds.pcell_cell_mart_line_banner, null, false);
        rootView.findViewById(ViewIds.layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.renvadex.tracker.ClickTracker.trackClick(view);
                        try {
                            // The tag holds the bannerLink string written by bindView; any cast or
                            // open failure is only logged.
                            String url = (String)view.getTag();
                            HbComponentManager.getInstance().openUrl(url);
                        } catch (Exception e) {
                            Logger.logException(LOG_TAG, e);
                        }
                    }
                }
        );
        GlideImageView imgView = rootView.findViewById(ViewIds.img);
        imgView.setDefaultImageResId(DrawableIds.thum_default);
        // Height is screen width times 60/300, a one-fifth ratio; a 1080 px wide screen gives 1080
        // * 60 / 300 = 216 px.
        imgView.getLayoutParams().height = (int)(ScreenInfo.shared().getWidthPx() * 60f / 300f);
        return rootView;
    }

    public static void bindView(Context context, JSONObject cellTemplate, Object cellData, View cellView, int position, CellCreator.CellClickListener listener)
    {
        View layout =cellView.findViewById(ViewIds.layout);
        try {
            // optString yields an empty string when bannerLink is absent, so a reused view never
            // keeps an earlier item's link as its tag.
            layout.setTag(((JSONObject)cellData).optString("bannerLink"));
            ((GlideImageView)cellView.findViewById(ViewIds.img)).setImageUrl(((JSONObject)cellData).optString("bannerImgUrl"));
        } catch (Exception e) {
            Logger.logException(LOG_TAG, e);
        }
    }

}
