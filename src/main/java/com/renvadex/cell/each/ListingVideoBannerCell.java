/*
 * Builds and binds a video banner list cell. updateListCell stores the raw item JSON as the tag of
 * the clickable layout and loads its image. The click listener reads that JSON to open its "url".
 * Once the image loads, its height is rescaled to keep the picture's aspect ratio at the view's
 * width.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideImageView.OnCompleteListener;

import org.json.JSONObject;

/**
 * 동영상 배너
 * 
 */
public abstract class ListingVideoBannerCell {
	public static View createListCell(Context context, JSONObject data, CellClickListener l) {

		View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_listing_video_banner, null, false);

		convertView.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ClickTracker.sendClickLog(view);

				try {
					JSONObject object = (JSONObject) view.getTag();
					// Clicks on an unbound cell (null tag) or on one with an empty url do nothing.
					if(object != null && object.optString("url").length() > 0)
						HbComponentManager.getInstance().openAppLink(object.optString("url"));

				} catch (Exception e) {
					AppLog.logException("CellListingVideoBanner", e);
				}
			}
		});

		GlideImageView img = (GlideImageView)convertView.findViewById(ViewIds.img);
		img.setDefaultImageResId(DrawableIds.thum_default);
		img.setOnCompleteListener(new OnCompleteListener() {

			@Override
			public void onComplete(GlideImageView view, int width, int height) {
				try {
					// Height is view width * image height / image width in integer arithmetic, so
					// a 1080px wide view showing a 640x360 image gets 1080 * 360 / 640 = 607px. A
					// zero image width throws and is logged.
					view.getLayoutParams().height = view.getWidth() * height / width;
				} catch(Exception e) {
					AppLog.logException("CellListingVideoBanner", e);
				}
			}
		});

		return convertView;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {

		view.findViewById(ViewIds.layout).setTag(data);

		GlideImageView img = (GlideImageView)view.findViewById(ViewIds.img);
		img.setImageUrl(data.optString("img"));
		// The alt text becomes the image's accessibility description.
		img.setContentDescription(data.optString("alt"));
	}
}
