/*
 * Shows a caption row; createListCell only inflates the layout, and updateListCell fills the title
 * and link text from the lifePlusBestCaption object in data and shows the vline view only when
 * there is link text.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class LifePlusBestCaptionCell {

	public static View createListCell(Context context, JSONObject data, CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context); 
		View root = inflater.inflate(LayoutIds.cell_life_plus_best_caption, null, false);
		
		return root;
	}
	
	/**
	 * Requires a lifePlusBestCaption object in data; without it, optJSONObject returns null and
	 * the first call throws a NullPointerException that is not caught here.
	 */
	public static void updateListCell(Context context, JSONObject data, View root, int position) {

		((TextView)root.findViewById(ViewIds.title)).setText(data.optJSONObject("lifePlusBestCaption").optString("title"));
		
		// An empty or missing linkText hides vline, so it never sits beside an empty subtitle.
		if(StringUtil.isEmpty(data.optJSONObject("lifePlusBestCaption").optString("linkText"))){
			root.findViewById(ViewIds.vline).setVisibility(View.GONE);
		}else{
			root.findViewById(ViewIds.vline).setVisibility(View.VISIBLE);
		} 
		((TextView)root.findViewById(ViewIds.subTitle)).setText(data.optJSONObject("lifePlusBestCaption").optString("linkText"));

	}
}
