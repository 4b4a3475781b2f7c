/*
 * Builds and fills a list row showing up to six deal products in two rows of three slots.
 * createListCell inflates the layout, tags the row with a CellCreator.CellTag, and gives each slot
 * a placeholder image and one shared click listener. updateListCell must run afterwards, because
 * it reuses that tag and stores each product's JSON on its slot, which the listener reads back to
 * open the product link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BestDealCell {
	
	/**
	 * Slot view ids in display order; item i of the "items" array is drawn into the slot with id
	 * productIds[i].
	 */
	public static int[] productIds = {
			ViewIds.product1
			,ViewIds.product2
			,ViewIds.product3
			,ViewIds.product4
			,ViewIds.product5
			,ViewIds.product6
		};
	
	public static View createListCell(final Context context, final JSONObject data,
			final CellCreator.CellClickListener clickListener) {
	
		final LayoutInflater li = LayoutInflater.from(context);
		final View row = li.inflate(LayoutIds.cell_ctgr_deal_best, null, false);

		final View.OnClickListener onItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClickTracker.sendClick(view);
				try {
					// The slot's tag is the product JSON stored by updateListCell; any failure
					// here is caught and logged.
					JSONObject product = (JSONObject)view.getTag();
					HbComponentManager.getInstance().openAppLink(product.optString("prdDtlUrl"));
				} catch (Exception e) {
					AppLog.logException("CellCtgrDealBest", e);
				}
			}
		};
		
		row.setTag(new CellCreator.CellTag(row, data, 0, -1, -1, -1, -1));
		
		for(int i = 0; i < productIds.length; i++){
			View product = row.findViewById(productIds[i]);
			GlideImageView img = (GlideImageView) product.findViewById(ViewIds.img);
			img.setDefaultImageResId(DrawableIds.thum_default);
			product.setOnClickListener(onItemClickListener);//상품이미지 클릭이벤트 
		}
		
		return row;
	}

	public static void updateListCell(final Context context, final JSONObject json, final View row, int position) {
		CellCreator.CellTag tag = (CellCreator.CellTag)row.getTag();
		
		tag.view = row;
		tag.data = json;
		
		JSONArray items = json.optJSONArray("items");
		
		int count = 0;
		// count ends equal to items.length(), the number of filled slots.
		for(int i = 0; i < items.length(); i++, count++){
			final View row1 = row.findViewById(productIds[i]);
			JSONObject json1 = items.optJSONObject(i);
			row1.setVisibility(View.VISIBLE);
						
			//성인인증 처리
			if("Y".equals(json1.optString("adultProduct"))){
				row1.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
				row1.findViewById(ViewIds.img).setVisibility(View.GONE);
			}else{
				((GlideImageView) row1.findViewById(ViewIds.img)).setImageUrl(json1.optString("img1"));
				row1.findViewById(ViewIds.img19).setVisibility(View.GONE);
				row1.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
			}

			((TextView) row1.findViewById(ViewIds.title)).setText(json1.optString("prdNm").trim());
			((TextView) row1.findViewById(ViewIds.price)).setText(json1.optString("finalPrc"));
			
			row1.setTag(json1);
		}
		
		// With three or fewer items the whole second row is removed; for example, 4 items keep
		// row2 visible and the loop below hides slots 5 and 6.
		if(count <= 3){
			row.findViewById(ViewIds.row2).setVisibility(View.GONE);
		}else{
			row.findViewById(ViewIds.row2).setVisibility(View.VISIBLE);	
		}
		
		// Unused slots become INVISIBLE rather than GONE, so they still take up their space in the
		// row.
		for(int i=count; i < productIds.length; i++){
			row.findViewById(productIds[i]).setVisibility(View.INVISIBLE);
		}
	}
}
