/*
 * Builds a swipeable quick-filter cell: tab headers come from "tabHeader", and each entry of
 * "tabs" becomes one pager page laid out as a grid of filter chips, four per row. A
 * LoopPagerAdapter wraps the page adapter. Each page change redraws the dots, highlights the
 * header given by the page's "tabHeaderIndex", animates the pager height to the page's row count
 * and stores the page in savedTabIndex. Chip taps toggle selection, record option filter history,
 * send a tracking log and open the chip's url. tabCount and savedTabIndex are static, so bindTabs
 * must run before highlightTab, and the saved page carries over to the next cell built.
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
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.anim.SizeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 옵션 검색 퀵필터 선택리스트
 *
 */
public abstract class OptionQuickFilterCells {

	/**
	 * At most three tab headers are shown; bindTabs caps tabCount at this length.
	 */
	public static final int[] tabIds = {ViewIds.tab1, ViewIds.tab2, ViewIds.tab3};

	/**
	 * Four chip slots per row; their count sets columnCount, which drives both the row grouping
	 * and the pager height.
	 */
	public static final int[] columnIds = {
		ViewIds.layout_column01,
		ViewIds.layout_column02,
		ViewIds.layout_column03,
		ViewIds.layout_column04};

	public static int columnCount = columnIds.length;
	/**
	 * Set by bindTabs and read by highlightTab, so it reflects the most recently built cell.
	 */
	public static int tabCount;
	/**
	 * Written on every page selection and chip tap. It is read by the next createListCell to
	 * reopen the same page, but only when some chip is marked selected.
	 */
	public static int savedTabIndex;

	public static int getColumnCount() {
		return columnCount;
	}

	public static int[] getColumnIds(){
		return columnIds;
	}

	/**
	 * Stored as each page root's tag, so onPageSelected can find a page's row count without
	 * knowing where the page sits among the pager's children.
	 */
	public static class PageRowTag {
		public int page;
		public int rowCount;

		public PageRowTag(int page, int rowCount) {
			this.page = page;
			this.rowCount = rowCount;
		}
	}

	public static void setSavedTabIndex(int index){
		savedTabIndex = index;
	}

	public static View createListCell(final Context context, JSONObject data, CellClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);

		final View cellView = inflater.inflate(LayoutIds.cell_search_option_quick_filter, null, false);
		
		final ViewPager viewPager = (ViewPager)cellView.findViewById(ViewIds.viewPager); //뷰페이저
		
		JSONArray tabHeader = data.optJSONArray("tabHeader");//탭
		final JSONArray tabs = data.optJSONArray("tabs");//탭정보
		
		bindTabs(cellView, viewPager, tabHeader);
		
		// True when any chip in any tab has selectedYN "Y". This decides between restoring
		// savedTabIndex and using "displayTabIndex".
		boolean savedSelected = false;
		// "tabs" and every tab's "items" must be present; this scan has no try block, so a missing
		// array throws out of createListCell.
		for(int i = 0; i < tabs.length(); i++){
			JSONArray tabItems = tabs.optJSONObject(i).optJSONArray("items");
			for(int j = 0; j < tabItems.length(); j++){
				String selectedYN = tabItems.optJSONObject(j).optString("selectedYN");
				if("Y".equals(selectedYN)){
					savedSelected = true;
				}
			}
		}
		
		final PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public int getCount() {
				// The real page count; the LoopPagerAdapter wrapper maps the pager's positions
				// onto it.
				return tabs.length();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				((ViewPager) container).removeView((View) object);
			}

			// Builds a vertical page root, fills it with one inflated row per group of columnCount
			// chips, tags it with its page index and row count, and adds it to the container.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {

				//배경을 위한 레이아웃을 먼저 만든다.
			    LinearLayout linearLayout = new LinearLayout(context);
			    linearLayout.setOrientation(LinearLayout.VERTICAL);
			    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			    try {
			    	JSONObject tabInfo = tabs.optJSONObject(position);
					final JSONArray items = tabInfo.optJSONArray("items");
				    int itemLength = items.length();
					int rowCount = 0;

					// Rows step by columnCount. With 10 items, i takes 0, 4 and 8, so rowCount
					// ends at 3 and the last row binds only two columns; unbound column views keep
					// their layout state.
					for(int i=0; i < itemLength; i+=getColumnCount()) {
						//row증가
						rowCount++;
						//컬럼당 간격수만큼 차수를 추가해서 얼마만큼의 row count가 나오는지 구함

						View itemRowLayout = LayoutInflater.from(context).inflate(LayoutIds.cell_search_option_quick_filter_row, null);

						for (int j = 0; j < getColumnCount(); j++) {
							// Only a partial last row reaches the break.
							if (i + j < itemLength) {

								View itemLayout = itemRowLayout.findViewById(getColumnIds()[j]);

								bindQuickFilterItem(itemLayout, position, items, i + j, data);
							} else {
								break;
							}
						}

				    	linearLayout.addView(itemRowLayout);
					}

					linearLayout.setTag(new PageRowTag(position, rowCount));
					// Switched to WRAP_CONTENT once the rows exist, replacing the MATCH_PARENT
					// params set at creation.
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					// Inserted at index 0, so child order does not follow page order; that is why
					// onPageSelected searches by PageRowTag.
					container.addView(linearLayout, 0);
				} catch (Exception e) {
					AppLog.logException("CellSearchOptionQuickFilter", e);
				}
		        // If an exception occurs before addView, the empty page root is returned without
		        // being attached.
		        return linearLayout;
			}
		};

		viewPager.setAdapter(new LoopPagerAdapter(pagerAdapter));
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
            	try
            	{
            		LoopPagerAdapter adapter = (LoopPagerAdapter)viewPager.getAdapter();
            		// Reduces the looped position to a real page. For example, position 4 with 3
            		// real pages gives page 1.
            		int realPosition = position % adapter.getRealCount();
            		
            		updateDots(realPosition, tabs.length(), cellView, context);

            		// Pages map to headers through "tabHeaderIndex", so one header can cover
            		// several pages.
            		selectTab(cellView, tabs.getJSONObject(realPosition).optInt("tabHeaderIndex") );

            		int selectedPageIndex = 0;

            		// Finds the attached child built for this page; if none matches, child 0 is
            		// used.
            		for(int i=0; i<viewPager.getChildCount(); i++) {
						PageRowTag tag = (PageRowTag)viewPager.getChildAt(i).getTag();

	                    if (tag.page == realPosition) {
	                        selectedPageIndex = i;
	                        break;
	                    }
	                }

					if(viewPager.getChildCount() > 0){
						PageRowTag tag = (PageRowTag)viewPager.getChildAt(selectedPageIndex).getTag();
						int row = tag.rowCount;
						// Each row counts as dp10 * 3 + dp8 pixels, so a three-row page animates
						// to three times that height at the current width.
						int lineHeight = Mobile11stApplication.dp10 * 3 + Mobile11stApplication.dp8;
						int resHeight = lineHeight * row;
						SizeAnimation.animateSize(viewPager,
								viewPager.getWidth(),
								resHeight);
					}

					//현재 페이지 저장
					setSavedTabIndex(realPosition);
					
				}
				catch(Exception e)
				{
					AppLog.logThrowable(e);
				}
            }
 
            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
                //do nothing.
            }
 
            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing.
            }
        });
		
		int lastTabIndex = 0;
		
		// The saved page is restored only when some chip is selected and the index is not 0.
		// lastTabIndex is clamped to the last tab for the height calculation: with 3 tabs and a
		// saved index of 5, it becomes 2.
		if( savedSelected && savedTabIndex != 0){
			lastTabIndex = Math.min(savedTabIndex, tabs.length() > 0 ? tabs.length() -1 : 0);
			viewPager.setCurrentItem(savedTabIndex, true);
		} else {
			// The default path draws the dots and highlights header 0 directly instead of waiting
			// for a page-selected callback.
			lastTabIndex = Math.min(data.optInt("displayTabIndex", 0), tabs.length() > 0 ? tabs.length() -1 : 0);
			viewPager.setCurrentItem(lastTabIndex, true);
			updateDots(lastTabIndex, tabs.length(), cellView, context);
			highlightTab(cellView, 0);
		}

		// Sets the initial height from lastTabIndex's item count, rounded up to whole rows: 10
		// items give 10 / 4 = 2 with remainder 2, so 3 lines. Later page changes animate the
		// height instead.
		JSONArray lastPageData = tabs.optJSONObject(lastTabIndex).optJSONArray("items");
		int line = lastPageData.length() / columnCount;
		if(lastPageData.length() % columnCount > 0){
			line++;
		}
		int lineHeight = Mobile11stApplication.dp10 * 3 + Mobile11stApplication.dp8;
		int resHeight = lineHeight * line;
		viewPager.getLayoutParams().height = resHeight;

		return cellView;
	}

	public static void updateListCell(final Context context, JSONObject data, View cellView, int position) {

	}

	public static void selectTab(View cellView, int index){
		highlightTab(cellView, index);
	}

	/**
	 * Allows a chip title two lines when title width + 3 dp1 + count width exceeds item_width −
	 * 2·padding − 24·dp1. With a 1080 px screen and dp1 = 3, item_width = (1080 − 66) / 2 = 507,
	 * and the limit is 507 − 6 − 57 − 15 − 6 = 423. The count view's text is measured even though
	 * bindQuickFilterItem hides it.
	 */
	public static void adjustTitleLines(View cellView) {
		// 제목이 긴 경우 두줄까지 표시함
		TextView titleField = (TextView)cellView.findViewById(ViewIds.text);
		TextView countField = (TextView)cellView.findViewById(ViewIds.count);

		int dp1 = Mobile11stApplication.dp1;

		// 아이템 너비 -> (화면너비 - 간격)/2
		int item_width = (ScreenInfo.shared().getWidthPx() - ( dp1 * 22))/2;
		int padding = dp1 * 2;

		// 제목과 카운트 너비가 남은 너비보다 크면 두줄 허용
		if(measureTextWidth(titleField) + dp1 * 3 + measureTextWidth(countField) > item_width - padding - dp1 * 19 - dp1 * 5 - padding){
			LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams)titleField.getLayoutParams();
			titleField.setSingleLine(false);
			titleField.setMaxLines(2);
			lpTitle.weight = 1;
		}
	}

	public static void bindTabs(View cellView, ViewPager viewPager, JSONArray tabHeader){
		// Caps tabCount at three even when the server sends more headers.
		tabCount = Math.min(tabHeader.length(), tabIds.length);

		// Exactly one header uses the standalone tabAlone layout; tabCount is then 1, so
		// highlightTab does nothing. With zero headers the else branch runs but binds no tabs.
		if(tabHeader.length() == 1){
			//탭이 한개일경우 tabAlone가 보이고 tab1는 사라짐
			cellView.findViewById(ViewIds.tabAlone).findViewById(ViewIds.tabAlone).setVisibility(View.VISIBLE);
			cellView.findViewById(ViewIds.tab1).setVisibility(View.GONE);

			//타이틀
			((TextView)cellView.findViewById(ViewIds.tabAlone).findViewById(ViewIds.titleText)).setText(tabHeader.optJSONObject(0).optString("title"));

			//이미지
			GlideImageView bannerImg = (GlideImageView)cellView.findViewById(ViewIds.tabAlone).findViewById(ViewIds.tabAloneImage);
			String imgURL = tabHeader.optJSONObject(0).optString("imgUrl");
			// optString never returns null, so only an empty URL hides the banner.
			if(imgURL != null && !"".equals(imgURL)) {
				bannerImg.setImageUrl(imgURL);
				bannerImg.setVisibility(View.VISIBLE);
			} else {
				bannerImg.setVisibility(View.GONE);
			}
		}
		else
		{
			cellView.findViewById(ViewIds.tabAlone).setVisibility(View.GONE);
			cellView.findViewById(ViewIds.tab1).setVisibility(View.VISIBLE);

			// Running sum of each header's "tabCount", passed into the tab's CellTag. The click
			// handler uses the tag's sectionIndex as the page and its position as the tab, so with
			// counts 2 and 3, tab 0 jumps to page 0 and tab 1 to page 2.
			int tabCount2 = 0;
			//탭 선언
			for(int i = 0 ; i < tabCount; i++){
				View tabLayoutView = cellView.findViewById(tabIds[i]);

				((TextView)tabLayoutView.findViewById(ViewIds.titleText)).setText(tabHeader.optJSONObject(i).optString("title"));

				tabLayoutView.setTag(new CellTag(cellView, null, i, tabCount2, 0, 0, 0));
				tabLayoutView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracker.trackClick(v);
						try {
							CellTag cellTag = (CellTag)v.getTag();
							viewPager.setCurrentItem(cellTag.sectionIndex, true);
							selectTab(cellView, cellTag.position);
						} catch (Exception e) {
							AppLog.logException("CellSearchOptionQuickFilter", e);
						}
					}
				});

				tabLayoutView.setVisibility(View.VISIBLE);

				// The background follows the tab's place: a single tab, leftmost, rightmost or
				// middle.
				if(tabCount == 1){
					tabLayoutView.setBackgroundResource(DrawableIds.tab_filter);
				} else if(i == 0) {
					tabLayoutView.setBackgroundResource(DrawableIds.search_quick_filter_tab_left);
				} else if( i == tabCount - 1 ) {
					tabLayoutView.setBackgroundResource(DrawableIds.search_quick_filter_tab_right);
				} else {
					tabLayoutView.setBackgroundResource(DrawableIds.search_quick_filter_tab_center);
				}

				tabCount2 += tabHeader.optJSONObject(i).optInt("tabCount"); //카테고리 count를 저장
			}
		}
	}

	public static void bindQuickFilterItem(View itemLayout, int position, JSONArray tabItems, int index, JSONObject data) {
				
		JSONObject tabItem = tabItems.optJSONObject(index);
		
		//타이틀러
		TextView title = (TextView)itemLayout.findViewById(ViewIds.text);
		title.setText(tabItem.optString("name"));
		//카운트
		TextView titleCount = (TextView)itemLayout.findViewById(ViewIds.count);
		// The count is always hidden here, though adjustTitleLines still measures its text.
		titleCount.setVisibility(View.GONE);
		//제목이 길면 두줄로 표시
		adjustTitleLines(itemLayout);
		//선택되었는지 여부
		if("Y".equals(tabItem.optString("selectedYN"))){
			itemLayout.setSelected(true);
		} else {
			itemLayout.setSelected(false);
		}

		itemLayout.setEnabled(true);
		
		//태그설정
		CellTag cellTag = new CellTag(itemLayout, tabItem, position, index, 0, 0, 0);
		cellTag.groupName = "searchOptionQuickFilter";
		cellTag.serverLogData = data;

		// Looks up the same entry again through data, which matches tabItem when tabItems came
		// from data's "tabs" at this position.
		final JSONObject filterItem = data.optJSONArray("tabs").optJSONObject(position).optJSONArray("items").optJSONObject(index);

		itemLayout.setTag(cellTag);


		//클릭이벤트
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// These defaults apply without "logData"; when "logData" is present but lacks a
				// key, "unknown" is used instead, e.g. "click.quick.attributefilter" becomes
				// "click.unknown.unknown".
				String area = "quick";
				String label = "attributefilter";

			  if(filterItem.has("logData")) {
				  try{
				  	area = filterItem.optJSONObject("logData").optString("area", "unknown");
					label = filterItem.optJSONObject("logData").optString("label", "unknown");
				  }catch(Exception e){
					  AppLog.logException("CellSearchOptionQuickFilter", e);
				  }
			  }

			  // "code" must look like "parent_child": "12_34" logs content 34 under parent 12.
			  // Without an underscore, index 1 throws, and this part of the listener has no try
			  // block.
			  TrackingLog trackingLog = new TrackingLog(("click.").concat(area).concat(".").concat(label),
					  Log20BodyField.CONTENT_NO, filterItem.optString("code").split("_")[1],
					  Log20BodyField.CONTENT_NAME, filterItem.optString("name"),
					  Log20BodyField.CONTENT_TYPE, "ATTRIBUTE",
					  Log20BodyField.PARENT_NO, filterItem.optString("code").split("_")[0],
					  Log20BodyField.PARENT_TYPE, "ATTRIBUTE",
					  Log20BodyField.PARENT_NAME, "신발");

			  trackingLog.putStringField(Log20BodyField.POSITION_L1, String.valueOf(cellTag.data.optString("PL1")));
			  trackingLog.putStringField(Log20BodyField.POSITION_L2, String.valueOf(cellTag.data.optString("PL2")));

			  ClickTracker.sendClickLog(v, trackingLog);

			  try {
				CellTag cellTag = (CellTag)v.getTag();
				String code = cellTag.data.optString("code");
				String type =  cellTag.data.optString("type");
				int tabIndex = cellTag.position;
				
				// The toggle follows the JSON selectedYN, which is not rewritten here, so repeated
				// taps rely on the opened url refreshing the data. History is added or removed
				// only for type "option".
				if("Y".equals(cellTag.data.optString("selectedYN"))){
					v.setSelected(false);

					if("option".equals(type)){
						SearchFilterCells.removeFilterHistory(code, "option");
					}
				} else {
					v.setSelected(true);
					
					if("option".equals(type)){
						SearchFilterCells.addFilterHistory(code, "option");
					}
				}

				setSavedTabIndex(tabIndex);
				
				if(!"".equals(cellTag.data.optString("url"))){
					// "/nopush" is appended to the chip's url; an empty url opens nothing.
					HbComponentManager.getInstance().openUrl( cellTag.data.optString("url")+"/nopush");
				}
				
			} catch (Exception e) {
				AppLog.logException("CellSearchOptionQuickFilter", e);
			}
			  
			}
		});
		
		itemLayout.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Returns the width of the glyph bounds using the view's typeface and size, ignoring padding;
	 * empty text gives 0.
	 */
	public static int measureTextWidth(TextView textView) {
		Paint textPaint = new Paint();
		Rect bounds = new Rect();
		textPaint.setTypeface(textView.getTypeface());
		textPaint.setTextSize(textView.getTextSize());
		String text = textView.getText().toString();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}
	
	public static void highlightTab(View cellView, int index) {
		// Does nothing for zero or one tab, which covers the tabAlone case.
		if(tabCount > 1){
			for(int i = 0; i < tabCount; i++){
				View tabView = cellView.findViewById(tabIds[i]);
				if (index != i) {
					tabView.setSelected(false);
				} else {
					tabView.setSelected(true);
				}
			}
		}
	}
	
	/**
	 * Rebuilds the dots on every call. A count of 1 or less hides the container; otherwise it
	 * draws count dots, each with a dp5 left margin, with paging_on2 at position.
	 */
	public static void updateDots(int position, int count, View cellView, Context context) {
		LinearLayout dotContainer = (LinearLayout)cellView.findViewById(ViewIds.dotContainer);
		dotContainer.removeAllViews();
		if (count <= 1) {
			dotContainer.setVisibility(View.GONE);
			return;
		} else {
			dotContainer.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(context);
			
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			params.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
			
			if (i == position) {
				iv.setImageResource(DrawableIds.paging_on2);
			} else {
				iv.setImageResource(DrawableIds.paging_off);
			}
			
			dotContainer.addView(iv, params);
		}
	}

}
