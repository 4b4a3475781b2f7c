/*
 * Shows a looping, optionally auto-rotating banner pager with page dots. createListCell builds a
 * PagerAdapter, wraps it in LoopPagerAdapter, and hooks page selection to redraw the dots and send
 * an impression. updateListCell copies the cell's tag onto the pager so the adapter reads the
 * latest items, refreshes the adapter, and restarts or stops auto sliding. The slider's tag is the
 * shared state: page content and click targets are read through it, and so is the page count once
 * the tag is set.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SlideBannerCell {

	public static void updateDots(int position, int count, View view, Context context){
		View layoutDots = view.findViewById(R.id.dotLayout);
		// Dots are drawn only when there are two or more pages; a single page hides the dot
		// layout. With a count of 3 and position 1, the second of three dots is on.
		if(count > 1){
			ViewGroup container = (LinearLayout)view.findViewById(R.id.dotContainer);
			// Old dots are removed first, so each call leaves exactly count dots.
			container.removeAllViews();
			for(int i = 0; i < count; i++){
				ImageView imgDot = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
				if(i == position){
					imgDot.setImageResource(R.drawable.btn_indicator_on);
				} else {
					imgDot.setImageResource(R.drawable.btn_indicator_off);
				}
				container.addView(imgDot, lp);
			}
			layoutDots.setVisibility(View.VISIBLE);
		} else {
			layoutDots.setVisibility(View.GONE);
		}
	}

	public static View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener callback) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.cell_slide_banner, null, false);

		JSONArray slideBanners = data.optJSONArray("items");

		// With no items the pager gets no adapter, which updateListCell checks for.
		if(null == slideBanners || slideBanners.length() <= 0){
			return view;
		}

		final AutoSlideViewPager slider = (AutoSlideViewPager) view.findViewById(R.id.autoslide_viewpager);
		final PagerAdapter adapter = new PagerAdapter() {
		
			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}
		
			@Override
			public int getCount() {
				try {
					// The count comes from the slider's tag data once bound, else from the items
					// array captured when the cell was created.
					CellCreator.CellTag tag = (CellCreator.CellTag)slider.getTag();
					return (tag == null ? slideBanners : tag.data.optJSONArray("items")).length();
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
				// If the lookup throws, the adapter reports one page.
				return 1;
			}
		
			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
		
				View convertView = LayoutInflater.from(context).inflate(R.layout.cell_slide_banner_item, null);
				try {
					// The item is read from the slider's tag. Before updateListCell has set that
					// tag, the cast and lookup throw, the exception is logged, and an unattached
					// view is returned.
					final JSONObject item = ((CellCreator.CellTag)slider.getTag()).data.optJSONArray("items").optJSONObject(position);
		
					if (item != null) {
						((GlideImageView)convertView.findViewById(R.id.img)).setImageUrl(item.optString("lnkBnnrImgUrl"));
						convertView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ClickTracker.sendClick(v);
								try {
									// The link is looked up again at tap time from the slider's
									// current tag, rather than from the item captured when the
									// page was built.
									String linkUrl = ((CellCreator.CellTag)slider.getTag()).data.optJSONArray("items").optJSONObject(position).optString("linkUrl", "");
									HbComponentManager.getInstance().openAppLink(linkUrl);
								} catch(Exception e) {
									AppLog.logException("CellSlideBanner", e);
								}
							}
						});
						
						String extraText = item.optString("extraText", "");
						if(!"".equals(extraText)){
							// A non-empty extraText is parsed as a color for the page background.
							// An unparsable value throws and is logged, and the page is left
							// unattached.
							convertView.setBackgroundColor(Color.parseColor(item.optString("extraText")));
						}
		
						container.addView(convertView);
					}
		
				} catch (Exception e) {
					AppLog.logException("CellSlideBanner", e);
				}
				return convertView;
			}
		
			@Override
			public void destroyItem(ViewGroup container, final int position, Object object ) {
				try {
					((ViewPager)container).removeView((View)object);
				} catch (Exception e) {
					AppLog.logException("CellSlideBanner", e);
				}
			}
		};
		slider.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
			@Override
			public void onPageSelected2(int position, boolean strMod) {
				try {
					updateDots(position, adapter.getCount(), view, context);
					
					CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
					// The modulo keeps the impression index inside the item range: position 4 with
					// three items reports 1.
					ClickTracker.sendImpression(tag, position % adapter.getCount());
				} catch (Exception e) {
					AppLog.logException("CellSlideBanner", e);
				}
			}
		});
		slider.setAdapter(new LoopPagerAdapter(adapter));

		//자동 로테이션 설정
		if("Y".equals(data.optString("autoSlideYN", "Y"))) {
			// autoSlideYN defaults to "Y", so auto rotation is on unless the data turns it off.
			slider.setAutoScrolling(true);
			slider.setScrollTime(5000);
			slider.startAutoSlide(500);
		} else {
			slider.setAutoScrolling(false);
			slider.setShouldAutoSlide(false);
		}
		
		return view;
	}
		
	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		
		final AutoSlideViewPager slider = (AutoSlideViewPager) view.findViewById(R.id.autoslide_viewpager);
		// Copying the cell's tag here is what lets the adapter's getCount and pages read the newly
		// bound items.
		slider.setTag(view.getTag());
		if (slider.getAdapter() == null) {
			return;
		}
		// Auto sliding is stopped after the refresh, before the setting from the new data is
		// applied.
		slider.getAdapter().notifyDataSetChanged();
		slider.stopAutoSlide();
		if("Y".equals(data.optString("autoSlideYN", "Y"))) {
			slider.setAutoScrolling(true);
			slider.startAutoSlide(500);
		} else {
			slider.setAutoScrolling(false);
			slider.setShouldAutoSlide(false);
		}
	}
}
