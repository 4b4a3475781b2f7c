/*
 * Shows an event header above a horizontally scrolling list of products. createListCell only picks
 * a layout by the JSON "version" value. updateListCell does all of the binding: it sets a new
 * adapter over the "items" array, a click listener that opens each product and sends its tracking
 * URLs, and the header fields and link from the "event" object.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONObject;

public abstract class SearchEventProductCell {

	public static View createListCell(final Context context, final JSONObject jsonObject, CellCreator.CellClickListener cellClickListener) {

		View cellView;

		// Version 2 selects the v2 layout; a missing or any other version falls back to the
		// default layout.
		if(jsonObject.optInt("version", 1) == 2) {
			cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v2_v2, null, false);
		} else {
			cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v2, null, false);
		}

		return cellView;
	}

	static public void updateListCell(final Context context, final JSONObject jsonObject, final View cellView, int position) {
		HorizontalListView listView = (HorizontalListView) cellView.findViewById(ViewIds.hListView);
		listView.setAdapter(new BaseAdapter() {

			public int getCount() {
				try {
					// A missing "items" array throws here, is logged, and the list shows zero
					// entries.
					return jsonObject.optJSONArray("items").length();
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
				return 0;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				try {
					// Product names are wrapped at 88dp by default; version 2 item layouts
					// inflated here use 100dp instead.
					int productNameWidth = (int) LayoutUtil.dpToPx(88, context);
					if (convertView == null) {
						if(jsonObject.optInt("version", 1) == 2) {
							productNameWidth = (int)LayoutUtil.dpToPx(100,context);
							convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v2_item_product_v2, parent, false);
						} else {
							convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v2_item_product, parent, false);
						}
					}

					view = convertView;
					// The first item gets a 16dp left edge and the last a 16dp right edge, with
					// 2dp between items. A single item takes only the first branch.
					if (position == 0) {
						view.setPadding(Mobile11stApplication.dp16, view.getPaddingTop(), Mobile11stApplication.dp2, view.getPaddingBottom());
					} else if (position == getCount() - 1) {
						view.setPadding(Mobile11stApplication.dp2, view.getPaddingTop(), Mobile11stApplication.dp16, view.getPaddingBottom());
					} else {
						view.setPadding(Mobile11stApplication.dp2, view.getPaddingTop(), Mobile11stApplication.dp2, view.getPaddingBottom());
					}

					JSONObject product = jsonObject.optJSONArray("items").optJSONObject(position);

					// Adult products show the badge in place of the product image, and no image
					// URL is requested for them.
					if("Y".equals(product.optString("adultProduct"))){
						view.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
					}else{
						view.findViewById(ViewIds.img19).setVisibility(View.GONE);
						// The image URL is asked for at a smaller size. For example,
						// ".../450x450/a.jpg" becomes ".../300x300/a.jpg" before DataManager
						// converts it.
						String img = product.optString("img1").replace("450x450", "300x300");
						((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
						((GlideImageView) view.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().convertImageUrl(img));
					}

					TextView prdNm = (TextView) view.findViewById(ViewIds.prdNm);
					prdNm.setText(product.optString("prdNm"));
					DisplayUtil.wrapText(prdNm, productNameWidth);

				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
				return view;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				try {
					// The product is looked up again by position from the same JSON, so clicks
					// match the order used by getView.
					JSONObject product = jsonObject.optJSONArray("items").optJSONObject(position);
					HbComponentManager.getInstance().openUrl(product.optString("prdDtlUrl"));
					// Ad click tracking URLs are sent after the detail page is opened; any failure
					// is logged and does not undo the navigation.
					AccessLogger.getInstance().sendTrackingUrls(context, product.optJSONArray("adClickTrcUrl"));
					ClickTracker.trackClick(view);
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}

		});

		if (jsonObject.has("event")) {
			cellView.findViewById(ViewIds.titleLayer).setVisibility(View.VISIBLE);
			JSONObject event = jsonObject.optJSONObject("event");
			((TextView) cellView.findViewById(ViewIds.titleKeyword)).setText(event.optString("titleKeyword"));
			((TextView) cellView.findViewById(ViewIds.titleSuffix)).setText(event.optString("titleSuffix"));
			// The suffix wrap width comes from the screen width minus the dp52 margin.
			int suffixWidth = (int) LayoutUtil.dpToPx(ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp52, context);
			DisplayUtil.wrapText(((TextView) cellView.findViewById(ViewIds.titleSuffix)), suffixWidth);
			((TextView) cellView.findViewById(ViewIds.subtitle)).setText(event.optString("subtitle"));

			int version = jsonObject.optInt("version", 1);

			// Only some layouts contain hiddenTitle. Version 2 repeats the subtitle there, and
			// other versions hide it.
			if (cellView.findViewById(ViewIds.hiddenTitle) != null) {

				TextView hiddenTitle = (TextView) cellView.findViewById(ViewIds.hiddenTitle);

				if (version == 2) {
					hiddenTitle.setVisibility(View.VISIBLE);
					hiddenTitle.setText(event.optString("subtitle"));
				} else {
					hiddenTitle.setVisibility(View.GONE);
				}
			}

			// The header is clickable only for a non-empty "url"; the "more" indicator shows that
			// link state.
			if (event.has("url") && StringUtil.isNotEmpty(event.optString("url"))) {
				cellView.findViewById(ViewIds.moreLink).setVisibility(View.VISIBLE);
				// The event object is kept on the header as its tag, so the click handler reads
				// the event bound at the latest update.
				cellView.findViewById(ViewIds.titleLayer).setTag(event);
				cellView.findViewById(ViewIds.titleLayer).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
							ClickTracker.trackClick(view);
							JSONObject event = (JSONObject) view.getTag();
							String url = event.optString("url");
							HbComponentManager.getInstance().openUrl(url);
							AccessLogger.getInstance().sendTrackingUrls(context, event.optJSONArray("adClickTrcUrl"));
						} catch (Exception e) {
							AppLog.logThrowable(e);
						}
					}
				});
			} else {
				cellView.findViewById(ViewIds.moreLink).setVisibility(View.GONE);
				// The listener and tag are cleared so a reused cell does not keep an earlier
				// event's link.
				cellView.findViewById(ViewIds.titleLayer).setOnClickListener(null);
				cellView.findViewById(ViewIds.titleLayer).setTag(null);
			}
		} else {
			// With no "event" key, the whole header is hidden and only the product list shows.
			cellView.findViewById(ViewIds.titleLayer).setVisibility(View.GONE);
		}

	}
}
