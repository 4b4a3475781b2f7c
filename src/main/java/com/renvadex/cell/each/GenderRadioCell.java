/*
 * Shows a two-choice gender radio group and reports changes to the cell click listener.
 * createListCell picks the starting button from the first "genderRadioArea" entry. updateListCell
 * then stores a CellCreator.CellTag on the group, and the listener needs that tag before it
 * reports anything.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GenderRadioCell
{
	public static View createListCell(Context context, JSONObject jo, final CellCreator.CellClickListener clickListener)
	{
		View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_style_gender_radio, null, false);
		

		JSONArray genderRadioArea = jo.optJSONArray("genderRadioArea");
		
		RadioGroup rg = (RadioGroup) cellView.findViewById(ViewIds.rg_style_tab_gender);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(clickListener != null)
				{
					// The tag is set only in updateListCell, so the check() calls made during
					// createListCell find no tag and trigger no callback.
					CellCreator.CellTag tag = (CellCreator.CellTag) group.getTag();
					if(tag != null)
					{
						// 선택된 성별 타입 전달
						clickListener.onCellClick(tag, 0, checkedId);
					}
				}				
			}
		});
		
		
		if(genderRadioArea != null)
		{
			JSONObject firstGender = genderRadioArea.optJSONObject(0);
			// A missing first entry gives null, which the next test treats like an empty value and
			// selects female.
			String curGenderTab = firstGender != null ? firstGender.optString("selected") : null;
			
			if(curGenderTab == null || curGenderTab.length() < 1)
			{
				rg.check(ViewIds.rbtn_style_tab_female);
			}
			else
			{
				// Only "Y" selects female; any other non-empty value, such as "N", selects male.
				if("Y".equals(curGenderTab)) rg.check(ViewIds.rbtn_style_tab_female);
				else rg.check(ViewIds.rbtn_style_tab_male);
			}
		}

		return cellView;
	}
	
	public static void updateListCell(Context context, JSONObject jo, View cellView, final int position)
	{
		RadioGroup rg = (RadioGroup) cellView.findViewById(ViewIds.rg_style_tab_gender);
		
		// The -1 values only fill the numeric fields; the listener passes the tag on unchanged.
		rg.setTag(new CellCreator.CellTag
		(
				cellView, jo,
				-1, -1, -1, -1, -1
		));
	}

}
