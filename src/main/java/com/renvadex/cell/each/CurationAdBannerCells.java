/*
 * Creates and binds a curation ad banner cell made of an image, a title and an optional button
 * label. createListCell inflates the layout, sizes the image from the screen width and puts a
 * click handler on the root view. updateListCell refreshes the CellTag the cell view already
 * carries and copies it onto that root view, so the handler can read the current banner data from
 * the clicked view. When the banner has a link, a click sends its tracking URLs and then opens the
 * link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * 큐레이션 광고 배너
 *
 */
public abstract class CurationAdBannerCells {

    public static View createListCell(Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        View cellView = null;
        LayoutInflater mInflater = LayoutInflater.from(context);
        cellView = mInflater.inflate(LayoutIds.cell_curation_ad_banner, null, false);
        // The handler sits on the root view, not the outer cell view, so it reads the tag that
        // updateListCell copies onto the root.
        cellView.findViewById(ViewIds.cellRoot).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                    JSONObject curationAdBanner = tag.data.optJSONObject("curationAdBanner");
                    String linkUrl = curationAdBanner.optString("linkUrl");
                    // An empty or missing link makes the click do nothing, and the tracking URLs
                    // are not sent.
                    if (!("".equals(linkUrl))) {
                        AccessLogger.getInstance().sendTrackingUrls(view.getContext(), curationAdBanner.optJSONArray("adClickTrcUrl"));
                        HbComponentManager.getInstance().openUrl(linkUrl);
                    }
                } catch (Exception e) {
                    AppLog.logException("CellCurationAdBanner", e);
                }
            }
        });
        GlideImageView imgView = cellView.findViewById(ViewIds.img);
        // The image height is half the screen width and is halved again on tablets: 1080 px gives
        // 540 px on a phone and 270 px on a tablet.
        int height = ScreenInfo.shared().getWidthPx() / 2;
        imgView.getLayoutParams().height = height;
        if (Mobile11stApplication.isTablet) {
            imgView.getLayoutParams().height = height / 2;
        }
        return cellView;
    }

    public static void updateListCell(Context context, JSONObject cellData, View cellView, int position) {
        View root = cellView.findViewById(ViewIds.cellRoot);
        // The cell view must already carry a CellTag; its view, data and position are overwritten
        // so a reused cell points at the current banner.
        CellCreator.CellTag cellTag = (CellCreator.CellTag) cellView.getTag();
        cellTag.view = cellView;
        cellTag.data = cellData;
        cellTag.position = position;
        root.setTag(cellTag);

        JSONObject curationAdBanner = cellData.optJSONObject("curationAdBanner");
        // Without a "curationAdBanner" object nothing is rebound, so the image, title and button
        // keep whatever they showed before.
        if (curationAdBanner != null) {
            GlideImageView iv = cellView.findViewById(ViewIds.img);
            iv.setDefaultImageResId(DrawableIds.thum_default);
            iv.setImageUrl(curationAdBanner.optString("lnkBnnrImgUrl"));
            ((TextView) cellView.findViewById(ViewIds.title)).setText(curationAdBanner.optString("title"));
            TextView buttonName = cellView.findViewById(ViewIds.arrow);
            // The button label is hidden when "buttonName" is empty or missing.
            if (!("".equals(curationAdBanner.optString("buttonName")))) {
                buttonName.setText(curationAdBanner.optString("buttonName"));
                buttonName.setVisibility(View.VISIBLE);
            } else {
                buttonName.setVisibility(View.GONE);
            }
        }
    }
}
