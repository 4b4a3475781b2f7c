/*
 * Builds and shows a "no data" message cell. buildTextJson packs the message and an image flag
 * into a JSONObject. createNoDataView inflates the layout and attaches a CellTag, and
 * bindNoDataView reads that JSON back to fill the text and show or hide the image.
 * createNoDataView must run before bindNoDataView, because bind casts the view's tag to CellTag.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class ProductCellNoData {

	/**
	 * putOpt skips a null text, so the key is left out and bind's optString then yields an empty
	 * string.
	 */
	public static JSONObject buildTextJson(String text, boolean showImg) {
		JSONObject jobj = new JSONObject();

		try {
			jobj.putOpt("text", text);
			jobj.putOpt("showImg", showImg);

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}

		return jobj;
	}

	public static View createNoDataView(Context context, JSONObject module, Object component, CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_no_data, null);
		CellTag tag = new CellTag(cell, (JSONObject)component, 0, 0, 0, 0, 0);
		cell.setTag(tag);
		return cell;
	}
	
	public static void bindNoDataView(Context context, JSONObject module, Object component, View cellView, int pos, CellClickListener listener) {
		CellTag tag = (CellTag)cellView.getTag();
		tag.position = pos;
		tag.data = (JSONObject)component;

		try {
			((TextView) cellView.findViewById(ViewIds.text)).setText(tag.data.optString("text") + "");
			// optBoolean is false when showImg is missing, so the image stays hidden unless the
			// flag is set to true.
			if (tag.data.optBoolean("showImg")) {
				cellView.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
			} else {
				cellView.findViewById(ViewIds.img).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			AppLog.logException("ProductCellNoData", e);
		}
	}
}
