/*
 * Builds and binds a search result product grid cell: a square image area sized to half the
 * screen, plus price, delivery, rating, seller, badge and like information. updateListCell first
 * attaches tracking data and refreshes the CellTag created at inflation. It then calls
 * bindProductGridData for the shared fields and applyTypeVisibility for the parts that depend on
 * "type". Each stage catches and logs its own exceptions, so a failure in one stage still leaves
 * the other stage applied.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.cell.PuiUtil;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.util.CellBinder;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;

import org.json.JSONObject;

public abstract class SearchProductGridCell3 {
 
	public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_search_product_grid_v3, null, false);
		try {
			CellBinder.bindClickAreasStatic(context, view, view.findViewById(com.renvadex.ViewIds.likeLayer),view.findViewById(com.renvadex.ViewIds.style_finder_icon));
			// The tag is created only here. updateListCell overwrites its view, data and position
			// instead of making a new one, and the like layer is given this same tag object.
			CellCreator.CellTag tag = new CellCreator.CellTag(view, value, 0, 0, 0, 0, 0);
			view.setTag(tag);

			View imgFrame = view.findViewById(com.renvadex.ViewIds.imgFrame);
            // Two columns share the screen width minus dp1. For example, on a 1080 px screen with
            // dp1 of 3 px, the width is (1080 - 3) / 2 = 538 px. That value is used as the frame's
            // height to make the image square.
            int width = (ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp1) / 2;
			imgFrame.getLayoutParams().height = width;
		} catch (Exception e) {
			AppLog.logException("CellSearchProductGridV3", e);
		}
		return view;
	}

	public static void bindProductGridData(Context context, JSONObject value, View child, CellCreator.CellTag tag) {
		try {
			DiscountUtil.bindBadges(child, value);
			DiscountUtil.bindPriceInfo(child, value);
			DiscountUtil.bindDeliveryInfo(child, value);
			DiscountUtil.bindRatingInfo(child, value);
			DiscountUtil.bindSellerInfo(child, value);

			final ViewGroup likeLayer = (ViewGroup) child.findViewById(com.renvadex.ViewIds.likeLayer);
			likeLayer.setTag(tag);

			// Stays zero when there is no "likeBtn", so the title gets the full width.
			int likeAreaWidth = 0;
			if (value.has("likeBtn")) {
				DiscountUtil.bindLikeState(likeLayer, (ImageView) likeLayer.findViewById(com.renvadex.ViewIds.likeIcon), value.optJSONObject("likeBtn").optString("likeYn"));
				likeLayer.setVisibility(View.VISIBLE);
				// Space reserved for the like button when it is shown.
				likeAreaWidth = PuiUtil.dpToPx(28);
			} else {
				likeLayer.setVisibility(View.GONE);
			}

			((TextView) child.findViewById(com.renvadex.ViewIds.title)).setText(value.optString("title"));
			// Half of the screen width after subtracting 73 dp and twice the like area. On a 1080
			// px screen at 3 px per dp with the like button shown: (1080 - 219 - 168) / 2 = 346
			// px.
			int maxTextWidth = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(73) - likeAreaWidth * 2) / 2;
			DiscountUtil.bindIconLayout(context, value, (LinearLayout) child.findViewById(com.renvadex.ViewIds.icon_layout), maxTextWidth);
			/*수기로 text wrapping한다*/
			DisplayUtil.wrapText((TextView) child.findViewById(com.renvadex.ViewIds.title), maxTextWidth);
		} catch (Exception e) {
			AppLog.logException("CellSearchProductGridV3", e);
		}
	}

	public static void applyTypeVisibility(JSONObject value, View child) {
		try {
			// Every type-specific area is hidden and the price layout shown first, so a recycled
			// view from another type does not keep stale sections. The switch then turns on only
			// what this item needs.
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.product_price_area));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.catalog_price_area));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.prdCountLayout));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.tv_delivery));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.tv_arrive));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.additional_price_title));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.ll_search_comingsoon_area));
			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.ll_search_counsel_area));

			DisplayUtil.showView(child.findViewById(com.renvadex.ViewIds.price_layout));

			DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.product_discount_area));
			String type = value.optString("type");

			// Any other type, including the empty string returned when "type" is absent, leaves
			// only the price layout shown.
			switch (type) {
				case "product":
					// Counsel info replaces the price layout entirely.
					if (value.has("counselInfo")) {
						DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.price_layout));

						DisplayUtil.showView(child.findViewById(com.renvadex.ViewIds.ll_search_counsel_area));
						DiscountUtil.bindCounselInfo(child, value);
					} else {
						// Half the screen width minus 28 dp; for example 540 - 84 = 456 px on a
						// 1080 px screen at 3 px per dp.
						int maxTextWidth = ScreenInfo.shared().getWidthPx() / 2 - PuiUtil.dpToPx(28);
						DiscountUtil.bindPriceArea(child, value, maxTextWidth);
						DiscountUtil.bindSubInfo(child, value);
					}
					break;
				case "catalog":
					// "comingsoon" is checked before "counselInfo", so a catalog with both keys
					// shows only the coming-soon area and keeps the price layout visible.
					if (value.has("comingsoon")) {
						DisplayUtil.showView(child.findViewById(com.renvadex.ViewIds.ll_search_comingsoon_area));
						DiscountUtil.bindComingSoonInfo(child, value);
					} else if (value.has("counselInfo")) {
						DisplayUtil.hideView(child.findViewById(com.renvadex.ViewIds.price_layout));

						DisplayUtil.showView(child.findViewById(com.renvadex.ViewIds.ll_search_counsel_area));
						DiscountUtil.bindCounselInfo(child, value);
					} else {
						SearchProductCells2.bindPrdCount(child, value);
					}
					break;
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}

	public static void updateListCell(Context context, final JSONObject value, View child, int position) {
			try {
				// Tracking data is attached before any binding, so it is in place even if a later
				// step throws.
				TrackingData.ofJson(value, value.optJSONObject("logData"))
						.attachTo(child);
				final CellCreator.CellTag tag = (CellCreator.CellTag) child.getTag();
				tag.view = child;
				tag.data = value;
				tag.position = position;

				// Visibility is applied after the shared binding, so its hide and show choices are
				// final for the type-specific areas.
				bindProductGridData(context, value, child, tag);

				applyTypeVisibility(value, child);
				
			} catch (Exception e) {
				AppLog.logException("CellSearchProductGridV3", e);
			}
    }
}
