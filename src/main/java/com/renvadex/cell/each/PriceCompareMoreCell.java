/*
 * Shows a "more" row for price comparison with a highlighted title, and opens the row's link on
 * tap. createListCell attaches the CellTag and the click handler. updateListCell binds the title
 * and tracking data but leaves the tag alone, so the link comes from the data given at creation.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.util.CellBinder;

import org.json.JSONObject;

public abstract class PriceCompareMoreCell {
	public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_price_compare_more, null, false);
		cell.setOnClickListener(v -> {
			try {
				CellCreator.CellTag tag = (CellCreator.CellTag)cell.getTag();
				JSONObject data = tag.data;
				// The marker is appended directly, with no separator. The click is tracked only
				// after openUrl returns without throwing.
				HbComponentManager.getInstance().openUrl(data.optString("link") + "KEEP_LIST_POSITION");
				ClickTracker.sendClick(v);
			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
		});
		CellCreator.CellTag tag = new CellCreator.CellTag(cell, cellData, 0, 0, 0, 0, 0);
		cell.setTag(tag);
		return cell;
	}

	public static void updateListCell(Context context, JSONObject cellData, View cell, int position) {
		try {
			// Maps "text" to the "title" key that CellBinder reads, and copies the highlight
			// fields alongside it.
			JSONObject data = new JSONObject();
			data.put("title", cellData.optString("text"));
			data.put("highlightedText", cellData.optString("highlightedText"));
			data.put("highlightedColor", cellData.optString("highlightedColor"));
			CellBinder.bindHighlightTitleStatic((TextView)cell.findViewById(ViewIds.title), data);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
		// Runs outside the try, so tracking data is attached even if title binding failed.
		TrackingData.ofJson(cellData, cellData.optJSONObject("logData")).attachTo(cell);
	}
}
