/*
 * Builds a "more" button cell whose click opens the "linkUrl" of the bound data's "commonMoreView"
 * object through HbComponentManager. createListCell wires the click, and updateListCell must run
 * before any click, because it sets the title and puts the CellHolder the click reads into the
 * button's tag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellHolder;
import com.renvadex.cell.CellCreator.OnCellClickListener;

import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;

public class CellButtonMore {
	public static View createListCell(Context context, JSONObject data, OnCellClickListener cellClickListener) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_button_more, null, false);
		View moreLayout = convertView.findViewById(R.id.more_layout);
    	
    	moreLayout.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			CellHolder holder = (CellHolder)v.getTag();
    			// Reads the data from the holder set at the last update, so the link follows the
    			// most recently bound item.
    			String url = holder.data.optJSONObject("commonMoreView").optString("linkUrl");
                HbComponentManager.getInstance().openUrl(url);
    		}
    	});

    	return convertView;
	}

	public static void updateListCell(Context context, JSONObject data, View convertView, int type) {
		View moreLayout = convertView.findViewById(R.id.more_layout);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		
		title.setText(data.optJSONObject("commonMoreView").optString("text"));
		
    	moreLayout.setTag(new CellHolder(convertView, data, 0, 0, 0, 0, 0));
    }
}
