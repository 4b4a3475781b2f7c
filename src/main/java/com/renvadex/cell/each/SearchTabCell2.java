/*
 * Builds a two-tab header for search results from the items array, labelling each tab with a title
 * and a count. The selected tab shows a focus line and a bold count and gets no click handler.
 * Tapping an unselected tab clears the right search menu if search is showing, logs a product or
 * catalog tab click by index, then opens its linkUrl and resets the filters. Tab content is bound
 * only in createListCell; updateListCell just refreshes the tag's view, data and position.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.openmenu.RightSearchMenuV4;
import com.renvadex.subfragment.search.SearchFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchTabCell2 {
	
	public static final int[] tabIds = new int[] { R.id.tab1, R.id.tab2 };
	
	public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener callback) {
			View view = LayoutInflater.from(context).inflate(R.layout.cell_search_tab_v2, null, false);
			
			JSONArray items = data.optJSONArray("items");
			
			// Tabs are bound only up to the item count, with a maximum of two: one item binds tab1
			// only, and three items bind both. The items array must be present, since length() is
			// called on it directly.
			int count = Math.min(tabIds.length, items.length());
			
			for (int i = 0; i < count; i++) {
				((FrameLayout)view.findViewById(tabIds[i])).setVisibility(View.GONE);
			}
					
			for (int i = 0; i < count; i++) {
				
				final int index = i;
				final JSONObject tabItem = items.optJSONObject(i);
				View layTab = (FrameLayout)view.findViewById(tabIds[i]);
				TextView titleText = (TextView)layTab.findViewById(R.id.title);
				TextView countText = (TextView)layTab.findViewById(R.id.countText);
				View focusLine = layTab.findViewById(R.id.focusLine);
				
				titleText.setText(tabItem.optString("title", ""));
				countText.setText(tabItem.optString("countText", ""));
				
				if("Y".equals(tabItem.optString("selectedYN"))) {
					
					focusLine.setVisibility(View.VISIBLE);
					countText.setTypeface(null, Typeface.BOLD);
					
				} else {
					
					focusLine.setVisibility(View.GONE);
					countText.setTypeface(null, Typeface.NORMAL);

					layTab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if(HbComponentManager.getInstance().isSearchShown()){
									SearchFragment fragment = (SearchFragment)HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
									RightSearchMenuV4 searchMenu = fragment.getSearchMenu();
									if(searchMenu != null) searchMenu.clearMenuData();
								}
								// Index 0 is logged as the product-list tab, and any other index
								// as the catalog-list tab.
								if(index == 0) {
									//상품 탭 클릭로그
									ClickTracker.sendIndexedClickLog(v, index, new TrackingLog("click.tab.productlist"));
								} else {
									//카탈로그 탭 클릭로그
									ClickTracker.sendIndexedClickLog(v, index, new TrackingLog("click.tab.cataloglist"));
								}
								final String linkUrl = tabItem.optString("linkUrl");
								// An empty linkUrl skips navigation and the filter reset, so only
								// the menu clearing and the click log happen.
								if(linkUrl != null && !"".equals(linkUrl)){

									HbComponentManager.getInstance().openUrl(tabItem.optString("linkUrl")+"KEEP_LIST_POSITION/nopush");

									RightSearchMenu.resetFiltersFor("");
								}
							} catch(Exception e){
								AppLog.logException("CellSearchTabV2", e);
							}
						}
					});
					// The tab item is stored as the tab view's tag; only unselected tabs receive
					// it.
					layTab.setTag(tabItem);
				}
				
				layTab.setVisibility(View.VISIBLE);
			}
			
			CellCreator.CellTag cellTag = new CellCreator.CellTag(view, data, 0, 0, 0, 0, 0);
			cellTag.data = data;
			view.setTag(cellTag);
			
			return view;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {

		CellCreator.CellTag cellTag = (CellCreator.CellTag)view.getTag();
		cellTag.view = view;
		cellTag.data = data;
		cellTag.position = position;
	}
}
