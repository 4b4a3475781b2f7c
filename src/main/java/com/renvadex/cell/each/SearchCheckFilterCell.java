/*
 * Builds a column of checkable filter rows from the checkFilterList array. Each row shows a label
 * and a selected state, and opens the filter's url when tapped. updateListCell first refreshes the
 * root's CellTag, then moves freshly built rows into the reused view's container.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchCheckFilterCell {

	/**
	 * Rows are built here, from "checkFilterList". updateListCell rebuilds them through this method,
	 * so a reused view shows the rows of its current data.
	 */
	public static View createListCell(final Context context, JSONObject data, CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context); 
		View root = inflater.inflate(LayoutIds.cell_search_check_filter, null, false);
		
		LinearLayout container = (LinearLayout) root.findViewById(ViewIds.container);
		// Clears the container before rows are added, so it holds only rows built from
		// checkFilterList.
		container.removeAllViews();
		
		JSONArray checkFilterList = data.optJSONArray("checkFilterList");
		// A missing array leaves the count at zero, so the container stays empty.
		int checkFilterCount = 0;
		
		if(checkFilterList != null) {
			checkFilterCount = checkFilterList.length();
		}
		
		LayoutInflater inflate = LayoutInflater.from(context);
        // Each row is 44 dp high and as wide as its content; a single params object is shared by
        // every row.
        int itemH = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemH);

		for (int tabIndex = 0 ; tabIndex < checkFilterCount ; tabIndex++) {
			try	{
				final JSONObject checkFilter = checkFilterList.optJSONObject(tabIndex);
				// Null entries are skipped, so there can be fewer rows than array entries.
				if (checkFilter == null) {
					continue;
				}
				
				LinearLayout itemLayout = (LinearLayout) inflate.inflate(LayoutIds.cell_search_check_filter_item, null);
				container.addView(itemLayout, layoutParams);
				
				((TextView)itemLayout.findViewById(ViewIds.title)).setText(checkFilter.optString("name", checkFilter.optString("text")));
				// Only the exact string "Y" marks the checkbox as selected.
				if ("Y".equals(checkFilter.optString("selectedYN"))) {
					itemLayout.findViewById(ViewIds.checkbox).setSelected(true);
				} else {
					itemLayout.findViewById(ViewIds.checkbox).setSelected(false);
				}
				itemLayout.setTag(checkFilter);
				itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try	{
							JSONObject checkFilter = (JSONObject)view.getTag();
							
							// logBody is copied into the filter's own logData under dataBody
							// before tracking, which changes the JSON object held in data; a
							// missing logData ends in the catch with no navigation.
							JSONObject logData = checkFilter.optJSONObject("logData");
							logData.putOpt("dataBody", checkFilter.optJSONObject("logBody"));
							ClickTracker.logClickData(view, new TrackingLog(checkFilter, "logData"));
							
							String url = checkFilter.optString("url");
							// The suffix is appended directly to url with no separator.
							HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");
						} catch (Exception e) {
							AppLog.logException("CellSearchCheckFilter", e);
						}
					}
				});
			} catch(Exception e) {
				AppLog.logException("CellSearchCheckFilter", e);
			}
		}

		return root;
	}
	
	/**
	 * Expects a CellTag to be set on root elsewhere; this method refreshes its view, data and
	 * position, and rebuilds the filter rows from data.
	 */
	public static void updateListCell(Context context, JSONObject data, View root, int position) {
		CellTag cellTag = (CellTag) root.getTag();
		
		cellTag.view = root;
		cellTag.data = data;
		cellTag.position = position;
		
		LinearLayout container = (LinearLayout) root.findViewById(ViewIds.container);
		container.removeAllViews();
		// Builds a throwaway cell for data and keeps only the rows in its container.
		LinearLayout freshContainer = (LinearLayout) createListCell(context, data, null).findViewById(ViewIds.container);
		// Each child is detached from the fresh container before it is added, because a view that
		// has a parent cannot be added to another; taking index 0 each time keeps the rows in
		// order.
		while (freshContainer.getChildCount() > 0) {
			View child = freshContainer.getChildAt(0);
			freshContainer.removeViewAt(0);
			container.addView(child);
		}
	}
}
