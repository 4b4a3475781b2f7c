/*
 * Binds a title and a count with its unit into a search header row. updateListCell needs a CellTag
 * already on the view and refreshes it with the current view, data and position.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

public abstract class SearchNoTabCell {
 
	public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_search_no_tab, null, false);
		return view;
	}
	
	public static void updateListCell(Context context, final JSONObject value, View child, int position) {
		CellCreator.CellTag tag = (CellCreator.CellTag) child.getTag();
		tag.view = child;
		tag.data = value;
		tag.position = position;

		((TextView)child.findViewById(com.renvadex.ViewIds.title)).setText(value.optString("title"));
		// A missing key gives "0". An empty string in the JSON also shows "0" with the fixed
		// default unit. Any other value is shown with "unitTxt", which falls back to that same
		// unit text.
		String count = value.optString("countText", "0");
		if(TextUtils.isEmpty(count)) {
            ((TextView) child.findViewById(com.renvadex.ViewIds.countText)).setText("0");
            ((TextView) child.findViewById(com.renvadex.ViewIds.unitTxt)).setText("개");
        } else {
            ((TextView) child.findViewById(com.renvadex.ViewIds.countText)).setText(count);
            ((TextView) child.findViewById(com.renvadex.ViewIds.unitTxt)).setText(value.optString("unitTxt", "개"));
        }
		
	}

}
