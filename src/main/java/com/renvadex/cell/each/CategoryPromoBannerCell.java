/*
 * Displays promotional banners from the "items" array in an auto-sliding, looping pager with up to
 * ten indicator dots. updateListCell builds a PagerAdapter that inflates one image page per
 * banner, wraps it in a LoopPagerAdapter, sets the pager height to half the screen width, and
 * keeps the dots in step through the pager's page-change callback. Each banner's JSON is kept on
 * its image view as a keyed tag and read back when the image is tapped. Exceptions at each stage
 * are logged and not rethrown.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryPromoBannerCell {

	/**
	 * Ids of the ten indicator dots; showDots walks all ten and hides those beyond the banner
	 * count.
	 */
	public static int[] dotIds = new int[] {
		ViewIds.iv_dot_01, ViewIds.iv_dot_02, ViewIds.iv_dot_03, ViewIds.iv_dot_04, ViewIds.iv_dot_05, ViewIds.iv_dot_06, ViewIds.iv_dot_07, ViewIds.iv_dot_08, ViewIds.iv_dot_09, ViewIds.iv_dot_10
	};
	/**
	 * 인디케이터 아이템 설정.
	 */
	public static void updateDots(View v, int position, int count) {
		showDots(v, position, count);
	}
	
	/**
	 * 인디케이터 아이템 노출
	 */
	public static void showDots(View v, int position, int count) {
	    try {
	        for (int i = 0; i < dotIds.length; i++) {
	            // Dots show only when there are at least two banners; for count 3 and position 1
	            // the second dot is on, the first and third are off, and the other seven are
	            // hidden.
	            if (i < count && count > 1) {
	                if (position == i) { // 현재 선택
	                	((ImageView)v.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_on);

	                } else {
	                	((ImageView)v.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_off);
	                }
	                v.findViewById(dotIds[i]).setVisibility(View.VISIBLE);
	            } else {
	            	v.findViewById(dotIds[i]).setVisibility(View.GONE);
	            }
	        }
	    } catch (Exception ex) {
	        AppLog.logException("CellCtgrPromoBanner", ex);
	    }
	}
	
    /**
     * 리스트셀의 전체 뷰를 그려줌.
     */
    public static View createListCell(Context context, JSONObject data, CellClickListener listener){
    	
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_category_promotion_banner, null, false);
        try{
        	// Zeros fill the CellTag's numeric fields; updateListCell later sets its view, data
        	// and position.
        	view.setTag(new CellTag(view, data, 0,0,0,0,0));
        } catch(Exception ex) {
        	AppLog.logException("CellCtgrPromoBanner",ex);
        }
        return view;
    }
	
    /**
     * cell에 데이터만 세팅해줌.
     */
    public static void updateListCell(final Context context, final JSONObject data, final View view, final int position) {
    	try {
	        CellTag tag = (CellTag) view.getTag();
	        tag.view = view;
	        tag.data = data;
	        tag.position = position;
	        
	        // 배너 정보 설정
	        final JSONArray items = data.optJSONArray("items");
	        
	        // With no items nothing is built and cellRoot's visibility is left unchanged.
	        if (items != null && items.length() > 0) {
	            // A single banner needs no indicator, so the whole dot row is hidden.
	            if (items.length() == 1)
	                view.findViewById(ViewIds.ll_ctg_promo_bnr_dot_root).setVisibility(View.GONE);
	            
	        	PagerAdapter _adapter = new PagerAdapter() {
					@Override
					public void destroyItem(ViewGroup container, int position, Object object) {
		                try {
		                    ((ViewPager)container).removeView((View)object);
		                } catch(Exception e) {
		                	AppLog.logException("CellCtgrPromoBanner", e);
		                }
					}

					@Override
					public Object instantiateItem(ViewGroup container, int position) {
						// A fresh page view is inflated for every instantiation, so listeners and
						// tags never carry over between banners.
						View pv = LayoutInflater.from(context).inflate(LayoutIds.layout_billbanner_item,null);
						
						final TouchEffectGlideImageView niv = (TouchEffectGlideImageView)pv.findViewById(ViewIds.niv_billbanner_item_img);
						
                        try {
                            JSONObject obj = items.optJSONObject(position);
                            if(obj != null) {
                            	niv.setDefaultImageResId(DrawableIds.thum_default);
                            	niv.setImageUrl(obj.optString("imgUrl"));
                            	// Stored with the view's own id as the key, which is how onClick
                            	// reads it back with getTag(v.getId()).
                            	niv.setTag(niv.getId(), obj);
                            	niv.setContentDescription(obj.optString("bnnrNm"));
                            
	                            // An empty or "#" linkUrl counts as no link: the touch effect is
	                            // turned off and no click listener is set.
	                            if (!"".equals(obj.optString("linkUrl")) && !"#".equals(obj.optString("linkUrl"))) {
	                            	niv.effectCore.effectOn = true;
	                                niv.setOnClickListener(new OnClickListener() {
	                        			@Override
	                        			public void onClick(View v) {
				                            try {
				                            	// position is the page index captured when this page
				                            	// was instantiated.
				                            	ClickTracker.trackClickAtPosition(v, position);
				                                
				                                JSONObject obj = (JSONObject) v.getTag(v.getId());
				                                String url = obj.optString("linkUrl");
				                                if(url != null) 
				                                {
				                                    HbComponentManager.getInstance().openUrl(url);
				                                }
				                            } catch (Exception ex) {
				                                AppLog.logException("CellCtgrPromoBanner", ex);
				                            }
				                        }
				                    });
	                            } else {
	                            	niv.effectCore.effectOn = false;
	                            }
	                        }
							// The page is added to the container even when the item object is
							// null, which leaves an empty page.
							container.addView(pv);
						} catch(Exception e) {
							AppLog.logException("CellCtgrPromoBanner",e);
						}
                        
						return pv;
					}

					@Override
					public int getCount() {
						return items.length();
					}

					@Override
					public boolean isViewFromObject(View view, Object object) {
						return view == object;
					}};
				
				LoopPagerAdapter adapter = new LoopPagerAdapter(_adapter);
				AutoSlideViewPager viewPager = (AutoSlideViewPager)view.findViewById(ViewIds.autoslide_viewpager);
				viewPager.setAdapter(adapter);
                viewPager.setAutoScrolling(true);
				float v_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
				float v_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
				
				ViewGroup.LayoutParams params = viewPager.getLayoutParams();
				int width = ScreenInfo.shared().getWidthPx();
				// Height keeps a 360:180 ratio to the screen width; both values go through the
				// same dp conversion, so density cancels and a 1080px-wide screen gives 540px.
				int height = (int)(width * v_height / v_width);
				params.height = height;
				
        		viewPager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
     				@Override
     				public void onPageSelected2(int position, boolean isSettedByUser) {
                        try {
                            // Dots are indexed by the position the pager reports to this callback.
                            updateDots(view, position, items.length());
                        } catch(Exception e) {
                            AppLog.logException("CellCtgrPromoBanner",e);
                        }
     				}
     			});
        		
        		// Marks the first dot before any page-change callback has fired.
        		showDots(view, 0, items.length());
        		view.findViewById(ViewIds.cellRoot).setVisibility(View.VISIBLE);

	        }
    	} catch(Exception ex) {
    		AppLog.logException("CellCtgrPromoBanner",ex);
    	}
    }
}
