/*
 * Creates and binds a list cell with a title and a selectable toggle that opens the cell's url as
 * an app link. createListCell stores a CellTag on the view, and updateListCell overwrites that
 * tag's view, data and position on each bind. The toggle handler reads the tag at tap time, so it
 * always uses the data of the latest bind.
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
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class CellSearchElevenDay {

	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		View view = inflater.inflate(LayoutIds.cell_search_eleven_day_view, null, false);
		view.setTag(new CellCreator.CellTag(view, data, 0,0,0,0,0));
		view.findViewById(ViewIds.toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ClickTracker.trackViewClick(v);
                CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
                // Nothing opens when url is empty; otherwise "/nopush" is appended to it before it
                // is passed to openAppLink.
                if(StringUtil.isNotEmpty(tag.data.optString("url"))) {
                    HbComponentManager.getInstance().openAppLink(tag.data.optString("url")+"/nopush");
                }
            }
        });
		
		((TouchEffectImageView)view.findViewById(ViewIds.toggle)).touchEffect.effectOn = false;
		return view;
	}
	
	public static void updateListCell(Context context, JSONObject data, View cell, int position){
		CellCreator.CellTag cellTag = (CellCreator.CellTag)cell.getTag();
		cellTag.view = cell;
		cellTag.data = data;
		cellTag.position = position;
		
		((TextView)cell.findViewById(ViewIds.title)).setText(data.optString("text"));
		
		// Only an exact, case-sensitive "Y" selects the toggle.
		if("Y".equals(data.optString("selectedYN"))) {
			cell.findViewById(ViewIds.toggle).setSelected(true);
		} else {
			cell.findViewById(ViewIds.toggle).setSelected(false);
		}
	}
}
