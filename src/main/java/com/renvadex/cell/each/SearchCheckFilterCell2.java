/*
 * Renders a row of filter chips from checkFilterList. updateListCell records the data and position
 * in the cell's CellTag, clears the container and inflates one item view per JSON object, so a
 * rebind never stacks chips. Each chip's state comes from disableYN and selectedYN, and its
 * tracking data is attached to the view. A tap logs the click and opens the item's url as an app
 * link.
 */
package com.renvadex.cell.each;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchCheckFilterCell2 {
	@SuppressLint("InflateParams")
	public static View createListCell(Context context, JSONObject data, CellClickListener clickListener) {
		final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_check_filter_v2, null, false);
		return view;
	}

	public static void updateListCell(Context context, JSONObject data, View cell, int position) {
		try {
			final CellTag ct = (CellTag) cell.getTag();
			ct.view = cell;
			ct.data = data;
			ct.position = position;
			LinearLayout container = (LinearLayout) cell.findViewById(ViewIds.container);
			container.removeAllViews();
			// A missing list gives a count of zero, which leaves the container empty.
			final JSONArray checkFilterList = data.optJSONArray("checkFilterList");
			int cnt = 0;
			if(checkFilterList != null){
				cnt = checkFilterList.length();
			}
			for(int i = 0; i < cnt; i++) {
				// The per-item try logs a failing entry and still builds the remaining chips; null
				// entries are skipped.
				try {
					final JSONObject item = checkFilterList.optJSONObject(i);
					if(item != null){
						View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_check_filter_v2_item, null);
						View icon11day = view.findViewById(ViewIds.icon_11day);
						TextView title = view.findViewById(ViewIds.title);
						if("11DAY".equals(item.optString("code"))){
							title.setVisibility(View.GONE);
							icon11day.setVisibility(View.VISIBLE);
						}else{
							title.setVisibility(View.VISIBLE);
							// Falls back to the text field when name is absent.
							title.setText(item.optString("name", item.optString("text")));
							icon11day.setVisibility(View.GONE);
						}
						// A disableYN of "Y" turns off both activated and enabled. Any other
						// value, including an absent one, keeps the chip active.
						view.setActivated(!"Y".equals(item.optString("disableYN")));
						view.setEnabled(!"Y".equals(item.optString("disableYN")));
						view.setSelected("Y".equals(item.optString("selectedYN")));
						TrackingData.ofJson(item, item.optJSONObject("logData")).attachTo(view);
						view.setTag(item);
						view.setOnClickListener(v -> {
							try{
								ClickTracker.sendTaggedClickLog(v);
								JSONObject item1 = (JSONObject)v.getTag();
								String url = item1.optString("url");
								// An empty url still sends the click log but opens nothing.
								// Otherwise the fixed suffix is appended directly to the url.
								if(StringUtil.isNotEmpty(url)){
									HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");
								}
							}catch(Exception e){
								AppLog.logException("CellSearchCheckFilter",e);
				 			}
						});
						container.addView(view);
					}
				} catch(Exception e) {
					AppLog.logException("CellSearchCheckFilter", e);
				}
			}
		} catch (Exception e) {
			AppLog.logException("CellSearchCheckFilter", e);
		}
	}
}
