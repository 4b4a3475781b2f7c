/*
 * Creates a fixed link cell whose caption comes from the shockingDealMoreLink object, or a
 * built-in default, and whose layout opens that object's url. All binding happens at creation, so
 * updateListCell has nothing to refresh.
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

import org.json.JSONObject;

public abstract class ShockingMoreLinkCell {

	public static View createListCell(Context context, final JSONObject data,
							   final CellCreator.CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_shocking_more_link, null, false);
		final View layout = cell.findViewById(ViewIds.layout);
		JSONObject shockingDealMoreLink = data.optJSONObject("shockingDealMoreLink");
		((TextView) cell.findViewById(ViewIds.text)).setText(shockingDealMoreLink.optString("titleText",
				"쇼킹딜 전체보기"));
		// An empty or missing url leaves the layout without any click listener.
		final String url = shockingDealMoreLink.optString("url", "");
		if(!"".equals(url)) {
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					HbComponentManager.getInstance().openUrl(url);
				}
			});
		}

		return cell;
	}

	public static void updateListCell(Context context, JSONObject data, View cell, int position) {

	}

}
