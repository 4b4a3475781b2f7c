/*
 * Builds and fills a list cell that shows one banner image taken from the "billGroupBanner"
 * object. createListCell inflates the layout and makes the whole cell clickable, and
 * updateListCell later sets the image URL, image height and accessibility text on that same view.
 * updateListCell does nothing when the object is missing, so the view keeps what it showed before.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.Mobile11stApplication;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class BillBannerCell2
{
	public static View createListCell(Context context, JSONObject data, final CellCreator.CellClickListener listener)
	{
		final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_home_billbanner_layer_banner, null, false);

		// 전체 선택
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				// The tag is read at click time, not at creation, so the click forwards whatever
				// CellTag the view holds then, with fixed arguments 0 and 0.
				CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
				if(listener != null) listener.onCellClick(cellTag, 0, 0);
			}
		});

		return view;
	}

	public static void updateListCell(Context context, JSONObject data,  View view, int position)
	{
		JSONObject billObject = data.optJSONObject("billGroupBanner");
		if(billObject != null) {
			GlideImageView niv_home_billbanner_layer_banner = (GlideImageView) view.findViewById(ViewIds.niv_home_billbanner_layer_banner);
			niv_home_billbanner_layer_banner.setImageUrl(billObject.optString("lnkBnnrImgUrl"));

			float dpWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
			float dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
			// Both sizes scale by the same density, so only the 180/360 ratio matters: a screen
			// 1080 px wide gives 1080 * 0.5 = 540 px.
			int imgHeight = (int) (ScreenInfo.shared().getWidthPx() * dpHeight / dpWidth);

			if(Mobile11stApplication.debugEnabled) {
				// In debug mode the height is halved, so 540 px becomes 270.
				imgHeight = imgHeight / 2;
			}

			niv_home_billbanner_layer_banner.getLayoutParams().height = imgHeight;

			// setContentDescription
			view.setContentDescription(billObject.optString("dispObjNm"));

		}
	}
}
