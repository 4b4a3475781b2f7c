/*
 * Lays out the entries of "homeDirectServiceArea" as a grid of text links, where each row is a
 * four-slot layout of which columnCount slots are used. updateListCell clears the container, then
 * walks the array in steps of columnCount. It fills the slots, styles the first entry and the
 * selected entry apart from the rest, and removes the bottom line under the last row. Each slot
 * carries a CellCreator.CellTag whose position is the entry index, and its click handler looks up
 * the link through that tag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SpecialCell2 {
	
	public static View createListCell(Context context, JSONObject dataJson, CellCreator.CellClickListener cellClickListener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_special, null, false);
		return view;
	}

	public static void updateListCell(Context context, JSONObject dataJson, View cellView, int position) {
		JSONArray ja = dataJson.optJSONArray("homeDirectServiceArea");
		ViewGroup containerView = (ViewGroup)cellView.findViewById(ViewIds.cell_special_container);
		if(containerView.getChildCount() > 0) {
			containerView.removeAllViews();
		}
		int columnCount = dataJson.optInt("columnCount");
		// A missing or zero "columnCount" falls back to three columns.
		if( columnCount == 0 ) columnCount = 3;
		
		// Entries whose index equals selectedIndex get the selection color and bold text below.
		int selectedIndex = CellCreator.findSelectedIndex(ja, -1);
		 
		// For example, seven entries in three columns make rows starting at 0, 3 and 6; the last
		// row shows entry 6 in slot 0 and hides slots 1 and 2.
		for(int i = 0; i < ja.length();) {
			TextView[] rowColumnViewArray = new TextView[4];
			View[] colViewArray = new View[4];
			
			View v = LayoutInflater.from(context).inflate(LayoutIds.cell_home_direct_service_twin_row, null);
			containerView.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			rowColumnViewArray[0] = (TextView)v.findViewById(ViewIds.text1);
			rowColumnViewArray[1] = (TextView)v.findViewById(ViewIds.text2);
			rowColumnViewArray[2] = (TextView)v.findViewById(ViewIds.text3);
			rowColumnViewArray[3] = (TextView)v.findViewById(ViewIds.text4);

			colViewArray[0] = v.findViewById(ViewIds.layout1);
			colViewArray[1] = v.findViewById(ViewIds.layout2);
			colViewArray[2] = v.findViewById(ViewIds.layout3);
			colViewArray[3] = v.findViewById(ViewIds.layout4);
			
			for(int j = 0; j < columnCount; j++) {
				int index = i + j;
				if(index < ja.length()) {
					rowColumnViewArray[j].setText(ja.optJSONObject(index).optString("text"));
					
					if(index == selectedIndex) {
						rowColumnViewArray[j].setTextColor(Color.parseColor("#5d5fd6"));
						rowColumnViewArray[j].setTypeface(null, Typeface.BOLD);
					}

					colViewArray[j].setTag(new CellCreator.CellTag(cellView, dataJson, index, 0, 0, 0, 0));
					colViewArray[j].setOnClickListener(new View.OnClickListener() {
						public void onClick(View cellView) {
							ClickTracker.sendClickLog(cellView);
							CellCreator.CellTag tag = (CellCreator.CellTag)cellView.getTag();
							String url = tag.data.optJSONArray("homeDirectServiceArea").optJSONObject(tag.position).optString("linkUrl");
							HbComponentManager.getInstance().openUrl(url);
						}
					});
					
					// The first entry always gets the arrow drawable and its own color, even when
					// it is the selected one. This branch runs after the selection styling above
					// and overwrites that color.
					if(index == 0) {
						rowColumnViewArray[j].setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.bt_home_arrow_contents, 0);
						rowColumnViewArray[j].setTextColor(Color.parseColor("#311b92"));
					} else {
						rowColumnViewArray[j].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						rowColumnViewArray[j].setTextColor(Color.parseColor(index == selectedIndex ? "#5d5fd6" : "#333333"));
					}
					rowColumnViewArray[j].setTypeface(null, Typeface.BOLD);
					if( columnCount == 3 )
						rowColumnViewArray[j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
					else if( columnCount == 4 )
						rowColumnViewArray[j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);

					colViewArray[j].setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the empty slot's width, so a partial last
					// row stays aligned with the full rows above it.
					colViewArray[j].setVisibility(View.INVISIBLE);
				}
			}
			
			if( columnCount == 4 ) {
				v.findViewById(ViewIds.layout4_divider).setVisibility(View.VISIBLE);
			}
			
			i += columnCount;
			// Once i reaches the array end this row is the last one, so its bottom line is
			// removed.
			if( i >= ja.length() ) { // last row
				v.findViewById(ViewIds.bottomLine).setVisibility(View.GONE);
			}
		}
	}
}
