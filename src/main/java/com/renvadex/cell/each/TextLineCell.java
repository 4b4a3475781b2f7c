/*
 * Shows a one-line main text and subtitle from a nested textLine object. createListCell only
 * inflates the layout, and updateListCell fills it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.cell.CellCreator.CellClickListener;

import org.json.JSONObject;

public abstract class TextLineCell {

	public static View createListCell(Context context, JSONObject obj, CellClickListener cellClickListener) {
		return LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_text_line, null, false);
	}

	public static void updateListCell(Context context, JSONObject obj, View contentView, int position) {

		TextView mainText = contentView.findViewById(com.renvadex.ViewIds.tv_text_line_main_txt);
		TextView subText = contentView.findViewById(com.renvadex.ViewIds.tv_text_line_sub_txt);
		JSONObject textLine = obj.optJSONObject("textLine");
		// Without a textLine object, both views keep their previous text, which may come from a
		// recycled bind.
		if(textLine != null) {
			mainText.setText(textLine.optString("titleText"));
			String subTextStr = textLine.optString("subTitleText");
			if(subTextStr != null) {
				subText.setVisibility(View.VISIBLE);
				subText.setText(subTextStr);
			}else{
				subText.setVisibility(View.GONE);
			}
		}
	}
}
