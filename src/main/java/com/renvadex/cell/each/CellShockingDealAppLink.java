/*
 * Builds a static link cell whose caption is a fixed string set in two font sizes. Nothing is read
 * from the JSON when the cell is bound, so updateListCell is empty. The click handler passes on
 * the holder stored on the layout at creation, whose position is 0.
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
import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

public class CellShockingDealAppLink 
{
	public static View createListCell(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener) 
	{
		final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_shocking_app_link, null, false);		
		
		TextView title = (TextView) convertView.findViewById(R.id.text);
		
		View layout = convertView.findViewById(R.id.layout);
		layout.setTag(new CellCreator.CellHolder(convertView, opt, 0, 0, 0, 0, 0));
		layout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				CellCreator.CellHolder holder = (CellCreator.CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0 , holder.position);
			}
		});
		
		
        SpannableString ss = new SpannableString("쇼킹딜 APP에서 상품 더 보기");
        int rS = context.getResources().getDimensionPixelSize(R.dimen.f_15); 
        int bS = context.getResources().getDimensionPixelSize(R.dimen.f_16); 
        
        // The smaller size covers index 1 to the end. The larger size is then layered on indices 5
        // and 6, since the end index is exclusive. Index 0 keeps the TextView's own size.
        ss.setSpan(new AbsoluteSizeSpan(rS), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(bS), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title.setText(ss);
        
		
		
		return convertView;
	}

	public static void updateListCell(Context context, JSONObject opt, View view, int position) {}
}
