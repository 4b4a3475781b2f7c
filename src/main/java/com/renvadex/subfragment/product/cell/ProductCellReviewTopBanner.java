/*
 * Renders a review top banner, built wholly in createTopBannerView from the component JSON. It
 * sets a background color, an image sized from the screen width, and a click that logs and opens
 * bannerLink. sendBannerImpressionLog sends an impression event once per data object, marking that
 * object after sending. Both the click and the impression use buildBannerTrackerLog, and differ
 * only in their event code.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCellReviewTopBanner {

	public static View createTopBannerView(Context context, JSONObject module, Object component, CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_top_banner, null);
		try {
			CellTag tag = new CellTag(cell, (JSONObject)component, 0, 0, 0, 0, 0);
			cell.setTag(tag);

			try {
				String bgColor = tag.data.optString("bgColor");
				
				// Only '#'-prefixed colors are parsed. A parse failure is logged in this inner
				// try, so the image and link are still set.
				if (StringUtil.isNotEmpty(bgColor) && bgColor.startsWith("#")) {
					View contentsBannerView = cell.findViewById(ViewIds.reviewTopBanner);
					contentsBannerView.setBackgroundColor(Color.parseColor(bgColor));
				}
			} catch (Exception e) {
				AppLog.logException("ProductCellReviewTopBanner", e);
			}
			
			String bannerUrl = tag.data.optString("bannerImgUrl");

			if (StringUtil.isNotEmpty(bannerUrl)) {
				GlideImageView imgBanner = (GlideImageView) cell.findViewById(ViewIds.imgReviewTopBanner);					

				imgBanner.setImageUrl(bannerUrl);
				
				// Both sizes come from the screen width. On a 1080 px screen, the height is 1080 *
				// 75 / 360 = 225 and the width is 1080.
				int scaledWidth = ScreenInfo.shared().getWidthPx();
				int scaledHeight = (int) (ScreenInfo.shared().getWidthPx() * 75.0F / 360.0F);
				
				imgBanner.getLayoutParams().width = scaledWidth;
				imgBanner.getLayoutParams().height = scaledHeight;		
			}

			String link = tag.data.optString("bannerLink");
			// Without a link no click listener is attached, so the banner does nothing when
			// tapped.
			if (StringUtil.isNotEmpty(link)) {
				cell.findViewById(ViewIds.reviewTopBanner).setOnClickListener(v -> {
					// The event code comes from a template whose {{tab}} placeholder is filled by
					// ProductUtil.replaceReviewTab.
					ClickTracker.trackClickWithLog(v, buildBannerTrackerLog(ProductUtil.replaceReviewTab("click.{{tab}}.review_banner"), link));

					HbComponentManager.getInstance().openUrl(link);
				});
			}
		} catch (Exception e) {
			AppLog.logException("ProductCellReviewTopBanner", e);
		}
		return cell;
	}
	
	/**
	 * Builds a tracking log with content type BANNER and the link URL under the given event code.
	 */
	public static TrackingLog buildBannerTrackerLog(String eventCode, String link) {
		TrackingLog log = new TrackingLog(eventCode);		
		log.putStringField(Log20BodyField.CONTENT_TYPE, "BANNER");
		log.putStringField(Log20BodyField.LINK_URL, link);		
		
		return log;
	}
	
	public static void sendBannerImpressionLog(Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {
		try {
			CellTag tag = (CellTag)cell.getTag();
			
			// Without a CellTag on the view, nothing is sent.
			if (tag != null) {
				// The marker lives in the data JSON itself. Rebinding the same JSONObject never
				// logs twice, but a new JSONObject for the banner would log again.
				if (tag.data == null || !StringUtil.isEmpty(tag.data.optString("KEY_ALREADY_IMPRESSION_LOG_SENT"))) {
					return;
				}
				
				String link = tag.data.optString("bannerLink");

				Log20Tracker.trackCellSimple(buildBannerTrackerLog(ProductUtil.replaceReviewTab("impression.{{tab}}.review_banner"), link));
			
				// The marker is written only after tracking returns. If tracking throws, it stays
				// unset and a later call tries again.
				tag.data.put("KEY_ALREADY_IMPRESSION_LOG_SENT", "Y");
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
}
