/*
 * Builds the hotel search toolbar row with sort, filter and map touch targets, and binds the
 * selected sort label and filter chips. createListCell puts a CellTag on the row, and each
 * listener reads tag.data when it is clicked, so the data that updateListCell stores later is what
 * the clicks use. selectedFilterCache is a static list shared by every row: each bind passes it to
 * CellUtil.filterList along with the data's selectedFilters, and it is cleared only when a row's
 * selectFilterYn is "N".
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.cell.CellUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.search.dialog.OptionDialog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchHotelFilterCell {
	/**
	 * Static, so its contents outlive any single row and are shared by all of them.
	 */
	public static List selectedFilterCache = new ArrayList<>();

	/**
	 * 이 cell에서 object를 생성해줍니다.
	 * 
	 */
	public static View createListCell(final Context context, JSONObject data, CellClickListener clickListener) {

		View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_hotel_filter, null, false);
		final View cellView = cell;

		final View select1TouchView = cell.findViewById(ViewIds.select1Touch);
		final View select2TouchView = cell.findViewById(ViewIds.select2Touch);
		final View select3TouchView = cell.findViewById(ViewIds.select_map);

		// Position is fixed at 0 here and updateListCell never changes it.
		cell.setTag(new CellTag(cell, data, 0, -1, -1, -1, -1));

        if(select1TouchView != null) {
            select1TouchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.sort"));

                    try {
                        final CellTag tag = (CellTag) cellView.getTag();

                        // sortItems is read from the tag at click time; if it is missing, the
                        // exception is caught and logged and no dialog opens.
                        int length = tag.data.optJSONArray("sortItems").length();
                        String items[] = new String[length];
                        String newItems[] = new String[length];
                        JSONObject descriptionitems[] = new JSONObject[length];

                        for (int i = 0; i < items.length; i++) {
                            items[i] = tag.data.optJSONArray("sortItems").optJSONObject(i).optString("text");
                            newItems[i] = tag.data.optJSONArray("sortItems").optJSONObject(i).optString("isNew");
                            descriptionitems[i] = tag.data.optJSONArray("sortItems").optJSONObject(i).optJSONObject("description");
                        }

                        //선택되어야할 기본값위치셋
                        int defaultIdx = findSelectedSortIndex(tag.data.optJSONArray("sortItems"));

                        // The preselected index comes from findSelectedSortIndex and is -1 when no
                        // item is marked.
                        OptionDialog dialog = new OptionDialog(Intro.instance, "정렬", items, defaultIdx /*sortItems중 선택된 index*/, descriptionitems, "click.sort.selection", tag.data.optJSONArray("sortItems"), new OptionDialog.IndexSelectionCallback() {
                            @Override
                            public void onIndexSelected(int which) {
                                try {
                                    // The chosen index maps back into the same sortItems array to
                                    // get the URL, which is opened with a fixed suffix appended.
                                    String sortUrl = tag.data.optJSONArray("sortItems").optJSONObject(which).optString("url");
                                    HbComponentManager.getInstance().openAppLink(sortUrl+"KEEP_LIST_POSITION/nopush");
                                } catch (Exception ex) {
                                    AppLog.logThrowable(ex);
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        AppLog.logException("CellSearchSorting", e);
                    }
                }
            });
        }


		if (select2TouchView != null) {
			select2TouchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.filter"));

                    try {
                        HbComponentManager.getInstance().openAppLink("app://opensearchfullfilter");
                    } catch (Exception ex) {
                        AppLog.logThrowable(ex);
                    }
                }
            });
		}
		
		//지도
		if (select3TouchView != null) {
			select3TouchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.maps"));

                    try {
                        final CellTag tag = (CellTag) cellView.getTag();
                        String mapUrl = tag.data.optString("mapUrl");
                        // A missing mapUrl becomes an empty string, so the tap does nothing.
                        if(!"".equals(mapUrl)) {
                            HbComponentManager.getInstance().openAppLink(mapUrl);
                        }
                    } catch (Exception ex) {
                        AppLog.logException("CellSearchHotelFilter", ex);
                    }
                }
            });
		}
		
		return cell;
	}

	/**
	 * 이 cell을 업데이트해줍니다.
	 */
	public static void updateListCell(final Context context, JSONObject data, View cell, int position) {

		// Only view and data are refreshed; the tag's position stays as createListCell set it.
		CellTag tag = (CellTag) cell.getTag();
		tag.view = cell;
		tag.data = data;

		View select1TouchView = cell.findViewById(ViewIds.select1Touch);
		View select2TouchImgView = cell.findViewById(ViewIds.select_filter_img);

		// Only the first row has its padding cleared; other rows keep the padding from the layout.
		if (position == 0) {
			cell.setPadding(0, 0, 0, 0);
		}

		try{
			// The chips are rebuilt on every bind, so a recycled row shows its new data's filters.
			// Rows with IS_TOP_FLOATING set to Y build no filter chips and leave the cache
			// untouched.
			if(!"Y".equals(data.optString("IS_TOP_FLOATING"))){
				// Checked case-insensitively; any value other than "N", including a missing key,
				// builds chips.
				if(!"N".equalsIgnoreCase(data.optString("selectFilterYn"))){

				
					FrameLayout filterLayout =(FrameLayout) cell.findViewById(ViewIds.select_filter_container);
					// Old chips are removed before the new ones are added, so they never pile up
					// across binds.
					filterLayout.removeAllViews();
					
					// 유효한 selectedFilters만 걸러서 사용함
					JSONArray filterList = CellUtil.filterList(data.optJSONArray("selectedFilters"),selectedFilterCache);
					
					if(filterList != null && filterList.length() >0){
						
						int divideCnt = filterList.length();
						// Each filter item gets title and apiUrl copies of its name and url, in
						// the objects held in the returned array.
						for(int k=0;k<divideCnt;k++){
							JSONObject item = filterList.optJSONObject(k);
							item.put("title",  item.optString("name"));
							item.put("apiUrl",  item.optString("url"));
						}

						// Wraps the items and the data's resetUrl as initUrl for
						// SelectHotelFilterCell, which gets no click listener.
						JSONObject filterObject = new JSONObject();
						filterObject.put("items" ,  filterList);
						filterObject.put("initUrl" , data.optString("resetUrl"));
						
						View filterView = SelectHotelFilterCell.createListCell(context, filterObject, null);
						filterView.setPadding(0, 0, 0, 0);
						
						filterLayout.addView(filterView);
					}
					
				}else{
					((FrameLayout) cell.findViewById(ViewIds.select_filter_container)).removeAllViews();
					// Turning chips off also empties the shared cache, which affects the next bind
					// of every row.
					selectedFilterCache.clear();
				}
			}
			
		}catch(Exception e){
			// Logging is wrapped again so a failure inside logging cannot escape the bind.
			try {
				AppLog.logException("CellSearchHotelFilter", e);
			} catch (Exception e1) {
				AppLog.logException("CellSearchHotelFilter", e1);
			}
		}

		if (select2TouchImgView != null) {

			// The filter icon is shown only when filterBtn exists, and is marked selected when
			// selectedFilters is non-empty.
			if(data.has("filterBtn")){
				select2TouchImgView.setVisibility(View.VISIBLE);
			}else{
				select2TouchImgView.setVisibility(View.GONE);
			}
			
			
			if (data.has("selectedFilters") && data.optJSONArray("selectedFilters").length() > 0) {
				select2TouchImgView.setSelected(true);
			} else {
				select2TouchImgView.setSelected(false);
			}
		}
		if (select1TouchView != null) {

			JSONArray sort = data.optJSONArray("sortItems");
			// The loop does not stop at a match, so the last selected item sets the label; with
			// none selected, the previous label stays.
			for(int i=0; i<sort.length(); i++) {
				JSONObject item = sort.optJSONObject(i);
				if("Y".equals(item.optString("selected"))) {
					((TextView) cell.findViewById(ViewIds.select1Text)).setText(item.optString("text"));
				}
			}
		}

	}
	
	/**
	 * 배열에서 선택된 sort index를 찾는다 
	 */
	public static int findSelectedSortIndex(JSONArray arr){
		
		// Returns the first index marked "Y" under either selected or selectedYN, or -1 if none
		// is. For [{selected:N}, {selectedYN:Y}] it returns 1.
		for (int i=0; i < arr.length(); i++) {
			JSONObject obj = arr.optJSONObject(i);
			if ("Y".equals(obj.optString("selected")) || "Y".equals(obj.optString("selectedYN"))) {
				return i;
			}
		}
		return -1;
	}

}
