/*
 * Renders a search-plan cell: a header title plus one tappable row per object in the "items"
 * array, built fresh on every bind. createListCell only inflates the layout. updateListCell clears
 * any rows left from an earlier bind before inflating new ones, so a recycled view does not show
 * stale entries from a previous bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchPlanCell {

	public static View createListCell(Context context, JSONObject dataJson, CellCreator.CellClickListener cellClickListener) {
		View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_plan, null, false);

		return cellView;
	}

	public static void updateListCell(Context context, JSONObject dataJson, View cellView, int position) {
		TextView headerTitle = (TextView)cellView.findViewById(ViewIds.tv_search_plan_header_title);
		headerTitle.setText(dataJson.optString("title"));
		
		LinearLayout llItemRoot = (LinearLayout)cellView.findViewById(ViewIds.ll_search_plan_item_root);
		if(llItemRoot != null) {
			if(llItemRoot.getChildCount() > 0) {
				// Removing the old rows first keeps a recycled cell from stacking its new items
				// under those of earlier binds.
				llItemRoot.removeAllViews();
			}
			
			JSONArray ja = dataJson.optJSONArray("items");	
			if(ja != null) {
				for(int i=0; i<ja.length(); i++) {
					final JSONObject itemData = ja.optJSONObject(i);
					if(itemData != null) {
						LinearLayout llItem = (LinearLayout)LayoutInflater.from(context).inflate(LayoutIds.cell_search_plan_item, null);
						// The row's link travels in its tag and is read back in the click handler,
						// so each row opens its own url.
						llItem.setTag(itemData.optString("url"));
						
						TextView category = (TextView)llItem.findViewById(ViewIds.tv_search_plan_item_category);
						category.setText(itemData.optString("category"));
						
						TextView content = (TextView)llItem.findViewById(ViewIds.tv_search_plan_item_content);
						content.setText(itemData.optString("text"));
						// The tag is a fixed prefix plus the 1-based item number, so the third
						// item's tag ends in 3.
						content.setTag("NASRPE3"+(i+1));
												
						View vBottomDivider = llItem.findViewById(ViewIds.v_search_plan_item_bottom_divider);
						// Only the row for the last array entry hides its bottom divider, so the
						// list ends without a trailing line.
						if( i == (ja.length()-1) ) {						
							vBottomDivider.setVisibility(View.GONE);
						} else {
							vBottomDivider.setVisibility(View.VISIBLE);
						}
						
						String clickTrcCd = itemData.optString("clickTrcCd");
						llItem.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								ClickTracker.sendClickLog(v);
								try {
									String url = (String)v.getTag();
									// A null tag skips navigation, and any exception in the
									// handler is logged rather than thrown.
									if(url != null) {
										HbComponentManager.getInstance().openUrl(url);
									}
									
									TextView contentView = (TextView)v.findViewById(ViewIds.tv_search_plan_item_content);
									String contentViewTag = (String)contentView.getTag();
								} catch (Exception e) {
									AppLog.logThrowable(e);
								}
								
							}
						});
						
						llItemRoot.addView(llItem);
					}
				}
			}
		}
	}
}
