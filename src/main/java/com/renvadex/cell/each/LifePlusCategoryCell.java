/*
 * Binds a JSON group of categories into a reusable view. Each category gets a vertical container
 * with a title as child 0, followed by rows of up to five item cells. Existing containers, rows
 * and cells are first hidden, then reused by index or inflated when there are too few.
 * createListCell only inflates the layout, and updateListCell calls bindLifePlusCategories with
 * bookmark false, logging any exception it throws. Each item cell's click listener reads its link
 * from the cell's plain tag when clicked, so a rebind only has to replace that tag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LifePlusCategoryCell {
	public static void bindLifePlusCategories(final Context context, JSONObject data, View view, final int position, boolean bookmark)
	{
		final LinearLayout containerParent = (LinearLayout) view.findViewById(ViewIds.container);
		JSONObject parent = data.optJSONObject("lifePlusCategoryGroup");
		JSONArray categoryList = parent.optJSONArray("lifePlusCategoryList");
		// The list may arrive as a plain array or wrapped in an object under "items"; if neither
		// exists, this lookup or categoryList.length() throws, and updateListCell catches and logs
		// it.
		if (categoryList == null) categoryList = parent.optJSONObject("lifePlusCategoryList").optJSONArray("items");

		if (bookmark)
			view.findViewById(ViewIds.topTitle1).setBackgroundResource(DrawableIds.bg_title_mybookmark);
		else
			view.findViewById(ViewIds.topTitle1).setBackgroundResource(DrawableIds.bg_title_living);

		JSONObject title = parent.optJSONObject("lifePlusCaption");
		((TextView) view.findViewById(ViewIds.topTitle1)).setText(title.optString("title"));
		((TextView) view.findViewById(ViewIds.topTitle2)).setText(title.optString("linkText"));

		// Every existing container is hidden first so containers left from a longer earlier list
		// stay hidden; the ones used below are made visible again.
		for (int i = 0; i < containerParent.getChildCount(); ++i) {
			containerParent.getChildAt(i).setVisibility(View.GONE);
		}

		// A single category gets dp10 padding at top and bottom; several categories get bottom
		// padding only.
		if (categoryList.length() == 1) {
			containerParent.setPadding(0, Mobile11stApplication.dp10, 0, Mobile11stApplication.dp10);
		} else {
			containerParent.setPadding(0, 0, 0, Mobile11stApplication.dp10);
		}

		for(int e=0; e < categoryList.length(); e++) {
			JSONArray itemList = categoryList.optJSONObject(e).optJSONArray("items");
			String categoryTitle = categoryList.optJSONObject(e).optString("mCtgrNm");

			LinearLayout container;
			// A new container is added only when there are more categories than children, and it
			// gets the title layout inflated as its child 0, which the title code below relies on.
			if (e < containerParent.getChildCount()) {
				container = (LinearLayout) containerParent.getChildAt(e);
			} else {
				container = new LinearLayout(context);
				containerParent.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
				LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_category_list_title, container);
				container.setOrientation(LinearLayout.VERTICAL);
			}
			container.setVisibility(View.VISIBLE);

			if (StringUtil.isEmpty(categoryTitle)) {
				container.getChildAt(0).setVisibility(View.GONE);
			} else {
				container.getChildAt(0).setVisibility(View.VISIBLE);
				((TextView) container.findViewById(ViewIds.title)).setText(categoryTitle);
			}

			// Rows after the title are reset to GONE with their cells INVISIBLE, so a reused
			// container shows no stale items from a previous binding.
			for(int i=1; i<container.getChildCount(); i++) {
				ViewGroup row = (ViewGroup) container.getChildAt(i);
				row.setVisibility(View.GONE);
				for(int j=0; j<row.getChildCount(); j++) {
					row.getChildAt(j).setVisibility(View.INVISIBLE);
				}
			}

			for(int i=0; i<itemList.length(); i++) {
				JSONObject item = itemList.optJSONObject(i);

				// five items per row; child 0 of the container is the title
				int row = i / 5;
				int col = i % 5;

				ViewGroup cols;
				// For example, item 7 gives row 1 and col 2, so it goes into container child 2,
				// third cell; because items are visited in order, a missing row is always the next
				// index, and one inflate puts it at row+1.
				if (row+1 < container.getChildCount()) {
					cols = (ViewGroup) container.getChildAt(row+1); 
				} else {
					LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_category_list_row, container);
					cols = (ViewGroup) container.getChildAt(row+1);
					// New cells start INVISIBLE rather than GONE, so the unused slots of a partial
					// last row still take up their space.
					cols.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					for (int k=0; k < cols.getChildCount(); k++) {
						cols.getChildAt(k).setVisibility(View.INVISIBLE);
					}
				}

				cols.setVisibility(View.VISIBLE);
				View cell = cols.getChildAt(col);
				cell.setVisibility(View.VISIBLE);

				// An item of type "edit" shows a fixed add drawable instead of a loaded image; the
				// bitmap is cleared so no image left from a reused cell covers it.
				if("edit".equals(item.optString("type"))) {
					((GlideImageView) cell.findViewById(ViewIds.img)).setImageBitmap(null);
					cell.findViewById(ViewIds.img).setBackgroundResource(DrawableIds.img_living_like_add);
				} else {
					((GlideImageView) cell.findViewById(ViewIds.img)).setImageUrl(item.optString("imgUrl"));
					cell.findViewById(ViewIds.img).setBackgroundResource(DrawableIds.ic_select_blank);
				}
				((TextView) cell.findViewById(ViewIds.text)).setText(item.optString("sCtgrNm"));

				// The item01 tag marks a cell that already has its listener, so a reused cell is
				// not given a second one.
				if (!"onClick".equals(cell.getTag(ViewIds.item01))) {
					cell.setTag(ViewIds.item01, "onClick");
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try {
								HbComponentManager.getInstance().openAppLink((String)v.getTag());
							} catch (Exception e) {
								AppLog.logThrowable(e);
							}
						}
					});
				}
				
				// This plain tag holds the link that the listener above opens at click time.
				cell.setTag(item.optString("linkUrl"));
			}
		}
	}

	public static View createListCell(final Context context, JSONObject data, final CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_category_list, null, false);

		return view;
	}
	
	public static void updateListCell(final Context context, final JSONObject data, View view, final int position) {
		try {
			bindLifePlusCategories(context, data, view, position, false);
		} catch (Exception e) {
			AppLog.logException("CellLifePlusCategoryList", e);
		}
	}
}
