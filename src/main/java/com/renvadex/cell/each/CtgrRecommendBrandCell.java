/*
 * Builds a horizontally paging cell of recommended brands. createListCell wraps a PagerAdapter
 * over the "items" array in a LoopPagerAdapter on an auto-scrolling pager. Each page comes from
 * createBrandView, which lays out one brand's title bar and a capped number of product rows.
 * updatePageDots mirrors the pager's current item onto a fixed set of ten dot images. The pager
 * and dots are set up only at creation, and updateListCell rebinds just the title bar through
 * CategoryTitleBarCell.bindTitleBar.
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

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.LoopPagerAdapter;
import com.renvadex.view.pager.WrapContentAutoViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CtgrRecommendBrandCell {

	/**
	 * The loop in updatePageDots runs over this array only, so pages beyond the tenth have no dot.
	 */
	public static int[] dotIds = { R.id.iv_dot_01, R.id.iv_dot_02,
			R.id.iv_dot_03, R.id.iv_dot_04, R.id.iv_dot_05, R.id.iv_dot_06,
			R.id.iv_dot_07, R.id.iv_dot_08, R.id.iv_dot_09, R.id.iv_dot_10 };

	/**
	 * Hides every dot when there are one or no pages, otherwise shows dots 0 to count-1 and marks
	 * currentIdx as on; e.g. count 3 and currentIdx 1 show dots 0 and 2 as paging, dot 1 as
	 * paging_on, and hide dots 3 to 9.
	 */
	public static void updatePageDots(View cellView, int currentIdx, int count) {
		try {
			
			for(int i = 0; i < dotIds.length; i++) {
				if(i >= count || count <= 1) {
					cellView.findViewById(dotIds[i]).setVisibility(View.GONE);
					continue;
				}
				
				if(currentIdx == i) {
					((ImageView)cellView.findViewById(dotIds[i])).setImageResource(R.drawable.paging_on);
				} else {
					((ImageView)cellView.findViewById(dotIds[i])).setImageResource(R.drawable.paging);
				}

				cellView.findViewById(dotIds[i]).setVisibility(View.VISIBLE);
			}
		} catch(Exception e) {
    		AppLog.logException("CellCtgrRecommBrand", e);
    	}
	}

	/**
	 * Builds one brand page. A click on the title bar opens the item's "moreLinkUrl", and a click
	 * on a product row opens that product's "linkUrl"; both read the JSON back from the clicked
	 * view's tag.
	 */
	public static View createBrandView(Context context, JSONObject item) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_ctgr_recommend_brand_item, null);

		TouchEffectRelativeLayout brandTitleLayout = (TouchEffectRelativeLayout)convertView.findViewById(R.id.brand_title_bar);
        GlideImageView brandImage = (GlideImageView) brandTitleLayout.findViewById(R.id.niv_meta_ctgr_pager_item_brand);
        brandImage.setDefaultImageResId(R.drawable.thum_default);
        brandImage.setImageUrl(item.optString("brandImgUrl"));

		((TextView) brandTitleLayout.findViewById(R.id.tv_meta_ctgr_brand_name)).setText(item.optString("brandNm"));

		// optString gives "" for a missing key, so a missing statement takes the else branch;
		// INVISIBLE keeps the text's space, so the title bar layout does not shift.
		if (item.optString("brandStmt").length() > 0) {
			brandTitleLayout.findViewById(R.id.tv_meta_ctgr_brand_txt)
					.setVisibility(View.VISIBLE);
			((TextView) brandTitleLayout.findViewById(R.id.tv_meta_ctgr_brand_txt))
					.setText(item.optString("brandStmt"));
		} else {
			brandTitleLayout.findViewById(R.id.tv_meta_ctgr_brand_txt).setVisibility(View.INVISIBLE);
		}
		
		brandTitleLayout.setTag(item);
		
		brandTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
                    ClickTracker.trackClick(v);
					JSONObject item = (JSONObject) v.getTag();
					HbComponentManager hbManager = HbComponentManager.getInstance();
					hbManager.openUrl(item.optString("moreLinkUrl"));
				} catch (Exception e) {
					AppLog.logException("CellCtgrRecommBrand", e);
				}
			}
		});

		LinearLayout prdLayout = (LinearLayout) convertView.findViewById(R.id.prd_container);
		prdLayout.removeAllViews();

		int prdListSize = 0;
		JSONArray prdList = item.optJSONArray("prdList");
		if(prdList != null) prdListSize = prdList.length();
		
		// Rows are capped at 3, or at 6 when Mobile11stApplication.debugEnabled is set; e.g. 5
		// products show 3 rows normally and all 5 with the flag.
		int maxProductCnt = 3;
		if(Mobile11stApplication.debugEnabled) {
			maxProductCnt = 6;
		}
		
		if(prdListSize > maxProductCnt) {
			prdListSize = maxProductCnt; // 최대 3개 or 6개
		}
		
		// One LayoutParams object with weight 1 is shared by every row, so the rows split the
		// container's extra space equally.
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		
		if (prdList != null) {
			for (int i = 0; i < prdListSize; i++) {
				// A failure on one product, such as a null entry from optJSONObject, is logged and
				// skips only that row.
				try {
					JSONObject prdItem = prdList.optJSONObject(i);

					TouchEffectLinearLayout itemLayout = (TouchEffectLinearLayout) LayoutInflater.from(context).inflate(R.layout.cell_ctgr_recommend_brand_item_prd, null);
					// Turns off the touch effect on each product row.
					itemLayout.touchEffect.effectOn = false;
					itemLayout.setVisibility(View.VISIBLE);

					GlideImageView tn = (GlideImageView) itemLayout.findViewById(R.id.prd_img);
					tn.setDefaultImageResId(R.drawable.thum_default);
					tn.setImageUrl(prdItem.optString("prdImgUrl"));
					((TextView) itemLayout.findViewById(R.id.prd_nm)).setText(prdItem.optString("prdNm"));
					((TextView) itemLayout.findViewById(R.id.prd_price)).setText(prdItem.optString("finalDscPrc"));
					((TextView) itemLayout.findViewById(R.id.prd_priceWon)).setText(prdItem.optString("unitTxt", "원"));
	
					DisplayUtil.setTextById(prdItem.optString("optPrcText"), itemLayout , R.id.priceWonTilt);

					itemLayout.setTag(prdItem);
					itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
                                ClickTracker.trackClick(v);
								JSONObject item = (JSONObject) v.getTag();
								HbComponentManager hbManager = HbComponentManager.getInstance();
								hbManager.openUrl(item.optString("linkUrl"));
							} catch (Exception e) {
								AppLog.logException("CellCtgrRecommBrand", e);
							}
						}
					});
					prdLayout.addView(itemLayout, itemLayoutParams);
				} catch (Exception e) {
					AppLog.logException("CellCtgrRecommBrand", e);
				}
			}
		}
		
		return convertView;
	}

	public static View createListCell(final Context context, final JSONObject data, CellClickListener cellClickListener) {
		final View cellView = LayoutInflater.from(context).inflate(R.layout.cell_ctgr_recommend_brand, null, false);
		
		final JSONArray items = data.optJSONArray("items");
		// count is fixed when the cell is created, and updateListCell never rebuilds the adapter,
		// so later changes to "items" are not shown.
		final int count = (items != null) ? items.length() : 0;

		final WrapContentAutoViewPager pager;

		PagerAdapter adapter = new PagerAdapter() {
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = null;
				try{
					// If building the page throws, the error is logged and null is returned to the
					// pager.
					JSONObject item = items.optJSONObject(position);
					
					view = createBrandView(context, item);
					((ViewPager) container).addView(view, 0);
				}catch(Exception e){
					AppLog.logException("CellCtgrRecommBrand", e);
				}
				return view;
			}

			@Override
			public void destroyItem(View container, int position, Object view) {
				((ViewPager) container).removeView((View) view);
			}

			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are matched by identity, because instantiateItem returns the page view
				// itself as the key.
				return view == object;
			}
		};

		// 8dp and 16dp are converted to pixels for the screen density; e.g. at density 2 that is
		// 16px and 32px. The side padding with clipToPadding off lets neighbouring pages show at
		// the edges.
		int PAGER_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
		int PAGER_PADDING = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		LoopPagerAdapter wrapperAdapter = new LoopPagerAdapter(adapter);
		
		pager = ((WrapContentAutoViewPager)cellView.findViewById(R.id.vp_meta_ctgr_list));

		pager.setAdapter(wrapperAdapter);
		pager.setAutoScrolling(true);
		pager.setClipToPadding(false);
		pager.setPadding(PAGER_PADDING, 0, PAGER_PADDING, 0);
		pager.setPageMargin(PAGER_MARGIN);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The dot index comes from pager.getCurrentItem(), not from the position argument.
				updatePageDots(cellView, pager.getCurrentItem(), count);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		// Draws the initial dots with the first dot marked.
		updatePageDots(cellView, 0, count);

		return cellView;
	}

	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
		// Only the title bar is rebound; the pages keep the data captured when the cell was
		// created.
		CategoryTitleBarCell.bindTitleBar(context, data, cellView);
	}
}
