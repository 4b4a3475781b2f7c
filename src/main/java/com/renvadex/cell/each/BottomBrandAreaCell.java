/*
 * Builds a brand strip from the data's bottomBrandArea array, laying brands out three per row,
 * with the first entry shown as a text label and every other entry as a banner image. Each visible
 * slot carries a CellTag holding the whole cell data and the entry's index. One shared click
 * listener uses that index to look up the entry and open its dispObjLnkUrl. All binding happens at
 * creation time, and the update hook leaves the view untouched.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BottomBrandAreaCell {
	
	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
		View myView = LayoutInflater.from(context).inflate(LayoutIds.cell_bottom_brand_area, null, false);
		
		JSONArray brandList = data.optJSONArray( "bottomBrandArea" );
		ViewGroup containerLayout = (ViewGroup) myView.findViewById(ViewIds.cell_container);
		
		// Shared by every slot: it reads the index from the clicked slot's tag instead of
		// capturing it, so one listener serves all rows. Any failure, such as a missing entry, is
		// logged and the click goes no further.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickTracker.sendClickLog(v);
				try {
					CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
					JSONObject cellResultJsonObject = tag.data;
					JSONArray dataArray = cellResultJsonObject.optJSONArray("bottomBrandArea");
					JSONObject object = dataArray.optJSONObject(tag.position);
					
					String linkUrl = object.optString("dispObjLnkUrl");
					HbComponentManager.getInstance().openUrl(linkUrl);
					
				} catch ( Exception e ) {
					AppLog.logException( "CellBottomBrandArea", e );
				}
			}
		};
		
		
		// One row per three entries, so the row count is the length divided by three, rounded up;
		// 7 brands give rows for i = 0, 3 and 6.
		for(int i=0; i<brandList.length() ; i+=3) {
			View view = LayoutInflater.from(context).inflate(LayoutIds.cell_bottom_brand_area_twin_row, null);
			containerLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT));
			final ArrayList<FrameLayout> brandImageLayoutList = new ArrayList<FrameLayout>();
			brandImageLayoutList.add( (FrameLayout)view.findViewById(ViewIds.brandLayout01) );
			brandImageLayoutList.add( (FrameLayout)view.findViewById(ViewIds.brandLayout02) );
			brandImageLayoutList.add( (FrameLayout)view.findViewById(ViewIds.brandLayout03) );
			
			
			for(int j=0; j<brandImageLayoutList.size() ; j++) {
				final FrameLayout brandImageLayout = brandImageLayoutList.get(j);
				TextView textView = (TextView)brandImageLayout.findViewById(ViewIds.brandTextView);
				GlideImageView imageView = (GlideImageView)brandImageLayout.findViewById(ViewIds.brandImageView);
				
				// The very first brand is shown by name instead of by image, and its tag index 0
				// equals i+j here.
				if( i==0 && j==0){
					textView.setText( brandList.optJSONObject(i+j).optString("dispObjNm") );
					textView.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.GONE);
					brandImageLayout.setTag( new CellCreator.CellTag( myView, data, 0, 0, 0, 0, 0 ) );
					brandImageLayout.setVisibility(View.VISIBLE);
					brandImageLayout.setOnClickListener( onClickListener );
				}else if( (i+j)<brandList.length()){
					textView.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageUrl(brandList.optJSONObject(i+j).optString("lnkBnnrImgUrl"));
					brandImageLayout.setTag( new CellCreator.CellTag( myView, data, i+j, 0, 0, 0, 0 ) );
					brandImageLayout.setVisibility(View.VISIBLE);
					brandImageLayout.setOnClickListener( onClickListener );
				}else{
					brandImageLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return myView;		
	}
	
	public static void updateListCell(Context context, JSONObject data, View listCellContainerView, int position) {
		
	}
}
