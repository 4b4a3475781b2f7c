/*
 * Binds a recommended-places section into a layout with six fixed item slots. createListCell
 * inflates one of two layouts depending on the debugEnabled flag. updateListCell sets the titles,
 * fills slots from the "items" array up to six, sizes each square slot from the screen width and
 * hides the slots left without data. The same flag picks the slot width divisor, so the layout and
 * the column width change together.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RecommendTourPlaceCell {
	/**
	 * Slot view ids in display order; the array's length caps how many places are shown.
	 */
	public static final int[] itemIds = { ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04, ViewIds.item05, ViewIds.item06 };

	public static View createListCell(final Context context, JSONObject data, final CellCreator.CellClickListener listener) {
        View view = null ;
        if (Mobile11stApplication.debugEnabled) {
            view = LayoutInflater.from(context).inflate(LayoutIds.cell_recommend_tou_place_list_tablet, null, false);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutIds.cell_recommend_tou_place_list, null, false);
        }
		
		return view;
	}
	
	public static void updateListCell(final Context context, final JSONObject data, View view, final int position) {
		JSONArray list = data.optJSONObject("recommendTourPlaceList").optJSONArray("items");

		((TextView)view.findViewById(ViewIds.title1)).setText(data.optJSONObject("recommendTourPlaceList").optString("title"));
		((TextView)view.findViewById(ViewIds.title2)).setText(data.optJSONObject("recommendTourPlaceList").optString("boldTitle"));

		// A missing subTitle also yields an empty string from optString, so it hides title3 too.
		if ("".equals(data.optJSONObject("recommendTourPlaceList").optString("subTitle"))) {
			view.findViewById(ViewIds.title3).setVisibility(View.GONE);
		} else {
			view.findViewById(ViewIds.title3).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(ViewIds.title3)).setText(data.optJSONObject("recommendTourPlaceList").optString("subTitle"));
		}

		// Items past the sixth are ignored, and a shorter list stops the loop early.
		for(int i=0; i<itemIds.length; i++) {
			if (i >= list.length())
				break;
			
			final JSONObject place = list.optJSONObject(i);
			final int index = i; 
			ViewGroup item = (ViewGroup)view.findViewById(itemIds[i]); 
			item.setVisibility(View.VISIBLE);

			GlideImageView img = (GlideImageView)item.findViewById(ViewIds.img);
			img.setDefaultImageResId(DrawableIds.thum_default_trip11st);
			img.setImageUrl(place.optString("lnkBnnrImgUrl"));
			String description = place.optString("subject");
			
			if(StringUtil.isNotEmpty(description)){
			    img.setContentDescription(description);
			}

			// The square side is the screen width divided by three or two, minus two dp10 margins;
			// for example, a 1080 px screen with a dp10 of 30 gives 1080/2 - 60 = 480 px.
			int size = 0;
            if (Mobile11stApplication.debugEnabled) {
                size = ScreenInfo.shared().getWidthPx() / 3 - Mobile11stApplication.dp10 * 2;
            }else {
                size = ScreenInfo.shared().getWidthPx() / 2 - Mobile11stApplication.dp10 * 2;
            }
			item.getLayoutParams().width = item.getLayoutParams().height = size;

            TextView title = (TextView)item.findViewById(ViewIds.text);
            if (!"".equals(place.optString("subject"))) {
                title.setText(place.optString("subject"));
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            TextView desc = (TextView)item.findViewById(ViewIds.description);
            if (!"".equals(place.optString("description"))) {
                desc.setText(place.optString("description"));
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }

			// A new listener replaces the previous one on each bind and captures this slot's index
			// and place object for tracking and the link.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ClickTracker.trackClickAt(view, index);
					try {
						HbComponentManager.getInstance().openUrl(place.optString("linkUrl"));
					} catch (Exception e) {
						AppLog.logException("Cell$1", e);
					}
				}				
			});
		}

		// hide the slots without data
		for(int i=0; i<itemIds.length; i++) {
			// Slots at or past the item count are hidden, so a reused view that earlier showed
			// more places drops the extra ones.
			if (i >= list.length())
				view.findViewById(itemIds[i]).setVisibility(View.GONE);
		}
	}
}
