/*
 * Fills up to eight category slots, a title and a more button from the recommendCategory object in
 * data. createListCell only inflates the layout. updateListCell binds the image, label and tag for
 * each item and sets slot click listeners. A slot click records the slot index in the root's
 * CellTag, sends tracking, then opens the item's link and reports its click-log URL. The more
 * button opens the side menu link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RecommendCategoryCell {
	/**
	 * Slot container ids in fill order; the array's length caps how many items are shown.
	 */
	public static int[] categoryIconIds = new int[] {
		ViewIds.recommend_category_icon_1_1,
		ViewIds.recommend_category_icon_1_2,
		ViewIds.recommend_category_icon_1_3,
		ViewIds.recommend_category_icon_1_4,
		ViewIds.recommend_category_icon_2_1,
		ViewIds.recommend_category_icon_2_2,
		ViewIds.recommend_category_icon_2_3,
		ViewIds.recommend_category_icon_2_4
	};

	public static View createListCell(Context context, JSONObject data, CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context); 
		View root = inflater.inflate(LayoutIds.cell_recommend_category, null, false);

		return root;
	}
	
	/**
	 * A missing recommendCategory or items entry throws inside the try and is logged, leaving the
	 * cell partly bound; slots past the item count are not touched and keep any earlier bindings.
	 */
	public static void updateListCell(final Context context, final JSONObject data, final View root, final int position) {
		JSONObject dataRecommend = data.optJSONObject("recommendCategory");
		try {
			((TextView) root.findViewById(ViewIds.tv_title)).setText(dataRecommend.optString("title"));
			root.findViewById(ViewIds.more_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ClickTracker.logClick(view);
					HbComponentManager.getInstance().openUrl("app://sidemenu/open");
				}
			});

			JSONArray arr = dataRecommend.optJSONArray("items");
			final int availableSlotCnt = categoryIconIds.length;
			final int argItemCnt = arr.length();
			
			// The loop stops at the smaller of the item count and the slot count: ten items fill
			// eight slots and the last two are dropped.
			for(int i = 0; i < argItemCnt && i < availableSlotCnt; i++) {
				JSONObject item = arr.optJSONObject(i);
				// A null entry leaves its slot as it was and does not shift later items into it.
				if( item != null ) {
			        View slot = root.findViewById(categoryIconIds[i]);
			        GlideImageView iconView = (GlideImageView)slot.findViewById(ViewIds.recommend_category_icon);
			        iconView.setDefaultImageResId(DrawableIds.thum_default_small);
					iconView.setImageUrl(item.optString("lnkBnnrImgUrl"));
					iconView.setContentDescription(item.optString("dispObjNm"));
					((TextView)slot.findViewById(ViewIds.recommend_category_text)).setText(item.optString("dispObjNm"));
					// The item is stored on the slot so the click handler reads the link data from
					// the tapped view.
					slot.setTag(item);
					final int index = i;

			        slot.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View view) {
							try {
								CellTag cellTag = (CellTag) root.getTag();
								// sectionIndex is written to the shared CellTag before the area
								// click is logged.
								cellTag.sectionIndex = index;
								ClickTracker.logAreaClick("recommend_category", view, -9);
								TrackerManager.getInstance().send(TrackerManager.getInstance().getLogBuilder().build());
							} catch (Exception e) {
								AppLog.logThrowable(e);
							} 
							// A separate try block, so a tracking failure does not stop the link
							// from opening.
							try {
								JSONObject obj = (JSONObject) view.getTag();
								if( obj != null ) {
									String linkUrl = obj.optString("dispObjLnkUrl");
									String clickUrl = obj.optString("clickLogUrl");

									// An empty link and an empty click-log URL are each skipped on
									// their own, so either one can fire without the other.
									if(StringUtil.isNotEmpty(linkUrl)) {
										HbComponentManager.getInstance().openUrl(linkUrl);
									}
									if(StringUtil.isNotEmpty(clickUrl)) {
										AccessLogger.getInstance().logUrl(context, clickUrl);
									}
								}
							} catch (Exception e) {
								AppLog.logThrowable(e);
							}
						}
					});					
				}
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
}
