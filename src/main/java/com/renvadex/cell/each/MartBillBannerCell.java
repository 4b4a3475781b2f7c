/*
 * Builds a mart banner block from the groups in a martBillBannerGroup array. Each group is
 * dispatched by its groupName to a bill banner, a grid of up to eight service icons, or a
 * fast-cart title. All binding happens in createListCell, and updateListCell is empty, so a view
 * keeps the content it was created with. The expand toggle reads and writes the static expanded
 * flag, which every cell of this type shares.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MartBillBannerCell {

	public static final int nivIds[] = {
			ViewIds.niv_01,
			ViewIds.niv_02,
			ViewIds.niv_03,
			ViewIds.niv_04,
			ViewIds.niv_05,
			ViewIds.niv_06,
			ViewIds.niv_07,
			ViewIds.niv_08,
	};
	
	/**
	 * Because the flag is static, every cell shares one expanded state. Each call to
	 * bindDynamicMartServices resets it to false, along with the arrow and the hidden row02.
	 */
	public static boolean expanded = false;
	
	public static boolean isExpanded() {
		return expanded;
	}

	public static void setExpanded(boolean e) {
		expanded = e;
	}

	public static void bindDynamicMartServices(final Context context, final View cell, JSONObject cellObj, final boolean debugEnabled) {
		JSONArray dynamicMartServiceList = cellObj.optJSONArray("dynamicMartServiceList");
		if (dynamicMartServiceList != null) {
			
			// row02 starts hidden on each bind and is shown only by the expand button.
			final LinearLayout expanedLayout = (LinearLayout) cell.findViewById(ViewIds.row02);
			if (expanedLayout != null) {
				expanedLayout.setVisibility(View.GONE);
			}
			
			// Only the first eight services are bound, and null entries are skipped.
			int size = Math.min(nivIds.length, dynamicMartServiceList.length());
			for (int i=0;i<size;i++) {
				JSONObject item = dynamicMartServiceList.optJSONObject(i);
				if (item != null) {
					final int position = i;
					CellCreator.CellTag tag = new CellCreator.CellTag(cell, item, position, 0, 0, 0, 0);
					
					GlideImageView niv = (GlideImageView) cell.findViewById(nivIds[i]);
					niv.setDefaultImageResId(DrawableIds.thum_default_small);
					String lnkBnnrImgUrl = item.optString("lnkBnnrImgUrl"); 
					niv.setImageUrl(lnkBnnrImgUrl);
					// The tag is stored under the view's own id as the key. The click handler
					// reads it back with the same key to find the service's dispObjLnkUrl.
					niv.setTag(niv.getId(), tag);
					niv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try {
								CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag(v.getId());
								JSONObject item = tag.data;
								String dispObjLnkUrl = item.optString("dispObjLnkUrl");
								if (dispObjLnkUrl != null) {
									HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
								}
							} catch (Exception e) {
								AppLog.logException("CellMartBillBanner", e);
							}
						}
					});
				}
				
			}
			
			final ImageView btnOpenCover = (ImageView) cell.findViewById(ViewIds.iv_expand_button);
			if (btnOpenCover != null) {
				btnOpenCover.setImageResource(DrawableIds.bg_home_arrow_down);
				expanded = false;
				btnOpenCover.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ClickTracker.trackClick(v);
						try {
							boolean isExpanded = isExpanded();
							// Toggling flips row02 between GONE and VISIBLE, swaps the arrow
							// between down and up, and records the new state in the shared flag.
							if (isExpanded) {
								expanedLayout.setVisibility(View.GONE);
								btnOpenCover.setImageResource(DrawableIds.bg_home_arrow_down);
								setExpanded(false);
							} else {
								expanedLayout.setVisibility(View.VISIBLE);
								btnOpenCover.setImageResource(DrawableIds.bg_home_arrow_up);
								setExpanded(true);
							}
						} catch (Exception e) {
							AppLog.logException("CellMartBillBanner", e);
						}
						
					}
				});
			}
			
			View expand_button_layout = cell.findViewById(ViewIds.expand_button_layout);
			if (expand_button_layout != null) {
				// The button row shows only when the list has more than four services. This counts
				// the full list, not the size capped at eight.
				if(dynamicMartServiceList.length() > 4) {
					expand_button_layout.setVisibility(View.VISIBLE);
				} else {
					expand_button_layout.setVisibility(View.GONE);
				}
			}
			
		}
	}

	public static View createListCell(Context context, JSONObject cellObj, CellCreator.CellClickListener cb) {
		final boolean debugEnabled = Mobile11stApplication.debugEnabled;
		LayoutInflater inflater = LayoutInflater.from(context);
		View cell = inflater.inflate(LayoutIds.cell_mart_bill_banner_group, null, false);

		JSONArray martBillBannerGroup = cellObj.optJSONArray("martBillBannerGroup");
		if (martBillBannerGroup != null && martBillBannerGroup.length() > 0) {
			for (int i=0; i<martBillBannerGroup.length(); i++) {
				JSONObject item = martBillBannerGroup.optJSONObject(i);
				// groupName picks the binder, and unknown names are ignored. The dynamic-service
				// and fast-cart binders receive the group object and read their own nested key
				// from it.
				String groupId = item.optString("groupName", "");
				
				if ("martBillBannerList".equals(groupId)) {//BillBanner
					View billBanner = CellMartBillBanner.createBillBanner(context, item, null);
					if (billBanner != null) {
						LinearLayout llBillbannerArea = (LinearLayout) cell.findViewById(ViewIds.ll_billbanner_area);
						if (llBillbannerArea !=null) {
							llBillbannerArea.addView(billBanner);
						}
					}
					
				} else if ("dynamicMartServiceList".equals(groupId)) {//MartService 
					bindDynamicMartServices(context, cell, item, debugEnabled);
				} else if ("martFastCartAreaTitle".equals(groupId)) {//FastCart Title
					bindFastCartTitle(cell, item);
				}
			}
		}
		return cell;
	}
	
	public static void bindFastCartTitle(View cell, JSONObject cellObj) {
		final JSONObject martFastCartAreaTitle = cellObj.optJSONObject("martFastCartAreaTitle");
		if(martFastCartAreaTitle != null) {
			LinearLayout ll_title = (LinearLayout) cell.findViewById(ViewIds.ll_title);
			TextView tv_title = (TextView) ll_title.findViewById(ViewIds.tv_title);
			TextView tv_sub_title = (TextView) ll_title.findViewById(ViewIds.tv_sub_title);
			
			String titleText = martFastCartAreaTitle.optString("titleText", "");
			String subTitleText = martFastCartAreaTitle.optString("subTitleText", "");
			
			tv_title.setText(titleText);
			tv_sub_title.setText(subTitleText);
			
			//if both texts are empty, hide the title block
			if("".equals(titleText) && "".equals(subTitleText)) {
				ll_title.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Does nothing, because content is bound only in createListCell.
	 */
	public static void updateListCell(final Context context, final JSONObject cellObj, final View cell, final int position) {

	}
}
