/*
 * Shows up to three banner items, each with an image, a name and a click that opens its link.
 * updateListCell fills the slots in order from "cornerDirectBannerList" and hides any slots left
 * over.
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

public abstract class DirectBannerCell
{
	/**
	 * Slot order matches array order, so entry 0 goes to item01, and the length of this array caps
	 * how many entries are shown.
	 */
	public static final int[] itemIds = { ViewIds.item01, ViewIds.item02, ViewIds.item03 };

	public static View createListCell(Context context, JSONObject jo, CellCreator.CellClickListener cellClickListener)
	{
		View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_direct_banner_list, null, false);
		return cellView;
	}
	
	public static void updateListCell(Context context, final JSONObject jo, View cellView, final int position)
	{
		JSONArray arr = jo.optJSONArray("cornerDirectBannerList");
		for (int i = 0; i < arr.length() && i < itemIds.length; ++i)
		{
			View v = cellView.findViewById(itemIds[i]);
			
			((GlideImageView)v.findViewById(ViewIds.img)).setImageUrl(arr.optJSONObject(i).optString("lnkBnnrImgUrl"));
			((TextView)v.findViewById(ViewIds.text1)).setText(arr.optJSONObject(i).optString("dispObjNm"));
			
			final String linkUrl = arr.optJSONObject(i).optString("dispObjLnkUrl");
			// Copied into a final local so each listener reports its own slot index to
			// ClickTracker.
			final int index = i;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					ClickTracker.trackClickAt(v, index);

					try
					{
						HbComponentManager.getInstance().openAppLink(linkUrl);
					}
					catch(Exception e)
					{
						AppLog.logThrowable(e);
					}
					
				}
			});
			
			// Set explicitly because a recycled cell may have hidden this slot while showing a
			// shorter list.
			v.setVisibility(View.VISIBLE);
		}
		// With two entries, item01 and item02 are filled and item03 becomes INVISIBLE, which keeps
		// its space in the layout.
		for (int i = arr.length(); i < itemIds.length; ++i)
		{
			cellView.findViewById(itemIds[i]).setVisibility(View.INVISIBLE);
		}
	}
}
