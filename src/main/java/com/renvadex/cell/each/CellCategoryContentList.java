/*
 * Binds a category cell with a title bar and up to four image-and-text entries, each opening its
 * linkUrl when tapped. createListCell picks the tab layout when the debugEnabled flag is set.
 * updateListCell fills the title bar, then fills the slots from the items array, and logs any
 * error instead of throwing it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellCategoryContentList {
	/**
	 * Four slot ids in display order; items after the fourth are ignored.
	 */
	public static final int[] itemIds = new int[]{
		ViewIds.layout_item1,
		ViewIds.layout_item2,
		ViewIds.layout_item3,
		ViewIds.layout_item4
	};

	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = LayoutIds.cell_category_content_list;
		if(Mobile11stApplication.debugEnabled) {
			layoutId = LayoutIds.cell_category_content_list_tab;
		}

		View cell = inflater.inflate(layoutId, null, false);
		return cell;
	}

	public static void updateListCell(final Context context, JSONObject data, View cell, int cellPosition) {
		try {
			CategoryTitleBarCell.bindTitleBar(context, data, cell);
			
			int nItems = 0;
			JSONArray items = data.optJSONArray("items");
			if(items != null) nItems = items.length();
			
			// Outside debug mode, fewer than three items leave only the first container visible,
			// so with two items the second row is hidden. Three or more items show both
			// containers.
			if(!Mobile11stApplication.debugEnabled) {
				if (nItems < 3) {
					cell.findViewById(ViewIds.cell_container).setVisibility(View.VISIBLE);
					cell.findViewById(ViewIds.cell_container2).setVisibility(View.GONE);
				} else {
					cell.findViewById(ViewIds.cell_container).setVisibility(View.VISIBLE);
					cell.findViewById(ViewIds.cell_container2).setVisibility(View.VISIBLE);
				}
			}

			if(items != null) {
				// The loop runs over every slot, not every item. optJSONObject returns null past
				// the end of the array, so with three items the fourth slot becomes INVISIBLE,
				// keeping its space, and loses its touch effect.
				for (int i=0; i < itemIds.length; i++) {
					JSONObject item = items.optJSONObject(i);
					TouchEffectLinearLayout contentLayout = (TouchEffectLinearLayout)cell.findViewById(itemIds[i]);

					if(item != null) {
						contentLayout.setVisibility(View.VISIBLE);
						contentLayout.touchEffect.effectOn = true;

						TextView textView = (TextView)contentLayout.findViewById(ViewIds.tv_title);
						textView.setText(item.optString("text"));

						GlideImageView thumb = (GlideImageView)contentLayout.findViewById(ViewIds.iv_icon);
						thumb.setDefaultImageResId(DrawableIds.thum_default);
						thumb.setImageUrl(item.optString("imgUrl"));

						// The item is stored as the view tag and read back in the listener, so a
						// tap opens the link of the item most recently bound to this view.
						contentLayout.setTag(item);
						contentLayout.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								try {
									ClickTracker.trackClick(v);
									JSONObject itemTag = (JSONObject)v.getTag();
									HbComponentManager.getInstance().openUrl(itemTag.optString("linkUrl"));
								} catch(Exception e) {
									AppLog.logException("CellCtgrContentList", e);
								}
							}
						});
					} else {
						contentLayout.touchEffect.effectOn = false;
						contentLayout.setVisibility(View.INVISIBLE);
					}
				}
			}
		} catch(Exception e) {
			AppLog.logException("CellCtgrContentList", e);
		}
	}
}
