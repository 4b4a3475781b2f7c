/*
 * Builds a category caption row for a list: the layout is inflated once and tagged with the row's
 * JSON, and each bind writes the ctgrNm field into the title view, logging any failure instead of
 * throwing it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CtgrPageCaptionCell {

	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener callback) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.cell_ctgr_page_caption, null, false);
		
		view.setTag(new CellCreator.CellTag(view, data, -1, -1, -1, -1, -1));
		
		return view;
	}
	
	public static void updateListCell(Context context, JSONObject data, View view, int index) {

		try {
			((TextView)view.findViewById(R.id.title)).setText(data.optString("ctgrNm"));
		} catch (Exception e) {
			AppLog.logException("", e);
		}
	}

}
