/*
 * Fills up to three category tiles from the categoryType2List array. Each tile gets an image, a
 * name and a click that opens dispObjLnkUrl as an app link. createListCell only inflates the
 * layout.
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
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellCategoryType2List {
	public static final int[] itemIds = new int[]{
		ViewIds.item01,
		ViewIds.item02,
		ViewIds.item03
	};
	
	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View cell = inflater.inflate(LayoutIds.cell_category_type2_list, null, false);
		return cell;
	}

	public static void updateListCell(final Context context, JSONObject data, View cell, int cellPosition) {
		int limit = itemIds.length;
		JSONArray items = data.optJSONArray("categoryType2List");
		// Without the array, the cell is left as it was inflated or last bound.
		if (items == null) {
			return;
		}
		for (int i=0; i< items.length(); i++) {	
			
			// Items after the third are skipped, because only three slot ids exist.
			if( i >= limit) break;
			View categoryContainer = cell.findViewById(itemIds[i]);
			
			final GlideImageView img = (GlideImageView) categoryContainer.findViewById(ViewIds.img);
			final TextView tv_dispObjNm = (TextView)categoryContainer.findViewById(ViewIds.text1);
			// Captured as a final local for the listener; when the key is absent, optString yields
			// an empty string, and that is what gets passed on.
			final String linkUrl = items.optJSONObject(i).optString("dispObjLnkUrl"); 
			img.setImageUrl(items.optJSONObject(i).optString("lnkBnnrImgUrl"));
			tv_dispObjNm.setText(items.optJSONObject(i).optString("dispObjNm"));

			categoryContainer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					try {
						HbComponentManager.getInstance().openAppLink(linkUrl);
					} catch (Exception e) {
						AppLog.logThrowable(e);
					}
					
				}
			});
			
			// Each filled tile is made visible here; tiles with no item are not touched.
			categoryContainer.setVisibility(View.VISIBLE);
		}

	}

}
