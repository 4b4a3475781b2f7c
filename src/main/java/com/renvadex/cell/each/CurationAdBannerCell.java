/*
 * Builds and binds a list cell that shows a curation ad banner. createListCell inflates the
 * layout, sizes the image and installs one click listener. updateListCell then refreshes the
 * cell's CellTag and fills the image, title and optional button text from the
 * "curationAdBannerForListing" object. The click listener reads its data from the CellTag that
 * updateListCell puts on the inner cellRoot layout, so a click only does something after a bind;
 * it fires the ad click tracking URLs and then opens the link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * 큐레이션 광고 배너 (리스팅용)
 */
public abstract class CurationAdBannerCell {
	public static View createListCell(Context context, JSONObject data, CellClickListener l) {

		View v = LayoutInflater.from(context).inflate(LayoutIds.cell_curation_ad_banner_for_listing, null, false);

		View layout = v.findViewById(ViewIds.cellRoot);

		// The banner data is looked up from the view's tag at click time rather than captured
		// here, so a recycled cell opens the link it was last bound to. Any failure, such as a
		// missing tag or banner object, is logged and swallowed.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ClickTracker.sendClickLog(view);

				try {
					CellTag tag = (CellTag)view.getTag();

					JSONObject bannerData = tag.data.optJSONObject("curationAdBannerForListing");

					String linkUrl = bannerData.optString("linkUrl");

					// An empty or absent linkUrl skips both tracking and navigation, so no click
					// is counted without a destination.
					if(!"".equals(linkUrl)) {
						AccessLogger.getInstance().sendTrackingUrls(view.getContext(), bannerData.optJSONArray("adClickTrcUrl"));
						HbComponentManager.getInstance().openUrl(linkUrl);
					}

				} catch (Exception e) {
					AppLog.logException("CellCurationAdBannerForListing", e);
				}
			}
		});

		GlideImageView imageView = (GlideImageView)v.findViewById(ViewIds.img);

		float space = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				6,
				context.getResources().getDisplayMetrics());

		// Half the screen width minus 6dp on each side becomes the image height. On a 1080px
		// screen at density 3, space is 18px and the height is (1080 - 36) / 2 = 522px. The cast
		// applies before the division, so the halving is integer division.
		int width = (int)(ScreenInfo.shared().getWidthPx() - (space * 2))/2;

		imageView.getLayoutParams().height = width;

		return v;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {

		View layout = view.findViewById(ViewIds.cellRoot);

		// Expects the caller to have put a CellTag on the root view. It is updated in place and
		// also set on the inner cellRoot layout, where the click listener looks for it.
		CellTag tag = (CellTag)view.getTag();
		tag.view = view;
		tag.data = data;
		tag.position = position;

		layout.setTag(tag);

		JSONObject bannerData = data.optJSONObject("curationAdBannerForListing");

		if(bannerData != null) {

			GlideImageView imageView = (GlideImageView)view.findViewById(ViewIds.img);
			imageView.setDefaultImageResId(DrawableIds.thum_default);
			imageView.setImageUrl(bannerData.optString("lnkBnnrImgUrl"));

			TextView title = (TextView)view.findViewById(ViewIds.title);
			title.setText(bannerData.optString("title"));

			TextView arrow = (TextView)view.findViewById(ViewIds.arrow);
			// The button label is shown only when buttonName is non-empty; otherwise it is removed
			// from the layout with GONE.
			if(!"".equals(bannerData.optString("buttonName"))) {
				arrow.setText(bannerData.optString("buttonName"));
				arrow.setVisibility(View.VISIBLE);
			} else {
				arrow.setVisibility(View.GONE);
			}

		}
	}
}
