/*
 * Builds a tabbed snippet panel for a search product cell from a JSON tag: a row of tab buttons, a
 * ViewPager of per-snippet row lists, a dot indicator and an optional more-link. createSnippetView
 * is the entry point. It first calls createTabView, which rebuilds the shared tabTitles, tabCounts
 * and tabPositions, then sets up a PagerAdapter whose pages come from createItemView, which picks
 * a row builder by the snippet's "type". Page changes run selectTab and refreshPageHeight; these
 * read the shared lists and pagerView, so they only work after createSnippetView has set them. Row
 * and tab clicks send click tracking logs before they open a link or switch pages.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingData;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraSnippetView {
	/**
	 * Distinct snippet types in first-seen order, one per tab view added, so a type's index here
	 * equals its tab's child index in the tab container; selectTab depends on that.
	 */
	public ArrayList tabTitles;
	/**
	 * Maps each snippet type to how many snippets of that type createTabView has seen; selectTab
	 * passes it as the dot count.
	 */
	public Map tabCounts;
	/**
	 * One entry per snippet index: its zero-based ordinal among snippets of the same type, e.g.
	 * types [benefit, review, benefit] give [0, 0, 1].
	 */
	public ArrayList tabPositions;
	/**
	 * Assigned in createSnippetView; refreshPageHeight dereferences it, so it must not be called
	 * before that.
	 */
	public ViewPager pagerView;
	
	/**
	 * Builds a table of benefit rows showing title1 and title2, with each "highlightedText" entry
	 * colored inside title2. It loops to size, not to items.length(); createItemView passes
	 * items.length(). If getJSONObject throws, the outer catch ends the loop and the rows already
	 * added stay.
	 */
	public static View createBenefitView(final Context context, final JSONObject viewTag, final JSONArray items, final int size, final int index) {
		TableLayout containerView = new TableLayout(context);
		try {
			containerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			containerView.setPadding(Mobile11stApplication.sidePadding, Mobile11stApplication.verticalPadding, Mobile11stApplication.sidePadding, Mobile11stApplication.verticalPadding);

			for (int i=0 ; i < size ; i++) {
				JSONObject item = items.getJSONObject(i);
				
				TableRow rowView = (TableRow) LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v3_snippet_benefit_row, null, false);
				rowView.setPadding(0, Mobile11stApplication.itemPadding, 0, Mobile11stApplication.itemPadding);
				((TextView) rowView.findViewById(ViewIds.title1)).setText(item.optString("title1"));
				String title2 = item.optString("title2");
				if (StringUtil.isNotEmpty(title2)) {
					SpannableString spannable = new SpannableString(title2);
					try {
						JSONArray highlightedTexts = item.optJSONArray("highlightedText");
						if (highlightedTexts != null) {
							for (int j = 0; j < highlightedTexts.length(); j++) {
								String highlightedText = highlightedTexts.optString(j);
								// indexOf matches only the first occurrence: title2 "Free shipping
								// today" with highlight "Free" gives span 0..4. A missing
								// substring gives start -1, setSpan throws, the inner catch logs
								// it and later highlights are skipped, but title2 is still set.
								int start = title2.indexOf(highlightedText);
								int end = start + highlightedText.length();
								spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0b83e6")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					} catch (Exception e) {
						AppLog.logException("CellSearchProductV3ExtraSnippet", e);
					}
					((TextView) rowView.findViewById(ViewIds.title2)).setText(spannable);
				}

				// true adds a divider between consecutive benefit rows.
				addItemView(context, containerView, rowView, viewTag, item, index, i, size, true);
			}
		} catch (Exception e) {
			AppLog.logException("CellSearchProductV3ExtraSnippet", e);
		}
		return containerView;
	}

	/**
	 * Vertical list with no top padding; each item's title2 is shown in the unit_price view, and
	 * rows get dividers between them.
	 */
	public static View createOthersView(final Context context, final JSONObject viewTag, final JSONArray items, final int size, final int index) {
		LinearLayout containerView = new LinearLayout(context);
		try {
			containerView.setOrientation(LinearLayout.VERTICAL);
			containerView.setPadding(Mobile11stApplication.sidePadding, 0, Mobile11stApplication.sidePadding, Mobile11stApplication.verticalPadding);

			for (int i=0 ; i < size ; i++) {
				JSONObject item = items.getJSONObject(i);
				
				View itemView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v3_snippet_others_row, null, false);
				((TextView) itemView.findViewById(ViewIds.title1)).setText(item.optString("title1"));
				((TextView) itemView.findViewById(ViewIds.unit_price)).setText(item.optString("title2"));
				((TextView) itemView.findViewById(ViewIds.title3)).setText(item.optString("title3"));
				addItemView(context, containerView, itemView, viewTag, item, index, i, size, true);
			}
		} catch (Exception e) {
			AppLog.logException("CellSearchProductV3ExtraSnippet", e);
		}
		return containerView;
	}

	/**
	 * Shared table builder for the product and review types; the caller picks the row layout,
	 * which must inflate to a TableRow because of the cast. These rows get no dividers.
	 */
	public static View createRowView(final Context context, final int layoutId, final JSONObject viewTag, final JSONArray items, final int size, final int index) {
		TableLayout containerView = new TableLayout(context);
		try {
			containerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			containerView.setPadding(Mobile11stApplication.sidePadding, Mobile11stApplication.itemPadding, Mobile11stApplication.sidePadding, Mobile11stApplication.itemPadding);

			for (int i=0 ; i < size ; i++) {
				JSONObject item = items.getJSONObject(i);
				
				TableRow rowView = (TableRow) LayoutInflater.from(context).inflate(layoutId, null, false);
				// Here the container uses itemPadding and each row verticalPadding, the reverse of
				// the benefit table.
				rowView.setPadding(0, Mobile11stApplication.verticalPadding, 0, Mobile11stApplication.verticalPadding);
				((TextView) rowView.findViewById(ViewIds.title1)).setText(item.optString("title1"));
				((TextView) rowView.findViewById(ViewIds.title2)).setText(item.optString("title2"));

				addItemView(context, containerView, rowView, viewTag, item, index, i, size, false);
			}
		} catch (Exception e) {
			AppLog.logException("CellSearchProductV3ExtraSnippet", e);
		}
		return containerView;
	}
	
	/**
	 * index is both the snippet position and the pager page, and it becomes the tabIndex used by
	 * row click logs. Returns null when the snippet has no "items" array or its type matches no
	 * case; a missing snippet throws inside the try and also yields null.
	 */
	public static View createItemView(final Context context, final JSONObject viewTag, final JSONArray snippets, final int index) {
		try {
			JSONObject snippet = snippets.optJSONObject(index);
			JSONArray items = snippet.optJSONArray("items");
			if (items != null) {
				int size = items.length();
				String type = snippet.optString("type");
				
				switch (type) {
				case "benefit":// 혜택
					return createBenefitView(context, viewTag, items, size, index);
				case "others":
					return createOthersView(context, viewTag, items, size, index);
				case "product":
					return createRowView(context, LayoutIds.cell_search_product_v3_snippet_product_row, viewTag, items, size, index);
				case "review":// 상품평
					return createRowView(context, LayoutIds.cell_search_product_v3_snippet_review_row, viewTag, items, size, index);
				}
			}
		} catch (Exception e) {
			AppLog.logException("CellSearchProductV3ExtraSnippet", e);
		}
		return null;
	}
	
	/**
	 * Reads the cell JSON that addItemView stored as the row's tag and logs the snippet object
	 * extraSnippet[index], not the clicked row item, adding the cell's PL1 and PL2 positions.
	 */
	public static void sendItemClickLog(View view, int index) {
		try {
			JSONObject viewTag = (JSONObject) view.getTag();
			JSONObject item = viewTag.optJSONArray("extraSnippet").optJSONObject(index);
			
			TrackingLog trackingLog = new TrackingLog(item);
			trackingLog.putStringField(Log20BodyField.POSITION_L1, viewTag.optString("PL1"));
			trackingLog.putStringField(Log20BodyField.POSITION_L2, viewTag.optString("PL2"));
			ClickTracker.sendClickLog(view, trackingLog);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Attaches the click handler, stores viewTag as the view's tag, appends the view and, when
	 * asked, a divider. Dividers go only between rows: with rowSize 3, after rows 0 and 1.
	 */
	public static void addItemView(final Context context, final LinearLayout parent, View view, final JSONObject viewTag, final JSONObject item, final int tabIndex, final int rowIndex, final int rowSize, final boolean addRowDivider) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// With an empty linkUrl1 the click does nothing: no log, no ad tracking, no
					// navigation.
					if (StringUtil.isEmpty(item.optString("linkUrl1")))
						return;

					JSONObject viewTag = (JSONObject) v.getTag();
					// The tag is read at click time; ad click tracking URLs on the cell JSON take
					// precedence over those on the item.
					JSONArray adClickTrcUrlList = (viewTag != null && viewTag.has("adClickTrcUrl")) ? viewTag.optJSONArray("adClickTrcUrl") : item.optJSONArray("adClickTrcUrl");

					// Order is click log, then ad tracking URLs, then opening the link.
					sendItemClickLog(v, tabIndex);
					AccessLogger.getInstance().sendTrackingUrls(context, adClickTrcUrlList);
					HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"));
				} catch (Exception e) {
					AppLog.logException("CellSearchProductV3ExtraSnippet", e);
				}
			}
		});
		// sendItemClickLog casts this tag to JSONObject, so it has to be the cell JSON.
		view.setTag(viewTag);
		parent.addView(view);
		
		if (addRowDivider && rowIndex < rowSize-1) {
			View divider = new View(context);
			divider.setBackgroundColor(Color.parseColor("#f4f4f4"));
			divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Mobile11stApplication.dividerHeight));
			parent.addView(divider);
		}
	}
	
	/**
	 * Finds the page whose tag equals position (instantiateItem tags pages with an Integer),
	 * measures it and sets the pager height to that measured height, then runs a morph animation
	 * on the pager's parent. If that page has not been instantiated, nothing changes.
	 */
	public final void refreshPageHeight(int position) {
		View view = pagerView.findViewWithTag(position);
		if (view != null) {
			view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pagerView.getLayoutParams().height = view.getMeasuredHeight();
			pagerView.requestLayout();
			MorphAnimation.startMorphWithModeAndDuration((View) pagerView.getParent(), 2, 100);
		}
	}
	
	/**
	 * Several snippets can share one type and therefore one tab, so the tab is found by the
	 * snippet's type in tabTitles rather than by position. Marks that tab selected and bold,
	 * scrolls the tab strip, updates the dot indicator and records the tab title for logging.
	 */
	public final void selectTab(int position, JSONObject tab, View view, JSONObject viewTag) {
		try {
			String type = tab.optString("type");
			int selectedIndex = tabTitles.indexOf(type);
			
			// 탭 아이템 selected 처리
			LinearLayout tabLayoutView = (LinearLayout) view.findViewById(ViewIds.tab_container);
			if (tabLayoutView != null && selectedIndex <= tabLayoutView.getChildCount()) {
				for (int i=0 ; i < tabLayoutView.getChildCount() ; i++) {
					try {
						View child = tabLayoutView.getChildAt(i);
						View layoutView = child.findViewById(ViewIds.item_layout);
						TextView textView = (TextView) child.findViewById(ViewIds.prdNm);
						
						if (selectedIndex == i) {
							layoutView.setSelected(true);
							textView.setTypeface(null, Typeface.BOLD);
						} else {
							layoutView.setSelected(false);
							textView.setTypeface(null, Typeface.NORMAL);
						}
					} catch (Exception e) {
						AppLog.logException("CellSearchProductV3ExtraSnippet", e);
					}
				}
				
				// The scroll is posted with a 100 ms delay and reads the children's widths when it
				// runs, not now.
				tabLayoutView.postDelayed(new Runnable() {
					public void run() {
						try {
							int screenWidth = ScreenInfo.shared().getWidthPx();
							FixedHorizontalScrollView scrollView = (FixedHorizontalScrollView) view.findViewById(ViewIds.hScrollView);
							int scrollTo = 0;
							for (int i=0 ; i < tabLayoutView.getChildCount() ; i++) {
								View child = tabLayoutView.getChildAt(i);
								if (selectedIndex == i) {
									// Centers the selected tab when it lies past half the screen.
									// Widths 100, 120, 140 on a 300 px screen, selected index 2:
									// scrollTo reaches 220, pivot 220+70=290 > 150, so it scrolls
									// to 140; index 0 gives pivot 50, so 0.
									int pivot = scrollTo + child.getWidth()/2;
									scrollTo = (pivot > screenWidth/2) ? pivot-screenWidth/2 : 0;
									break;
								}
								scrollTo += child.getWidth();
							}

							scrollView.smoothScrollTo(scrollTo, 0);
						} catch (Exception e) {
							AppLog.logException("CellSearchProductV3ExtraSnippet", e);
						}
					}
				}, 100);
			}
			
			// Dot 인디케이터 설정
			if (tabPositions.size() > position && tabCounts.containsKey(type)) {
				Integer count = (Integer) tabCounts.get(type);
				if (count == null) {
					count = 0;
				}
				TabLoungeCell.updateDotIndicator(view, (Integer) tabPositions.get(position), count);
			} else {
				TabLoungeCell.updateDotIndicator(view, 0, 0);
			}
			
			// 탭 트래킹
			viewTag.optJSONObject("logData").optJSONObject("dataBody").put("label_type", tab.optString("title"));
		} catch (Exception e) {
			AppLog.logException("CellSearchProductV3ExtraSnippet", e);
		}
	}
	
	/**
	 * Rebuilds the shared tab state from the snippet list, adding one tab per distinct type. Each
	 * tab's click logs a tab event and moves the pager to the first snippet index of that type.
	 */
	public final void createTabView(final Context context, final View view, final JSONArray snippets, final JSONObject viewTag) {
		try {
			LinearLayout tabLayoutView = (LinearLayout) view.findViewById(ViewIds.tab_container);
			tabLayoutView.removeAllViews();
			tabTitles = new ArrayList<>();
			tabCounts = new HashMap<>();
			tabPositions = new ArrayList<> ();

			LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Mobile11stApplication.tabHeight);
			for (int i=0 ; i < snippets.length() ; i++) {
				try {
					JSONObject tab = snippets.optJSONObject(i);
					// Copies the cell positions into the snippet JSON itself so the tab click
					// handler can read them from the tab's tag.
					tab.put("POSITION_L1", viewTag.optString("PL1"));
					tab.put("POSITION_L2", viewTag.optString("PL2"));
					
					String title = tab.optString("title");
					String type = tab.optString("type");
					int snippetNum = 0;
					
					if (!tabCounts.containsKey(type)) {
						View tabView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v3_snippet_tab, null, false);
						tabView.setLayoutParams(tabLayoutParams);
						tabView.setTag(new CellCreator.CellTag(tabView, tab, 0, 0, 0, 0, 0));
						
						TextView textView = (TextView) tabView.findViewById(ViewIds.prdNm);
						textView.setText(title);
						textView.setContentDescription(title);
						
						final int index = i;
						tabView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									JSONObject viewTag = (JSONObject) v.getTag();
									
									TrackingLog trackingLog = new TrackingLog(viewTag, "*snippet_tab", "logData");
									trackingLog.putStringField(Log20BodyField.BTN_NAME, viewTag.optString("title"));
									trackingLog.putStringField(Log20BodyField.POSITION_L1, viewTag.optString("POSITION_L1"));
									trackingLog.putStringField(Log20BodyField.POSITION_L2, viewTag.optString("POSITION_L2"));
									ClickTracker.sendClickLog(v, trackingLog);
									
									((ViewPager) view.findViewById(ViewIds.item_container)).setCurrentItem(index);
								} catch(Exception e) {
									AppLog.logException("CellSearchProductV3ExtraSnippet", e);
								}
							}
						});
						// Replaces the CellTag set above; the click handler casts the tag to
						// JSONObject, so this snippet object must be the final tag.
						tabView.setTag(tab);
						
						tabLayoutView.addView(tabView);
						tabTitles.add(type);
					}
					else {
						// A repeated type adds no tab; its snippet takes the next ordinal within
						// that type.
						Integer count = (Integer) tabCounts.get(type);
						snippetNum = (count != null) ? count : 0;
					}
					
					// The count is stored even for the first snippet of a type, so tabCounts holds
					// each type's total once the loop finishes.
					tabCounts.put(type, snippetNum + 1);
					tabPositions.add(snippetNum);
				} catch (Exception e) {
					AppLog.logException("CellSearchProductV3ExtraSnippet", e);
				}
			}
		} catch (Exception e) {
			AppLog.logException("CellSearchProductV3ExtraSnippet", e);
		}
	}

	/**
	 * Returns null when "extraSnippet" is missing or empty. selectedNum defaults to 0 through
	 * optInt and picks the page shown first.
	 */
	public View createSnippetView(final Context context, final JSONObject viewTag) {
		final JSONArray snippets = viewTag.optJSONArray("extraSnippet");
		if (snippets != null && snippets.length() > 0) {
			final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v3_snippet, null, false);
			try {
				int selectedNum = viewTag.optInt("selectedNum");
				this.createTabView(context, view, snippets, viewTag);

				PagerAdapter pagerAdapter = new PagerAdapter() {
					@Override
					public void destroyItem(ViewGroup container, int position, Object object) {
						try {
							container.removeView((View) object);
						} catch (Exception e) {
							AppLog.logException("CellSearchProductV3ExtraSnippet", e);
						}
					}
					
					@Override
					public Object instantiateItem(ViewGroup container, int position) {
						// Pages are tagged with their Integer position so refreshPageHeight can
						// find them; when createItemView returns null, null becomes the page
						// object.
						View itemView = createItemView(context, viewTag, snippets, position);
						if (itemView != null) {
							container.addView(itemView);
							itemView.setTag(position);
						}
						return itemView;
					}
					
					@Override
					public int getCount() {
						return snippets.length();
					}
					
					@Override
					public boolean isViewFromObject(View view, Object object) { 
						return view == object;
					}
				};
				
				pagerView = (ViewPager) view.findViewById(ViewIds.item_container);
				pagerView.setAdapter(pagerAdapter);
				pagerView.setClipToPadding(false);
				// The page-change listener is added only afterwards, so the first selection is
				// applied by the explicit selectTab call below.
				pagerView.setCurrentItem(selectedNum);
				
				View viewAtIndex = null;
				// getChildAt uses a child index, not a page position; when it finds nothing, a
				// separate page is built only to be measured for the first pager height.
				if (pagerView.getChildAt(selectedNum) != null) {
					viewAtIndex = pagerView.getChildAt(selectedNum);
				} else {
					viewAtIndex = createItemView(context, viewTag, snippets, selectedNum);
				}
				if (viewAtIndex != null) {
					viewAtIndex.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					pagerView.getLayoutParams().height = viewAtIndex.getMeasuredHeight();
				}
				
				// ViewPager에 OnPageChangeListener 핸들러 설정
				pagerView.clearOnPageChangeListeners();
				pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						try {
							JSONObject tab = snippets.optJSONObject(position);
							ExtraSnippetView.this.selectTab(position, tab, view, viewTag);
							ExtraSnippetView.this.refreshPageHeight(position);
							// Stores the page back into the cell JSON so a later rebuild opens on
							// the same page.
							viewTag.put("selectedNum", position);
						} catch (Exception e) {
							AppLog.logException("CellSearchProductV3ExtraSnippet", e);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {}
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
				});

				// 초기선택 탭 설정
				this.selectTab(selectedNum, snippets.optJSONObject(selectedNum), view, viewTag);

				// 더보기 링크 설정
				JSONObject snippetMore = viewTag.optJSONObject("extraPreview");
				// A missing "extraPreview" object throws here; the catch logs it and the tracking
				// data below is still attached.
				if (StringUtil.isNotEmpty(snippetMore.optString("moreLinkUrl"))) {
					DisplayUtil.showView(view.findViewById(ViewIds.moreLinkView));
					view.findViewById(ViewIds.moreLinkView).setTag(viewTag);
					((TextView) view.findViewById(ViewIds.moreText)).setText(snippetMore.optString("moreText"));
				} else {
					DisplayUtil.hideView(view.findViewById(ViewIds.moreLinkView));
				}
			} catch (Exception e) {
				AppLog.logException("CellSearchProductV3ExtraSnippet", e);
			}

			// Tracking data for the whole panel comes from the first snippet and its "logData",
			// outside the try block.
			JSONObject logInfo = snippets.optJSONObject(0);
			TrackingData.ofJson(logInfo, logInfo.optJSONObject("logData")).attachTo(view);
			
			return view;
		}

		return null;
	}
}
