/*
 * Builds a top header cell with a search button, a logo banner, a row of category tabs and a
 * collapsible ViewPager grid of sub-category links. Everything is bound once in createListCell,
 * and updateListCell does nothing. The tabs and the pager share state through the pager's tag. A
 * tab with items stores its category JSON there and resizes the pager, and the adapter reads that
 * tag to count and fill pages. Page size, column count and row layout depend on the debug flag.
 * updatePageDots redraws the indicator from page counts computed by both the tab click and the
 * page listener.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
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
import com.renvadex.global.anim.SizeAnimation;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TopLineBannerCell {

	/**
	 * Thin accessors over the device-specific values below. The adapter and tab code call these
	 * rather than the ForDevice methods directly.
	 */
	public static int itemsPerPage() {
		return pageSizeForDevice();
	}

	public static int rowLayoutId() {
		return rowLayoutForDevice();
	}

	public static int columnCount() {
		return columnCountForDevice();
	}

	/**
	 * The pager adapter is attached last. Its page count stays zero until a tab stores a category
	 * on the pager tag.
	 */
	public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener cellListener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_top_line_banner, null, false);
		bindSearchAndLogo(context, view, data);
		bindCategoryTabs(context, view, data);
		bindCategoryPager(context, view);
		return view;
	}

	public static void updateListCell(final Context context, final JSONObject data, final View view, final int positionForExpClick) {
	}

	public static void bindCategoryPager(final Context context, final View view) {
		final androidx.viewpager.widget.ViewPager categoryPager = (androidx.viewpager.widget.ViewPager) view.findViewById(ViewIds.categoriesPager);
		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(final View view, final Object object) {
				return view == object;
			}

			// Page count is the ceiling of the item count divided by itemsPerPage: 10 items at 8
			// per page give 1 + 1 = 2 pages. With no category on the tag the pager is empty.
			@Override
			public int getCount() {
				int result = 0;
				try {
					View pagerView = view.findViewById(ViewIds.categoriesPager);
					JSONObject data = (JSONObject) pagerView.getTag();
					if (data != null && data.has("items")) {
						result = data.optJSONArray("items").length() / TopLineBannerCell.itemsPerPage() + (data.optJSONArray("items").length() % TopLineBannerCell.itemsPerPage() != 0 ? 1 : 0);
					}
				} catch (Exception e) {
					AppLog.error("CellTopLineBanner", e);
				}
				return result;
			}

			@Override
			public void destroyItem(final ViewGroup container, final int position, final Object object) {
				((ViewPager) container).removeView((View) object);
			}

			// Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
			// pages. This is how switching or clearing the tagged category refreshes the grid.
			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(final ViewGroup container, final int position) {
				LinearLayout pageView = null;
				try {
					JSONObject data = (JSONObject) categoryPager.getTag();
					pageView = new LinearLayout(context);
					pageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) LayoutUtil.dpToPx(44, context)));
					pageView.setOrientation(LinearLayout.VERTICAL);
					JSONArray items = data.optJSONArray("items");
					View row = LayoutInflater.from(context).inflate(TopLineBannerCell.rowLayoutId(), pageView, false);
					pageView.addView(row);
					int rowCnt = 1;
					View bottomLine = null;
					// Each page covers the items from itemsPerPage * position up to, but not
					// including, (position + 1) * itemsPerPage. With 8 per page, page 1 holds
					// indices 8 to 15.
					for(int i=TopLineBannerCell.itemsPerPage() *position; i<items.length() && i< (position +1) * TopLineBannerCell.itemsPerPage(); i++) {
						View item = null;
						TextView title = null;
						GlideImageView img = null;
						final JSONObject itemData = items.optJSONObject(i);
						// A new row starts at each index divisible by columnCount, after the first
						// two items of the page. With 2 columns on page 0, indices 0 and 1 fill
						// the first row and index 2 starts the second.
						if(i>TopLineBannerCell.itemsPerPage() *position+1 && i%TopLineBannerCell.columnCount() == 0){
							row = LayoutInflater.from(context).inflate(TopLineBannerCell.rowLayoutId(), pageView, false);
							pageView.addView(row);
							rowCnt++;
						}
						bottomLine = row.findViewById(ViewIds.row_bottom_line);
						// The column slot is chosen by i % columnCount, and the page's first item
						// goes into slot 1. When no branch matches, title, img and item stay null
						// and the item is skipped below.
						if(i== TopLineBannerCell.itemsPerPage() *position || i%TopLineBannerCell.columnCount() == 0){
							item = row.findViewById(ViewIds.categoryRowItem_1);
							title = (TextView) item.findViewById(ViewIds.categoryRowItem_1_title);
							img = (GlideImageView) item.findViewById(ViewIds.categoryRowItem_1_niv);
						}else if(i%TopLineBannerCell.columnCount() == 1) {
							item = row.findViewById(ViewIds.categoryRowItem_2);
							title = (TextView) item.findViewById(ViewIds.categoryRowItem_2_title);
							img = (GlideImageView) item.findViewById(ViewIds.categoryRowItem_2_niv);
						}else if(i%TopLineBannerCell.columnCount() == 2) {
							item = row.findViewById(ViewIds.categoryRowItem_3);
							title = (TextView) item.findViewById(ViewIds.categoryRowItem_3_title);
							img = (GlideImageView) item.findViewById(ViewIds.categoryRowItem_3_niv);

						}

						if(null != title && null != img && null != item){
							title.setText(itemData.optString("title"));
							img.setImageUrl(itemData.optString("imgUrl"));
							item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(final View v) {
									// Tracking failures are caught on their own, so the link still
									// opens. The outer cell's CellTag gets this item's link as
									// sectionId before the click is tracked.
									try {
										CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
										cellTag.sectionId = itemData.optString("linkUrl");
										TrackingLog trackingLog = new TrackingLog("click.sub_category.category");
										ClickTracker.trackClickWithLog(v, trackingLog);
									} catch (Exception e2) {
										AppLog.error("CellTopLineBanner", e2);
									}
									HbComponentManager.getInstance().openUrl(itemData.optString("linkUrl"));
								}
							});
						}
					}
					// Pages after the first get blank rows until they reach four rows. That is the
					// row count of a full page in both configurations: 8 items over 2 columns, or
					// 12 over 3.
					if(position>0) {
						for (int i = 0; i< 4-rowCnt; i++) {
							View blankRow = LayoutInflater.from(context).inflate(TopLineBannerCell.rowLayoutId(), pageView, false);
							pageView.addView(blankRow);
						}
					}
					// On a first page with fewer than four rows, the bottom line of its last row
					// is hidden.
					if(null != bottomLine && position == 0 && rowCnt < 4){
						bottomLine.setVisibility(View.GONE);
					}
					container.addView(pageView);
				} catch (Exception e) {
					AppLog.error("CellTopLineBanner", e);
				}
				return pageView;
			}
		};
		categoryPager.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int mainElm, final float positionOffset, final int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(final int selectedPageNumber) {
				try {
					JSONObject data = (JSONObject) categoryPager.getTag();
					if (data != null && data.has("items")) {
						// Uses the same ceiling division as getCount, recomputed here so the dots
						// follow the newly selected page.
						final int pageCount = data.optJSONArray("items").length() / TopLineBannerCell.itemsPerPage() + (data.optJSONArray("items").length() % TopLineBannerCell.itemsPerPage() == 0 ? 0 : 1);
						updatePageDots(selectedPageNumber, pageCount, view, context);
					}
				} catch (Exception e) {
					AppLog.error("CellTopLineBanner", e);
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		});
		categoryPager.setAdapter(pagerAdapter);
	}

	/**
	 * Debug builds use 12 items in 3 columns with the three-column row layout; otherwise 8 items
	 * in 2 columns. A full page is four rows either way.
	 */
	public static int pageSizeForDevice() {
		return Mobile11stApplication.debugEnabled ? 12 : 8;
	}

	public static int rowLayoutForDevice() {
		return Mobile11stApplication.debugEnabled ? LayoutIds.cell_top_line_category_3row : LayoutIds.cell_top_line_category_2row;
	}

	public static int columnCountForDevice() {
		return Mobile11stApplication.debugEnabled ? 3 : 2;
	}

	public static void bindCategoryTabs(final Context context, final View CategoryPagerView, final JSONObject data) {
		// Each category becomes a tab. A tab with a non-empty linkUrl opens that link, a tab with
		// items instead toggles the pager, and a tab with neither gets no listener.
		if (data.has("categories")) {
			ViewGroup tabContainer = (ViewGroup) CategoryPagerView.findViewById(ViewIds.categoryTabContainer);
			JSONArray categories = data.optJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				final JSONObject category = categories.optJSONObject(i);
				View tab = LayoutInflater.from(context).inflate(LayoutIds.cell_top_line_tab_item, tabContainer, false);
				((TextView) tab.findViewById(ViewIds.tab_text)).setText(category.optString("title"));
				if (!"".equals(category.optString("linkUrl", ""))) {
					tab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							try {
								// Link tabs record their URL as the cell's sectionId before
								// tracking the click. The toggle tabs below clear sectionId to
								// null.
								CellCreator.CellTag cellTag = (CellCreator.CellTag) CategoryPagerView.getTag();
								cellTag.sectionId = category.optString("linkUrl");
								ClickTracker.trackClick(v);
							} catch (Exception e) {
								AppLog.error("CellTopLineBanner", e);
							}
							try {
								HbComponentManager.getInstance().openUrl(category.optString("linkUrl"));
							} catch (Exception e) {
								AppLog.printStackTrace(e);
							}

						}
					});
				} else if(category.has("items")) {
					tab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							try {
								CellCreator.CellTag cellTag = (CellCreator.CellTag) CategoryPagerView.getTag();
								cellTag.sectionId = null;
								ClickTracker.trackClick(v);
							} catch (Exception e) {
								AppLog.error("CellTopLineBanner", e);
							}
							try {
							final androidx.viewpager.widget.ViewPager categoryPager = (androidx.viewpager.widget.ViewPager) CategoryPagerView.findViewById(ViewIds.categoriesPager);
							android.view.View bottomLine = CategoryPagerView.findViewById(ViewIds.bottom_line);
							// Only FrameLayout children are deselected, which leaves the plain
							// divider Views alone. The tapped tab is skipped, so its own selected
							// state decides whether to expand or collapse.
							for (int j = 0; j < tabContainer.getChildCount(); j++) {
								if (tabContainer.getChildAt(j) instanceof FrameLayout && !tabContainer.getChildAt(j).equals(v)) {
									tabContainer.getChildAt(j).findViewById(ViewIds.tab_text).setBackgroundDrawable(null);
									tabContainer.getChildAt(j).setSelected(false);

								}
							}
								// Row count of the first page is ceil(min(items, itemsPerPage) /
								// columnCount). For example, 5 items in 2 columns give 3 rows, and
								// the expanded height becomes 41dp * 3 + 1dp = 124dp.
								int pageSize = (int) Math.ceil(Math.min(category.optJSONArray("items").length(), TopLineBannerCell.itemsPerPage()) * 1f / TopLineBannerCell.columnCount());
							// Tapping the selected tab collapses the pager. The dots hide and the
							// pager animates to zero height. The tag is cleared and the adapter
							// refreshed only when the animation ends, so the pages stay visible
							// while the pager shrinks.
							if (v.isSelected()) {
								View dotContainer = CategoryPagerView.findViewById(ViewIds.dotLayout);
								dotContainer.setVisibility(View.GONE);
								Animation resizeAni = SizeAnimation.animateSize(categoryPager, categoryPager.getWidth(), 0);
								resizeAni.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										categoryPager.setTag(null);
										categoryPager.getAdapter().notifyDataSetChanged();
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}
								});
								v.findViewById(ViewIds.tab_text).setBackgroundDrawable(null);
								v.setSelected(false);
								bottomLine.setVisibility(View.GONE);
							} else {
								int pageSizeAll = category.optJSONArray("items").length() / TopLineBannerCell.itemsPerPage() + (category.optJSONArray("items").length() % TopLineBannerCell.itemsPerPage() == 0 ? 0 : 1);
								updatePageDots(categoryPager.getCurrentItem(), pageSizeAll, CategoryPagerView, context);
								v.findViewById(ViewIds.tab_text).setBackgroundResource(DrawableIds.bg_selecton);
								v.setSelected(true);
								int baseHeight = (int) (LayoutUtil.dpToPx(41.0F, context) * pageSize + LayoutUtil.dpToPx(1.0F, context));
								// The tag is set before notifyDataSetChanged so that getCount and
								// instantiateItem read the newly chosen category.
								categoryPager.setTag(category);
								SizeAnimation.animateSize(categoryPager, categoryPager.getWidth(), baseHeight);
								bottomLine.setVisibility(View.VISIBLE);
								categoryPager.getAdapter().notifyDataSetChanged();
							}
								}catch (Exception e){
									AppLog.printStackTrace(e);
								}
						}
					});
				}
				tabContainer.addView(tab);
				// A 1dp by 14dp grey divider is added between tabs, with none after the last tab.
				if (i + 1 < categories.length()) {
					View divider = new View(context);
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) LayoutUtil.dpToPx(1, context), (int) LayoutUtil.dpToPx(14, context));
					divider.setLayoutParams(layoutParams);
					divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
					tabContainer.addView(divider);
				}
				tabContainer.requestLayout();
			}
		}
	}

	public static void bindSearchAndLogo(Context context, View listCell, JSONObject topLine) {
		// The search button clears sectionId, logs the click with its own tracking name, then
		// opens the search view with the "nowDlv" argument.
		listCell.findViewById(ViewIds.searchBtn_area).setOnClickListener(v -> {
			try {
				CellCreator.CellTag cellTag = (CellCreator.CellTag) listCell.getTag();
				cellTag.sectionId = null;
				TrackingLog trackingLog = new TrackingLog("click.titlebar.search");
				ClickTracker.trackClickWithLog(v, trackingLog);
				Intro.instance.getSearchView().openSearch("nowDlv", null);
			} catch (Exception e) {
				AppLog.error("CellTopLineBanner", e);
			}
		});
		// The title text is replaced only when dispObjNm is non-empty, otherwise the layout's own
		// title stays. The logo image is set whenever a topLogoBanner object exists.
		if(topLine.has("topLogoBanner") && !"".equals(topLine.optJSONObject("topLogoBanner").optString("dispObjNm",""))){
			((TextView)listCell.findViewById(ViewIds.topTitle)).setText(topLine.optJSONObject("topLogoBanner").optString("dispObjNm"));
		}

		if(topLine.optJSONObject("topLogoBanner") != null){
			((GlideImageView) listCell.findViewById(ViewIds.img1)).setImageUrl(topLine.optJSONObject("topLogoBanner").optString("lnkBnnrImgUrl"));
		}
	}

	/**
	 * The dots are rebuilt from scratch on each call. With one page or none, the dot area is
	 * hidden. Otherwise each dot gets a dp5 left margin, and the dot at selectedPageNumber uses
	 * the "on" drawable.
	 */
	public static void updatePageDots(final int selectedPageNumber, final int pageCount, final View CategoryPagerView, Context context) {
		View dotContainer = CategoryPagerView.findViewById(ViewIds.dotLayout);
		if (pageCount > 1) {
			LinearLayout pageDots = (LinearLayout) CategoryPagerView.findViewById(ViewIds.dotContainer);
			pageDots.removeAllViews();
			for (int i = 0; i < pageCount; i++) {
				ImageView dotImg = new ImageView(context);
				LinearLayout.LayoutParams pageDotParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pageDotParam.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
				if (i == selectedPageNumber) {
					dotImg.setImageResource(DrawableIds.btn_indicator_on);
				} else {
					dotImg.setImageResource(DrawableIds.btn_indicator_off);
				}
				pageDots.addView(dotImg, pageDotParam);
			}
			dotContainer.setVisibility(View.VISIBLE);
		} else {
			dotContainer.setVisibility(View.GONE);
		}
	}

}
