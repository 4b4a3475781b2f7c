/*
 * Shows a brand row with a title, subtitle and image. updateListCell stores a fresh CellTag
 * holding the bound data on the root. The click listener set in createListCell reads that tag to
 * open the data's url, so taps before the first bind do nothing.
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
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchBrandCell {

	public static View createListCell(final Context context, JSONObject data, CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context); 
		View root = inflater.inflate(LayoutIds.cell_search_brand,null, false);
		 
		// The tag is read at tap time, so the most recent bind decides which url opens.
		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ClickTracker.logClick(view);
				try {
					CellTag cellTag = (CellTag) view.getTag();
					if(cellTag!=null){
						String url = cellTag.data.optString("url");
						if(url != null) {
							HbComponentManager.getInstance().openUrl(url);
						}	
					}
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}
		});		

		return root;
	}
	
	public static void updateListCell(Context context, JSONObject data, View root, int position) {
		// A new CellTag replaces any earlier one on every bind.
		CellTag ct = new CellTag(root, data, 0, -1, -1, -1, -1);
		root.setTag(ct);
		
		TextView brandTitle = root.findViewById(ViewIds.tv_cell_search_brand_title);
		String value = data.optString("title");
		// Titles longer than seven characters are cut to five plus an ellipsis: "ABCDEFGH" becomes
		// "ABCDE...", while a seven-character title stays whole.
		if(value != null && value.length() > 7) {
			value = value.substring(0, 5) +"...";
		}
		brandTitle.setText(value);
		
		TextView brandSubTitle = root.findViewById(ViewIds.tv_cell_search_brand_sub_title);
		value = data.optString("text");
		brandSubTitle.setText(value);
		
		GlideImageView brandImage = root.findViewById(ViewIds.niv_cell_search_brand_img);
		String imgUrl = data.optString("img");
		brandImage.setImageUrl(imgUrl);
	}
}
