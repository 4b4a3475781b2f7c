/*
 * Drives a banner cell: a self-sliding pager of image banners with an optional title, left and
 * right arrows, and up to ten indicator dots. createListCell only inflates the row and, in debug
 * builds, widens the arrow padding. updateListCell reads the "commonBillBanner" object, builds a
 * fresh pager for its items on each call, and replaces whatever the container held. Page changes
 * refresh the dots and send an impression, while arrow taps log a click and move the pager; both
 * read the row's CellCreator.CellTag at the time of the event.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BillBannerCell  {
	
	//////////////////////// 여기서 부터 하단 인디케이터///////////////////////////////////
	
	public static int[] dotIds = {
			ViewIds.iv_dot_01
			,ViewIds.iv_dot_02
			,ViewIds.iv_dot_03
			,ViewIds.iv_dot_04
			,ViewIds.iv_dot_05
			,ViewIds.iv_dot_06
			,ViewIds.iv_dot_07
			,ViewIds.iv_dot_08
			,ViewIds.iv_dot_09
			,ViewIds.iv_dot_10
		}; 
	
	/**
	 * Shows the first max dots, with the one at position switched on, but hides every dot when
	 * there is at most one banner. For example, with max 3 and position 1, dots 0 to 2 are visible
	 * with dot 1 on, and dots 3 to 9 are gone.
	 */
	public static void updateIndicator(View row, int position, int max) {
		for(int i=0; i < dotIds.length; i++){
			if(i < max && max > 1){
				if(position == i){
					((ImageView)row.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_on);
				}else{
					((ImageView)row.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_off);
				}
				row.findViewById(dotIds[i]).setVisibility(View.VISIBLE);
			}else{
				row.findViewById(dotIds[i]).setVisibility(View.GONE);
			}
		}
	}
	/////////////////////////////////////////////////////////////////////////////////
    
    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener clickListener) {
		final LayoutInflater li = LayoutInflater.from(context);
		final View row = li.inflate(LayoutIds.cell_common_bill_banner, null, false);

		
		if(Mobile11stApplication.debugEnabled){
			int padding = 10;
			int padding2 = 40;
			// Both values are converted from dp to pixels with the display density, so at density
			// 2 they become 20 and 80 px. The 10 dp side is the left of the left arrow and the
			// right of the right arrow.
			padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
			padding2 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding2, context.getResources().getDisplayMetrics());
			row.findViewById(ViewIds.left_arrow).setPadding(padding,padding2,padding2,padding2);
			row.findViewById(ViewIds.right_arrow).setPadding(padding2,padding2,padding,padding2);
		}
		
		return row;
	}
    
	public static void updateListCell(final Context context, final JSONObject data, final View row, int position) {
		final JSONObject billBanner = data.optJSONObject("commonBillBanner");
		
		String title = billBanner.optString("title","");
		((TextView) row.findViewById(ViewIds.tv_top_title)).setText(title);
		ImageView finger = (ImageView) row.findViewById(ViewIds.iv_finger);
		
		// optString defaults to an empty string, so a missing title also hides the finger icon;
		// INVISIBLE keeps its space.
		if("".equals(title)){
			finger.setVisibility(View.INVISIBLE);
		}else{
			finger.setVisibility(View.VISIBLE);
		}
		final JSONArray items = billBanner.optJSONArray("items"); //빌배너 아이템들
		if(items != null && items.length() > 0){
			
			// 아답타 만들기 
			PagerAdapter pageAdapter = new PagerAdapter() {
				@Override
				public boolean isViewFromObject(View view, Object object) {
					return (view == object);
				}
				
				@Override
				public int getCount() {
					return items.length();
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// Inflated without a parent; the view is added to the container only when the
					// item JSON exists, but it is returned either way.
					View view = LayoutInflater.from(context).inflate(LayoutIds.cell_common_bill_banner_item, null);
					try{
						final JSONObject json = items.optJSONObject(position); //빌배너 아이템들
						if(json != null){
							GlideImageView image = (GlideImageView) view.findViewById(ViewIds.niv_billbanner_item_img);
							
							image.setImageUrl(json.optString("img"));
							image.setDefaultImageResId(DrawableIds.thum_default);
							
							((TextView) view.findViewById(ViewIds.tv_bottom_text)).setText(json.optString("text", ""));
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ClickTracker.sendClick(v);
									try {
										// An empty or missing url makes the tap only send the
										// click track.
										String url = json.optString("url", "");
										if (!"".equals(url)) {
											HbComponentManager.getInstance().openUrl(url);
										}
									} catch (Exception e) {
										AppLog.logException("CellCommonBillBanner", e);
									}
								}
							});
							container.addView(view);
						}
					}catch (Exception e) {
						AppLog.logException("CellCommonBillBanner", e);
					}
					return view;
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					try {
						((ViewPager) container).removeView((View) object);
					} catch (Exception e) {
						AppLog.logException("CellCommonBillBanner", e);
					}
				}
			};
			
			LoopPagerAdapter adapter = new LoopPagerAdapter(pageAdapter);

			//오토슬라이드를 구동한다.
			LinearLayout container = (LinearLayout)row.findViewById(ViewIds.autoslide_container); //컨테이너~
			final AutoSlideViewPager pager = new AutoSlideViewPager(context);
			pager.setAdapter(adapter);
			// start at a random banner
			int idx = (int)(Math.random() * 1000) % items.length();
			pager.setCurrentItem(idx);
			updateIndicator(row, idx, items.length());
			
			// Removing the old views first means each update leaves exactly one pager in the
			// container.
			container.removeAllViews();
			container.addView(pager);
			
			float heightDp = 180;
			float widthDp = 360;
			
			widthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
					context.getResources().getDisplayMetrics());
			heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
					context.getResources().getDisplayMetrics());		
			
			// The 180/360 dp ratio is 0.5 at any density, so the pager is half the screen width
			// tall; a 1080 px screen gives 540 px. The layout params are read after addView, which
			// supplies them when the view has none.
			int heightPx = (int)(ScreenInfo.shared().getWidthPx()*heightDp/widthDp);
			pager.getLayoutParams().height = heightPx;
			pager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
				@Override
				public void onPageSelected2(int position, boolean isFirst) {
					try {
						updateIndicator(row, position, items.length());
						CellCreator.CellTag tag = (CellCreator.CellTag) row.getTag();
						// The position is reduced modulo the item count before tracking, so the
						// impression index stays within 0..count-1.
						ClickTracker.sendImpression(tag, position % items.length());
					} catch (Exception e) {
						AppLog.logException("CellCommonBillBanner", e);
					}
				}
			});
			
			// The root is shown only when there are banners; otherwise its visibility is left as
			// it was.
			row.findViewById(ViewIds.cellRoot).setVisibility(View.VISIBLE);
			
			//이전 버튼
			row.findViewById(ViewIds.left_arrow).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						CellCreator.CellTag tag = (CellCreator.CellTag)row.getTag();
						TrackingLog log = new TrackingLog(tag, "*arrow");
						log.putStringField(Log20BodyField.BTN_NAME, "left");
						ClickTracker.sendClickWithLog(view, log);							
						pager.setCurrentItem(-1, true);									
					} catch (Exception e) {
						AppLog.logThrowable(e);
					}
				}
			});
						
			//다음 버튼
			row.findViewById(ViewIds.right_arrow).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						CellCreator.CellTag tag = (CellCreator.CellTag)row.getTag();
						TrackingLog log = new TrackingLog(tag, "*arrow");
						log.putStringField(Log20BodyField.BTN_NAME, "right");
						ClickTracker.sendClickWithLog(view, log);
						pager.setCurrentItem(1, true);
					} catch (Exception e) {
						AppLog.logThrowable(e);
					}
				}
			});
			
		}
		
		//하단에 아이템이 한개이상 존재할때 좌우측 화살표 버튼 노출.
		if(items != null && items.length() > 1){
			row.findViewById(ViewIds.left_arrow).setVisibility(View.VISIBLE);
			row.findViewById(ViewIds.right_arrow).setVisibility(View.VISIBLE);
		}else{
			row.findViewById(ViewIds.left_arrow).setVisibility(View.GONE);
			row.findViewById(ViewIds.right_arrow).setVisibility(View.GONE);
		}
		
	}

}
