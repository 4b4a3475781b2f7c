/*
 * Builds and binds a search shortcut cell that shows a label, a title and a coupon name.
 * createListCell puts a CellTag holding the creation data on the root view. updateListCell
 * overwrites that tag's view, data and position. The click listener reads the tag when clicked, so
 * it opens the url of the last bound item.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class SearchDirectCell {
	public static View createListCell(Context context, JSONObject data,
			CellClickListener l) {
		final View view = LayoutInflater.from(context).inflate(
				LayoutIds.cell_search_direct, null, false);

		view.setTag(new CellTag(view, data, 0, 0, 0, 0, 0));

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.sendClickLog(v);

				CellTag tag = (CellTag) view.getTag();

				String linkUrl = tag.data.optString("url");

				// An empty url only logs the click; nothing is opened.
				if (StringUtil.isNotEmpty(linkUrl)) {
					HbComponentManager.getInstance().openAppLink(linkUrl);
				}
			}
		});

		return view;
	}

	public static void updateListCell(Context context, JSONObject data,
			View view, int position) {
		// Relies on the CellTag set in createListCell, so this must run only on views made by it.
		CellTag tag = (CellTag) view.getTag();
		tag.view = view;
		tag.data = data;
		tag.position = position;

		TextView label_text = (TextView) view
				.findViewById(ViewIds.label_text);
		label_text.setText(data.optString("text"));

		TextView title_text = (TextView) view
				.findViewById(ViewIds.title_text);
		title_text.setText(data.optString("title"));

		TextView coupon_text = (TextView) view
				.findViewById(ViewIds.coupon_text);
		coupon_text.setText(data.optString("couponName"));

	}
}
