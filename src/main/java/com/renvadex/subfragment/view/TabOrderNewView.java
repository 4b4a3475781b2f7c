/*
 * Shows the tab list as a wrapped grid of variable-width chips and lets the user reorder it by
 * long-press dragging or by picking a recommended order, then save or cancel. layoutItems measures
 * each title and computes left, top and width lists, and findInsertIndex maps touch points back
 * onto them. Three sets of parallel lists hold the committed layout (init*), the live editing
 * layout (work*) that items are positioned from, and the layout of the latest reorder (order*).
 * Four item arrays track the committed order, the live order, the order aligned with tabData, and
 * the latest computed order. Saving copies work* into init* and persists sortKey; cancelling
 * copies init* back into work*.
 */
package com.renvadex.subfragment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.data.TabDataManager;
import com.renvadex.device.screen.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.log.ClickLog;
import com.renvadex.log.LogData;
import com.renvadex.user.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.LogUtil;
import skt.tmall.mobile.util.PreferenceUtil;
import com.renvadex.util.StringUtil;

public class TabOrderNewView extends FrameLayout {
	

	
	/**
	 * Moves the dragged item from startIdx to endIdx, rotating everything in between one slot. It
	 * recomputes work* lefts, tops and widths from the first changed slot to the end, and rebuilds
	 * the row ends. It then repositions every item and the red highlight, resizes the grid, and
	 * snapshots the result into orderedItems and order*. Finally it marks the order as the user's
	 * own, so the recommend title changes. The work* lists must be index-aligned with items on
	 * entry.
	 */
	public boolean moveItem(TabOrderNewViewItem moveTarget, int startIdx, int endIdx){
		try{
			// Only the target is bounds-checked; callers pass a start index taken from a touched,
			// in-range item.
			if (endIdx >= items.length) {
				return false;
			}

			// A chip wraps when its right edge passes this limit, which matches maxWidth in
			// layoutItems.
			int screen_width1 = (int)(ScreenInfo.getInstance().getScreenWidth() - Mobile11stApplication.tabSideMargin);
	
			// The array rotation happens before the layout pass, but work* still describe the old
			// order, so the width shuffle below must follow the same rotation.
			TabOrderNewViewItem tempItem1 = items[startIdx];
			int accMargin = Mobile11stApplication.tabSideMargin;
			// 앞에서 뒤로
			if (startIdx < endIdx) {
				for (int i = startIdx + 1; i <= endIdx; i++) {
					items[i - 1] = items[i];
				}
				items[endIdx] = tempItem1;
			} else if (startIdx > endIdx) {
				for (int i = startIdx; i > endIdx; i--) {
					items[i] = items[i - 1];
				}
				items[endIdx] = tempItem1;
			}

			// Width of the moved item, captured before workWidths is rewritten in place.
			int tAdapterPosForEndIdx = workWidths.get(startIdx);
			workWidths.get(endIdx);
	
			// 앞에서 뒤로 이동 시
			if (startIdx < endIdx) {
				// Forward move: slots from startIdx to endIdx take the widths of their right
				// neighbours, and endIdx takes the moved width. With widths [100,80,60,50] and a
				// move from 1 to 3, the items become [a,c,d,b] and the widths [100,60,50,80].
				int rowLeft = Mobile11stApplication.tabSideMargin;
				int rowTop = 0;
				for (int i = startIdx; i < items.length; i++) {
					if (i > 0) {
						rowTop = workTopMargins.get(i - 1);
						rowLeft = workLeftMargins.get(i - 1) + workWidths.get(i - 1) + Mobile11stApplication.tabItemGap;
					}
					int widthRight;
					// The width for slot i is read before slot i is overwritten. The loop runs
					// upward, so workWidths.get(i + 1) is still the old value when it is read.
					if (i < endIdx) {
						widthRight = workWidths.get(i + 1);
					} else if (i == endIdx) {
						widthRight = tAdapterPosForEndIdx;
					} else {
						widthRight = workWidths.get(i);
					}
					// Greedy wrap: when the chip would pass the limit it starts a new row at the
					// side margin, one itemHeight lower. Each slot's left and top are chained from
					// the previous slot's already-updated values.
					if (rowLeft + widthRight > screen_width1) {
						rowLeft = Mobile11stApplication.tabSideMargin;
						rowTop += itemHeight;
					}
					workLeftMargins.set(i, rowLeft);
					workTopMargins.set(i, rowTop);
					// Slots past endIdx keep their own width; only their position can change
					// because of wrapping.
					if (i < endIdx) {
						workWidths.set(i, workWidths.get(i + 1));
					} else if (i == endIdx) {
						workWidths.set(endIdx, tAdapterPosForEndIdx);
					}
				}
			}
			// right to left move
			else if (startIdx > endIdx) {
				// Backward move: the pass starts at endIdx, and mb carries the width displaced
				// from the previous slot one step right. With widths [100,80,60,50] and a move
				// from 3 to 1, the loop yields [100,50,80,60], matching items [a,d,b,c].
				int rowLeft = Mobile11stApplication.tabSideMargin;
				int rowTop = 0;
				// mb is 0 until the endIdx step sets it, so it is only read for slots after
				// endIdx.
				int mb = 0;
				for (int i = endIdx; i < items.length; i++) {
					if (i > 0) {
						rowLeft = workLeftMargins.get(i - 1) + workWidths.get(i - 1) + Mobile11stApplication.tabItemGap;
						rowTop = workTopMargins.get(i - 1);
					}
					int tabRight;
					// The right edge is tested with the width the slot will hold after the shift,
					// not its current entry.
					if (i == endIdx) {
						tabRight = rowLeft + tAdapterPosForEndIdx;
	
					} else if (i <= startIdx) {
						tabRight = rowLeft + mb;
					} else {
						tabRight = rowLeft + workWidths.get(i);
					}
					if (tabRight > screen_width1) {
						rowLeft = Mobile11stApplication.tabSideMargin;
						rowTop += itemHeight;
					}
					workLeftMargins.set(i, rowLeft);
					workTopMargins.set(i, rowTop);
					// Swap step: store the incoming width and keep the outgoing one in mb for the
					// next slot.
					if (i == endIdx) {
						mb = workWidths.get(i);
						workWidths.set(i, tAdapterPosForEndIdx);
					} else if (i <= startIdx) {
						int b = workWidths.get(i);
						workWidths.set(i, mb);
						mb = b;
					}
				}
			}
			// Rebuilds row ends from the new tops, so that workGroupEnds.size() equals the number
			// of rows.
			workGroupEnds.clear();
			int rowIndex = 0;
			for (int i = 0; i < items.length; i++) {
				int rowY = workTopMargins.get(i);
				// A row change is detected when a top exceeds itemHeight times the next row
				// number. This relies on tops from layoutItems carrying the positive extraHeight
				// offset; a top of 22 + 44 for row 1 with itemHeight 44 is greater than 44.
				if (rowY > itemHeight * (rowIndex + 1)) {
					workGroupEnds.add(rowIndex, i - 1);
					rowIndex++;
				}
				if(i == items.length-1){
					workGroupEnds.add(rowIndex, i);
				}
			}
	
			orderedItems = Arrays.copyOf(items, items.length);
	
			// Items animate or jump to the recomputed work* positions; getRowIndex returns a pixel
			// top, not a row number.
			for (int i = 0; i < items.length; i++) {
				items[i].moveTo(getCurrentLeft(i), getRowIndex(i));
			}
	
			FrameLayout.LayoutParams highlightMargin = (FrameLayout.LayoutParams) redHighlight.getLayoutParams();
			highlightMargin.leftMargin = getCurrentLeft(endIdx);
			highlightMargin.topMargin = getRowIndex(endIdx);
			redHighlight.setVisibility(View.VISIBLE);
	
			// columnCount is reused here as the row count that drives the grid height.
			columnCount = workGroupEnds.size();
			FrameLayout frameLayout = (FrameLayout)rootView.findViewById(R.id.tabOrderGrid);
			int frameLayoutHeight = (int)(itemHeight * columnCount + extraHeight);
	
			frameLayout.getLayoutParams().height = frameLayoutHeight;
			frameLayout.requestLayout();
			setSaveButtonColor(true);
			orderedItems = Arrays.copyOf(items, items.length);
			// Snapshots the live layout into order*, which applyRecommendOrder later copies back
			// into work*.
			orderGroupEnds.clear();
			orderWidths.clear();
			orderLeftMargins.clear();
			orderTopMargins.clear();
			orderGroupEnds.addAll(workGroupEnds);
			orderWidths.addAll(workWidths);
			orderLeftMargins.addAll(workLeftMargins);
			orderTopMargins.addAll(workTopMargins);
			sortKey = "MYORDER";//수동으로 순서를 변경하면 내 설정 순으로.
			updateRecommendTitle();
		}catch(Exception e){
			LogUtil.logException(e);
		}
		// Also returns true when an exception was caught and logged partway through.
		return true;
	}

	/**
	 * Reads the committed layout, not the one being edited.
	 */
	public int getTopMargin(int i){
		return initTopMargins.get(i);
	}
	
	public int getLeftMargin(int i){
		return initLeftMargins.get(i);
	}

	public int getItemWidth(int i){
		return initWidths.get(i);
	}
	
	/**
	 * Returns the working top margin in pixels for slot i.
	 */
	public int getRowIndex(int i){
		return workTopMargins.get(i);
	}

	public int getCurrentLeft(int position) {
		return workLeftMargins.get(position);
	}

	/**
	 * Grid height is one itemHeight per row plus extraHeight. It has to be called after work*
	 * change the row count, or the last row is clipped or leaves empty space.
	 */
	private void updateGridHeight() {
		FrameLayout frameLayout = (FrameLayout)rootView.findViewById(R.id.tabOrderGrid);
		frameLayout.getLayoutParams().height = (int)(itemHeight * workGroupEnds.size() + extraHeight);
		frameLayout.requestLayout();
	}

	/**
	 * Indexes the committed order, so the title can differ from the chip at the same live position
	 * during editing.
	 */
	public String getItemTitle(int i){
		return savedItems[i].titleView.getText().toString();
	}

	/**
	 * Host hooks for edit start, save, cancel and a plain tab tap; onTabClick receives the tab
	 * key, the chip view and its live index.
	 */
	public interface TabOrderCallback {
		void onEditStart(TabOrderNewView tabOrderView);

		void onSaveComplete(TabOrderNewView tabOrderView);

		void onEditCancel(TabOrderNewView tabOrderView);
		
		void onTabClick(String type, View eventView, int position);		
	}

	/**
	 * Tabs from TabDataManager whose type is not "hidden_native", in their saved order.
	 */
	List<JSONObject> visibleTabs = new ArrayList<JSONObject>();
	/**
	 * The data list that was last laid out. applyRecommendOrder uses its indexes to look up
	 * backupItems, so the two must stay aligned.
	 */
	List<JSONObject> tabData = new ArrayList<JSONObject>();
	/**
	 * Starts at 4 only to size the highlight width in initView; it is overwritten later.
	 */
	int columnCount = 4;
	int columnWidth;
	int itemHeight;
	/**
	 * 22dp added below the rows in the grid height and to every top margin computed by
	 * layoutItems.
	 */
	int extraHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());

	/**
	 * Committed layout, written at construction and on save, and restored by cancelEdit.
	 */
	final List<Integer> initGroupEnds = new ArrayList<Integer>();
	final List<Integer> initWidths = new ArrayList<Integer>();
	final List<Integer> initLeftMargins = new ArrayList<Integer>();
	final List<Integer> initTopMargins = new ArrayList<Integer>();

	/**
	 * Live layout that item positions, highlights and hit testing read from.
	 */
	final List<Integer> workGroupEnds = new ArrayList<Integer>();
	final List<Integer> workWidths = new ArrayList<Integer>();
	final List<Integer> workLeftMargins = new ArrayList<Integer>();
	final List<Integer> workTopMargins = new ArrayList<Integer>();
	
	/**
	 * Layout produced by the last moveItem or recommend ordering.
	 */
	final List<Integer> orderGroupEnds = new ArrayList<Integer>();
	final List<Integer> orderWidths = new ArrayList<Integer>();
	final List<Integer> orderLeftMargins = new ArrayList<Integer>();
	final List<Integer> orderTopMargins = new ArrayList<Integer>();

	/**
	 * Four fixed recommendation slots; any recommendList entries past the fourth have no slot.
	 */
	final int[] recommendItemIds = new int[]{R.id.tab_recommend_item1, R.id.tab_recommend_item2, R.id.tab_recommend_item3, R.id.tab_recommend_item4};
	final int[] recommendTextIds = new int[]{R.id.tab_order_recommend_item1_text, R.id.tab_order_recommend_item2_text, R.id.tab_order_recommend_item3_text, R.id.tab_order_recommend_item4_text};
	/**
	 * Empty means unset, "MYORDER" means a manual order, and any other value is a recommendation
	 * key from recommendTabIds.
	 */
	String sortKey = "";
	int editMode = 0;//0:일반, 1:편집
	/**
	 * Committed chip order.
	 */
	TabOrderNewViewItem[] savedItems = null;
	/**
	 * Live chip order, always index-aligned with work*.
	 */
	TabOrderNewViewItem[] items = null;
	/**
	 * Chips indexed by their position in tabData; applyRecommendOrder picks from it by tabData
	 * index.
	 */
	TabOrderNewViewItem[] backupItems = null;
	TabOrderNewViewItem[] orderedItems = null;

	/**
	 * Red marks the drop target; gray marks the slot a drag started from.
	 */
	TextView redHighlight = null;
	TextView grayHighlight = null;

	TabOrderCallback callback;
    /**
     * Recommendation entries with "key" and "title", in the order they were accepted.
     */
    private List<Map<String, String>> recommendList = new ArrayList<Map<String, String>>();
    /**
     * Maps each accepted recommendation key to its JSONArray of tab keys.
     */
    private Map<String, Object> recommendTabIds = new HashMap<String, Object>();

    /**
     * Builds the recommendation menu from TabDataManager's recommend orders. Entries whose key
     * starts with "SEG" are kept when they match sortKey, or when the user's mapped gender and age
     * codes match the entry's segData GND and HOD. Any exception stops the load and keeps what was
     * added so far.
     */
    private void loadSegments() {
        try {
            if(recommendList == null)
                recommendList = new ArrayList<Map<String, String>>();

            if(recommendTabIds == null)
                recommendTabIds = new HashMap<String, Object>();

            // Cleared on each call so repeated loads do not duplicate entries.
            recommendList.clear();
            recommendTabIds.clear();

            JSONArray orderArray = TabDataManager.getInstance().getRecommendOrders();
            if (orderArray == null) return;

            // An empty gender becomes "0"; "M" and "F" map to "10" and "20", and anything else
            // maps to "0", for comparison with GND.
            String gender = UserInfo.getInstance().getGender();
            gender = StringUtil.isEmpty((CharSequence)gender)?"0":gender;

            String sGender = "";

            switch (gender) {
                case "M":
                    sGender = "10";
                    break;
                case "F":
                    sGender = "20";
                    break;
                default:
                    sGender = "0";
                    break;
            }

            // The age group is mapped to a single-letter code that is compared case-insensitively
            // with HOD.
            String sTime = "";
            switch (UserInfo.getInstance().getAgeGroup()) {
                case 20:
                    sTime = "Q";
                    break;
                case 30:
                    sTime = "R";
                    break;
                case 40:
                    sTime = "S";
                    break;
                case 50:
                    sTime = "T";
                    break;
                case 10:
                    sTime = "P";
                    break;
                case 0:
                    sTime = "N";
                    break;
                default:
                    sTime = "U";
            }
            // sortKey falls back to the persisted key, and then, only for test group "B", to
            // TabDataManager's default recommend key.
            if(StringUtil.isEmpty((CharSequence)sortKey)) {
                sortKey = PreferenceUtil.getString((Context) Intro.instance, "SPF_MAIN_TAB_ORDERING_KEY", "");
            }

            String abTestGroup = com.cysanix.abtest.AbTestManager.resolveGroup("메인_MAB탭순서_180424", true);
            if(StringUtil.isEmpty((CharSequence)sortKey) && abTestGroup != null && "B".equals(abTestGroup)) {
                sortKey = TabDataManager.getInstance().getDefaultRecommendKey();
            }

            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject jsonObject = orderArray.optJSONObject(i);
                // Because && binds tighter than ||, an entry matches on an equal key alone, or on
                // GND and HOD together.
                if (StringUtil.isNotEmpty(jsonObject.optString("key")) && jsonObject.optString("key").startsWith("SEG")) {
                    JSONObject jsonSegData = jsonObject.optJSONObject("segData");

                    if (jsonObject.optString("key").equalsIgnoreCase(sortKey) || sGender.equals(jsonSegData.optString("GND")) && sTime.equalsIgnoreCase(jsonSegData.optString("HOD"))) {
                        Map<String, String> item = new HashMap<>();
                        item.put("key", jsonObject.optString("key"));
                        item.put("title", jsonObject.optString("title"));

                        recommendList.add(item);
                        recommendTabIds.put(jsonObject.optString("key"), jsonObject.optJSONArray("tabIds"));
                    }

                } else if(abTestGroup != null && "B".equals(abTestGroup) && StringUtil.isNotEmpty(jsonObject.optString("key")) && jsonObject.optString("key").startsWith("RECOMMEND_SEG")) {
					// When the active key is itself a RECOMMEND_SEG key, only that exact entry is
					// listed; otherwise the same segment test as above applies.
					if(sortKey.startsWith("RECOMMEND_SEG")) {
						if (jsonObject.optString("key").equalsIgnoreCase(sortKey)) {
							Map<String, String> item = new HashMap<>();
							item.put("key", jsonObject.optString("key"));
							item.put("title", jsonObject.optString("title"));

							recommendList.add(item);
							recommendTabIds.put(jsonObject.optString("key"), jsonObject.optJSONArray("tabIds"));
						}
					} else {
						JSONObject jsonSegData = jsonObject.optJSONObject("segData");
						if (jsonObject.optString("key").equalsIgnoreCase(sortKey) || sGender.equals(jsonSegData.optString("GND")) && sTime.equalsIgnoreCase(jsonSegData.optString("HOD"))) {
							Map<String, String> item = new HashMap<>();
							item.put("key", jsonObject.optString("key"));
							item.put("title", jsonObject.optString("title"));

							recommendList.add(item);
							recommendTabIds.put(jsonObject.optString("key"), jsonObject.optJSONArray("tabIds"));
						}
					}
				} else {
					// Any entry not taken by the two branches above, including entries with an
					// empty key, is listed unconditionally.
					Map<String, String> item = new HashMap<>();
					item.put("key", jsonObject.optString("key"));
					item.put("title", jsonObject.optString("title"));

					recommendList.add(item);
					recommendTabIds.put(jsonObject.optString("key"), jsonObject.optJSONArray("tabIds"));
				}
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Resets the recommend label, arrow and underline to their normal look.
     */
    private void styleRecommendButton() {
        try {
            TextView recommend = (TextView)findViewById(R.id.set_tab_order_recommend_text);
            recommend.setTextColor(Color.parseColor("#111111"));

            ImageView arrow = (ImageView)findViewById(R.id.set_tab_order_recommend_arrow);
            arrow.setImageResource(R.drawable.arrow_taborder);

            findViewById(R.id.set_tab_order_recommend_underline).setBackgroundColor(Color.parseColor("#111111"));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Sets the recommend label. It uses fixed texts when no recommendations exist, "내 설정순" for
     * MYORDER, otherwise the title of the entry whose key equals sortKey, and the first entry's
     * title when sortKey is still empty.
     */
    private void updateRecommendTitle() {
        try {
            if(recommendList == null || recommendList.isEmpty()) {
                if("MYORDER".equalsIgnoreCase(sortKey))
                    ((TextView)findViewById(R.id.set_tab_order_recommend_text)).setText("내 설정순");
                else
                    ((TextView)findViewById(R.id.set_tab_order_recommend_text)).setText("예시마켓 추천순");

                return;
            }

            // This persisted-key fallback runs only when recommendations exist; the early return
            // above skips it.
            if (StringUtil.isEmpty((CharSequence)sortKey)) {
                sortKey = PreferenceUtil.getString((Context) Intro.instance, "SPF_MAIN_TAB_ORDERING_KEY", "");
            }


            if(StringUtil.isNotEmpty(this.sortKey)) {
                if("MYORDER".equalsIgnoreCase(this.sortKey)) {
                    ((TextView)findViewById(R.id.set_tab_order_recommend_text)).setText("내 설정순");
                } else {
                    // Uses case-sensitive equals, unlike the case-insensitive check in
                    // loadSegments. If no key matches, the label keeps its previous text.
                    for (int i=0, size=recommendList.size(); i<size; i++) {
                        if (this.sortKey.equals(recommendList.get(i).get("key"))) {
                            ((TextView)findViewById(R.id.set_tab_order_recommend_text)).setText(recommendList.get(i).get("title"));
                            break;
                        }
                    }
                }
            } else {
                ((TextView)findViewById(R.id.set_tab_order_recommend_text)).setText(recommendList.get(0).get("title"));
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

	/**
	 * Returns the header, buttons and chips to normal mode.
	 */
	public void exitEditMode() {
		try{
			editMode = 0;
			((TextView) TabOrderNewView.this.findViewById(R.id.tabOrderText)).setText("쇼핑 주제 전체보기");
			TabOrderNewView.this.findViewById(R.id.tabOrderBeforeEdit).setVisibility(View.VISIBLE);
			TabOrderNewView.this.findViewById(R.id.tabOrderAfterEdit).setVisibility(View.GONE);
			setSaveButtonColor(false);
	
			for (int i = 0; i < items.length; i++) {
				items[i].setNormalMode();
			}
            styleRecommendButton();

            // Clearing sortKey makes updateRecommendTitle reload the persisted key, so the label
            // shows the saved order rather than an unsaved choice.
            this.sortKey = "";
            updateRecommendTitle();
		}catch(Exception e){
			LogUtil.logException(e);
		}
	}

	/**
	 * Discards edits: work* take the committed layout back, and all item arrays are reset to the
	 * committed order.
	 */
	public void cancelEdit() {
		try{
			workGroupEnds.clear();
			workWidths.clear();
			workLeftMargins.clear();
			workTopMargins.clear();
			workGroupEnds.addAll(initGroupEnds);
			workWidths.addAll(initWidths);
			workLeftMargins.addAll(initLeftMargins);
			workTopMargins.addAll(initTopMargins);
			// Fresh copies are used, so later edits to items do not write into savedItems.
			this.items = Arrays.copyOf(savedItems, savedItems.length);
			this.orderedItems = Arrays.copyOf(savedItems, savedItems.length);
			this.backupItems = Arrays.copyOf(savedItems, savedItems.length);
	
			for (int i = 0; i < savedItems.length; i++) {
				savedItems[i].moveTo(getCurrentLeft(i), getRowIndex(i));
			}
			// tabData returns to visibleTabs order, because a recommend ordering may have replaced
			// it.
			this.tabData = visibleTabs;
			// Rebuilds backupItems so that index i holds the chip whose tag equals visibleTabs key
			// i, matching the tabData just restored.
			for (int i = 0; i < visibleTabs.size(); i++) {
				for (TabOrderNewViewItem saved : savedItems) {
					if (visibleTabs.get(i).optString("key").equals(saved.getTag())) {
						backupItems[i] = saved;
					}
				}
			}
			updateGridHeight();
			findViewById(R.id.tab_order_recommend_layer).setVisibility(View.GONE);
		}catch(Exception e){
			LogUtil.logException(e);
		}
	}

	/**
	 * Persists sortKey, commits the live layout, leaves edit mode, shows a confirmation for 500
	 * ms, then calls onSaveComplete.
	 */
	public void saveOrder() {
        try{
            // This must run before exitEditMode, which clears sortKey.
            TabDataManager.getInstance().setTabOrderKey(sortKey);
            PreferenceUtil.putString((Context)Intro.instance, "SPF_MAIN_TAB_ORDERING_KEY", sortKey);
            revertLayout();
            exitEditMode();
            findViewById(R.id.tabOrderSaveComplete).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        findViewById(R.id.tabOrderSaveComplete).setVisibility(View.GONE);
                        callback.onSaveComplete(TabOrderNewView.this);
                    }catch(Exception e){
                        LogUtil.logException(e);
                    }
                }
            }, 500);
        }catch(Exception e){
            LogUtil.logException(e);
        }
	}

	/**
	 * Commits the working layout into init* and the live order into savedItems, so a later cancel
	 * returns to this state.
	 */
	public void revertLayout(){
		try{
			initGroupEnds.clear();
			initWidths.clear();
			initLeftMargins.clear();
			initTopMargins.clear();
			initGroupEnds.addAll(workGroupEnds);
			initWidths.addAll(workWidths);
			initLeftMargins.addAll(workLeftMargins);
			initTopMargins.addAll(workTopMargins);
			for (int i = 0; i < items.length; i++) {
				savedItems[i] = items[i];
			}
		}catch(Exception e){
			LogUtil.logException(e);
		}
	}

    /**
     * Reorders the chips to the tab-key list stored under sortKey. Listed keys come first, in list
     * order; the remaining tabs follow. It then lays them out, copies that layout into work*, and
     * moves the chips.
     */
    public void applyRecommendOrder() {
        try {
            if(StringUtil.isEmpty((CharSequence)this.sortKey))
                return;

            // Maps each tab key to its data and its tabData index; removing a key from the index
            // map later marks it as placed.
            Map<String, JSONObject> curTabs = new HashMap<>();
            Map<String, Integer> curTabsIndexes = new HashMap<>();
            for (int i=0, size=tabData.size(); i<size; i++) {
                JSONObject jsonObject = tabData.get(i);
                if (jsonObject.has("key")) {
                    curTabs.put(jsonObject.optString("key"), jsonObject);
                    curTabsIndexes.put(jsonObject.optString("key"), i);
                }
            }

            if(backupItems == null) {
                backupItems = Arrays.copyOf(savedItems, savedItems.length);
            }

            // A recommendation with an empty key list leaves the order unchanged.
            JSONArray jsonArray = (JSONArray)recommendTabIds.get(this.sortKey);
            if(jsonArray.length() < 1) {
                return;
            }

            List<JSONObject> jsonObjectList = new ArrayList<>();
            orderedItems = new TabOrderNewViewItem[tabData.size()];
            int orderedItemIndex = 0;

            // Keys that are empty, "HIDDEN", unknown or already placed are skipped. With tabs
            // [A,B,C,D] and the list [C,HIDDEN,A,X], C and A are placed first.
            for (int i=0, size=jsonArray.length(); i<size; i++) {
                String key = jsonArray.optString(i);

                if(StringUtil.isNotEmpty(key) && !"HIDDEN".equalsIgnoreCase(key) && curTabsIndexes.containsKey(key)) {
                    jsonObjectList.add(curTabs.get(key));
                    orderedItems[orderedItemIndex] = backupItems[curTabsIndexes.get(key)];

                    curTabsIndexes.remove(key);
                    orderedItemIndex++;
                }
            }

            // Unplaced tabs are appended in the HashMap's iteration order, which has no defined
            // relation to their previous order.
            Object[] remindedIndexes = curTabsIndexes.values().toArray();
            for (int i=0; i<remindedIndexes.length; i++) {
                int idx = (int)remindedIndexes[i];
                orderedItems[i+orderedItemIndex] = backupItems[idx];
                jsonObjectList.add(tabData.get(idx));
            }

            // Fills order* and replaces tabData with the new sequence.
            layoutItems(jsonObjectList, "ordering");

            workGroupEnds.clear();
            workWidths.clear();
            workLeftMargins.clear();
            workTopMargins.clear();
            workGroupEnds.addAll(orderGroupEnds);
            workWidths.addAll(orderWidths);
            workLeftMargins.addAll(orderLeftMargins);
            workTopMargins.addAll(orderTopMargins);

            // backupItems is realigned with the new tabData order, so a following call indexes the
            // right chips.
            for (int i = 0; i < items.length; i++) {
                backupItems[i] = orderedItems[i];

                items[i] = orderedItems[i];
                items[i].moveTo(getCurrentLeft(i), getRowIndex(i));
            }

            updateGridHeight();
            setSaveButtonColor(true);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

	/**
	 * Tab keys in the live order, read from each chip's tag.
	 */
	public List<String> getKeys(){
		List<String> resultList = new ArrayList<String>();
		try{
			for (int i = 0; i < items.length; i++) {
				resultList.add((String)items[i].getTag());
			}
		}catch(Exception e){
			LogUtil.logException(e);
		}
		return resultList;
	}

	public TabOrderNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TabOrderNewView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Returns null for an index outside savedItems.
	 */
	public TabOrderNewViewItem getItemAt(int idx){
		TabOrderNewViewItem result = null;
		if(idx > -1 && savedItems.length > idx)
			result = savedItems[idx];
		return result;
	}
	View rootView;

	/**
	 * Measures each title at the f_16 text size plus padding, adds badge width when isNew is "Y",
	 * and places chips left to right, wrapping rows greedily. A type of "init" or "ordering"
	 * selects which list set receives the result; tabData is replaced in every case.
	 */
	private void layoutItems(List<JSONObject> data, String type) {
		try {
			int accumulatedWidth = Mobile11stApplication.tabSideMargin;
			int maxWidth = ScreenInfo.getInstance().getScreenWidth() - Mobile11stApplication.tabSideMargin;
			List<Integer> groupEnds = new ArrayList<Integer>();
			List<Integer> widths = new ArrayList<Integer>();
			List<Integer> leftMargins = new ArrayList<Integer>();
			List<Integer> topMargins = new ArrayList<Integer>();

			int rowIndex = 0;
			int index = 0;

			for (final JSONObject itemData : data) {

				Paint p    = new Paint();
				p.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.f_16));
				int currentWidth = (int)(p.measureText(itemData.optString("title"))+ Mobile11stApplication.tabItemPadding);

				if ("Y".equals(itemData.optString("isNew"))) {
					currentWidth += Mobile11stApplication.newBadgeWidth;
				}

				int currentRight = accumulatedWidth + currentWidth;

				// With side margin 16, gap 8, maxWidth 344 and widths 150, 120, 100, the lefts are
				// 16 and 174; the third right edge would be 302 + 100 = 402, so it wraps to left
				// 16 on row 1 and index 1 is recorded as a row end.
				if (maxWidth < currentRight) {
					groupEnds.add(index - 1);
					accumulatedWidth = Mobile11stApplication.tabSideMargin;
					currentRight = accumulatedWidth + currentWidth;
                    rowIndex++;
                }

                widths.add(index, currentWidth);
				leftMargins.add(index, currentRight - currentWidth);
				// Tops include extraHeight, which is what the row-change test in moveItem depends
				// on.
				topMargins.add(index, extraHeight + itemHeight*rowIndex);
				// The last item always closes the final row, so groupEnds has one entry per row
				// when data is non-empty.
				if(index == data.size() -1) {
					groupEnds.add(index);
				}
				index++;
				accumulatedWidth = currentRight + Mobile11stApplication.tabItemGap;
			}
			if("init".equalsIgnoreCase(type)){
				initGroupEnds.clear();
				initWidths.clear();
				initLeftMargins.clear();
				initTopMargins.clear();
				initGroupEnds.addAll(groupEnds);
				initWidths.addAll(widths);
				initLeftMargins.addAll(leftMargins);
				initTopMargins.addAll(topMargins);
			}else if("ordering".equalsIgnoreCase(type)){
				orderGroupEnds.clear();
				this.orderWidths.clear();
				orderLeftMargins.clear();
				orderTopMargins.clear();
				orderGroupEnds.addAll(groupEnds);
				this.orderWidths.addAll(widths);
				orderLeftMargins.addAll(leftMargins);
				orderTopMargins.addAll(topMargins);			
			}
			this.tabData = data;

		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
	
	/**
	 * Red filled style when there are unsaved changes, gray outline otherwise.
	 */
	public void setSaveButtonColor(boolean highlight){
		try{
			TextView saveButton = (TextView) rootView.findViewById(R.id.tabOrderSave);
			
			if(highlight) {
				saveButton.setBackgroundResource(R.drawable.bg_stroke_f43142_r100);
				saveButton.setTextColor(Color.parseColor("#ffffff"));
			} else {
				saveButton.setBackgroundResource(R.drawable.border_color_e7e7e7_r100);
				saveButton.setTextColor(Color.parseColor("#999999"));
			}
		}catch(Exception e){
			LogUtil.logException(e); 
		}
	}

	public void setTabOrderViewCallback(TabOrderCallback orderViewCallback) {
		this.callback = orderViewCallback;
	}

    /**
     * The first chip is shown as fixed; the touch handler also refuses to drag index 0 or drop
     * onto it.
     */
    public void enterEditMode() {
		try{
			editMode = 1;
			((TextView) TabOrderNewView.this.findViewById(R.id.tabOrderText)).setText("쇼핑 주제 편집하기");
			TabOrderNewView.this.findViewById(R.id.tabOrderBeforeEdit).setVisibility(View.GONE);
			TabOrderNewView.this.findViewById(R.id.tabOrderAfterEdit).setVisibility(View.VISIBLE);
			setSaveButtonColor(false);

			for (int i = 0; i < items.length; i++) {
				if (i == 0) {
					items[i].setFixedMode();
				}
				else {
					items[i].setEditMode();
				}
			}
			// Snapshots the current order as the committed one, which is what cancelEdit restores.
			for (int i = 0; i < items.length; i++) {
				savedItems[i] = items[i];
			}
            styleRecommendButton();
		}catch(Exception e){
			LogUtil.logException(e);
		}
	}

    /**
     * Enters edit mode and shows the edit guide once; a preference flag prevents it from showing
     * again.
     */
    public void startEditWithGuide() {
        try{
			enterEditMode();
            if (!PreferenceUtil.getBoolean((Context) Intro.instance, "SPF_TAB_MODIFY_GUIDE_DISPLAYED", false)) {
                TabEditGuide.show(TabOrderNewView.this, findViewById(R.id.spinner_dialog_root));
                PreferenceUtil.putBoolean((Context) Intro.instance, "SPF_TAB_MODIFY_GUIDE_DISPLAYED", true);
            }
		}catch(Exception e){
			LogUtil.logException(e);
		}
    }

	/**
	 * Builds the grid from the tab list, creates the highlight views and chips, wires the touch
	 * and button handlers, and loads recommendations. It ends in normal mode with the current tab
	 * selected. It is called once from each constructor, and work* are seeded with addAll on the
	 * assumption that they start empty.
	 */
	public void initView(Context context) {
		try {
			rootView = LayoutInflater.from(context).inflate(R.layout.tab_order_view_new, null);

			this.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			columnWidth = (int)(ScreenInfo.getInstance().getScreenWidth() / columnCount);
            itemHeight = Mobile11stApplication.tabItemHeight;


			FrameLayout frameLayout = (FrameLayout)rootView.findViewById(R.id.tabOrderGrid);
			JSONArray orderArray = TabDataManager.getInstance().getTabList();
			visibleTabs.clear();
			tabData.clear();

			// Hidden native tabs are excluded, so chip indexes differ from indexes in the full tab
			// list.
			for (int i = 0; i < orderArray.length(); i++) {
				if (!"hidden_native".equals(orderArray.optJSONObject(i).optString("type")))
					visibleTabs.add(orderArray.optJSONObject(i));
			}

			layoutItems(visibleTabs, "init");

			// The highlights are added before the chips, so the FrameLayout draws the chips over
			// them.
			frameLayout.addView(redHighlight = new TextView(context));
			FrameLayout.LayoutParams redHighlightMargin = (FrameLayout.LayoutParams) redHighlight.getLayoutParams();
			redHighlight.setBackgroundResource(R.drawable.linebutton_redbg);
            redHighlight.setVisibility(View.GONE);
            redHighlight.setPadding(Mobile11stApplication.highlightPaddingLeft, 0, 0, 0);
            redHighlight.setTextColor(Color.parseColor("#f43142"));
            redHighlight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			redHighlight.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			redHighlightMargin.gravity = Gravity.TOP | Gravity.LEFT;
            redHighlightMargin.width = columnWidth - Mobile11stApplication.highlightMargin*2;
            redHighlightMargin.height =  Mobile11stApplication.tabItemPadding;

			frameLayout.addView(grayHighlight = new TextView(context));
			FrameLayout.LayoutParams grayHighlightMargin = (FrameLayout.LayoutParams) grayHighlight.getLayoutParams();
			grayHighlight.setBackgroundResource(R.drawable.linebutton_graybg);
            grayHighlight.setVisibility(View.GONE);
            grayHighlight.setPadding(Mobile11stApplication.highlightPaddingLeft, 0, 0, 0);
            grayHighlight.setTextColor(Color.parseColor("#f43142"));
            grayHighlight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			grayHighlight.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			grayHighlightMargin.gravity = Gravity.TOP | Gravity.LEFT;
            grayHighlightMargin.width = columnWidth - Mobile11stApplication.highlightMargin*2;
            grayHighlightMargin.height =  Mobile11stApplication.tabItemPadding;

			items = new TabOrderNewViewItem[visibleTabs.size()];
			savedItems = new TabOrderNewViewItem[visibleTabs.size()];

			int gridExtraHeight = extraHeight;
			// Initial height is one itemHeight per row from initGroupEnds, plus extraHeight.
			int frameLayoutHeight = (int)(itemHeight * initGroupEnds.size()+gridExtraHeight);
			frameLayout.getLayoutParams().height = frameLayoutHeight;
			int indexOfGroup = 0;
			int startPos = 0;

			int index = 0;
			for (final JSONObject tabData : visibleTabs) {
                TabOrderNewViewItem item = new TabOrderNewViewItem(context);
				TabOrderNewView.this.items[index] = item;
                item.setText(tabData.optString("title"));

                item.setDuplicateParentStateEnabled(false);
				if ("Y".equals(tabData.optString("isNew"))) {
					item.setNewVisibility(true);
				}
				else {
					item.setNewVisibility(false);
				}
				frameLayout.addView(item);
				// Tracks the row the chip falls in and counts the chips on that row into
				// columnCount.
				if (this.initGroupEnds.get(indexOfGroup) < index && index < visibleTabs.size()) {
	            	startPos = this.initGroupEnds.get(indexOfGroup);
	            	indexOfGroup++;
				}
				columnCount = this.initGroupEnds.get(indexOfGroup) - startPos + 1;

				FrameLayout.LayoutParams itemMargins = null;

				// Each chip takes its width and margins from the init layout just computed.
				columnWidth = initWidths.get(index);
                itemMargins = (FrameLayout.LayoutParams) item.getLayoutParams();
                itemMargins.gravity = Gravity.TOP | Gravity.LEFT;
                itemMargins.width = columnWidth;
                itemMargins.height = itemHeight;
                itemMargins.leftMargin = initLeftMargins.get(index);
                itemMargins.topMargin = initTopMargins.get(index);

				// The tab key stored as the tag identifies the chip in getKeys, cancelEdit and
				// syncSelection.
				item.setTag(tabData.optString("key"));
				index++;
				final int rowIndex = index / columnCount;

			}
			workGroupEnds.addAll(initGroupEnds);
			workWidths.addAll(initWidths);
			workLeftMargins.addAll(initLeftMargins);
			workTopMargins.addAll(initTopMargins);
			// The handler's fields persist across a gesture: the dragged chip, its starting
			// margins, the first touch point, and lastIndex, which is -1 when no chip is active.
			frameLayout.setOnTouchListener(new OnTouchListener() {
				int startX;
				int startY;
				int beforeX;
				int beforeY;
				long firstTouchMillis;
				// A touch held longer than 2000 ms before moving turns a tap into a drag.
				long guardingMillis = 2000;
				int lastIndex = -1;
				TabOrderNewViewItem touchedView = null;
				public boolean onTouch(View v, MotionEvent event) {
					try{
						// In normal mode a short touch is a tap, and a long hold followed by
						// movement starts editing.
						if (editMode == 0) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								firstTouchMillis = System.currentTimeMillis();

								int fi = findInsertIndex((int) (event.getX()), (int) (event.getY()));
								lastIndex = fi;
								if (fi < items.length) {
									TabOrderNewViewItem fv = items[fi];
									fv.setPressed(true);
								}
							} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
								// After the guard time this switches to edit mode in mid-gesture.
								// The remaining MOVE and UP events of the same gesture go to the
								// edit branch, which relies on touchedView and the start and touch
								// coordinates set here.
								if (System.currentTimeMillis() - firstTouchMillis > guardingMillis && lastIndex < items.length) {
									final int fi = findInsertIndex((int)(event.getX()), (int)(event.getY()));
									lastIndex = fi;
									// The first tab cannot be dragged, so the gesture is dropped.
									if(fi == 0){
										lastIndex = -1;
										return false;
									}
									items[fi].setPressed(false);
									enterEditMode();
									callback.onEditStart(TabOrderNewView.this);
									touchedView = items[lastIndex];
									FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redHighlight.getLayoutParams();
									layoutParams.width = workWidths.get(lastIndex);
									layoutParams.leftMargin = getCurrentLeft(lastIndex);
									layoutParams.topMargin = getRowIndex(lastIndex);
									redHighlight.setVisibility(View.VISIBLE);
									for (int i = 0; i < items.length; i++) {
										if (items[i] == touchedView) {
											items[i].setDraggingMode();
										} else {
											if (i == 0) {
												items[i].setFixedMode();
											}
											else {
												items[i].setInactiveMode();
											}
										}
									}
									touchedView.setDraggingMode();
									startX = touchedView.getMarginX();
									startY = touchedView.getMarginY();
									beforeY = (int) (event.getY());
									beforeX = (int) (event.getX());
								}
							} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
								// Only ACTION_UP reports a tap; ACTION_CANCEL just clears the
								// pressed state.
								if (lastIndex < items.length) {
									items[lastIndex].setPressed(false);
									if (event.getAction() == MotionEvent.ACTION_UP) {
										callback.onTabClick((String)items[lastIndex].getTag(), items[lastIndex], lastIndex);
									}
								}
								lastIndex = -1;
							}
							return true;
						} else {
							// The fixed first tab swallows nothing here; returning false lets the
							// event pass on.
							if (lastIndex == 0) {
								return false;
							}
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								final int fi = findInsertIndex((int) (event.getX()), (int) (event.getY()));
								lastIndex = fi;
								// Touches on the first chip or past the last chip (findInsertIndex
								// returns items.length) do not start a drag.
								if(fi == 0 || fi >= items.length){
									lastIndex = -1;
									return false;
								}
								touchedView = items[fi];

								FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) grayHighlight.getLayoutParams();
								layoutParams.width = workWidths.get(lastIndex);
								layoutParams.leftMargin = getCurrentLeft(lastIndex);
								layoutParams.topMargin = getRowIndex(lastIndex);
								grayHighlight.setVisibility(View.VISIBLE);
								for (int i = 0; i < items.length; i++) {
									if (items[i] == touchedView) {
										items[i].setDraggingMode();
									} else {
										if (i == 0) {
											items[i].setFixedMode();
										}
										else {
											items[i].setEditMode();
										}
									}
								}
								touchedView.setDraggingMode();
								// Raises the dragged chip above its siblings while it follows the
								// finger.
								touchedView.bringToFront();
								startX = touchedView.getMarginX();
								startY = touchedView.getMarginY();
								beforeY = (int) (event.getY());
								beforeX = (int) (event.getX());

							} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
								// The chip's new margins are its starting margins plus the
								// finger's offset from where the drag began.
								int touchEventX = (int) (event.getX()) - beforeX;
								int touchEventY = (int) (event.getY()) - beforeY;
								int newX = startX + touchEventX;
								int newY = startY + touchEventY;
								touchedView.dragTo((int) (newX), (int) (newY));
								FrameLayout.LayoutParams layoutParams = null;
								final int fi = findInsertIndex((int) (event.getX()), (int) (event.getY()));
								// The red highlight appears only over a valid target that is
								// neither the origin nor slot 0.
								if (lastIndex != fi && fi !=0 && fi<items.length) {
									layoutParams = (FrameLayout.LayoutParams) redHighlight.getLayoutParams();
									layoutParams.width = workWidths.get(fi);
									layoutParams.leftMargin = getCurrentLeft(fi);
									layoutParams.topMargin = getRowIndex(fi);
									redHighlight.setVisibility(View.VISIBLE);
								} else {
									redHighlight.setVisibility(View.GONE);
								}

								for (int i = 0; i < items.length; i++) {
									if (items[i] == touchedView) {
										items[i].setDraggingMode();
									} else {
										if (i == 0) {
											items[i].setFixedMode();
										}
										else {
											items[i].setInactiveMode();
										}
									}
									// Hides the chip under the red highlight so the highlight
									// shows in its place.
									if (i == fi && i>0 && items[i] != touchedView) {
										items[i].setVisibility(View.INVISIBLE);
									} else {
										items[i].setVisibility(View.VISIBLE);
									}
								}

							} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
								// Restores edit styling and visibility for all chips before the
								// drop is resolved.
								for (int i = 0; i < items.length; i++) {
									if (i == 0) {
										items[i].setFixedMode();
									}
									else {
										items[i].setEditMode();
									}
									items[i].setVisibility(View.VISIBLE);
								}

								final int fi = findInsertIndex((int) (event.getX()), (int) (event.getY()));
								// A valid target commits the move through moveItem, including on
								// ACTION_CANCEL; otherwise the chip snaps back to its working
								// slot.
								if (lastIndex != fi && fi !=0 && fi<items.length) {
									if(lastIndex > -1) {
										moveItem(touchedView, lastIndex, fi);
									}
								}else{
									touchedView.moveTo(getCurrentLeft(lastIndex), getRowIndex(lastIndex));
								}
								redHighlight.setVisibility(View.GONE);
								grayHighlight.setVisibility(View.GONE);
								lastIndex = -1;
							}
						}
					}catch(Exception e){
						LogUtil.logException(e);
					}
					// Consuming the event keeps this listener receiving the rest of the gesture.
					return true;
				}
			});

			findViewById(R.id.tabOrderEdit).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ClickLog.logClick(v,new LogData("click.tabnavigation.order_edit"));
					try{
						startEditWithGuide();
						callback.onEditStart(TabOrderNewView.this);
					}catch(Exception e){
						LogUtil.logException(e);
					}
				}
			});

			findViewById(R.id.tabOrderSave).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ClickLog.logClick(v,new LogData("click.tabnavigation.apply"));
					try{
						saveOrder();
					}catch(Exception e){
						LogUtil.logException(e);
					}
				}
			});

			findViewById(R.id.tabOrderCancel).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ClickLog.logClick(v,new LogData("click.tabnavigation.cancel"));
					try{
						// cancelEdit restores the layout before exitEditMode resets modes and the
						// label.
						cancelEdit();
						exitEditMode();
						callback.onEditCancel(TabOrderNewView.this);
					}catch(Exception e){
						LogUtil.logException(e);
					}
				}
			});

			findViewById(R.id.tabOrderClose).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
                        ClickLog.logViewClick(v);
						Intro.instance.closeTabOrderView();
					} catch (Exception e) {
						LogUtil.logException(e);
					}
				}
			});
			findViewById(R.id.set_tab_order_recommend).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					ClickLog.logViewClick(v);
                    // The menu opens only when at least one recommendation was loaded.
                    if(recommendList == null || recommendList.isEmpty()) {
                        return;
                    }

					findViewById(R.id.tab_order_recommend_layer).setVisibility(View.VISIBLE);
				}
			});
			findViewById(R.id.tab_order_recommend_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
                    ClickLog.logViewClick(v);
                    findViewById(R.id.tab_order_recommend_layer).setVisibility(View.GONE);
				}
			});

			// Recommendations load after the chips exist, because choosing one reorders them.
			loadSegments();

            int maxRecommendTabs = recommendItemIds.length;
            int recommendTabListSize = recommendList.size();

			// Fills each slot in order; unused slots are hidden.
			for (int i=0; i<maxRecommendTabs; i++) {
                if(i < recommendTabListSize) {
                    findViewById(recommendItemIds[i]).setVisibility(View.VISIBLE);

                    Map<String, String> recommendTabInfo = recommendList.get(i);
                    ((TextView)findViewById(recommendTextIds[i])).setText(recommendTabInfo.get("title"));

                    final String recommendKey = recommendTabInfo.get("key");

                    findViewById(recommendItemIds[i]).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickLog.logClick(v, new LogData("click.tabnavigation.sort_type"));

                            final String key = recommendKey;
                            // Choosing an entry enters edit mode if needed and reorders at once;
                            // nothing is persisted until save.
                            sortKey = key;
                            findViewById(R.id.tab_order_recommend_layer).setVisibility(View.GONE);
                            updateRecommendTitle();

                            if (editMode == 0) {
                                enterEditMode();
                            }

                            applyRecommendOrder();
                        }
                    });
                } else {
                    findViewById(recommendItemIds[i]).setVisibility(View.GONE);
                }
            }

			// Commits the initial order before exitEditMode, which expects items to be populated.
			for (int i = 0; i < items.length; i++) {
				savedItems[i] = items[i];
			}
            exitEditMode();

            syncSelection();
		} catch(Exception e){
			LogUtil.logException(e);
		}
	}

    /**
     * Marks the chip whose key matches the app's current tab as selected.
     */
    public void syncSelection() {
        int idx = Intro.instance.getCurrentTabIndex();
        JSONArray jsonArray = TabDataManager.getInstance().getTabList();
        // The current index refers to the full tab list, including hidden entries, so the match is
        // done by key rather than by chip position.
        String curKey = jsonArray.optJSONObject(idx).optString("key");

        for (int i = 0; i<items.length; i++) {
            if (curKey.equals(items[i].getTag())) {
                items[i].setSelected(true);
            } else {
                items[i].setSelected(false);
            }
        }
    }

	/**
	 * Maps a touch point to a slot index in the working layout. It returns items.length when no
	 * slot qualifies, and callers test for that.
	 */
	public int findInsertIndex(int x, int y) {
		int index = 0;

		for(int verPosition : workTopMargins){
			// With positive ints, (top + itemHeight) / y > 0 holds when top + itemHeight >= y, so
			// this stops at the first chip whose bottom reaches the finger's row. For example,
			// tops of 22 with itemHeight 44 stop at y = 50 because 66 / 50 is 1.
			if((verPosition+itemHeight)/y > 0){
				break;
			}
			index++;
		}
		// From that chip onward, the first right edge at or past x wins. With lefts [16,174],
		// widths [150,120] and x = 200, 166/200 is 0 and 294/200 is 1, so the index is 1. A point
		// past a row's last chip falls through to the next row.
		for(; index < workLeftMargins.size(); index++){
			int widthSum = workLeftMargins.get(index) + workWidths.get(index);
			if(widthSum/x > 0){
				break;
			}
		}
		return index;
	}

}
