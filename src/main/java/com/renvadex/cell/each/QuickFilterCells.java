/*
 * Builds a search quick-filter cell: a row of up to three tab headers above a ViewPager whose
 * pages list filter items in two-column rows. setupTabs wires the headers, the looping adapter
 * builds one page per entry of "tabs", and bindItem plus itemClickListener handle each item. Page
 * changes redraw the dots, highlight the matching header and animate the pager height to that
 * page's row count. The static tabCount and selectedTab are shared by every cell. Clicking an item
 * stores its page in selectedTab, so the next createListCell opens that page once and then resets
 * it to zero.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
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
import com.renvadex.global.anim.SizeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class QuickFilterCells {
	/**
	 * Number of headers actually shown, set by setupTabs and read by highlightTab; it is the
	 * smaller of the header count and tabIds.length.
	 */
	public static int tabCount = 0;
	/**
	 * Page to open on the next createListCell, written by item clicks and consumed there once.
	 */
	public static int selectedTab = 0;
	/**
	 * Header slots available in the layout, so at most three headers are ever shown.
	 */
	public final static int[] tabIds = {ViewIds.tab1, ViewIds.tab2, ViewIds.tab3};
	public final static int[] columnIds = {ViewIds.layout_column01, ViewIds.layout_column02};

	public static int[] getColumnIds() {
		return columnIds;
	}

	public static void setSelectedTab(int position) {
		selectedTab = position;
	}

	// Lets the name wrap to two lines when name and count don't fit in one column
	public static void fitTitleLines(View view) {
		TextView nameView = (TextView)view.findViewById(ViewIds.text);
		TextView countView = (TextView)view.findViewById(ViewIds.count);

		// Width of one column in px: screen width minus 22dp, halved. For example, a 1080px screen
		// with dp1 = 3px gives (1080 - 66) / 2 = 507px.
		int totalWidth = (ScreenInfo.shared().getWidthPx()-Mobile11stApplication.dp1*22)/2;
		int aWidth = measureTextWidth(nameView)+Mobile11stApplication.dp1*3+measureTextWidth(countView);
		// Space left for name and count after 28dp of fixed spacing; with the numbers above this
		// is 507 - 84 = 423px.
		int bWidth = totalWidth-Mobile11stApplication.dp1*2-Mobile11stApplication.dp1*19-Mobile11stApplication.dp1*5-Mobile11stApplication.dp1*2;

		// Only widens to two lines and never back, so a view that was switched keeps two lines
		// when it is bound again.
		if(aWidth>bWidth) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)nameView.getLayoutParams();
			nameView.setSingleLine(false);
			nameView.setMaxLines(2);
			params.weight = 1.0f;
		}
	}

	public static void setupTabs(final View listView, final ViewPager pager, JSONArray tabHeaders) {
		// Headers beyond three are ignored.
		tabCount = Math.min(tabHeaders.length(), tabIds.length);
		int tabIndex = 0;

		for(int i=0;i<tabCount;i++) {
			View target = listView.findViewById(tabIds[i]);
			((TextView)target.findViewById(ViewIds.titleText)).setText(tabHeaders.optJSONObject(i).optString("title"));
			// tabIndex is the running sum of earlier headers' "tabCount" values, so it can differ
			// from i. Headers with counts 2 and 1 give tabs 0 and 1 the values 0 and 2.
			target.setTag(new CellCreator.CellTag(listView, null, i, tabIndex, 0, 0, 0));
			target.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickTracker.sendClickLog(v, new TrackingLog("click.quickfilter.tab"));

					try {
						CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
						// Jumps the pager using the position stored in the tag, then highlights
						// this header by its sectionIndex.
						pager.setCurrentItem(tag.position, true);
						selectTab(listView, tag.sectionIndex);
					}
					catch(Exception e) {
						AppLog.logException("CellSearchQuickFilter", e);
					}
				}
			});

			target.setVisibility(View.VISIBLE);
			// A single header gets its own background, and highlightTab never selects it.
			if(tabCount==1)
				target.setBackgroundResource(DrawableIds.tab_filter);
			else if(0==i)
				target.setBackgroundResource(DrawableIds.search_quick_filter_tab_left);
			else if(tabCount-1==i)
				target.setBackgroundResource(DrawableIds.search_quick_filter_tab_right);
			else
				target.setBackgroundResource(DrawableIds.search_quick_filter_tab_center);

			// This local shadows the static tabCount, so only tabIndex is affected here.
			int tabCount = tabHeaders.optJSONObject(i).optInt("tabCount");
			tabIndex += tabCount;
		}
	}

	public static View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
				// The label and log20 fields read here are the ones instantiateItem writes into
				// the item's data, so an item whose enrichment failed logs empty strings.
				ClickTracker.sendClickLogWithLabel(view, tag.data.optString("gaLabel"), new TrackingLog("click.quickfilter.attribute", Log20BodyField.CONTENT_NO, tag.data.optString("log20_content_no"), Log20BodyField.CONTENT_TYPE, tag.data.optString("log20_content_type"), Log20BodyField.CONTENT_NAME, tag.data.optString("log20_content_name"), Log20BodyField.PARENT_NO, tag.data.optString("log20_parent_no"), Log20BodyField.PARENT_TYPE, tag.data.optString("log20_parent_type"), Log20BodyField.PARENT_NAME, tag.data.optString("log20_parent_name")));
			}
			catch(Exception e) {
				AppLog.logThrowable(e);
			}

			try {
				CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
				String code = tag.data.optString("code");
				String type = tag.data.optString("type");
				int sectionIndex = tag.sectionIndex;

				// The toggle is decided by the item's "selectedYN" data, not by the view's current
				// selected state.
				if("Y".equals(tag.data.optString("selectedYN"))) {
					view.setSelected(false);
					if("brand".equals(type)) {
						SearchFilterCells.removeFilterHistory(code, "brand");
					} else if("attr".equals(type)) {
						SearchFilterCells.removeFilterHistory(code, "attr");
					}
				} else {

					view.setSelected(true);
					if("brand".equals(type)) {
						SearchFilterCells.addFilterHistory(code, "brand");
					} else if("attr".equals(type)) {
						SearchFilterCells.addFilterHistory(code, "attr");
					}
				}

				// Records this item's page so the next createListCell opens on it.
				setSelectedTab(sectionIndex);

				// optString returns an empty string for a missing key, so items without "url" only
				// toggle and log.
				if(!"".equals(tag.data.optString("url"))) {
					HbComponentManager.getInstance().openUrl(tag.data.optString("url") + "/nopush");
				}
			} catch (Exception e) {
				AppLog.logException("CellSearchQuickFilter", e);
			}
		}
	};

	public static void bindItem(View target, int sectionIndex, JSONArray items, int index) {
		JSONObject itemObj = items.optJSONObject(index);

		TextView nameView = (TextView)target.findViewById(ViewIds.text);
		nameView.setText(itemObj.optString("name"));

		TextView countView = (TextView)target.findViewById(ViewIds.count);
		String count = itemObj.optString("count");
		countView.setText("(" + count + ")");

		fitTitleLines(target);

		ImageView checkView = (ImageView)target.findViewById(ViewIds.checkbox);
		if("Y".equals(itemObj.optString("selectedYN")))
			target.setSelected(true);
		else {
			target.setSelected(false);
		}

		// An item whose count is exactly "0" is disabled, so it cannot be clicked.
		if (!"0".equals(count)) {
			target.setEnabled(true);
		}
		else {
			target.setEnabled(false);
		}

		// The tag carries the item JSON that itemClickListener and the tracking step in
		// instantiateItem read and extend.
		target.setTag(new CellCreator.CellTag(target, itemObj, sectionIndex, index, 0, 0, 0));
		target.setOnClickListener(itemClickListener);
		target.setVisibility(View.VISIBLE);
	}


	public static int measureTextWidth(TextView view) {
		Paint paint = new Paint();
		Rect bounds = new Rect();
		paint.setTypeface(view.getTypeface());
		paint.setTextSize(view.getTextSize());
		String text = view.getText().toString();
		// Measures the tight bounds of the glyphs in px, using the view's typeface and size on a
		// fresh Paint.
		paint.getTextBounds(text, 0, text.length(), bounds);

		return bounds.width();
	}

	public static void selectTab(View view, int tabIndex) {
		highlightTab(view, tabIndex);
	}

	public static void highlightTab(View view, int tabIndex) {
		// With one tab or none, the selected state of the headers is left unchanged.
		if(tabCount>1) {
			for(int i=0;i<tabCount;i++) {
				View target = view.findViewById(tabIds[i]);
				if(tabIndex==i)
					target.setSelected(true);
				else
					target.setSelected(false);
			}
		}
	}

	public static void updateDots(int index, int length, View view, Context context) {
		LinearLayout dotContainer = (LinearLayout)view.findViewById(ViewIds.dotContainer);

		// All dots are rebuilt on every call, so length can change between calls; only the dot at
		// index uses the "on" image.
		dotContainer.removeAllViews();
		for(int i=0;i<length;i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lparam.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
			if(i==index)
				dot.setImageResource(DrawableIds.paging_on2);
			else
				dot.setImageResource(DrawableIds.paging_off);
			dotContainer.addView(dot, lparam);
		}
	}

	// Page index and number of rows, used to resize the pager
	public static class PageTag {
		public int page;
		public int rows;

		public PageTag(int page, int rows) {
			this.page = page;
			this.rows = rows;
		}
	}

	public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener listener) {

		View listCell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_quick_filter, null, false);
		final View view = listCell;
		final ViewPager pager = (ViewPager)listCell.findViewById(ViewIds.viewPager);

		JSONArray tabHeaders = data.optJSONArray("tabHeader");
		final JSONArray tabs = data.optJSONArray("tabs");

		setupTabs(listCell, pager, tabHeaders);

		int currentPage = 0;
		int currentPageIndex = selectedTab;
		// The starting height comes from the page about to be opened, not always page 0.
		JSONArray items = tabs.optJSONObject(currentPageIndex).optJSONArray("items");
		// Each row holds two items and is 38dp tall (8 + 3×10). For example, 5 items give 2 + 1 =
		// 3 rows, so 114dp.
		final int itemsHeight = ((items.length() / 2) + (items.length() % 2)) * (Mobile11stApplication.dp8+Mobile11stApplication.dp10*3);

		View target = pager;
		target.getLayoutParams().height = itemsHeight;

		// LoopPagerAdapter wraps the real adapter, so the positions it reports can exceed
		// tabs.length(), and onPageSelected reduces them with a modulo.
		pager.setAdapter(new LoopPagerAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				ViewPager pager = (ViewPager)container;
				View page = (View)object;
				pager.removeView(page);
			}

			@Override
			public Object instantiateItem(final ViewGroup container, final int index) {
				int pagerIndex = index;
				int pageRows = 0;
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				try {
					JSONObject tab = tabs.optJSONObject(pagerIndex);
					JSONArray items = tab.optJSONArray("items");

					int count = items.length();
					// Steps two items at a time; the inner loop stops early on the last row when
					// the count is odd.
					for (int j = 0; j < count; j += 2) {
						View rowItem = LayoutInflater.from(context).inflate(LayoutIds.cell_search_quick_filter_row, null);
						for (int k = 0; k < getColumnIds().length && (j + k) < count; ++k) {
							View in = rowItem.findViewById(getColumnIds()[k]);
							bindItem(in, pagerIndex, items, j + k);

							try {
								CellCreator.CellTag tag = (CellCreator.CellTag)in.getTag();
								tag.data.put("gaLabel", tabHeaders.optJSONObject(tab.optInt("tabHeaderIndex")).optString("title")+"_"+tag.data.optString("name"));
								// Takes the segment after the first underscore of "code", so
								// "A_123" yields "123". A code without an underscore throws here;
								// the catch keeps the item on the page but leaves its later
								// tracking fields unset.
								tag.data.put("log20_content_no", tag.data.optString("code").split("_")[1]);
								tag.data.put("log20_content_type", "ATTRIBUTE");
								tag.data.put("log20_content_name", tag.data.optString("name"));
								tag.data.put("log20_parent_no", tabHeaders.optJSONObject(tab.optInt("tabHeaderIndex")).optString("attributeNo"));
								tag.data.put("log20_parent_type", "ATTRIBUTE");
								tag.data.put("log20_parent_name", tabHeaders.optJSONObject(tab.optInt("tabHeaderIndex")).optString("title"));
							}
							catch(Exception e) {
								AppLog.logThrowable(e);
							}
						}
						++pageRows;
						layout.addView(rowItem);
					}

					// The page tag lets onPageSelected find this page's row count among the
					// pager's children.
					layout.setTag(new PageTag(index, pageRows));

					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					// If building the page throws, the empty layout is still returned but was
					// never added to the container.
					container.addView(layout, 0);
				}
				catch(Exception e) {
					AppLog.logException("CellSearchQuickFilter", e);
				}

				return layout;
			}

			@Override
			public int getCount() {
				return tabs.length();
			}

		}));

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int index) {

			}

			@Override
			public void onPageScrolled(int index, float offset, int offsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				try {
					int pagerItemCount = ((LoopPagerAdapter)pager.getAdapter()).getRealCount();
					// Maps a looped position back to a real page index; with 3 real pages,
					// position 4 becomes page 1.
					int pagerItemIndex = index%pagerItemCount;
					updateDots(pagerItemIndex, tabs.length(), view, context);
					selectTab(view, tabs.getJSONObject(pagerItemIndex).optInt("tabHeaderIndex"));

					// Looks for the child built for this page and falls back to child 0 when none
					// matches.
					if(pager.getChildCount()>0) {
						int pagerChildIndex = 0;
						for(int i=0;i<pager.getChildCount();i++) {
							View childView = pager.getChildAt(i);
							PageTag pageTag = (PageTag)childView.getTag();
							if(pageTag.page==pagerItemIndex) {
								pagerChildIndex = i;
								break;
							}
						}
						int rows = ((PageTag)pager.getChildAt(pagerChildIndex).getTag()).rows;
						// Animates to the same 38dp-per-row height that createListCell uses for
						// the initial size.
						SizeAnimation.animateSize(pager, pager.getWidth(), rows*(Mobile11stApplication.dp8+Mobile11stApplication.dp10*3));
					}
				}
				catch(Exception e) {
					AppLog.logThrowable(e);
				}
			}

		});

		// A pending page from an item click is opened once, then cleared so later cells start at
		// page 0.
		if(selectedTab!=0) {
			pager.setCurrentItem(selectedTab, true);
			selectedTab = 0;
		}
		else {
			// On the first page the dots and header highlight are set directly instead of waiting
			// for the page listener.
			pager.setCurrentItem(currentPage, true);
			updateDots(currentPage, tabs.length(), listCell, context);
			highlightTab(listCell, 0);
		}

		return listCell;
	}


	/**
	 * Intentionally empty; all binding happens in createListCell.
	 */
	public static void updateListCell(final Context context, JSONObject data, View listCell, int screenPos) {

	}
}
