/*
 * Builds and refreshes a list cell that shows a caption title and, when the row data holds an
 * "adInfo" object, an ad icon that opens an ad information popup. createListCell inflates the
 * layout and attaches a CellTag, updateListCell rewrites that tag with the current row and copies
 * it onto the icon, and the shared click listener reads it back from there.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;

import org.json.JSONObject;

public abstract class AdCaptionCell {
	/**
	 * One listener serves every cell and holds no row state; it depends on the icon's tag being
	 * the CellTag set in updateListCell, so a click before that has run finds no tag and only logs
	 * the exception.
	 */
	public static View.OnClickListener adIconClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			try{
				CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
				ClickTracker.sendClickLog(v, new TrackingLog("click.nr_focus.ad"));
				new CellPopupDialogAd(tag.data.optJSONObject("adInfo"));
			}catch(Exception e){
				AppLog.logError("CellSearchCaptionV2", e);
			}
		}
	};

	public static View createListCell(Context context, JSONObject dataObj, CellCreator.CellClickListener clickListener){
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_caption_v2, null, false);
		try{
			view.findViewById(ViewIds.ad_icon).setOnClickListener(adIconClickListener);
			view.setTag(new CellCreator.CellTag(view, dataObj, 0, -1, -1, -1, -1));
		}catch(Exception e){
			AppLog.logError("CellSearchCaptionV2", e);
		}
		return view;
	}

	/**
	 * Expects a view made by createListCell, whose tag is a CellTag; the tag is changed in place
	 * so a recycled view carries the new row's data.
	 */
	public static void updateListCell(Context context, JSONObject dataObj, View view, int position){
		try{
			CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
			tag.view = view;
			tag.data = dataObj;

            DiscountUtil.bindCellStyle(dataObj, view);

			((TextView)view.findViewById(ViewIds.text1)).setText(dataObj.optString("title"));
			view.findViewById(ViewIds.text1).setVisibility(View.VISIBLE);

			View adIcon = view.findViewById(ViewIds.ad_icon);
			// The icon gets the tag and an accessibility label only when adInfo exists; otherwise
			// it is GONE and cannot be clicked.
			if(dataObj.has("adInfo")){
				adIcon.setVisibility(View.VISIBLE);
				adIcon.setTag(tag);
				adIcon.setContentDescription(String.format(context.getResources().getString(StringResources2.accessibility_adinfo_btn), dataObj.optString("title")));
			}else{
				adIcon.setVisibility(View.GONE);
			}
		}catch(Exception e){
			AppLog.logError("CellSearchCaptionV2", e);
		}
	}
}
