/*
 * Shows one banner image from the homeDealNewLineBanner object, with a fallback drawable, and
 * makes the row open an app link when tapped. updateListCell stores the banner data as the root
 * view's tag only when a link exists, and the click handler reads that tag to find the link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class HomeDealNewLineBannerCell {
	public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener callbacks) {
		final View view = LayoutInflater.from(context).inflate(R.layout.cell_home_deal_new_line_banner, null, false);
		view.findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
					// The position comes from the outer cell view's tag, while the link comes from
					// the tag on the tapped root view. If either tag is absent, the cast or field
					// access throws and the exception is only logged.
					TrackingLog log = new TrackingLog(data, ((CellCreator.CellTag)view.getTag()).position, -1);		
					ClickTracker.sendClickLog(v, log);
					HbComponentManager.getInstance().openAppLink(cellTag.data.optString("link"));
				} catch (Exception e) {
					AppLog.logException("CellHomeDealNewLineBanner", e);
				}
			}
		});
		return view;
	}
	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		try {
			View rootView = view.findViewById(R.id.rootView);
			
			JSONObject homeNewLineData = data.optJSONObject("homeDealNewLineBanner");

			GlideImageView GlideImageView = (GlideImageView)view.findViewById(R.id.iv_home_billbanner_logo);
			GlideImageView.setDefaultImageResId(R.drawable.img_home_shocking);
			
			String imageUrl = homeNewLineData.optString("imageUrl");
			// The default drawable stays in place when imageUrl is empty or missing.
			if (StringUtil.isNotEmpty(imageUrl)) {
				GlideImageView.setImageUrl(imageUrl);
			}
			// The arrow and the click tag are applied only when the banner has a link.
			if (!"".equals(homeNewLineData.optString("link")) && rootView != null) {
				view.findViewById(R.id.arrowView).setVisibility(View.VISIBLE);
				rootView.setTag(new CellCreator.CellTag(view, homeNewLineData, 0,0,0,0, 0));
			}
			return;
		} catch(Exception e) {
			AppLog.logThrowable(e);
		}
	}
}
