/*
 * Shows a full-width banner whose height is scaled from the loaded image's size, and opens the
 * banner's link on tap. createView inflates the layout and installs both listeners once. bindView
 * stores the link in the clickable layout's tag and starts the image load. The click handler
 * therefore opens whatever link the latest bindView stored.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCellLineBanner {
	public static View createView(Context context, JSONObject cellObject, Object data, CellClickListener listener) {
		View v = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_banner, null, false);
		
		v.findViewById(ViewIds.layout).setOnClickListener(new OnClickListener() {
			public void onClick(View eventView) {
				ClickTracker.trackView(eventView);
				try {
					// The link is the tag written by bindView; a missing "bannerLink" key gives an
					// empty string there.
					String link = (String) eventView.getTag();
					HbComponentManager.getInstance().openUrl(link);
				} catch (Exception e) {
					AppLog.logException("ProductCellLineBanner", e);
				}
			}
		});
		
		final GlideImageView bannerImage = (GlideImageView) v.findViewById(ViewIds.img);
		bannerImage.setDefaultImageResId(DrawableIds.thum_default);


		bannerImage.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
			@Override
			public void onComplete(GlideImageView iv, int width, int height) {
				// Scale the height so the image keeps its aspect ratio at full screen width
				try {
					// For example, a 720x240 image on a 1080 px wide screen gets 1080*240/720 =
					// 360 px of height. A reported width of 0 throws ArithmeticException, which is
					// caught and logged.
					bannerImage.getLayoutParams().height = ScreenInfo.shared().getWidthPx() * height / width;
					bannerImage.requestLayout();
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}
		});
		
		return v;
	}
	
	public static void bindView(Context context, JSONObject cellObject, Object data, View cell, int position, CellClickListener listener) {
		View bgLayout = cell.findViewById(ViewIds.layout);
		try {
			bgLayout.setTag(((JSONObject)data).optString("bannerLink"));

			((GlideImageView)cell.findViewById(ViewIds.img)).setImageUrl(((JSONObject)data).optString("bannerImgUrl"));

		} catch (Exception e) {
			AppLog.logException("ProductCellLineBanner", e);
		}
	}
}
