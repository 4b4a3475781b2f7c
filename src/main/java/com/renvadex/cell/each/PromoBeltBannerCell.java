/*
 * Builds an auto-sliding banner strip from "ctgrPromoBeltBanner.items". A LoopPagerAdapter-wrapped
 * adapter makes one image page per item; tapping an image opens its "linkUrl" as an app link, and
 * the arrow buttons show only with more than one item. The items array sits in a one-slot holder
 * kept as a keyed tag on the pager. This lets updateListCell swap in new items for the same
 * adapter, refresh it and restart auto-sliding when the cell is rebound.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PromoBeltBannerCell {

	public static View createListCell(final Context context, JSONObject data, CellClickListener clickListener) {
		View cellView;
		LayoutInflater inflater = LayoutInflater.from(context);
		cellView = inflater.inflate(LayoutIds.cell_promotion_belt_banner, null, false);
		try
		{
			// A missing "ctgrPromoBeltBanner" object throws here; the catch logs it and the
			// layout's default cell is returned.
			JSONObject ctgrPromoBeltBannerInfo = data.optJSONObject("ctgrPromoBeltBanner");
			final JSONArray items = ctgrPromoBeltBannerInfo.optJSONArray("items");
	    	if(items != null && items.length() > 0){
	    		final AutoSlideViewPager pager = (AutoSlideViewPager)cellView.findViewById(ViewIds.autoslide_viewpager);
	    		// The adapter reads slot 0 on every call, so replacing it in updateListCell
	    		// changes the pages without building a new adapter. It is stored under a key so
	    		// the plain setTag in updateListCell does not overwrite it.
	    		final JSONArray[] itemsHolder = { items };
	    		pager.setTag(ViewIds.autoslide_viewpager, itemsHolder);
	    		PagerAdapter adapter = new PagerAdapter() {
					@Override
					public boolean isViewFromObject(View v, Object o) {
						return v == o;
					}
					@Override
					public int getCount() {
						try
						{
							return itemsHolder[0].length();
						}
						catch(Exception e)
						{
							AppLog.logException("CellPromoBeltBanner", e);
						}
						return 0;
					}
					@Override
					public void destroyItem(ViewGroup container, int position, Object object) {
						try
						{
							((ViewPager) container).removeView((View) object);
						}
						catch(Exception e)
						{
							AppLog.logException("CellPromoBeltBanner", e);
						}
					}
					@Override
					public Object instantiateItem(ViewGroup container, int position) {
						final View autoLayout = LayoutInflater.from(context).inflate(LayoutIds.cell_promotion_belt_banner_item, null);
						try
						{
							// A null item yields a page that is returned but never added to the
							// container.
							JSONObject item = itemsHolder[0].optJSONObject(position);
							if(item != null){
								GlideImageView autoImg = (GlideImageView)autoLayout.findViewById(ViewIds.img);
			    				autoImg.setImageUrl(item.optString("lnkBnnrImgUrl"));
			    				//이미지뷰 클릭 이벤트
			        			autoImg.setOnClickListener(new View.OnClickListener() {
			        				@Override
			        				public void onClick(View v) {
			        					ClickTracker.trackClick(v);
			        					try
			        					{
			        						if(item.has("linkUrl")){
			        							HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"));
			        						}
			        						
			        					}
			        					catch(Exception e)
			        					{
			        						AppLog.logException("CellPromoBeltBanner", e);
			        					}
			        				}
			        			});
			        			String imgDesc = item.optString("text");
			        			autoImg.setContentDescription(imgDesc);
			        			
			        			// The page is attached before the background is set, so an
			        			// "extraText" that Color.parseColor rejects is only logged, and
			        			// the page keeps its default background.
			        			container.addView(autoLayout);
			        			
			        			if(item.has("extraText")){
									autoLayout.setBackgroundColor(Color.parseColor(item.optString("extraText")));
								}
							}
						}
						catch(Exception e)
						{
							AppLog.logException("CellPromoBeltBanner", e);
						}
						return autoLayout;
					}
	    		};
	    		LoopPagerAdapter loopPagerAdapter = new LoopPagerAdapter(adapter);
	    		
		    	pager.setAdapter(loopPagerAdapter);
		    	pager.setScrollTime(5000);
		    	//이미지 레이아웃 비율
		    	float img_width = 360f;
		        float img_height = 60f;
		        // The height keeps a 360:60 ratio to the screen width; the density factor cancels,
		        // so 1080 px gives 1080 × 60 / 360 = 180 px.
		        float dp_img_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, img_width, context.getResources().getDisplayMetrics());
		        float dp_img_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, img_height, context.getResources().getDisplayMetrics());
		        ScreenInfo screenInfo = ScreenInfo.shared();
		        int rc_fixwidth = screenInfo.getWidthPx();
		        int rc_height = (int)((rc_fixwidth*dp_img_height)/dp_img_width);
	    		pager.getLayoutParams().height = rc_height;
	    		//좌측 버튼 클릭 이벤트
	    		cellView.findViewById(ViewIds.left_arrow).setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				try
						{
	    					ClickTracker.trackClick(v);
	    					pager.setCurrentItem(-1, true);
						}
						catch(Exception e)
						{
							AppLog.logException("CellPromoBeltBanner", e);
						}
	    			}
	    		});
	    		//우측 버튼 클릭 이벤트
	    		cellView.findViewById(ViewIds.right_arrow).setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				try
						{
	    					ClickTracker.trackClick(v);
		    				pager.setCurrentItem(1, true);
						}
						catch(Exception e)
						{
							AppLog.logException("CellPromoBeltBanner", e);
						}
	    			}
	    		});
	    	}
	    	// Null, empty or single-item arrays hide both arrows.
	    	if(items != null && items.length() > 1){
	    		cellView.findViewById(ViewIds.left_arrow).setVisibility(View.VISIBLE);
	    		cellView.findViewById(ViewIds.right_arrow).setVisibility(View.VISIBLE);
	    	} else {
	    		cellView.findViewById(ViewIds.left_arrow).setVisibility(View.GONE);
	    		cellView.findViewById(ViewIds.right_arrow).setVisibility(View.GONE);
	    	}
		}
		catch(Exception e)
		{
			AppLog.logException("CellPromoBeltBanner", e);
		}
		return cellView;
	}

	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
		try
		{
			AutoSlideViewPager pager = (AutoSlideViewPager)cellView.findViewById(ViewIds.autoslide_viewpager);
			// The holder is the one created in createListCell; new items are swapped in only when
			// the array differs by reference.
			JSONArray[] itemsHolder = (JSONArray[])pager.getTag(ViewIds.autoslide_viewpager);
			JSONObject ctgrPromoBeltBannerInfo = data.optJSONObject("ctgrPromoBeltBanner");
			JSONArray newItems = ctgrPromoBeltBannerInfo != null ? ctgrPromoBeltBannerInfo.optJSONArray("items") : null;
			if(itemsHolder != null && newItems != null && newItems != itemsHolder[0]){
				itemsHolder[0] = newItems;
				// Setting the pager's own adapter again makes it rebuild its pages from the
				// swapped items.
				pager.setAdapter(pager.getAdapter());
			}

			//tag값 매칭 및 data refresh
			pager.setTag(cellView.getTag());
			pager.getAdapter().notifyDataSetChanged();
			//슬라이딩 재시작
			pager.stopAutoSlide();
			pager.setAutoScrolling(true);
			pager.startAutoSlide(500);
		}
		catch(Exception e)
		{
			AppLog.logException("CellPromoBeltBanner", e);
		}
	}
}
