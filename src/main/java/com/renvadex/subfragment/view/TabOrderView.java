/*
 * Shows the tab menus as a three-column grid of item views and lets the user reorder them by
 * dragging. initView inflates a frame with edit, save and cancel buttons and builds one item for
 * each menu that is not hidden. It also installs a touch listener that branches on mode: in mode 0
 * a tap goes to the listener and a long press switches to mode 1, where items are dragged and
 * moveItem reshuffles itemViews live. enterEditMode copies the order into originalOrder so cancel
 * can restore it, and getKeys returns the current order from each item's tag. getLeftForIndex and
 * getTopForIndex turn a slot into margins, and getIndexAt maps a touch point back to a slot.
 */
package com.renvadex.subfragment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.log.ClickLogger;
import com.renvadex.log.LogData;
import com.renvadex.menu.MenuManager;
import com.renvadex.intro.Intro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.LogHelper;

public class TabOrderView extends FrameLayout {

	/**
	 * The touch and button handlers call this without a null check, so it must be set through
	 * setTabOrderViewCallback before the user interacts.
	 */
	public interface TabOrderViewListener {
		public void onSave(TabOrderView tabOrderView);
		public void onItemClick(String key, View view, int index);
		public void onCancel(TabOrderView tabOrderView);
		public void onEditStart(TabOrderView tabOrderView);
	}

	TabOrderViewListener listener;
	List<JSONObject> items = new ArrayList<JSONObject>();

	int columnCount = 3;
	int columnWidth;
	int rowHeight;
	
	/**
	 * Row count used to clamp getIndexAt; after initView it is the item count divided by
	 * columnCount, plus one.
	 */
	int pageCount = 0;
	
	/**
	 * 0 for taps, 1 while editing; the touch listener branches on it.
	 */
	int mode = 0;
	
	/**
	 * Copy of itemViews taken when edit mode starts; cancel uses it to put each item back in its
	 * pre-edit slot.
	 */
	TabOrderViewItem[] originalOrder = null;
	/**
	 * Slot i holds the item drawn at getLeftForIndex(i), getTopForIndex(i); moveItem rewrites it
	 * during a drag.
	 */
	TabOrderViewItem[] itemViews = null;
	
	TextView dragIndicator = null;
	
	public TabOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	/**
	 * Gives slot 0 its own state, since it is excluded from dragging, and records the current
	 * order. The snapshot is taken here, before any moveItem call, which is what cancel relies on.
	 */
	public void enterEditMode() {
		mode = 1;
		
		findViewById(R.id.tabOrderEdit).setVisibility(View.GONE);
		findViewById(R.id.tabOrderSave).setVisibility(View.VISIBLE);
		findViewById(R.id.tabOrderCancel).setVisibility(View.VISIBLE);
		
		for (int i=0; i<itemViews.length; i++) {
			if (i==0) {
				itemViews[i].setDisabledState();
			} else {
				itemViews[i].setDotState();
			}
		}
		
		for (int i=0; i<itemViews.length; i++) {
			this.originalOrder[i] = itemViews[i];
		}
	}
	
	public void exitEditMode() {
		mode = 0;
		
		findViewById(R.id.tabOrderEdit).setVisibility(View.VISIBLE);
		findViewById(R.id.tabOrderSave).setVisibility(View.GONE);
		findViewById(R.id.tabOrderCancel).setVisibility(View.GONE);

		for (int i=0; i<itemViews.length; i++) {
			itemViews[i].resetState();
		}
	}
	
	/**
	 * Matches each item's tag, which is the menu key stored in initView, against the key of the
	 * menu currently shown.
	 */
	public void updateSelection() {
		int currentMemuIndex = Intro.instance.getCurrentMenuIndex();
		
		JSONObject menu = MenuManager.getInstance().getTabMenus().optJSONObject(currentMemuIndex);
		String tabKey = menu.optString("key");
		
		for (int i=0; i<itemViews.length; i++) {
			if (tabKey.equals(itemViews[i].getTag())) {
				itemViews[i].setSelected(true);
			} else {
				itemViews[i].setSelected(false);
			}
		}
	}
	
	public List<String> getKeys() {
		List<String> ret = new ArrayList<String>();
		for (int i=0; i<itemViews.length; i++) {
			ret.add((String)itemViews[i].getTag());
		}
		return ret;
	}

	public void setTabOrderViewCallback(TabOrderViewListener listener) {
		this.listener = listener;
	}
	
	/**
	 * For example, index 7 with three columns and a row height of 100 gives row 2 and top 200.
	 */
	public int getTopForIndex(int index) {
		int row = index / columnCount;
		int top = rowHeight * row;
		return top;
	}
	
	public void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.tab_order_view, null);
		this.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		FrameLayout container = (FrameLayout)contentView.findViewById(R.id.tabOrderGrid);

		// The screen width is split evenly and the cast drops the remainder, so a 1080 pixel
		// screen gives 360 per column.
		columnWidth = (int)(com.renvadex.common.display.ScreenInfo.getInstance().getScreenWidth() / columnCount);
		rowHeight = Mobile11stApplication.tabCellHeight;

		int realTotalHeight = 0;
		
		JSONArray tabs = MenuManager.getInstance().getTabMenus();
		items.clear();
		for (int i=0; i<tabs.length(); i++) {
			// Entries of type hidden_native get no cell, so grid indices count only the visible
			// menus.
			if (!"hidden_native".equals(tabs.optJSONObject(i).optString("type"))) {
				items.add(tabs.optJSONObject(i));
			}
		}

		// Added before any item, so the items draw above it; its size is one cell minus the inset
		// on each side.
		dragIndicator = new TextView(context);
		container.addView(dragIndicator);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)dragIndicator.getLayoutParams();
		dragIndicator.setBackgroundResource(R.drawable.bg_stroke_red);
		dragIndicator.setVisibility(GONE);
		dragIndicator.setPadding(Mobile11stApplication.indicatorPadding, 0, 0, 0);
		dragIndicator.setTextColor(Color.parseColor("#f43142"));
		dragIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		dragIndicator.setGravity(Gravity.LEFT|Gravity.CENTER);
		layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
		layoutParams.width = columnWidth - Mobile11stApplication.indicatorInset * 2;
		layoutParams.height = rowHeight - Mobile11stApplication.indicatorInset * 2;
		
		itemViews = new TabOrderViewItem[items.size()];
		originalOrder = new TabOrderViewItem[items.size()];
		
		// Full rows plus one for a partial last row: 7 items with a row height of 100 give 2*100 +
		// 100 = 300.
		realTotalHeight = (items.size() / columnCount) * rowHeight + ((items.size() % columnCount) > 0 ? rowHeight : 0);
		container.getLayoutParams().height = realTotalHeight;
		
		for (int i=0; i<items.size(); i++) {
			JSONObject item = items.get(i);
			TabOrderViewItem textView = new TabOrderViewItem(context);
			itemViews[i] = textView;
			textView.setText(item.optString("title"));
			
			// prevent item view from duplicating parent state
			textView.setDuplicateParentStateEnabled(false);
			
			// add to container
			container.addView(textView);
			
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)textView.getLayoutParams();
			lp.gravity = Gravity.LEFT|Gravity.TOP;
			lp.width = columnWidth;
			lp.height = rowHeight;
			lp.leftMargin = getLeftForIndex(i);
			lp.topMargin = getTopForIndex(i);

			// The tag holds the menu key, which selection, getKeys and onItemClick all read back.
			textView.setTag(item.optString("key"));
			
			// At the first cell of each row after the first, adds a full-width line at that row's
			// top; inserting at child index 0 keeps separators behind the items.
			if (i>0 && i%columnCount==0) {
				View leftSeperator = new View(context);
				leftSeperator.setBackgroundColor(Color.parseColor("#f4f4f4"));
				container.addView(leftSeperator, 0);
				FrameLayout.LayoutParams lpSeperator = (FrameLayout.LayoutParams)leftSeperator.getLayoutParams();
				lpSeperator.gravity = Gravity.LEFT|Gravity.TOP;
				lpSeperator.width = com.renvadex.common.display.ScreenInfo.getInstance().getScreenWidth();
				lpSeperator.height = Mobile11stApplication.dividerSize;
				lpSeperator.leftMargin = 0;
				lpSeperator.topMargin = lp.topMargin;
			}

			// With three columns, only cells 0 and 1 match, and each adds a vertical line along
			// its right edge spanning the whole grid height.
			if (i<columnCount && i%columnCount!=(columnCount-1)) {
				View leftSeperator = new View(context);
				leftSeperator.setBackgroundColor(Color.parseColor("#f4f4f4"));
				container.addView(leftSeperator, 0);
				FrameLayout.LayoutParams lpSeperator = (FrameLayout.LayoutParams)leftSeperator.getLayoutParams();
				lpSeperator.gravity = Gravity.LEFT|Gravity.TOP;
				lpSeperator.width = Mobile11stApplication.dividerSize;
				lpSeperator.height = realTotalHeight;
				lpSeperator.leftMargin = lp.leftMargin + columnWidth;
				lpSeperator.topMargin = 0;
			}
			
			// Overwritten on each pass, so only the last counts: with 7 items the last i is 6,
			// giving 7/3 + 1 = 3.
			pageCount = (i+1)/columnCount + 1;
		}
		
		container.setOnTouchListener(new OnTouchListener() {
			
			// Kept across the events of a gesture; -1 means no item is held.
			int pressedIndex = -1;
			TabOrderViewItem draggedItem = null;

			long pressStartTime = 0;
			// In milliseconds, and checked only when a move event arrives, so the press must move
			// after this time to start editing.
			long longPressTimeout = 2000;
			
			int dragStartX;
			int dragStartY;
			int touchX;
			int touchY;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (mode==0) {
						if (event.getAction()==MotionEvent.ACTION_DOWN) {
							pressStartTime = System.currentTimeMillis();
							pressedIndex = getIndexAt((int)event.getX(), (int)event.getY());
							// getIndexAt can return a slot past the last item in a partial row, so
							// the bound is checked before indexing.
							if (pressedIndex<itemViews.length) {
								itemViews[pressedIndex].setPressed(true);
							}
						} else if (event.getAction()==MotionEvent.ACTION_MOVE) {
							long pressDuration = System.currentTimeMillis() - pressStartTime;
							if (pressDuration > longPressTimeout && pressedIndex<itemViews.length) {
								// Recomputed from the current finger position, so the item held is
								// the one under the finger now; slot 0 cannot be dragged, so
								// touching it declines the event.
								pressedIndex = getIndexAt((int)event.getX(), (int)event.getY());
								if (pressedIndex==0) {
									pressedIndex = -1;
									return false;
								}
								itemViews[pressedIndex].setPressed(false);
								
								// Switches to mode 1 and takes the snapshot before anything moves,
								// so later events of this gesture go to the edit branch.
								enterEditMode();
								listener.onEditStart(TabOrderView.this);
								
								draggedItem = itemViews[pressedIndex];
								
								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)dragIndicator.getLayoutParams();
								lp.leftMargin = getLeftForIndex(pressedIndex) + Mobile11stApplication.indicatorInset;
								lp.topMargin = getTopForIndex(pressedIndex) + Mobile11stApplication.indicatorInset;
								dragIndicator.setVisibility(View.VISIBLE);
								dragIndicator.setText(Integer.toString(pressedIndex));

								for (int i=0; i<itemViews.length; i++) {
									if (itemViews[i]==draggedItem) {
										itemViews[i].setMovingState();
									} else {
										if (i==0) {
											itemViews[i].setDisabledState(); 
										} else {
											itemViews[i].setDimmed();
										}
									}
								}
								
								draggedItem.setMovingState();
								// Both the item's margins and the finger position are recorded,
								// because each move adds the finger's offset to these margins.
								dragStartX = draggedItem.getMarginX();
								dragStartY = draggedItem.getMarginY();
								touchX = (int)event.getX();
								touchY = (int)event.getY();
							}
						} else if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
							if (pressedIndex<itemViews.length) {
								itemViews[pressedIndex].setPressed(false);
								listener.onItemClick(
										(String)itemViews[pressedIndex].getTag(),
										itemViews[pressedIndex],
										pressedIndex);
							}
							pressedIndex = -1;
						}
						// Consuming the events keeps the rest of the gesture coming to this
						// listener.
						return true;
					} else {
						// Slot 0 stays fixed in edit mode, so no drag starts from it.
						if (pressedIndex==0) {
							return false;
						}

						// Slot 0 and empty slots are declined by resetting pressedIndex and
						// returning false.
						if (event.getAction()==MotionEvent.ACTION_DOWN) {
							pressedIndex = getIndexAt((int)event.getX(), (int)event.getY());
							if (pressedIndex==0) {
								pressedIndex = -1;
								return false;
							}
							if (pressedIndex<itemViews.length) {
								draggedItem = itemViews[pressedIndex];

								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)dragIndicator.getLayoutParams();
								lp.leftMargin = getLeftForIndex(pressedIndex) + Mobile11stApplication.indicatorInset;
								lp.topMargin = getTopForIndex(pressedIndex) + Mobile11stApplication.indicatorInset;
								dragIndicator.setVisibility(View.VISIBLE);
								dragIndicator.setText(Integer.toString(pressedIndex));
								
								for (int i=0; i<itemViews.length; i++) {
									if (itemViews[i]==draggedItem) {
										itemViews[i].setMovingState();
									} else {
										if (i==0) {
											itemViews[i].setDisabledState(); 
										} else {
											itemViews[i].setDotState();
										}
									}
								}
								
								draggedItem.setMovingState();
								dragStartX = draggedItem.getMarginX();
								dragStartY = draggedItem.getMarginY();
								touchX = (int)event.getX();
								touchY = (int)event.getY();
							} else {
								pressedIndex = -1;
								return false;
							}
						} else if (event.getAction()==MotionEvent.ACTION_MOVE) {
							// The item follows the finger: start margin plus finger offset, so a
							// start of 360 with the touch begun at x 400 and now at 450 gives 410.
							int changedDragStartX = dragStartX + (int)event.getX() - touchX;
							int changedDragStartY = dragStartY + (int)event.getY() - touchY;
							
							LogHelper.debug("TAG", changedDragStartX + ", " + changedDragStartY + "," + event.getX() + ", " + event.getY() + ", ");
							
							draggedItem.setMargins(changedDragStartX, changedDragStartY);
							
							// When the finger reaches another movable slot, moveItem shifts the
							// others and pressedIndex follows, so the next comparison uses the
							// dragged item's new slot.
							int index = getIndexAt((int)event.getX(), (int)event.getY());
							if (pressedIndex != index && index != 0 && index<itemViews.length) {
								boolean moved = moveItem(draggedItem, pressedIndex, index);
								if (moved) {
									pressedIndex = index;
								}
							}
							
							for (int i=0; i<itemViews.length; i++) {
								if (itemViews[i]==draggedItem) {
									itemViews[i].setMovingState();
								} else {
									if (i==0) {
										itemViews[i].setDisabledState(); 
									} else {
										itemViews[i].setDimmed();
									}
								}
							}
						} else if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
							
							for (int i=0; i<itemViews.length; i++) {
								if (i==0) {
									itemViews[i].setDisabledState(); 
								} else {
									itemViews[i].setDotState();
								}
							}

							// The item settles on the slot under the finger when that slot differs
							// and is movable; otherwise it goes back to the slot at pressedIndex.
							int index = getIndexAt((int)event.getX(), (int)event.getY());
							if (pressedIndex != index && index != 0 && index<itemViews.length) {
								draggedItem.moveTo(getLeftForIndex(index), getTopForIndex(index));
							} else {
								draggedItem.moveTo(getLeftForIndex(pressedIndex), getTopForIndex(pressedIndex));
							}
							dragIndicator.setVisibility(View.GONE);
							pressedIndex = -1;
						}
						
						return true;
					}
				} catch (Exception e) {
					LogHelper.error(e);
				}
				
				return true;
			}
		});
		
		findViewById(R.id.tabOrderEdit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickLogger.log(v, new LogData("click.tabnavigation.order_edit"));
				try {
					enterEditMode();
					
					listener.onEditStart(TabOrderView.this);
				} catch (Exception e) {
					LogHelper.error(e);
				}
			}
		});
		
		findViewById(R.id.tabOrderSave).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickLogger.log(v, new LogData("click.tabnavigation.apply"));
				try {
					exitEditMode();
					
					// Edit mode is closed before onSave, so the item states are already reset when
					// the listener reads the new order through getKeys.
					listener.onSave(TabOrderView.this);
				} catch (Exception e) {
					LogHelper.error(e);
				}
			}
		});
		
		findViewById(R.id.tabOrderCancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickLogger.log(v, new LogData("click.tabnavigation.cancel"));
				try {
					// Restores the array from the snapshot first, so each item is then sent to the
					// slot its restored index gives.
					for (int i=0; i<itemViews.length; i++) {
						itemViews[i] = originalOrder[i];
					}
					
					for (int i=0; i<itemViews.length; i++) {
						itemViews[i].moveTo(getLeftForIndex(i), getTopForIndex(i));
					}
					
					exitEditMode();
					
					listener.onCancel(TabOrderView.this);
				} catch (Exception e) {
					LogHelper.error(e);
				}
			}
		});
		
		// Starts in mode 0 with only the edit button shown, then marks the current tab.
		exitEditMode();
		
		updateSelection();
	}

	/**
	 * Rotates the range between from and to by one: from 1 to 4 moves slots 2, 3 and 4 into 1, 2
	 * and 3 and puts the held item in 4. The dragged view is skipped when repositioning because it
	 * follows the finger.
	 */
	public boolean moveItem(TabOrderViewItem targetView, int from, int to) {
		if (to>=itemViews.length) {
			return false;
		}
		Object prevItem = itemViews[from];
		
		if (from<to) {
			for (int j=from+1; j<=to; j++) {
				itemViews[j-1] = itemViews[j];
			}
			itemViews[to] = (TabOrderViewItem)prevItem;
		} else if (from>to) {
			for (int j=from; j>to; j--) {
				itemViews[j] = itemViews[j-1];
			}
			itemViews[to] = (TabOrderViewItem)prevItem;
		}
		
		for (int i=0; i<itemViews.length; i++) {
			if (itemViews[i]!=targetView) {
				itemViews[i].moveTo(getLeftForIndex(i), getTopForIndex(i));
			}
		}
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)dragIndicator.getLayoutParams();
		lp.leftMargin = getLeftForIndex(to) + Mobile11stApplication.indicatorInset;
		lp.topMargin = getTopForIndex(to) + Mobile11stApplication.indicatorInset;
		dragIndicator.setVisibility(View.VISIBLE);
		dragIndicator.setText(Integer.toString(to));

		return true;
	}
	
	/**
	 * Clamps the column to the grid and the row to pageCount - 1, but in a partial row the result
	 * can still pass the last item, which callers check. With 360 wide columns and rows of 100,
	 * the point (800, 250) gives slot 2 + 2*3 = 8.
	 */
	public int getIndexAt(int x, int y) {
		int column = x / columnWidth;
		if (column < 0) {
			column = 0;
		}
		if (column>=columnCount) {
			column = columnCount - 1;
		}
		int row = y / rowHeight;
		if (row < 0) {
			row = 0;
		}
		if (row>=pageCount) {
			row = pageCount - 1;
		}
		return column + (row*columnCount);
	}
	
	/**
	 * For example, slot 5 with 360 wide columns gives column 2 and a left margin of 720.
	 */
	public int getLeftForIndex(int index) {
		return (index % columnCount) * columnWidth;
	}

	
}
