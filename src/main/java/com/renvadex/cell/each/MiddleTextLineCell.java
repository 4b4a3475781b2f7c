/*
 * Shows one line of text in one of two text views; createListCell only inflates, and
 * updateListCell chooses the view from the imageLocation field of the middleTextLine object.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;

import org.json.JSONObject;

public abstract class MiddleTextLineCell {
	public static View createListCell(Context context, JSONObject data, CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context); 
		View root = inflater.inflate(LayoutIds.cell_middle_text_line, null, false);

		return root;
	}

	/**
	 * Does nothing when data has no middleTextLine object, so a reused view keeps what it showed
	 * before.
	 */
	public static void updateListCell(Context context, JSONObject data, View root, int position) {
		JSONObject subData = data.optJSONObject("middleTextLine");

		if(subData!=null){
			TextView tvLeft = (TextView)root.findViewById(ViewIds.tv_middle_text_line_left);
			TextView tvRight = (TextView)root.findViewById(ViewIds.tv_middle_text_line_right);

			// optString gives an empty string for a missing imageLocation, which falls through to
			// the last branch and hides both views.
			String imageLocation = subData.optString("imageLocation");
			String titleText = subData.optString("titleText", "");
			
			if(imageLocation!=null){
				// The text goes on the side opposite the named location: "left" shows it in the
				// right view and "right" shows it in the left view.
				if("left".equals(imageLocation)){
					tvLeft.setVisibility(View.GONE);
					tvRight.setVisibility(View.VISIBLE);
					tvRight.setText(titleText);
				} else if("right".equals(imageLocation)){
					tvLeft.setVisibility(View.VISIBLE);
					tvRight.setVisibility(View.GONE);
					tvLeft.setText(titleText);
				} else {
					tvLeft.setVisibility(View.GONE);
					tvRight.setVisibility(View.GONE);
				}
			}
		}
	}
}
