/*
 * Shows the tourPromotion items as a looping banner pager with up to ten page dots. createListCell
 * builds a PagerAdapter that reads items from the CellTag on the viewpager each time, wraps it in
 * LoopPagerAdapter and updates the dots on page change. updateListCell copies the cell's tag onto
 * the viewpager, resets to page 0, refreshes the adapter and restarts auto sliding. Because the
 * adapter reads the tag rather than the creation data, rebinding with new data changes the pages,
 * while dot counts still use the items array captured at creation.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TourPromotionCell {
	public static int[] dotIds = {
			ViewIds.dot01, ViewIds.dot02, ViewIds.dot03, ViewIds.dot04, ViewIds.dot05,
			ViewIds.dot06, ViewIds.dot07, ViewIds.dot08, ViewIds.dot09, ViewIds.dot10 };
	/**
	 * Shows one dot per item, up to ten, and highlights the one at position; a single item hides
	 * all dots. For example, 3 items at position 1 show dots one to three with the second on.
	 */
	public static void updatePageDots(View cell, int position, int items) {
		for (int i = 0; i < dotIds.length; i++) {
			if (i < items && items > 1) {
				if (position == i) {
					((ImageView)cell.findViewById(dotIds[i])).setImageResource(DrawableIds.ic_page_f_on);
				}
				else {
					((ImageView)cell.findViewById(dotIds[i])).setImageResource(DrawableIds.ic_page_f_off);
				}

				cell.findViewById(dotIds[i]).setVisibility(View.VISIBLE);
			} else {
				cell.findViewById(dotIds[i]).setVisibility(View.GONE);
			}
		}
	}

	public static View createListCell(final Context context, final JSONObject data,
							   final CellCreator.CellClickListener listener) {
		final View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_tour_promotion, null, false);
		final AutoSlideViewPager viewpager = (AutoSlideViewPager)cell.findViewById(ViewIds.autoslide_viewpager);
		final JSONObject tourPromotion = data.optJSONObject("tourPromotion");
		final JSONArray itemsArray = tourPromotion.optJSONArray("items");
		// With no items the cell is returned with no adapter, and updateListCell then returns
		// early.
		if(itemsArray==null || itemsArray.length()<=0) return cell;

		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}

			@Override
			public int getCount() {
				try {
					// Until updateListCell puts the cell's tag on the viewpager, and whenever
					// reading the items fails, the count falls back to 1.
					CellCreator.CellTag ct = (CellCreator.CellTag)viewpager.getTag();
					if(ct!=null) {
						return ct.data.optJSONObject("tourPromotion")
								.optJSONArray("items").length();
					}
				} catch (Exception e) {
					AppLog.logException(e);
				}

				return 1;
			}




			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				try {
					((ViewPager)container).removeView((View)object);
				} catch (Exception e) {
					AppLog.logError("CellTourPromotion", e);
				}
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// Each page is inflated fresh; it is added to the container only when its item
				// exists, but it is returned either way.
				View view = LayoutInflater.from(context).inflate(LayoutIds.cell_tour_promotion_item,null);
				try {

					final JSONObject item = ((CellCreator.CellTag)viewpager.getTag()).data.optJSONObject("tourPromotion")
							.optJSONArray("items").optJSONObject(position);
					if(item!=null) {
						final GlideImageView iv = (GlideImageView)view.findViewById(ViewIds.img);
						iv.setImageUrl(item.optString("lnkBnnrImgUrl2"));


						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ClickTracker.trackClick(v);
								try {
									// The item is looked up again from the tag at click time, so
									// the link matches the data of the latest bind.
									CellCreator.CellTag ct = (CellCreator.CellTag)viewpager.getTag();
									JSONObject itemJson = ct.data.optJSONObject("tourPromotion")
											.optJSONArray("items").optJSONObject(position);
									String linkUrl = itemJson.optString("linkUrl", "");
									HbComponentManager.getInstance().openAppLink(linkUrl);
								} catch (Exception e) {
									AppLog.logError("CellTourPromotion", e);
								}
							}
						});

						iv.setContentDescription(item.optString("text"));

						try {
							// extraText is parsed as the page background color; a value that
							// Color.parseColor rejects is logged and the background left as
							// inflated.
							view.setBackgroundColor(Color.parseColor(item.optString("extraText")));
						} catch (Exception e) {
							AppLog.logException(e);
						}

						container.addView(view);
					}
				} catch (Exception e) {
					AppLog.logError("CellTourPromotion", e);
				}

				return view;
			}

		};

		viewpager.setAdapter(new LoopPagerAdapter(adapter));
		// Sliding stays off at creation and is started by updateListCell.
		viewpager.setAutoScrolling(false);
		viewpager.stopAutoSlide();
		viewpager.setScrollTime(5000);
		viewpager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {

			@Override
			public void onPageSelected2(int position, boolean manual) {
				try {
					// The tracking call reduces position modulo the item count; with 4 items,
					// position 5 is tracked as 1.
					updatePageDots(cell, position, itemsArray.length());
					CellCreator.CellTag ct = (CellCreator.CellTag)cell.getTag();
					ClickTracker.trackPageSelected(ct, position % itemsArray.length());
				} catch (Exception e) {
					AppLog.logError("CellTourPromotion", e);
				}
			}
		});
		updatePageDots(cell, 0, itemsArray.length());
		viewpager.setCurrentItem(0, false);

		return cell;
	}

	public static void updateListCell(Context context, JSONObject data, View cell, int position) {
		AutoSlideViewPager viewpager = (AutoSlideViewPager)cell.findViewById(ViewIds.autoslide_viewpager);
		// The tag has to be set before the adapter is refreshed, because getCount and
		// instantiateItem read their data from it.
		viewpager.setTag(cell.getTag());
		if (viewpager.getAdapter() == null) return;
		viewpager.setCurrentItem(0, false);
		viewpager.getAdapter().notifyDataSetChanged();
		viewpager.stopAutoSlide();
		// Auto sliding is stopped and then started again, so each bind restarts it from page 0.
		viewpager.setAutoScrolling(true);
		viewpager.startAutoSlide(500);
	}

}
