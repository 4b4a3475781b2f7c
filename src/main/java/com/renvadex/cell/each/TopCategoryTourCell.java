/*
 * Shows a grid of up to 20 category tour items from the "topCategoryTourList" object, each with an
 * image, a name and a link. createListCell chooses between a two-row and a four-row layout from
 * Mobile11stApplication.debugEnabled. updateListCell tests the same flag, fills item slots in
 * order, hides unused slots and rows, and sets the title bar and background.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TopCategoryTourCell {

	/**
	 * Row containers per layout: four rows for the layout chosen when debugEnabled is false, two
	 * for the other. updateListCell assumes five items per row in the first and ten in the second.
	 */
	public static final int[] phoneRowIds = new int[] {
		ViewIds.row01, ViewIds.row02, ViewIds.row03, ViewIds.row04
	};
	
	public static final int[] tabletRowIds = new int[] {
		ViewIds.row01, ViewIds.row02
	};

	/**
	 * The 20 item slots are filled in index order; items past the 20th are not shown.
	 */
	public static int[] itemIds = new int[] {
		ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04, ViewIds.item05,
		ViewIds.item06, ViewIds.item07, ViewIds.item08, ViewIds.item09, ViewIds.item10,
		ViewIds.item11, ViewIds.item12, ViewIds.item13, ViewIds.item14, ViewIds.item15,
		ViewIds.item16, ViewIds.item17, ViewIds.item18, ViewIds.item19, ViewIds.item20
	};
	
	public static View createListCell(Context context, JSONObject data, CellClickListener l) {
		
		View v;
		
		if (Mobile11stApplication.debugEnabled) {
			v = LayoutInflater.from(context).inflate(LayoutIds.cell_top_category_tour_list_tablet, null, false);
		} else {
			v = LayoutInflater.from(context).inflate(LayoutIds.cell_top_category_tour_list, null, false);
		}
		return v;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		
		// Expects topCategoryTourList to be present; without it this throws.
		JSONArray array = data.optJSONObject("topCategoryTourList").optJSONArray("items");
		JSONObject parseData = data.optJSONObject("topCategoryTourList");
		

		// An empty title hides the title and divider line and uses a white background; otherwise
		// the title is shown on a tinted background.
		if("".equals(parseData.optString("title"))) {
			view.findViewById(ViewIds.title).setVisibility(View.GONE);
			view.findViewById(ViewIds.line).setVisibility(View.GONE);
			view.findViewById(ViewIds.background).setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			((TextView)view.findViewById(ViewIds.title)).setText(parseData.optString("title"));
			view.findViewById(ViewIds.title).setVisibility(View.VISIBLE);
			view.findViewById(ViewIds.line).setVisibility(View.VISIBLE);
			view.findViewById(ViewIds.background).setBackgroundColor(Color.parseColor("#fcfaed"));
		}
		
		int count = 0;
		
		// Binds min(item count, 20) slots, and count ends as the number bound, so a 7-item list
		// fills slots 0 to 6.
		for(int i = 0;i < array.length() && i < itemIds.length;i++) {
			final JSONObject item = array.optJSONObject(i);

			ViewGroup items = (ViewGroup)view.findViewById(itemIds[i]);
			
			((GlideImageView)items.findViewById(ViewIds.img)).setImageUrl(item.optString("lnkBnnrImgUrl"));
			
			TextView text = (TextView)items.findViewById(ViewIds.text);
			text.setText(item.optString("dispObjNm"));
			
			// Each listener captures its own item and sends a tracking log built from that item
			// before opening dispObjLnkUrl.
			items.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ClickTracker.sendClickLogWithData(view, new TrackingLog(item));
					
					try {
						HbComponentManager.getInstance().openAppLink(item.optString("dispObjLnkUrl"));
					} catch (Exception e) {
						AppLog.logException("CellTopCategoryTourList", e);
					}
				}
			});
			
			text.setVisibility(View.VISIBLE);
			items.setVisibility(View.VISIBLE);
			
			count = i + 1;
		}

		// Leftover slots become INVISIBLE rather than GONE, keeping their grid space so the bound
		// items don't stretch.
		for(int i=count;i<itemIds.length;i++) {
			view.findViewById(itemIds[i]).setVisibility(View.INVISIBLE);
		}

			// Ten items per row here: a row stays visible only if an item exists at its first
			// index, so row 1 needs an item at index 10.
			if (Mobile11stApplication.debugEnabled) {
				for(int i = 0; i < tabletRowIds.length; i++) {
					View table_row = view.findViewById(tabletRowIds[i]);
					if(array.optJSONObject(i*10) != null) {
						table_row.setVisibility(View.VISIBLE);
					} else {
						table_row.setVisibility(View.GONE);
					}
				}
			} else {
				// Each row is shown only if an item exists at index i * 5. With 7 items, rows 0
				// and 1 (indices 0 and 5) stay visible and rows 2 and 3 (indices 10 and 15) are
				// removed.
				for(int i = 0; i < phoneRowIds.length; i++) {
					View table_row = view.findViewById(phoneRowIds[i]);
					if(array.optJSONObject(i*5) != null) {
						table_row.setVisibility(View.VISIBLE);
					} else {
						table_row.setVisibility(View.GONE);
					}
				}
			}

	}
}
