/*
 * Shows keyword rankings in a looping pager of four pages with five rows each, with dots marking
 * the current page. createListCell builds the pager and picks the start page. updateListCell
 * stores the data in the CellTag and in the static currentData, rebuilds all pages and restores
 * the page. The selected page lives in the current SearchFragment's pendingCount: setSelectedDot
 * writes it on every page change and each bind reads it back. Rows carry their absolute item index
 * as a tag, and the shared rankClickListener resolves that index against currentData, so clicks
 * always use the data bound last.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Typeface;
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
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.search.SearchFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchKeywordRankingCell {
	/**
	 * Shared by every instance of the cell and replaced on each updateListCell; rankClickListener
	 * reads its items from here.
	 */
	public static JSONObject currentData = null;
	public static JSONObject getCurrentData() {
		return currentData;
	}

	/**
	 * One dot per page; a page index of four or more selects no dot.
	 */
	public static int[] dotIds = new int[] {ViewIds.dot01, ViewIds.dot02, ViewIds.dot03, ViewIds.dot04};
    public static final int[] rowIds = new int[] {
    		ViewIds.row01, ViewIds.row02, ViewIds.row03, ViewIds.row04, ViewIds.row05
    };

    public static void bindPage(View page, JSONArray allItems, int pageIndex) {
    	bindRows(page, allItems, pageIndex);
    }

    public static void selectPage(View view, int pageIndex) {
    	setSelectedDot(view, pageIndex);
    }

    public static View createListCell(final Context context, final JSONObject data, CellClickListener clickListener) {
		// Without a non-empty items array a blank View is returned, so that cell has no pager or
		// dots.
		if(!data.has("items") || data.optJSONArray("items").length()<=0){
			return new View(context);
		}
		// With five rows per page, only the first twenty items can appear.
		final int pageCount = 4;
		View mainView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_keyword_ranking, null, false);
		try {
			final ViewPager pager = (ViewPager)mainView.findViewById(ViewIds.viewPager);
			
			TextView titleText = (TextView)mainView.findViewById(ViewIds.title);
			titleText.setText(data.optString("title"));
			TextView standardTime = (TextView)mainView.findViewById(ViewIds.standardTime);
			standardTime.setText(data.optString("standardTime"));
			
			pager.setAdapter(new LoopPagerAdapter(new PagerAdapter()
			{
				@Override
				public void destroyItem(ViewGroup container, int position, Object object)
				{
					container.removeView((View)object);
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position)
				{
					final LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					try
					{
						// Prefers the data bound through the CellTag over the data captured at
						// creation, so pages rebuilt after a rebind show the new items.
						final CellTag tag = (CellTag) mainView.getTag();
						final JSONObject boundData = (tag != null && tag.data instanceof JSONObject) ? tag.data : data;
						final JSONArray allItems = boundData.optJSONArray("items");
						View keywordRanking = LayoutInflater.from(context).inflate(LayoutIds.layout_keyword_ranking_list, null);
						bindPage(keywordRanking, allItems, position);
						layout.addView(keywordRanking);
						layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						container.addView(layout, 0);
					}
					catch (Exception e)
					{
						AppLog.logException("CellSearchKeywordRanking", e);
					}
					return layout;
				}
				
				@Override
				public boolean isViewFromObject(View view, Object object)
				{
					return view == object;
				}

				@Override
				public int getItemPosition(Object object)
				{
					// POSITION_NONE makes notifyDataSetChanged in updateListCell destroy and
					// rebuild every page instead of keeping stale rows.
					return POSITION_NONE;
				}
				
				@Override
				public int getCount()
				{
					return pageCount;
				}
			}));

			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageSelected(int pagerPosition) {
					try {
						// Reduces the looping position to a real page index; with a real count of
						// four, position 5 becomes page 1.
						pagerPosition = pagerPosition % (((LoopPagerAdapter)pager.getAdapter()).getRealCount());
						ClickTracker.sendPageChangeLog((CellTag)mainView.getTag(), pagerPosition);
						selectPage(mainView, pagerPosition);
					} catch(Exception e) {
						AppLog.logThrowable(e);
					}
				}
				@Override
				public void onPageScrollStateChanged(int state)
				{
				}
			});

			// The fragment's stored page is the default. The page of the first item marked
			// selectedYN "Y" replaces it, and selectedPage, when present, is used instead of both.
			int selectedItemIndex = 0;
			if(HbComponentManager.getInstance().getCurrentHistoryItem() != null && HbComponentManager.getInstance().getCurrentHistoryItem().fragment != null
					&& HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof SearchFragment) {
				selectedItemIndex = ((SearchFragment)HbComponentManager.getInstance().getCurrentHistoryItem().fragment).pendingCount;
			}

			if(!data.has("selectedPage")) {
				final JSONArray items = data.optJSONArray("items");
				for(int i = 0; i < items.length(); i++) {
					final JSONObject item = items.optJSONObject(i);
					if("Y".equals(item.optString("selectedYN"))) {
						// Integer division by the five rows per page, so item 12 lies on page 2.
						selectedItemIndex = i / 5;
						break;
					}
				}
			} else {
			    selectedItemIndex = data.optInt("selectedPage");
            }
			int s = selectedItemIndex;
			pager.setCurrentItem(s);
		}
		catch (Exception e)
		{
			AppLog.logThrowable(e);
		}
		return mainView;
	}
	
    /**
     * Row i of page p shows item 5 * p + i, so page 2, row 3 shows item 13. Rows past the end of
     * items become INVISIBLE and keep their space.
     */
    public static void bindRows(View page, JSONArray allItems, int pageIndex) {
    	for(int i = 0; i < 5; i++) {
			int indexInAllItems = 5 * pageIndex + i;
			View rankingItem = page.findViewById(rowIds[i]);
			if(allItems.length() > indexInAllItems) {
				JSONObject item = allItems.optJSONObject(indexInAllItems);
				TextView rankText = rankingItem.findViewById(ViewIds.rank_text);
				rankText.setText(String.format("%s ", item.optString("rank")));
				String title = item.optString("title");
				String subTitle = item.optString("subTitle");
				TextView titleText = rankingItem.findViewById(ViewIds.title_text);
				titleText.setText(title);
				TextView subTitleText = rankingItem.findViewById(ViewIds.sub_title_text);
				// The subtitle appears only when title and subtitle are both non-empty and the
				// title is shorter than 14 characters.
				if(StringUtil.isNotEmpty(title) && StringUtil.isNotEmpty(subTitle) && title.length() < 14) {
					subTitleText.setVisibility(View.VISIBLE);
					subTitleText.setText(subTitle);
				} else {
					subTitleText.setVisibility(View.GONE);
				}

				if("Y".equals(item.optString("selectedYN"))) {
					((TextView)rankingItem.findViewById(ViewIds.title_text)).setTypeface(null, Typeface.BOLD);
				} else {
					((TextView)rankingItem.findViewById(ViewIds.title_text)).setTypeface(null, Typeface.NORMAL);
				}
				ImageView statusImg = rankingItem.findViewById(ViewIds.status_img);
				statusImg.setVisibility(View.VISIBLE);
				// Any status other than the four listed hides the icon as INVISIBLE, which keeps
				// its space in the row.
				switch(item.optString("status")) {
					case "up":
						statusImg.setImageResource(DrawableIds.ico_up);
						break;
					case "down":
						statusImg.setImageResource(DrawableIds.ico_down);
						break;
					case "-":
						statusImg.setImageResource(DrawableIds.ico_keep);
						break;
					case "new":
						statusImg.setImageResource(DrawableIds.ico_new);
						break;
					default:
						statusImg.setVisibility(View.INVISIBLE);
						break;
				}
				// rankClickListener reads this absolute index back, since one static listener
				// serves every row.
				rankingItem.setTag(indexInAllItems);

				rankingItem.setOnClickListener(rankClickListener);
				rankingItem.setVisibility(View.VISIBLE);
			} else {
				rankingItem.setVisibility(View.INVISIBLE);
			}
		}
    }
    
    public static void setSelectedDot(View mainView, int selectedPage) {
		for(int i = 0; i < dotIds.length; i++) {
			if(i == selectedPage) {
				mainView.findViewById(dotIds[i]).setSelected(true);
			} else {
				mainView.findViewById(dotIds[i]).setSelected(false);
			}
		}

		// The cast assumes the current history item holds a SearchFragment. Both callers catch and
		// log any exception thrown here.
		final SearchFragment fragment = (SearchFragment) HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
		if(fragment != null){
			fragment.pendingCount = selectedPage;
		}
    }

    public static void updateListCell(final Context context, final JSONObject data, View mainView, final int position) {
		try {
			final ViewPager pager = (ViewPager)mainView.findViewById(ViewIds.viewPager);
            // The tag is written before the adapter refresh, because instantiateItem reads
            // tag.data to rebuild the pages.
            final CellTag ct = (CellTag) mainView.getTag();
            ct.view = mainView;
            ct.data = data;
            ct.position = position;
			currentData = data;

			int selectedItemIndex = 0;
			if(HbComponentManager.getInstance().getCurrentHistoryItem() != null && HbComponentManager.getInstance().getCurrentHistoryItem().fragment != null
					&& HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof SearchFragment) {
				selectedItemIndex = ((SearchFragment)HbComponentManager.getInstance().getCurrentHistoryItem().fragment).pendingCount;
			}
			setSelectedDot(mainView, selectedItemIndex);

			// Rebuilds every page from the newly bound items. setCurrentItem is then posted, so
			// the stored page is restored on a later message-loop pass, after this bind returns.
			pager.getAdapter().notifyDataSetChanged();
			int s = selectedItemIndex;
			pager.post(new Runnable() {
				@Override
				public void run()
				{
					pager.setCurrentItem(s);
				}
			});
		} catch(Exception e) {
			AppLog.logThrowable(e);
		}
	}

	public static View.OnClickListener rankClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view1) {
			try {
				// The tag is the absolute item index set in bindRows. It is resolved against
				// currentData, so it matches the last bound data.
				int indexInAllItems = (int)view1.getTag();
				JSONObject data = getCurrentData();
				JSONArray allItems = data.optJSONArray("items");
				final JSONObject item = allItems.optJSONObject(indexInAllItems);
				ClickTracker.sendClickLog(view1, new TrackingLog(item));
				HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
			} catch(Exception e) {
				AppLog.logException("CellSearchKeywordRanking", e);
			}
		}
	};
}
