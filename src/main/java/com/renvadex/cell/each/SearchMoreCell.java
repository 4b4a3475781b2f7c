/*
 * Drives a load-more footer cell through four states held as the integer state in its data. State
 * 0 shows the text, 1 a progress indicator, 2 nothing, and 3 the text with a retry suffix.
 * createListCell sets a CellTag and a click listener that forwards that tag to the cell listener.
 * The three setter methods write a new state into the tagged data and redraw through
 * updateListCell, so they need a view made by createListCell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchMoreCell {


	/**
	 * Writes state 2 into the tag's data, the same object updateListCell stores, then redraws; a
	 * footer in state 1 thereby loses its progress indicator without showing text.
	 */
	public static void setDoneState(View cell)
			throws JSONException {
		CellCreator.CellTag ct = (CellCreator.CellTag) cell.getTag();
		ct.data.put("state", 2);
		updateListCell(null, ct.data, cell, ct.position);
	}

	public static void setRetryState(View cell)
			throws JSONException {
		CellCreator.CellTag ct = (CellCreator.CellTag) cell.getTag();
		ct.data.put("state", 3);
		updateListCell(null, ct.data, cell, ct.position);
	}

	public static void setLoadingState(View cell)
			throws JSONException {
		CellCreator.CellTag ct = (CellCreator.CellTag) cell.getTag();
		ct.data.put("state", 1);
		updateListCell(null, ct.data, cell, ct.position);
	}
	
	public static View createListCell(Context context, final JSONObject data,
							   final CellCreator.CellClickListener listener) {
		final View cellView =
				LayoutInflater.from(context).inflate(LayoutIds.cell_search_more, null, false);

		cellView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				// The tag is read at click time, not at creation, so the listener gets the data
				// and position from the latest bind.
				CellCreator.CellTag ct = (CellCreator.CellTag) cellView.getTag();
				listener.onCellClick(ct, 0, 0);
			}
		});
		cellView.setTag(new CellCreator.CellTag(cellView, data, 0, -1, -1, -1, -1));

		return cellView;
	}

	public static void updateListCell(Context context, JSONObject data, View cell, int position) {
		CellCreator.CellTag ct = (CellCreator.CellTag) cell.getTag();
		ct.data = data;
		ct.position = position;
		// optInt yields 0 for a missing state, so fresh data shows the text; values outside 0 to 3
		// leave the views unchanged.
		int state = data.optInt("state");
		switch (state) {
			case 0:
				cell.findViewById(ViewIds.moreLayout).setVisibility(View.VISIBLE);
				cell.findViewById(ViewIds.progress).setVisibility(View.GONE);
				((TextView) cell.findViewById(ViewIds.title)).setText(data.optString("text"));
				break;

			case 1:
				cell.findViewById(ViewIds.moreLayout).setVisibility(View.GONE);
				cell.findViewById(ViewIds.progress).setVisibility(View.VISIBLE);
				break;

			case 2:
				cell.findViewById(ViewIds.moreLayout).setVisibility(View.GONE);
				cell.findViewById(ViewIds.progress).setVisibility(View.GONE);
				break;

			case 3:
				cell.findViewById(ViewIds.moreLayout).setVisibility(View.VISIBLE);
				cell.findViewById(ViewIds.progress).setVisibility(View.GONE);
				((TextView) cell.findViewById(ViewIds.title)).setText(data.optString("text") + "(다시시도)");
				break;
		}
	}

}
