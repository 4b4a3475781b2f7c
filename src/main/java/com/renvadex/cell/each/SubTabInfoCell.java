/*
 * Binds a row of up to two sub-tabs from the subTabInfo array. Each tab shows its title, a
 * selected or unselected style, and a click that opens its link with a fixed suffix, which the
 * method name suggests keeps the list position. createListCell only inflates; updateListCell does
 * all the binding. Tabs past the array's length are left untouched.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SubTabInfoCell {
    /**
     * Fixed view slots for the tabs; their count caps how many entries are bound.
     */
    public static final int[] itemIds = {
            com.renvadex.ViewIds.item01,
            com.renvadex.ViewIds.item02
    };
	public static View createListCell(Context context, JSONObject obj, CellClickListener cellClickListener) {
		return LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_subtab_info, null, false);
    }

	public static void updateListCell(final Context context, JSONObject obj, final View cellItem, int position) {
		final JSONArray subTabInfoArray = obj.optJSONArray("subTabInfo");

		// Stops at the shorter of the array and itemIds, so a 3-entry array binds two tabs and a
		// 1-entry array binds one.
		for(int i = 0; i < subTabInfoArray.length() && i < itemIds.length; i++){
			final View item = cellItem.findViewById(itemIds[i]);
			TextView itemText = (TextView) (item.findViewById(com.renvadex.ViewIds.text1));
			itemText.setText(subTabInfoArray.optJSONObject(i).optString("title"));

			if("Y".equals(subTabInfoArray.optJSONObject(i).optString("selectYn"))){
				// A 2dp bottom margin on the cover view marks the selected tab; at density 3.0 it
				// becomes 6px. Unselected tabs reset the margin to 0 and use a second fixed
				// colour.
				float px = 2.0f;


				Resources r = context.getResources();
				px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, r.getDisplayMetrics());
				((ViewGroup.MarginLayoutParams)item.findViewById(com.renvadex.ViewIds.cover).getLayoutParams()).bottomMargin = (int)px;
				((TextView) (item.findViewById(com.renvadex.ViewIds.text1))).setTextColor(Color.parseColor("#f84952"));
			}else{
				((ViewGroup.MarginLayoutParams)item.findViewById(com.renvadex.ViewIds.cover).getLayoutParams()).bottomMargin = 0;
				((TextView) (item.findViewById(com.renvadex.ViewIds.text1))).setTextColor(Color.parseColor("#424242"));
			}

			final String linkUrl = subTabInfoArray.optJSONObject(i).optString("linkUrl");
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// tracking
					ClickTracker.trackClick(v);
					try{
						if(linkUrl.startsWith("app://")) {
							HbComponentManager.getInstance().openUrl(linkUrl + "KEEP_LIST_POSITION");
							return;
						}
						String nlUrl = "app://gopage/NOWDLV/"+URLEncoder.encode(linkUrl, "euc-kr");
						HbComponentManager.getInstance().openUrl(nlUrl + "KEEP_LIST_POSITION");
					}catch(Exception e){
						try{
							AppLog.logError("CellSubTabInfo", e);
						}catch(Exception e2){
							AppLog.logException(e2);
						}
					}
					
				}
			});

			// Made visible only after binding, so a slot without data keeps its layout visibility.
			item.setVisibility(View.VISIBLE);
		}
	}
}
