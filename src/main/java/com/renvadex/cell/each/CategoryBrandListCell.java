/*
 * Builds a category brand grid cell whose first rows sit in a main container and whose remaining
 * rows go to a second container that a toggle button shows or hides. createListCell inflates the
 * view, shares one CellTag between the cell and the toggle, and wires the toggle. updateListCell
 * then rebinds that tag, fills both containers with rows, and restores the expand state from the
 * "expandYn" flag kept in the cell's JSON data. applyMoreState and applyCloseState switch the
 * toggle label and the second container's visibility, and the show methods forward to them.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CategoryBrandListCell {
	// Item view ids of a row, in column order
	public static final int[] threeColumnIds = new int[] { ViewIds.ll_category_brand_item_1, ViewIds.ll_category_brand_item_2, ViewIds.ll_category_brand_item_3 };
	/**
	 * Used in place of threeColumnIds when debugEnabled. Each array's length must match the column
	 * count chosen in updateListCell, because columns are looked up by index 0 to numberOfColumns
	 * - 1.
	 */
	public static final int[] sixColumnIds = new int[] { ViewIds.ll_category_brand_item_1, ViewIds.ll_category_brand_item_2, ViewIds.ll_category_brand_item_3, ViewIds.ll_category_brand_item_4, ViewIds.ll_category_brand_item_5, ViewIds.ll_category_brand_item_6 };

	public static void showMoreButton(Context context, JSONObject data, View cell) {
		applyMoreState(context,data,cell);
	}

	/**
	 * Collapsed state: the label and its arrow drawable are shown and the second container is
	 * hidden.
	 */
	public static void applyMoreState(Context context, JSONObject data, View cell) {
		TextView moreTextView = (TextView)cell.findViewById(ViewIds.rl_category_icons_more_txt);
		moreTextView.setText("더보기");
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.bt_cate_more, 0);
		cell.findViewById(ViewIds.container_more).setVisibility(View.GONE);
	}

	public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener listener) {
		final View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_category_icon_list, null, false);
		final CellCreator.CellTag tag = new CellCreator.CellTag(cell, data, 0, -1, -1, -1, -1);
		try {
			// The flag is set to collapsed only when it is absent, so a state already stored in
			// the data survives re-creation of the view.
			if(!data.has("expandYn")) data.put("expandYn", "N");
			cell.setTag(tag);
			// The toggle carries the same tag object as the cell, so when updateListCell reassigns
			// tag.data, the click handler below sees the new data.
			cell.findViewById(ViewIds.rl_category_icons_more).setTag(tag);
			cell.findViewById(ViewIds.rl_category_icons_more).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.rl_category_icons_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						ClickTracker.sendClick(v);
						CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();

						// The branch depends on the second container's current visibility, not on
						// the expandYn flag; the two agree because updateListCell applies the flag
						// to the view.
						if(cell.findViewById(ViewIds.container_more).getVisibility() == View.VISIBLE){
							showMoreButton(context,data,cell);
							tag.data.put("expandYn", "N");
							// Only the collapse branch calls the listener; expanding changes just
							// the view and the flag.
							listener.onCellClick(tag, 0, 0);

							TrackingLog trackingLog = new TrackingLog("click.brandlist.close");
							Log20Tracker.send(trackingLog);
						}else {
							tag.data.put("expandYn", "Y");
							showCloseButton(context, data, cell);

							TrackingLog trackingLog = new TrackingLog("click.brandlist.more");
							Log20Tracker.send(trackingLog);
						}

					} catch (Exception e) {
						AppLog.logException("CellCtgrIconBrandList", e);
					}
				}
			});
		} catch(JSONException e) {
			AppLog.logException("CellCtgrIconBrandList", e);
		}
		return cell;
	}

	public static void showCloseButton(Context context, JSONObject data, View cell) {
		applyCloseState(context,data,cell);
	}

	public static void applyCloseState(Context context, JSONObject data, View cell) {
		TextView moreTextView = (TextView)cell.findViewById(ViewIds.rl_category_icons_more_txt);
		moreTextView.setText("닫기");
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		cell.findViewById(ViewIds.container_more).setVisibility(View.VISIBLE);
	}

	public static void updateListCell(final Context context, final JSONObject data, View cell, int position) {
		try {
			// Reuses the tag created in createListCell, so the view must come from there.
			// Rebinding it keeps both click handlers pointed at the current data and position.
			CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
			tag.view = cell;
			tag.data = data;
			tag.position = position;
			CategoryTitleBarCell.bindTitleBar(context, data, cell);

			LinearLayout container = (LinearLayout) cell.findViewById(ViewIds.container);
			// Both containers are emptied first because a recycled view still holds the rows of
			// its previous data.
			container.removeAllViews();
			LinearLayout containerMore = (LinearLayout)cell.findViewById(ViewIds.container_more);
			containerMore.removeAllViews();

			JSONArray items = data.optJSONArray("items");
			final int itemCount = (items != null) ? items.length() : 0;

			// Three columns normally and six when debugEnabled; columnIds and the row layout
			// switch together with the count.
			int numberOfColumns = 3;
			if(Mobile11stApplication.debugEnabled)
				numberOfColumns = 6;
			int[] columnIds = Mobile11stApplication.debugEnabled ? sixColumnIds : threeColumnIds;
			int tabItemLayout = Mobile11stApplication.debugEnabled ? LayoutIds.cell_category_icon_list_row_tab : LayoutIds.cell_category_icon_list_row;

			// A missing flag reads as "" and falls into the collapsed state.
			if("Y".equals(data.optString("expandYn"))){
				applyCloseState(context, data, cell);
			}else{
				applyMoreState(context, data, cell);
			}

			// The toggle appears only for more than six items, which matches the rows sent to the
			// second container below. With six or fewer items the second container stays empty.
			if(itemCount>6){
				cell.findViewById(ViewIds.rl_category_icons_more).setVisibility(View.VISIBLE);
			}else{
				cell.findViewById(ViewIds.rl_category_icons_more).setVisibility(View.GONE);
			}
			// Each pass builds one row starting at item index. For example, 8 items in 3 columns
			// give rows at 0 (items 0–2), 3 (items 3–5) and 6 (items 6 and 7 plus an invisible
			// third slot).
			for(int index = 0; index < itemCount; index += numberOfColumns) {
				try {
					final LinearLayout row = (LinearLayout)LayoutInflater.from(context).inflate(tabItemLayout, null);
					for(int i = 0; i < numberOfColumns; i++) {
						final int gridIndex = index + i;
						TouchEffectLinearLayout layout = (TouchEffectLinearLayout)row.findViewById(columnIds[i]);
						if(gridIndex < itemCount) {
							JSONObject itemData = items.optJSONObject(gridIndex);
							layout.setVisibility(View.VISIBLE);
							layout.touchEffect.effectOn = true;
							layout.setTag(itemData);
							layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										// gridIndex is the item's position in the whole list, not
										// its position within the row.
										ClickTracker.sendIndexedClick(v, gridIndex);
										JSONObject tagData = (JSONObject)v.getTag();
										HbComponentManager.getInstance().openUrl(tagData.optString("linkUrl"));
									} catch (Exception e) {
										AppLog.logException("CellCtgrIconBrandList", e);
									}
								}
							});

							GlideImageView imageView = (GlideImageView)layout.findViewById(ViewIds.niv_category_brand_item_img);
							imageView.setDefaultImageResId(DrawableIds.thum_default);
							imageView.setImageUrl(itemData.optString("imgUrl"));

							TextView textView = (TextView)layout.findViewById(ViewIds.tv_category_brand_item_txt);
							textView.setText(itemData.optString("text"));
						} else {
							// INVISIBLE rather than GONE keeps the empty slot's width, so a short
							// last row stays aligned with the full rows. The touch effect is
							// turned off so the empty slot does not react.
							layout.setVisibility(View.INVISIBLE);
							layout.touchEffect.effectOn = false;
						}
					}

					// Rows whose first item index is below 6 go to the always-visible container:
					// two rows with 3 columns, or one row with 6. In the 8-item example the row at
					// 6 lands in the second container.
					if(index<6){
						container.addView(row);
					}else{
						containerMore.addView(row);
					}
				} catch (Exception e) {
					try {
						AppLog.logException("CellCtgrIconBrandList", e);
					} catch (Exception ne) {
						AppLog.logException("CellCtgrIconBrandList", ne);
						break;
					}
				}
			}
		} catch(Exception e) {
			AppLog.logException("CellCtgrIconBrandList", e);
		}
	}
}
