/*
 * Shows a block of keyword ads for a search page, fetched from a URL carried in the cell data.
 * updateListCell builds the request URL by putting referrer and page URLs in place of a template
 * token, then either renders a cached response or fetches one. The response is cached in the data
 * object under "cacheData", so later binds of the same data render without a new request.
 * renderAdItems hides the whole block unless the response reports success and has ads; otherwise
 * it adds one row per ad with the search keyword in bold. A stale response is ignored if the cell
 * has since been bound to other data.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PowerLinkCell {
	
	/**
	 * Only forwards to renderAdItems; the asynchronous response path calls it after a fetch.
	 */
	public static void renderPowerLink(final Context context, JSONObject json, final View cell, String searchKeyword) {
		renderAdItems(context, json, cell, searchKeyword);
	}

	/**
	 * Returns srcStr with every non-overlapping match of key in bold. If either string is empty,
	 * the text comes back unstyled. Example: srcStr "abcab" with key "ab" gives indices [0, 3,
	 * -1], which bolds the ranges [0,2) and [3,5).
	 */
	public static SpannableString boldKeyword(String srcStr, String key) {
		SpannableString spannableString = new SpannableString(srcStr);
		if(!"".equals(srcStr)) {
			if(!"".equals(key)) {
				try {
					// Collect every occurrence of the keyword; the list ends with -1
					List<Integer> keyIdx = new ArrayList<>();
					do {
						// Each search starts one key length past the previous match, so matches
						// never overlap: in "aaaa" with key "aa", the matches are 0 and 2, not 0,
						// 1 and 2.
						keyIdx.add(srcStr.indexOf(key, keyIdx.size() > 0 ? keyIdx.get(keyIdx.size() - 1) + key.length() : 0));
					} while (keyIdx.get(keyIdx.size() - 1) != -1);

					// The final -1 entry marks the end of the search and gets no span.
					for (int loop = 0; loop < keyIdx.size(); loop++) {
						if (keyIdx.get(loop) != -1) {
							spannableString.setSpan(new StyleSpan(Typeface.BOLD), keyIdx.get(loop), keyIdx.get(loop) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Exception e) {
					AppLog.logException("CellPowerLink", e);
				}
			}
		}

		return spannableString;
	}

	/**
	 * The block is shown only when "rsCd" equals "SUCCESS", "CONTENTS" exists and its "ads" array
	 * is non-empty; each failing check hides root_layout. Earlier rows are always removed first,
	 * so a rebind replaces the rows instead of adding to them.
	 */
	public static void renderAdItems(final Context context, JSONObject json, final View cell, final String searchKeyword) {
		if("SUCCESS".equals(json.optString("rsCd"))) {
			if(json.has("CONTENTS")) {
				cell.findViewById(ViewIds.root_layout).setVisibility(View.VISIBLE);
				LinearLayout itemContainer = cell.findViewById(ViewIds.itemContainer);
				itemContainer.removeAllViews();

				// An object under "CONTENTS" with no "ads" array, or an empty one, takes the
				// hidden branch the same way as a missing "CONTENTS".
				if(json.optJSONObject("CONTENTS").optJSONArray("ads") != null && json.optJSONObject("CONTENTS").optJSONArray("ads").length() > 0) {
					final JSONArray ads = json.optJSONObject("CONTENTS").optJSONArray("ads");

					for(int loop=0; loop<ads.length(); loop++) {

						// The loop index is copied into a final local so the click listener can
						// report this ad's position.
						final int position = loop;
						final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_power_link_item_b, null, false);

						final JSONObject adObject = ads.optJSONObject(loop);

						// Only the moreLayout area of each row reacts to clicks. It logs the ad's
						// "vUrl" at this position and then opens "cUrl".
						view.findViewById(ViewIds.moreLayout).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								try {
									ClickTracker.sendClickLogAtPosition(clickedView, position, new TrackingLog("click.powerlink.ad", Log20BodyField.LINK_URL, adObject.optString("vUrl")));
									Map<String, String> params = new HashMap<>();
									// The referrer parameter is added only when a current history
									// item exists; otherwise cUrl opens with an empty parameter
									// map.
									if (HbComponentManager.getInstance().getCurrentHistoryItem() != null) {
										params.put("referrer", HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl());
									}
									HbComponentManager.getInstance().openUrlWithParams(adObject.optString("cUrl"), params);
								} catch (Exception e) {
									AppLog.logException("CellPowerLink", e);
								}
							}
						});

						((TextView)view.findViewById(ViewIds.title)).setText(boldKeyword(adObject.optString("title"), searchKeyword));
						((TextView)view.findViewById(ViewIds.text1)).setText(boldKeyword(adObject.optString("desc"), searchKeyword));
                        // The first row hides its divider, so dividers appear only between rows.
                        if(loop == 0) {
                            view.findViewById(ViewIds.divider).setVisibility(View.GONE);
                        } else {
                            view.findViewById(ViewIds.divider).setVisibility(View.VISIBLE);
                        }
                        TextView text2 = view.findViewById(ViewIds.text2);
                        text2.setText(adObject.optString("vUrl"));
                        // The accessibility description is the format string with the display URL
                        // "vUrl" filled in.
                        text2.setContentDescription(String.format(context.getResources().getString(StringResources2.accessibility_power_link_mobile), adObject.optString("vUrl")));

						itemContainer.addView(view);
					}
				} else {
					cell.findViewById(ViewIds.root_layout).setVisibility(View.GONE);
				}
			} else {
				cell.findViewById(ViewIds.root_layout).setVisibility(View.GONE);
			}
		} else {
			cell.findViewById(ViewIds.root_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * The CellTag made here is reused by every later updateListCell, which swaps in the new view
	 * and data. The adText view shares the caption click listener from SearchCaptionCell2.
	 */
	public static View createListCell(final Context context, final JSONObject data, CellClickListener cellClickListener) {
		final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_power_link_b, null, false);
		view.setTag(new CellTag(view, data, 0, 0, 0, 0, 0));

		view.findViewById(ViewIds.adText).setOnClickListener(SearchCaptionCell2.captionClickListener);

		return view;
	}

	/**
	 * This method needs the CellTag set by createListCell. It throws UnsupportedEncodingException
	 * only because the URLEncoder.encode calls below name a charset.
	 */
	public static void updateListCell(final Context context, JSONObject data, final View cell, int position) throws UnsupportedEncodingException {
		final CellTag tag = (CellTag) cell.getTag();
		tag.view = cell;
		tag.data = data;

		// The caption listener attached in createListCell reads this tag, so it is refreshed on
		// every bind.
		cell.findViewById(ViewIds.adText).setTag(data.optString("adText"));

		String url = data.optString("url");
		String str_urlref = "";
		String searchKeyword;

        // The keyword used for bolding is the URL-decoded "searchKeyword" query parameter. Any
        // failure, including a missing parameter, falls back to an empty keyword, which disables
        // bolding.
        try {
            String strurl = Uri.parse(url).getQueryParameter("searchKeyword");
            searchKeyword = URLDecoder.decode(strurl, "utf-8");
        } catch (Exception e) {
            AppLog.logException("CellPowerLink", e);
            searchKeyword = "";
        }

        HbComponentManager.HistoryItem gohItem = HbComponentManager.getInstance().getCurrentHistoryItem();

        // The previous history item is checked only when a current item exists. The referrer comes
        // from the previous item when there is one, otherwise from the current browser's URL,
        // otherwise it is left empty.
        HbComponentManager.HistoryItem prevhItem = null;
        if (gohItem != null) {
            prevhItem = HbComponentManager.getInstance().getPreviousHistoryItem();
        }

        if (prevhItem != null) {
            str_urlref = "&referrer=" + URLEncoder.encode(prevhItem.buildAppUrl(), "utf-8");
        } else if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
            str_urlref = "&referrer=" + URLEncoder.encode(HbComponentManager.getInstance().getCurrentBrowser().getUrl(), "utf-8");
        }

        // The "{{powerLinkParam}}" token becomes the referrer part followed by "&pageUrl=" and the
        // encoded current page URL, taken from the current history item or else the current
        // browser. With neither available, pageUrl is left empty. For example,
        // "q?x=1{{powerLinkParam}}" becomes "q?x=1&referrer=…&pageUrl=…".
        url = url.replace("{{powerLinkParam}}", gohItem != null ? str_urlref + "&pageUrl=" + URLEncoder.encode(gohItem.buildAppUrl(), "utf-8") : HbComponentManager.getInstance().getCurrentBrowser() != null ? str_urlref + "&pageUrl=" + URLEncoder.encode(HbComponentManager.getInstance().getCurrentBrowser().getUrl(), "utf-8") : str_urlref + "&pageUrl=");

		// Cached data is rendered at once and the URL built above goes unused; only data that was
		// never fetched triggers a request.
		if(tag.data.has("cacheData")) {
			renderAdItems(context, tag.data.optJSONObject("cacheData"), cell, searchKeyword);
		} else {
			final String keyword = searchKeyword;
			final JSONObject requestData = data;
			// The response body is cast to a String, so this call must be set up to return the
			// body as text.
			ApiCalls.startCall(url, 0, false, new Callback() {

				@Override
				public void onResponse(Call call, Response response) {
					try {
						JSONObject json = new JSONObject((String) response.body());
						// The response is cached on the request's data object before the cell
						// check, so the result is kept even when the cell has been recycled.
						requestData.put("cacheData", json);
						// A reference comparison confirms that the cell still shows the data that
						// made this request. Without it, a late response could draw one item's ads
						// into a cell now bound to another item.
						if (tag.data == requestData) {
							renderPowerLink(context, json, cell, keyword);
						}
					} catch (Exception e) {
						AppLog.logException("CellPowerLink", e);
					}
				}

				@Override
				public void onFailure(Call call, Throwable throwable) {
				}
			});
		}
	}
}
