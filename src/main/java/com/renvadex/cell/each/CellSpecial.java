/*
 * Builds a grid of link buttons from the "items" array, placing columnCount items in each inflated
 * row (three when the count is missing or zero). The item picked by CellCreator.getSelectedIndex
 * is drawn highlighted and gets no click handler. Every other item carries a CellHolder with its
 * index; clicking it logs an access event and opens that item's "linkUrl". All rows are built at
 * creation, so updateListCell has nothing to refresh.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;

public class CellSpecial 
{
	
	public static View createListCell(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener) 
	{
		final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_special, null, false);
		JSONArray array = opt.optJSONArray("items");
		
		ViewGroup cell_footer_container = ((ViewGroup)convertView.findViewById(R.id.cell_special_container));

		View.OnClickListener onClick = new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				CellCreator.CellHolder holder = (CellCreator.CellHolder)v.getTag();
				// The URL is looked up again from holder.data by index, so one listener can serve
				// every button.
				String uri = holder.data.optJSONArray("items").optJSONObject( holder.position ).optString("linkUrl");
				AccessLogger.getInstance().sendAccessLog(context, "MAL0600");
				HbComponentManager.getInstance().openUrl(uri);
			}
		};
		
		int column = opt.optInt("columnCount");
		if(column == 0)	// default to 3 columns when columnCount is missing
		{
			column = 3;
		}
		
		int selectedIndex = CellCreator.getSelectedIndex(array, -1);
		
		for(int i=0; i<array.length(); i+=column)
		{
			// one row per column-count items
			View p = LayoutInflater.from(context).inflate(R.layout.cell_special_twin_row, null); 
			cell_footer_container.addView(p, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );

			// columnCount must be 4 or less, because each row has only four slots and j indexes
			// these arrays directly.
			TextView[] text = new TextView[4];

			text[0] = (TextView) p.findViewById(R.id.text1);
			text[1] = (TextView) p.findViewById(R.id.text2);
			text[2] = (TextView) p.findViewById(R.id.text3);
			text[3] = (TextView) p.findViewById(R.id.text4);
			
			View[] layout = new View[] {
				p.findViewById(R.id.layout1),
				p.findViewById(R.id.layout2),
				p.findViewById(R.id.layout3),
				p.findViewById(R.id.layout4)
			};
			
			for(int j=0; j<column; j++) {

				// Slots past the end of items are made INVISIBLE, so they keep their space. For
				// example, 7 items in 3 columns give rows starting at 0, 3 and 6, and the last row
				// has two blank slots.
				if(i+j < array.length()) {					
					text[j].setText(array.optJSONObject(i+j).optString("text"));
					
					if(i+j == selectedIndex)
					{
						text[j].setTextColor(Color.parseColor("#5d5fd6"));
						text[j].setTypeface(null, Typeface.BOLD);
						text[j].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_bg_white_click));
						
					}else
					{
						text[j].setTag(new CellCreator.CellHolder(convertView, opt, i+j, 0, 0, 0, 0));
						text[j].setOnClickListener(onClick);
						
					}
					
					(layout[j]).setVisibility(View.VISIBLE);
					
				}else{
					(layout[j]).setVisibility(View.INVISIBLE);
					
				}
			}
			
			// The divider before the fourth slot is shown only when there are four columns.
			if(column == 4) {
				p.findViewById(R.id.layout4_divider).setVisibility(View.VISIBLE);
			}
			
			// The last row loses its bottom line. With 7 items and 3 columns this is the row
			// starting at 6, because 6 + 3 >= 7.
			if((i + column) >= array.length())
			{
				p.findViewById(R.id.bottomLine).setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	public static void updateListCell(Context context, JSONObject opt, View view, int position) {
	}
}
