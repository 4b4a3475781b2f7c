/*
 * Builds a paged banner strip from the homeAppDownBannerList array. createListCell splits the
 * array into pages of three banners, or six when debugEnabled is set, and an inline PagerAdapter
 * fills the slot views named in itemIds. updateIndicator keeps the dot row and the left/right
 * arrows in step with the current page. It runs once at setup, from the pager's page-change
 * listener, and from each arrow click before the pager scrolls. A banner click logs tracking data
 * with the cell position from the root's CellTag, then opens a link chosen by the hybrid config
 * setting.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HomeAppDownBannerListCell {
	/**
	 * Returns the shared itemIds array itself, so a write through the result changes the slots
	 * that every page uses.
	 */
	public static int[] getItemIds() {
		return itemIds;
	}

	/**
	 * Slot view ids in page order; a page fills only the first imgPerPage of them, which is three
	 * or six.
	 */
	public static int[] itemIds = new int[] {
		ViewIds.item01,
		ViewIds.item02,
		ViewIds.item03,
		ViewIds.item04,
		ViewIds.item05,
		ViewIds.item06
	};
	
	/**
	 * Dot view ids; at most these four dots can show, one per page.
	 */
	public static int[] dotIds = new int[] {
		ViewIds.dot01,
		ViewIds.dot02,
		ViewIds.dot03,
		ViewIds.dot04		
	};
	
	/**
	 * Sets dot and arrow visibility for page index out of pageCount, looking the views up by id on
	 * each call, so root must contain dotLayout, both arrows and every id in dotIds.
	 */
	public static void updateIndicator(View root, int index, int pageCount) {
		View dotLayout = root.findViewById(ViewIds.dotLayout);
		View left = root.findViewById(ViewIds.leftArrow);
		View right = root.findViewById(ViewIds.rightArrow);
		
		// One page or none needs no navigation, so the dots go and the arrows become INVISIBLE,
		// which keeps their space in the layout.
		if( pageCount <= 1 ) {
			dotLayout.setVisibility(View.GONE);
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.INVISIBLE);
			return;
		}
		
		dotLayout.setVisibility(View.VISIBLE);
		for(int i = 0; i < dotIds.length; i++) {
			// Dots beyond pageCount are hidden: for pageCount 3 the first three show with the one
			// at index lit, and the fourth is GONE.
			if( i < pageCount && pageCount > 1) {
				if( index == i ) {
					((ImageView)root.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_on);
				} else {
					((ImageView)root.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_off);
				}
				root.findViewById(dotIds[i]).setVisibility(View.VISIBLE);				
			} else {
				root.findViewById(dotIds[i]).setVisibility(View.GONE);				
			}
		}
		
		// index 0 is checked first, so on the first page only the right arrow shows; with
		// pageCount 3, index 2 shows only the left arrow and index 1 shows both.
		if( index == 0 ) {
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.VISIBLE);
		} else if( index >= pageCount-1 ) {
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.INVISIBLE);
		} else {
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		}		
		
	}
	
	/**
	 * Inflates the cell and wires the whole pager from data; when the array is missing or empty,
	 * the bare layout is returned with no adapter or listeners.
	 */
	public static View createListCell(final Context context, JSONObject data, CellClickListener listener) {
		
		LayoutInflater inflater = LayoutInflater.from(context); 
		final View root = inflater.inflate(LayoutIds.cell_home_app_down_banner_list, null, false);
		
		JSONArray imgArr = data.optJSONArray("homeAppDownBannerList");
		
		if( imgArr != null && imgArr.length() > 0 ) {
			// Three banners per page by default; debugEnabled raises this to six and also switches
			// each page to the tablet item layout.
			int maxImgCnt = 3;
			
			if(Mobile11stApplication.debugEnabled){
				maxImgCnt = 6;
			}
			
			
			final int imgPerPage = maxImgCnt;
			// Ceiling division: 7 banners at 3 per page give (6 / 3) + 1 = 3 pages, and 6 banners
			// give (5 / 3) + 1 = 2.
			final int pageCount = (((imgArr.length() -1) / imgPerPage)+1);
			final JSONArray banners = imgArr;
			PagerAdapter adapter = new PagerAdapter() {
				@Override
				public int getCount() {
					return pageCount;
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					View v;
					
					if(Mobile11stApplication.debugEnabled){
						v = LayoutInflater.from(context).inflate(LayoutIds.cell_home_app_down_banner_list_item_tablet, null);
					}else{
						v = LayoutInflater.from(context).inflate(LayoutIds.cell_home_app_down_banner_list_item, null);
					}
					
					try{
						for(int i = 0; i < imgPerPage; i++) {
							View slot = v.findViewById(getItemIds()[i]);
							// The banner index is imgPerPage * position + i, so with 3 per page,
							// page 1 fills banners 3, 4 and 5; past the array's end optJSONObject
							// yields null and that slot keeps the visibility set by the layout.
							final JSONObject dataItem = banners.optJSONObject(imgPerPage * position + i);
							if( dataItem != null ) {
								slot.setVisibility(View.VISIBLE);
								GlideImageView iv_icon = (GlideImageView)slot.findViewById(ViewIds.iv_icon);
								iv_icon.setImageUrl(dataItem.optString("lnkBnnrImgUrl"));
								iv_icon.setDefaultImageResId(DrawableIds.thum_default);
								
								TextView tv_text = (TextView)slot.findViewById(ViewIds.tv_text);
								tv_text.setText(dataItem.optString("dispObjNm"));
								
								// The slot index within the page, not the overall banner index, is
								// what goes into the tracking log.
								final int index = i;
								slot.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										try{
											// The root's CellTag is read at click time, so it must
											// be set before the user taps; without it the click
											// ends in the catch below, with nothing logged or
											// opened.
											CellTag cellTag = (CellTag) root.getTag();
											ClickTracker.logClickData(view, new TrackingLog(dataItem, cellTag.position, index));
											
											String linkUrl = "";
											
											/**
											 * 설정 값에 따라서 앱연결 URL 변경 
											 */
											if(HybridConfigManager.getInstance().getEnabled()){
												linkUrl = dataItem.optString("dispObjLnkUrl3");
											}else{
												linkUrl = dataItem.optString("dispObjLnkUrl2");
											}
											
											// An empty link skips navigation; the click has
											// already been logged above.
											if( !"".equals(linkUrl)) {
												HbComponentManager.getInstance().openUrl(linkUrl);
											}
										}catch (Exception e) {
											AppLog.logException("CellHomeAppDownBannerList", e);
										}
									}
								});
							}
						}
						// The page is added to the container only after all of its slots are
						// bound, so an exception partway through leaves it out of the pager even
						// though the view is still returned.
						container.addView(v);
					}catch (Exception e){
						AppLog.logException("CellHomeAppDownBannerList", e);
					}
					return v;
				}
				
				@Override
				public boolean isViewFromObject(View view, Object obj) {
					// instantiateItem returns the page view itself as the key, so an identity
					// comparison is enough.
					return (view == obj);
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Removes the same view that instantiateItem added to the container.
					try{
						((ViewPager) container).removeView((View)object);
					}catch(Exception e){
						AppLog.logException("CellHomeAppDownBannerList", e);
					}
				}
			};
			
			final ViewPager pager = (ViewPager)root.findViewById(ViewIds.viewPager);
			pager.setAdapter(adapter);
			// Both sizes pass through the same density, so the pager height keeps a 108:360 ratio
			// to the screen width; a 1080 px wide screen gives 1080 * 108 / 360 = 324 px.
			float originalH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, context.getResources().getDisplayMetrics());
			float originalW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
			int h = (int) (ScreenInfo.shared().getWidthPx() * originalH / originalW);
			pager.getLayoutParams().height = h;
			
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageSelected(int index) {
					try {
						// Each settle on a new page, whether by swipe or by arrow, redraws the
						// indicator for that page.
						updateIndicator(root, index, pageCount);
					} catch (Exception e) {
						AppLog.logException("", e);
					}
				}
			});
			
			// The listener above reacts only to later page changes, so the first page's indicator
			// is set here.
			updateIndicator(root, 0, pageCount);
			

			
			root.findViewById(ViewIds.leftArrow).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				ClickTracker.logClick(v);
					try {
						// The indicator is updated for the target page before the smooth scroll
						// starts; onPageSelected then applies the same index again when the page
						// changes.
						updateIndicator(root, pager.getCurrentItem()-1, pageCount);
						pager.setCurrentItem(pager.getCurrentItem()-1, true);
					} catch (Exception e) {
						AppLog.logException("", e);
					}

				}
			});
			
			root.findViewById(ViewIds.rightArrow).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				ClickTracker.logClick(v);
					try {
						// Same order as the left arrow, one page forward.
						updateIndicator(root, pager.getCurrentItem()+1, pageCount);
						pager.setCurrentItem(pager.getCurrentItem()+1, true);
					} catch (Exception e) {
						AppLog.logException("", e);
					}
				}
			});
		}
		
		return root;
	}
	
	/**
	 * Empty body: all banner content is bound in createListCell.
	 */
	public static void updateListCell(Context context, JSONObject data, View root, int position) {
	}
}
