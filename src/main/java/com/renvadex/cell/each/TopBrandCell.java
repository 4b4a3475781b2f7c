/*
 * Builds a strip of up to five tappable brand items from the "topBrandArea" array. Each item view
 * carries its own CellTag holding that brand's JSON, and one shared click listener opens the
 * tagged "linkUrl". All binding happens when the cell is created.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TopBrandCell {
	public static final int[] brandItemIds = new int[]{ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04, ViewIds.item05};
	
	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
		LayoutInflater li = LayoutInflater.from(context);
		View cell = li.inflate(LayoutIds.cell_top_brand_area, null, false);
		
		View.OnClickListener cl = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				com.renvadex.tracker.ClickTracker.trackClick(v);
				try {

					// The tag is the per-item CellTag set in the loop below, not the cell's, so
					// ct.data is the brand entry.
					CellCreator.CellTag ct = (CellCreator.CellTag)v.getTag();
					HbComponentManager.getInstance().openUrl(ct.data.optString("linkUrl"));

				} catch (Exception e) {
					AppLog.logException("CellTopBrandArea", e);
				}
			}
		};

		JSONArray topBrandArea = data.optJSONArray("topBrandArea");

		// Only the first min(array length, 5) slots are bound and made visible; the others keep
		// the layout's own visibility. topBrandArea must be present, since createListCell has no
		// try around this loop.
		for (int i = 0, n = Math.min(topBrandArea.length(),
				brandItemIds.length);
				i < n; i++) {
			View itemView = cell.findViewById(brandItemIds[i]);
			itemView.setTag(new CellCreator.CellTag(cell, topBrandArea.optJSONObject(i), i, 0, 0, 0, 0));
			itemView.setOnClickListener(cl);

			itemView.setVisibility(View.VISIBLE);

			((GlideImageView) itemView.findViewById(ViewIds.niv)).setImageUrl(topBrandArea.optJSONObject(i).optString("imgUrl"));
			((GlideImageView) itemView.findViewById(ViewIds.niv)).setDefaultImageResId(DrawableIds.ic_brand1);
			TextView titleTw = (TextView) itemView.findViewById(ViewIds.title);
			titleTw.setText(topBrandArea.optJSONObject(i).optString("text"));
		}
			
		return cell;
	}
	
	public static void updateListCell(Context context, JSONObject data, View convertView, int position){
		
	}
}
