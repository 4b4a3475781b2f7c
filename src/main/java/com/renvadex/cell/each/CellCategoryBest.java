/*
 * Shows up to five category tabs from the "items" array and tracks which one is selected. The
 * create method attaches a click handler to each tab. The update method labels the tabs, tags each
 * with a CellHolder whose position is the tab index, and sets selection from each item's
 * "selected" flag. A click reports that index to the cell listener and then calls setSelectedView
 * to move the highlight.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellHolder;
import com.renvadex.cell.CellCreator.OnCellClickListener;
import com.renvadex.toucheffect.TouchEffectFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellCategoryBest {
	
	/**
	 * Selects the tab layout whose index equals holder.position and deselects the other four; a
	 * position outside 0 to 4 deselects all five.
	 */
	public static void setSelectedView(CellHolder holder){
		TouchEffectFrameLayout[] tLayout = {(TouchEffectFrameLayout)holder.convertView.findViewById(R.id.tab_layout_1),
				(TouchEffectFrameLayout)holder.convertView.findViewById(R.id.tab_layout_2),
		        (TouchEffectFrameLayout)holder.convertView.findViewById(R.id.tab_layout_3),
		        (TouchEffectFrameLayout)holder.convertView.findViewById(R.id.tab_layout_4),
		        (TouchEffectFrameLayout)holder.convertView.findViewById(R.id.tab_layout_5)};
		
		for (int i = 0; i < tLayout.length; i++) {
			if(i < tLayout.length){
				if(i==holder.position){
					tLayout[i].setSelected(true);
				}else{
					tLayout[i].setSelected(false);
				}
			}
		}
		
	}
	public static View createListCellCategoryBest(Context context, JSONObject data, OnCellClickListener cellClickListener) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_category_best, null, false);
		JSONArray items = data.optJSONArray("items");
		View [] views = {convertView.findViewById(R.id.tab1),
				convertView.findViewById(R.id.tab2),
				convertView.findViewById(R.id.tab3),
				convertView.findViewById(R.id.tab4),
				convertView.findViewById(R.id.tab5)};
		// Click listeners are attached to all five tabs; update decides which are clickable. Items
		// beyond the fifth are ignored.
		for (int i = 0; i < views.length; i++) {
			if(i < views.length){
		    	views[i].setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			CellHolder holder = (CellHolder)v.getTag();
		                // The third argument is the tab index that the update method stored in the
		                // holder. Selection changed here lasts only until the next update, which
		                // reapplies the data's "selected" flags.
		                cellClickListener.onClick(holder, 0, holder.position);
		                setSelectedView(holder);
		    		}
		    	});
			}
		}
		return convertView;
	}

	public static void updateListCellCategoryBest(Context context, JSONObject data, View convertView, int type) {
		JSONArray items = data.optJSONArray("items");
		View [] views = {convertView.findViewById(R.id.tab1),
				convertView.findViewById(R.id.tab2),
				convertView.findViewById(R.id.tab3),
				convertView.findViewById(R.id.tab4),
				convertView.findViewById(R.id.tab5)};
		TouchEffectFrameLayout [] tLayout = {(TouchEffectFrameLayout)convertView.findViewById(R.id.tab_layout_1),
				(TouchEffectFrameLayout)convertView.findViewById(R.id.tab_layout_2),
				(TouchEffectFrameLayout)convertView.findViewById(R.id.tab_layout_3),
				(TouchEffectFrameLayout)convertView.findViewById(R.id.tab_layout_4),
				(TouchEffectFrameLayout)convertView.findViewById(R.id.tab_layout_5)};
		int i;
		// Items past the fifth are skipped by the inner check but still advance i.
		for (i = 0; i < items.length(); i++) {
			if(i < views.length){
				TextView tv = (TextView)views[i];
				TouchEffectFrameLayout tl = tLayout[i];
				tv.setText(items.optJSONObject(i).optString("title"));
				tv.setTag(new CellHolder(convertView, data, i, -1, -1, -1, -1));
				tl.setClickable(true);
				tv.setClickable(true);
				// Only an exact "Y" selects a tab; the comparison is case-sensitive.
				if(items.optJSONObject(i).optString("selected").equals("Y")){
					tl.setSelected(true);
				}else{
					tl.setSelected(false);
				}
			}
		}
		// Continues from where the first loop stopped and blanks, disables and deselects the tabs
		// that have no item. With three items it clears tabs 4 and 5; with seven items i is
		// already 7, so nothing runs.
		for (;i < views.length; i++) {
			TextView tv = (TextView)views[i];
			tv.setText("");
			tv.setClickable(false);
			tLayout[i].setSelected(false);
		}
		
	}
}
