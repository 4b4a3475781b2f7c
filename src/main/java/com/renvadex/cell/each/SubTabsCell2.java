/*
 * Shows a row of two tabs. createListCell attaches one shared click listener to both tabs.
 * updateListCell sets each tab's title and its selected state from "selected" equal to "Y", and
 * stores a CellTag holding the data and the tab index. The listener reads that tag to find the
 * clicked tab's "linkUrl", so updateListCell must run before any click.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SubTabsCell2 {

	public static View createListCell(Context context, final JSONObject data, CellClickListener cellClickListener) {
		
	  View cellView = LayoutInflater.from(context).inflate(R.layout.cell_sub_tabs, null, false);
	  
	  final View.OnClickListener clickListener = new View.OnClickListener() {
			
		@Override
		public void onClick(View v) {
            ClickTracker.trackClick(v);
			// The tag's position field holds the tab index (0 or 1) set in updateListCell, not the
			// list position.
			CellTag tag = (CellTag) v.getTag();
			JSONArray items = tag.data.optJSONArray("items");
			JSONObject item = items.optJSONObject(tag.position);
			String linkUrl = item.optString("linkUrl");
			if (linkUrl != null) HbComponentManager.getInstance().openUrl(linkUrl);
		}
	   };
	  
	  View[] tabViews = new View[2];
	  tabViews[0] = cellView.findViewById(R.id.tab1);
	  tabViews[1] = cellView.findViewById(R.id.tab2);
	  
	  for(int i = 0; i < tabViews.length; i++) {
		  tabViews[i].setOnClickListener(clickListener);
	  }
	  
	  tabViews[0].setBackgroundResource(R.drawable.selector_style_sub_tab_bg);
	  tabViews[1].setBackgroundResource(R.drawable.selector_style_sub_tab_bg);
	  
	  return cellView;
	}
  
	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
		JSONArray items = data.optJSONArray("items");
		
		 // Only the first two items are used. If "items" is missing or has fewer than two entries,
		 // a null is dereferenced and this method throws, since nothing here catches it.
		 View[] tabViews = new View[2];
		  tabViews[0] = cellView.findViewById(R.id.tab1);
		  tabViews[1] = cellView.findViewById(R.id.tab2);
		  
		  for(int i = 0; i < tabViews.length; i++) {
			  TextView tv = (TextView)tabViews[i];
			  tv.setText(items.optJSONObject(i).optString("title"));
				tabViews[i].setTag(new CellTag(cellView, data, i, -1, -1, -1, -1));
				
				// Any other value, including a missing key, clears the selection, so a reused view
				// keeps no stale state.
				if("Y".equals(items.optJSONObject(i).optString("selected"))) {
					tabViews[i].setSelected(true);
				}
				else {
					tabViews[i].setSelected(false);
				}
		  }
	}
}
