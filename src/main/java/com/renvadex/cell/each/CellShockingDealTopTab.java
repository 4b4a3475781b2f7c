/*
 * Builds a row of six tabs whose labels and initial selection come from the first six entries of
 * the "items" array. Each tab carries a CellHolder whose position is its own index, and a click
 * passes that index to the shared listener as the third argument. setSelectedView can later be
 * given such a holder to move the highlight, because holder.convertView points back to the whole
 * tab row.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellShockingDealTopTab 
{
	/* marks the tab at holder.position as selected and clears the others */
	public static void setSelectedView(CellCreator.CellHolder holder)
	{
		View[] layout = new View[] {
			holder.convertView.findViewById(R.id.tab1),
			holder.convertView.findViewById(R.id.tab2),
			holder.convertView.findViewById(R.id.tab3),
			holder.convertView.findViewById(R.id.tab4),
			holder.convertView.findViewById(R.id.tab5),
			holder.convertView.findViewById(R.id.tab6)
		};
		
		// A position outside 0 to 5, such as -1, leaves every tab unselected.
		for(int i = 0; i < layout.length; i++) {
			if (i < layout.length) {
				if (i == holder.position) {
					layout[i].setSelected(true);
				} else {
					layout[i].setSelected(false);
				}
			}
		}
	}
	
	
	public static View createShockingDealTopTabCell(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener) 
	{
		final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_shocking_deal_top_tab, null, false);
		
		View.OnClickListener onClick = new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				CellCreator.CellHolder holder = (CellCreator.CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0 , holder.position);
			}
		};

		
		View[] layout = new View[] {
			convertView.findViewById(R.id.tab1),
			convertView.findViewById(R.id.tab2),
			convertView.findViewById(R.id.tab3),
			convertView.findViewById(R.id.tab4),
			convertView.findViewById(R.id.tab5),
			convertView.findViewById(R.id.tab6)
		};

		TextView[] title = new TextView[] {
			(TextView) convertView.findViewById(R.id.title1),
			(TextView) convertView.findViewById(R.id.title2),
			(TextView) convertView.findViewById(R.id.title3),
			(TextView) convertView.findViewById(R.id.title4),	
			(TextView) convertView.findViewById(R.id.title5),
			(TextView) convertView.findViewById(R.id.title6)
		};

		
		JSONArray items = opt.optJSONArray("items");
		
		// The loop always covers all six views, so items must hold at least six objects. A missing
		// entry makes optJSONObject return null, and the optString call on it then throws.
		for(int i = 0; i < layout.length; i++) {
			layout[i].setOnClickListener(onClick);
			layout[i].setTag(new CellCreator.CellHolder(convertView, opt, i, 0, 0, 0, 0));

			title[i].setText(items.optJSONObject(i).optString("text"));
			
			// Only a "selected" value of exactly "Y" selects a tab; any other value, or none,
			// clears the selection.
			if("Y".equals(items.optJSONObject(i).optString("selected"))) {
				layout[i].setSelected(true);

			} else {
				layout[i].setSelected(false);
			}
		}
		
		return convertView;
	}


	public static void updateShockingDealTopTabCell(Context context, JSONObject opt, View view, int position) {}	
	
}
