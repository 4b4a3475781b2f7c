/*
 * Inflates a fixed placeholder layout for an empty list; the JSON and the click listener go
 * unused, and the update step does nothing because the view holds no data.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

public class CellNoData {
	
	// cell shown when there is no content
	public static View createNoDataCell(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.cell_no_data, null, false);
		
		return view;
	}

	public static void updateNoDataCell(Context context, JSONObject opt, View view, int position) {}
}
