/*
 * Builds a list cell that shows one tappable image per entry of the "items" array. Tapping an
 * image opens that entry's "url" through the component manager. All construction happens in
 * createListCell, and updateListCell does nothing, so a reused view keeps the images it was built
 * with. The container of the most recently built cell is kept in a static field shared by every
 * cell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.DrawableIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NowExhibitionImageCell {
	/**
	 * Overwritten by each createListCell call that has items, so it refers to the container of the
	 * latest cell built, not of any particular one.
	 */
	public static LinearLayout containerLayout = null;

	public static View createListCell(Context context, JSONObject cellObj, CellCreator.CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_now_exhibition_image, null);
		
		// A missing or empty "items" array returns the inflated layout with no images added.
		JSONArray imageObjArray = cellObj.optJSONArray("items");
		if(imageObjArray!=null && imageObjArray.length()>0) {
			try {
				containerLayout = (LinearLayout) cell.findViewById(ViewIds.containerLayout);
				// Clears any existing children before one item view is added per array entry.
				containerLayout.removeAllViews();
				for(int i=0; i< imageObjArray.length(); i++) {
					LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_now_exhibition_image_item, null, false);
					containerLayout.addView(child);
					
					JSONObject imgObj = imageObjArray.optJSONObject(i);
					GlideImageView img = (GlideImageView) child.findViewById(ViewIds.img);
					img.setDefaultImageResId(DrawableIds.thum_default);
					// A null entry in the array makes optString throw here. The outer catch logs
					// it, which ends the loop and keeps the images already added.
					img.setImageUrl(imgObj.optString("img"));
					// Stores the entry's JSON under the view's own id as the tag key, so the click
					// handler can read the entry back from whichever image was tapped.
					img.setTag(img.getId(), imgObj);
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ClickTracker.trackClick(v);
						try {
							JSONObject imageObj = (JSONObject) v.getTag(v.getId());
							HbComponentManager manager = HbComponentManager.getInstance();
							// openUrl receives an empty string when the entry has no "url".
							manager.openUrl(imageObj.optString("url"));
						} catch( Exception e ) {
							AppLog.logException("CellNowExhibitionImage", e);
						}
					  }
					});
				}
			} catch(Exception e) {
				AppLog.logException("CellNowExhibitionImage", e);
			}
		}
		return cell;
	}

	public static void updateListCell(Context context, JSONObject cellObj, View cellView, int position) {
	}
}
