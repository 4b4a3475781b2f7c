/*
 * Builds and binds a category cell that shows up to four image tiles, each opening its own link
 * when tapped. createListCell inflates the layout and creates a CellCreator.CellTag for it.
 * updateListCell reads the view's tag as that CellTag and refreshes its view, data and position.
 * It then binds the shared title bar and fills one tile per entry of the "items" array. Any
 * exception during binding, including a missing or mistyped tag, is caught and logged, so a bad
 * entry leaves the cell partly bound instead of crashing the list.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CtgrPopularCell {
	/**
	 * Tile slots in display order: entry i of "items" binds to the view with the ith id, so this
	 * array's length caps how many items appear.
	 */
	public static final int[] itemLayoutIds = {
		ViewIds.layout_item1,
		ViewIds.layout_item2,
		ViewIds.layout_item3,
		ViewIds.layout_item4,
	};
	public static View createListCell(final Context context, JSONObject dataJson, CellCreator.CellClickListener cellClickListener) {
		View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_category_pop_list, null, false);
		new CellCreator.CellTag(cellView, dataJson, 0, -1, -1, -1, -1);
		return cellView;
	}

	public static void updateListCell(Context context, JSONObject dataJson, View cellView, int position) {
		
		try {
			CellCreator.CellTag cellTag = (CellCreator.CellTag)cellView.getTag();
			cellTag.view = cellView;
			cellTag.data = dataJson;
			cellTag.position = position;
			
			CategoryTitleBarCell.bindTitleBar(context, dataJson, cellView);
			
			JSONArray ja = dataJson.optJSONArray("items");
			// With no "items" array, both containers are shown and no tile is rebound, so the
			// tiles keep whatever an earlier bind put on them.
			if(ja == null) {
				cellView.findViewById(ViewIds.cell_container).setVisibility(View.VISIBLE);
				cellView.findViewById(ViewIds.cell_container2).setVisibility(View.VISIBLE);
				return;
			}
	
			final float itemHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0f, context.getResources().getDisplayMetrics());
			final float itemWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 123.0f, context.getResources().getDisplayMetrics());
			// The dp values cancel out, so the image height is the screen width scaled by 123/360.
			// For example, a 1080px-wide screen gives 1080 × 123 / 360 = 369px.
			final int imgViweHeight = (int) ((ScreenInfo.shared().getWidthPx() * itemWidthPx) / itemHeightPx);

			int jaLen = ja.length();
			// jaLen이 3개 미만이면 cell_container만, 3개 이상이면 cell_container2도 표시
			if ( jaLen < 3) {
				cellView.findViewById(ViewIds.cell_container).setVisibility(View.VISIBLE);
				cellView.findViewById(ViewIds.cell_container2).setVisibility(View.GONE);
			} else {
				cellView.findViewById(ViewIds.cell_container).setVisibility(View.VISIBLE);
				cellView.findViewById(ViewIds.cell_container2).setVisibility(View.VISIBLE);
			}
			
			for(int i = 0; i < jaLen;i++){
				// Items past the fourth are not bound.
				if(i >= itemLayoutIds.length) break;// 레이아웃은 최대 4개 항목까지만 지원
				
				final JSONObject item = ja.optJSONObject(i);

				View vMain = cellView.findViewById(itemLayoutIds[i]);
				
				GlideImageView imgContents = (GlideImageView)vMain.findViewById(ViewIds.iv_icon);
				imgContents.setDefaultImageResId(DrawableIds.thum_default);
				imgContents.setImageUrl(item.optString("ctgrImgUrl"));
				imgContents.getLayoutParams().height = imgViweHeight;
				imgContents.setContentDescription(item.optString("title"));

				final int index = i;
				
				// The item JSON rides on the tile's tag, so the click handler reads the link from
				// the view that was tapped; index is captured for the click-position log.
				vMain.setTag(item);
				vMain.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ClickTracker.sendClickLogWithPosition(v, index);
						JSONObject tag = (JSONObject)v.getTag();
						String url = tag.optString("ctgrLinkUrl");
						HbComponentManager.getInstance().openUrl(url);
					}
				});
			}
		} catch(Exception e) {
			AppLog.logException("CellCtgrPopularItem", e);
		}
	}
}
