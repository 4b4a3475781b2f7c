/*
 * Shows up to six products in two rows, plus a More button, filled from the "items" array of a
 * JSON object. createListCell inflates the layout once and attaches two click listeners that read
 * their targets from view tags. updateListCell then stores each product's JSON on its slot and the
 * whole data on the More button, so the listeners and the updates share state only through those
 * tags. createListCell must run first because updateListCell reads the CellTag it attaches.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryBestCell {
	public CategoryBestCell(){
	}
	
	/**
	 * View ids of the six product slots in display order; item i of the list fills slot i.
	 */
	public static int[] productIds = new int[] {
		ViewIds.product1,
		ViewIds.product2,
		ViewIds.product3,
		ViewIds.product4,
		ViewIds.product5,
		ViewIds.product6
	};
	
	public static View createListCell(Context context, JSONObject data, CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_best , null,false);
		
		// Shared by all six slots: each slot's tag holds its product JSON, whose prdDtlUrl is
		// opened as an app link, and any failure is logged.
		OnClickListener onProductClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try{
					JSONObject prodObj = (JSONObject)v.getTag();
					HbComponentManager.getInstance().openAppLink(prodObj.optString("prdDtlUrl"));
				} catch(Exception ex) {
					AppLog.logException("CellCtgrBest",ex);
				}
			}
		};
		
	    // The More button's tag holds the whole cell data, set in updateListCell, and moreUrl is
	    // read from it.
	    OnClickListener onMoreClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                
                JSONObject prodObj = (JSONObject)v.getTag();
                HbComponentManager.getInstance().openUrl(prodObj.optString("moreUrl"));
            }
        };
        
        view.setTag(new CellTag(view, data, 0, -1, -1, -1, -1));
        
        View child;
        for(int i=0; i< productIds.length; i++) {
        	child = view.findViewById(productIds[i]);
        	GlideImageView img = (GlideImageView)child.findViewById(ViewIds.img);
	        img.setDefaultImageResId((DrawableIds.thum_default));
            child.setOnClickListener(onProductClick);
        }
        view.findViewById(ViewIds.btnMore).setOnClickListener(onMoreClick);
        
        
	    return view;
	}
	
	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		CellTag tag = (CellTag)view.getTag();
		tag.view = view;
		tag.data = data;
		
		int i;
		JSONArray prodList = data.optJSONArray("items");
		for(i=0; i< prodList.length(); i++) {
			View child = view.findViewById(productIds[i]);
			JSONObject itemObj = prodList.optJSONObject(i);
			
			child.setVisibility(View.VISIBLE);
			
			// Adult products show the img19 view in place of the product image and do not load the
			// image URL.
			if("Y".equals(itemObj.optString("adultProduct"))) {
				child.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
				child.findViewById(ViewIds.img).setVisibility(View.GONE);
			} else {
				GlideImageView img = (GlideImageView)child.findViewById(ViewIds.img);
				img.setImageUrl(itemObj.optString("img1"));
				
				child.findViewById(ViewIds.img19).setVisibility(View.GONE);
				child.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
			}
			
			TextView txtTitle = (TextView)child.findViewById(ViewIds.title);
			txtTitle.setText(itemObj.optString("prdNm"));
			
			TextView txtPrice = (TextView)child.findViewById(ViewIds.price);
			txtPrice.setText(itemObj.optString("finalPrc"));
			
			TextView txtPriceUnit = (TextView)child.findViewById(ViewIds.priceWon);
			// Falls back to a default unit text when unitTxt is absent.
			String unitTxt = itemObj.optString("unitTxt", "원");
			txtPriceUnit.setText(unitTxt);
			
			String optPrcText = itemObj.optString("optPrcText");
			DisplayUtil.setTextById(optPrcText, child, ViewIds.priceWonTilt);
			
			child.setTag(itemObj);
		}
		
		// 3개 이하면 row2는 안보이게 처리
		if(i <= 3) {
			view.findViewById(ViewIds.row2).setVisibility(View.GONE);
		} else {
			view.findViewById(ViewIds.row2).setVisibility(View.VISIBLE);
		}
		
		for(i=i; i< productIds.length; i++) { // 안보이는 놈들 invisible 처리.
        	// INVISIBLE rather than GONE keeps the empty slots' space, so the filled slots keep
        	// their positions; with 4 items row 2 is shown and slots 5 and 6 stay blank.
        	view.findViewById(productIds[i]).setVisibility(View.INVISIBLE);
        }

		view.findViewById(ViewIds.btnMore).setTag(data);

	}		

}
