/*
 * Builds a cell that shows the "commonMoreView" text in mixed font sizes and opens its "linkUrl"
 * through HbComponentManager when tapped. The text is styled once in the create method, from the
 * data passed there. The update method only replaces the CellHolder that the click reads, so a
 * later bind changes the opened link but not the shown text.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellHolder;
import com.renvadex.cell.CellCreator.OnCellClickListener;

import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;

public class CellCommonMoreView {
	
	public static View createListCommonMoreView(Context context, JSONObject data, OnCellClickListener cellClickListener) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_common_more_view, null, false);
		TextView tvCommonMoreTitle = (TextView)convertView.findViewById(R.id.tv_common_more_title);
		View layout = convertView.findViewById(R.id.layout);
		
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CellHolder holder = (CellHolder)v.getTag();
				
				// The click does nothing when the bound data has no "commonMoreView".
				if(holder.data.has("commonMoreView")){
					String uri = holder.data.optJSONObject("commonMoreView").optString("linkUrl");
	                HbComponentManager.getInstance().openUrl(uri);
				}
			}
		});
		JSONObject commonMoreView = data.optJSONObject("commonMoreView");
		// Without that object the cell is returned with its title left untouched.
		if (commonMoreView == null) {
			return convertView;
		}
		SpannableString spannable = new SpannableString(commonMoreView.optString("text"));
		int textSize15 = context.getResources().getDimensionPixelSize(R.dimen.f_15);
		int textSize16 = context.getResources().getDimensionPixelSize(R.dimen.f_16);
		// The first character keeps the TextView's own size and characters from index 1 on use
		// f_15. The f_16 span on 5 to 7 then overrides that for the sixth and seventh characters.
		spannable.setSpan(new AbsoluteSizeSpan(textSize15), 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(textSize16), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCommonMoreTitle.setText(spannable);
		return convertView;
	}

	public static void updateListCommonMoreView(Context context, JSONObject data, View convertView, int type) {
		View layout = convertView.findViewById(R.id.layout);
		layout.setTag(new CellHolder(convertView, data, type, -1, -1, -1, -1));
    }
}
