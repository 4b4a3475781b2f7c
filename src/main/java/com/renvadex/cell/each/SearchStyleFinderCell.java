/*
 * Renders a search result block with a title bar, a link text and a horizontal row of product
 * items. createListCell inflates the layout and places the second tooltip. updateListCell picks
 * which of two tooltips to show from the surrounding grid, rebuilds the content with bindContent
 * and applies an optional background colour. The title click reads block data from a CellTag on
 * the root view, which the caller must set. Each product item captures its own URL and tracking
 * URLs when it is built.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.fragment.PagerState2;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HbComponentManager.HistoryItem;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchStyleFinderCell {

	public static void bindContent(Context context, JSONObject data, View v){

		TouchEffectRelativeLayout title_layout = (TouchEffectRelativeLayout)v.findViewById(ViewIds.title_layout);
		title_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					// The tag is read at click time, so the link and log data follow the latest
					// bound block. Blocks carrying logData send a tracking log with the link text
					// as button name; others send a plain click log.
					CellTag tag = (CellTag)v.getTag();

					if (tag.data.has("logData")) {

						TrackingLog trackingLog = new TrackingLog(tag.data);
						trackingLog.putStringField(Log20BodyField.BTN_NAME, tag.data.optString("linkText"));
						ClickTracker.sendClickLogWithData(view, trackingLog);
					}
					else {
						ClickTracker.sendClickLog(view);
					}

					String url = tag.data.optString("linkUrl");
					HbComponentManager.getInstance().openAppLink(url);

				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}
		});

		View beta_tag = v.findViewById(ViewIds.beta_tag);
		TextView title1 = (TextView)v.findViewById(ViewIds.tv_title1);
		String title1Str  = data.optString("title1", "");

		// The beta tag and first title share one visibility: both are shown only when title1 is
		// non-empty.
		if (StringUtil.isEmpty(title1Str)) {
			beta_tag.setVisibility(View.GONE);
			title1.setVisibility(View.GONE);
		}
		else {
			beta_tag.setVisibility(View.VISIBLE);
			title1.setVisibility(View.VISIBLE);
			title1.setText(title1Str);
		}

		TextView title2 = (TextView)v.findViewById(ViewIds.tv_title2);
		String title2Str = data.optString("title2", "");
		title2.setText(title2Str);

		TextView tv_more = (TextView)v.findViewById(ViewIds.tv_more);
		String more_str = data.optString("linkText", "");
		if (TextUtils.isEmpty(more_str)) {
			tv_more.setVisibility(View.GONE);
		}
		else {
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setText(more_str);
		}

		JSONArray array = data.optJSONArray("items");

		final LinearLayout containerLayout = (LinearLayout)v.findViewById(ViewIds.containerLayout);
		// Item views are rebuilt from scratch on each bind, so old items are cleared first to keep
		// rebinds from stacking.
		containerLayout.removeAllViews();

		if(array != null && array.length() > 0) {

			for(int index=0;index<array.length();index++) {
				LinearLayout item_layout = (LinearLayout)LayoutInflater.from(context).inflate(LayoutIds.cell_search_style_finder_item, null);

				LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				containerLayout.addView(item_layout, llparam);

				JSONObject optObj = array.optJSONObject(index);

				TextView tv_price  = (TextView)item_layout.findViewById(ViewIds.price);
				TextView tv_won = (TextView)item_layout.findViewById(ViewIds.won);

				String finalPrc = optObj.optString("finalPrc");

				// Price, unit and option text are filled only when finalPrc is non-empty, with the
				// price grouped by addThousandsSeparators and the unit taken from unitTxt or a
				// fixed default. With no price, price and unit are cleared and the option text is
				// not touched.
				if (StringUtil.isNotEmpty(finalPrc)) {
					tv_price.setText(CellCreator.addThousandsSeparators(finalPrc));
					tv_won.setText(optObj.optString("unitTxt", "원"));
					DisplayUtil.setTextById(optObj.optString("optPrcText"), item_layout, ViewIds.priceWonTilt);
				}
				else {
					tv_price.setText("");
					tv_won.setText("");
				}

				GlideImageView imgView = (GlideImageView)item_layout.findViewById(ViewIds.img);
				imgView.setImageUrl(optObj.optString("img1", ""));
				imgView.setDefaultImageResId(DrawableIds.thum_default);

				// The adult badge img19 shows only for an exact "Y" in adultProduct.
				if("Y".equals(optObj.optString("adultProduct", ""))) {
					item_layout.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
				} else {
					item_layout.findViewById(ViewIds.img19).setVisibility(View.GONE);
				}

				// The URL and tracking URLs are captured per item, so each listener keeps its own
				// item's values. The tracking URLs are sent before the product link opens.
				final String productUrl = optObj.optString("prdDtlUrl", "");

				final JSONArray trackingUrls = optObj.optJSONArray("adClickTrcUrl");

				item_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ClickTracker.sendClickLog(v);

						AccessLogger.getInstance().sendTrackingUrls(context, trackingUrls);

						try {
							HbComponentManager.getInstance().openAppLink(productUrl);

						} catch (Exception e) {
							AppLog.logException("CellSearchStyleFinder", e);
						}
					}
				});
			}
		}
	}

	public static View createListCell(Context context, JSONObject data, CellClickListener l) {

		View v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_style_finder, null, false);
		((FixedHorizontalScrollView)v.findViewById(ViewIds.fhScrollView)).setDisallowIntercept(true);

		try {
			ImageView tooltip2 = (ImageView)v.findViewById(ViewIds.tooltip2);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)tooltip2.getLayoutParams();
			// The second tooltip is offset from the left by half the screen width plus
			// Mobile11stApplication.dp16 and dp2. A missing view or a different layout params type
			// is logged, and the cell is still returned.
			lp.setMargins(ScreenInfo.shared().getWidthPx() / 2 + Mobile11stApplication.dp16 + Mobile11stApplication.dp2, 0, 0, 0);
		}
		catch (Exception e) {
			AppLog.logThrowable(e);
		}

		return v;
	}

	/**
	 * firstPage stays true unless three things hold: the span layout's first value for this item
	 * is at least MAX_PAGE_SIZE (2), the fragment's pageSize equals 2, and the data at position -
	 * spans[0] + 1 has the same prdNo as this item. For example, with spans[0] = 2 at position 7,
	 * it compares against position 6.
	 */
	public static void updateTooltips(View view, JSONObject data, int position) {
		final int MAX_PAGE_SIZE = 2;

		boolean firstPage = true;

		try {
			HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
			if(item != null) {
				NativeFragment f = item.fragment;
				PagerState2 state = f.getPageState();

				GridListAdapter adapter = f.adapter;
				int idx = adapter.getPosition(position) - 1;
				int spans[] = adapter.getSpanLayout(idx);

				if(spans[0] >= MAX_PAGE_SIZE) {
					if(state != null && state.pageSize == MAX_PAGE_SIZE) {
						int prevBlockPos = position - spans[0] + 1;

						JSONObject prevBlockData = adapter.getData().getJSONObject(prevBlockPos);

						firstPage = !(data.optString("prdNo").equals(prevBlockData.optString("prdNo")));
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as no fragment, an out-of-range index or missing data, is logged
			// and leaves firstPage true.
			AppLog.logThrowable(e);
		}

		View tooltip1 = view.findViewById(ViewIds.tooltip1);
		View tooltip2 = view.findViewById(ViewIds.tooltip2);

		// INVISIBLE rather than GONE keeps the hidden tooltip's space, so switching between them
		// does not shift the layout.
		if (firstPage) {
			tooltip1.setVisibility(View.VISIBLE);
			tooltip2.setVisibility(View.INVISIBLE);
		}
		else {
			tooltip1.setVisibility(View.INVISIBLE);
			tooltip2.setVisibility(View.VISIBLE);
		}
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {

		// Tooltips are settled before the content is rebound.
		updateTooltips(view, data, position);

		bindContent(context, data, view);

		try {
			String paddingColor = data.optString("paddingColor");

			// Only a non-empty colour starting with '#' is applied; otherwise the background keeps
			// its previous colour. A string that Color.parseColor rejects is logged.
			if (StringUtil.isNotEmpty(paddingColor) && paddingColor.startsWith("#")) {
				view.setBackgroundColor(Color.parseColor(paddingColor));
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
}
