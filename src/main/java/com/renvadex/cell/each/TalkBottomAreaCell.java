/*
 * Fills up to eight text links from the "bottomTalkArea" array, in left/right pairs over four
 * rows, and does so only at creation, because updateListCell is empty. Each text view keeps its
 * URL in its tag and opens it, trimmed, on click.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TalkBottomAreaCell {

	/**
	 * Array index i maps in order left_1, right_1, left_2 and so on, so even indices fill the left
	 * column and odd ones the right. A ninth entry would index past this array and throw.
	 */
	public static int[] talkBottomAreaIds = {	R.id.tv_talk_bottom_area_left_1, R.id.tv_talk_bottom_area_right_1, 
										 	R.id.tv_talk_bottom_area_left_2, R.id.tv_talk_bottom_area_right_2,
										   	R.id.tv_talk_bottom_area_left_3, R.id.tv_talk_bottom_area_right_3,
										   	R.id.tv_talk_bottom_area_left_4, R.id.tv_talk_bottom_area_right_4
										   };
	
	public static View createListCell(final Context context, final JSONObject data, CellClickListener cellClickListener) {
		
		View cellView;
		
		// Mobile11stApplication.debugEnabled selects the tablet layout.
		if(Mobile11stApplication.debugEnabled) {
			cellView = LayoutInflater.from(context).inflate(R.layout.cell_talk_bottom_area_tablet, null, false);
		} else {
			cellView = LayoutInflater.from(context).inflate(R.layout.cell_talk_bottom_area, null, false);
		}

		// If "bottomTalkArea" is missing, optJSONArray returns null and length() throws, and this
		// method does not catch it.
		JSONArray talkBottomArea = data.optJSONArray("bottomTalkArea");
		
		for(int i = 0; i < talkBottomArea.length(); i++) {
			
			JSONObject item = talkBottomArea.optJSONObject(i);
			// A null entry leaves its slot with the layout's own text and no listener.
			if(item == null) continue;
			
			TextView tv = (TextView)cellView.findViewById(talkBottomAreaIds[i]);
			tv.setText(item.optString("text"));
			// optString gives "" for a missing URL, so the tag is never null, and a click then
			// opens an empty string.
			tv.setTag(item.optString("linkUrl"));
			
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    ClickTracker.trackClick(v);
					String linkUrl = (String)v.getTag();
					if(linkUrl != null) {
						linkUrl = linkUrl.trim();
						HbComponentManager hbManager = HbComponentManager.getInstance();
						hbManager.openUrl(linkUrl);
					}
				}
			};
			
			tv.setOnClickListener(listener);
		}
		
		return cellView;
	}

	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
	}

}
