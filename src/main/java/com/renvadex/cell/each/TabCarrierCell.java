/*
 * Drives a row of up to four carrier tabs; choosing a tab swaps the blocks shown beneath them in a
 * GridListAdapter. bindTabs draws the tabs from "tabList" and may fetch "replaceUrl". A tab click
 * either rebuilds the blocks from the row's own data or fetches replacement blocks. Both paths end
 * in insertTabItems, which splices the blocks into the adapter's data at the row's position.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class TabCarrierCell {
	/**
	 * Fixed slots in display order; a tab's index here is also its index into "tabList".
	 */
	public static int[] tabIds = new int[]{ViewIds.tab01, ViewIds.tab02, ViewIds.tab03, ViewIds.tab04};

	public static View createCarrierTabView(final Context context, final JSONObject data, final CellCreator.CellClickListener listener, final GridListAdapter adapter) {
		LayoutInflater li= LayoutInflater.from(context);
		final View tabView = li.inflate(LayoutIds.cell_pui_tab_carrier, null, false);
		
		View.OnClickListener cl = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				com.renvadex.tracker.ClickTracker.trackClick(v);
				try {

					CellCreator.CellTag ct = (CellCreator.CellTag)tabView.getTag();

					// The clicked tab is found by identity among the four slots, with index 0 as
					// the fallback.
					int selectedIdx = 0;
					for(int i = 0; i < tabIds.length; i++){
						View tabTw = tabView.findViewById(tabIds[i]);
						tabTw.setSelected(false);

						if(tabTw == v){
							selectedIdx = i;
						}
					}
					v.setSelected(true);

					String replaceUrl = ct.data.optJSONArray("tabList").optJSONObject(selectedIdx).optString("replaceUrl");
					if(StringUtil.isEmpty(replaceUrl)){
						JSONArray blocks = ct.data.optJSONObject("otherBlockMap").optJSONArray(""+selectedIdx);
						
						//탭 상태 업데이트
						JSONArray tl = ct.data.optJSONArray("tabList");
						// Only the clicked tab is marked "Y". This changes the row's own data, so
						// the next bindTabs shows the new selection.
						for(int i = 0; i < tl.length(); i++){
							if(i == selectedIdx){
								tl.optJSONObject(i).put("selectedYN", "Y");
							}else{
								tl.optJSONObject(i).put("selectedYN", "N");
							}
						}
						
						// Local path: the row's data alone, after filtering, becomes the block
						// list spliced in at the row's position.
						JSONArray organizedBlocks = new JSONArray();
						organizedBlocks.put(ct.data);
						organizedBlocks = PuiUtil.filterBlocks(organizedBlocks);
						
						insertTabItems(organizedBlocks, context, data, tabView, ct.position, adapter);
					}else{
						loadReplaceTabs(replaceUrl, context, data, tabView, ct.position, adapter);
					}

				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}
		};
		
		for(int i = 0; i < tabIds.length; i++){
			TouchEffectTextView tabTw = (TouchEffectTextView)tabView.findViewById(tabIds[i]);
			tabTw.setOnClickListener(cl);
			tabTw.setSelectedBold(true);
		}
		
		return tabView;
	}
	
	public static void insertTabItems(JSONArray tabBlocks, Context context, JSONObject baseBlock, View baseView, int baseIdx, GridListAdapter adapter){
		JSONArray result = new JSONArray();
		
		// Splice rule: rows from baseIdx up to baseIdx plus the new block count are dropped, and
		// the new blocks take their place at baseIdx. Example: 5 rows, baseIdx 1 and 2 blocks give
		// [row0, block0, block1, row3, row4].
		int originSize = adapter.getData().length();
		for(int i = 0; i < originSize; i++){
			
			JSONObject data = adapter.getData().optJSONObject(i);
			
			if(i < baseIdx || i >= baseIdx + tabBlocks.length()){
				result.put(data);
			}
			
			if(i == baseIdx){
				for(int j = 0; j < tabBlocks.length(); j++){
					result.put(tabBlocks.optJSONObject(j));
				}
			}
		}
		
		//새로운 url을 콜하지 않도록 플래그 추가
		try {
			if(tabBlocks.length() > 0){
				// Marks the first spliced block, so when bindTabs binds it, the replaceUrl check
				// skips the fetch.
				tabBlocks.optJSONObject(0).put("replaceUrlRequested", "Y");
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}

		// Styles are built on the finished array before notifyDataSetChanged, so the list redraws
		// with the final data.
		adapter.setData(result);
		CellUtil.buildFromArray(result);
		CellUtil.applyStyles(adapter);
		adapter.notifyDataSetChanged();
	}
	
	public static void bindTabs(Context context, JSONObject data, View convertView, int position, GridListAdapter adapter){
		try {
			data.put("carrierTitleUnderLine", "Y");
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
		PuiUtil.bindLayoutMargins(context, convertView, data);
		
		// tabUnderLineColor must be a string that Color.parseColor accepts; otherwise its
		// IllegalArgumentException leaves this method, which has no try around it.
		int color = Color.parseColor(data.optString("tabUnderLineColor"));
		
		JSONArray tabList = data.optJSONArray("tabList");
		
		// All slots are hidden first, then the first min(4, tabList length) are shown, so tabList
		// entries past the fourth are never displayed.
		for(int i = 0; i < tabIds.length;i++){
			convertView.findViewById(tabIds[i]).setVisibility(View.GONE);
		}
		
		for(int i = 0; i < tabIds.length && i < tabList.length();i++){
			JSONObject item = tabList.optJSONObject(i);
			
			TouchEffectTextView tw = (TouchEffectTextView)convertView.findViewById(tabIds[i]);
			tw.setVisibility(View.VISIBLE);
			tw.setText(item.optString("tabTitle"));
			DisplayUtil.applyDefaultFont(tw);

			if("Y".equals(item.optString("selectedYN"))){
				tw.setSelected(true);
				tw.setTextColor(Color.parseColor("#333333"));
				tw.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				tw.setSelected(false);
				tw.setTextColor(Color.parseColor("#999999"));
				tw.setBackgroundColor(Color.parseColor("#fafafa"));
			}
			tw.setLineStyle(true, color);
			tw.invalidate();
		}

		//하나의 탭에 하나의 replaceUrl만 해석 하도록
		//flag 추가
		if(!"Y".equals(data.optString("replaceUrlRequested")) && !StringUtil.isEmpty(data.optString("replaceUrl"))){
			try {
				// The flag is stored before the request starts, so rebinding this row while the
				// response is pending does not start a second fetch.
				data.put("replaceUrlRequested", "Y");
			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
			loadReplaceTabs(data.optString("replaceUrl"), context, data, convertView, position, adapter);
		}
	}
	
	public static void loadReplaceTabs(String replaceUrl, final Context context, final JSONObject data, final View convertView, final int baseIdx, final GridListAdapter adapter){
		ApiCalls.requestCached(replaceUrl, 0, true, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) {
				try {
					if(response.isSuccessful()){
						// The body is cast to String and parsed as JSON, and its "data" array is
						// filtered and spliced in at baseIdx. An unsuccessful response changes
						// nothing.
						JSONObject aucProdSearchApiRes = new JSONObject((String) response.body());
						JSONArray blocks = aucProdSearchApiRes.optJSONArray("data");
						
						//불필요한 cell 제거
						blocks = PuiUtil.filterBlocks(blocks);
						
						insertTabItems(blocks, context, data, convertView, baseIdx, adapter);
					}
				} catch (Exception e) {
					AppLog.logException("CellTabCarrier",e);
				}
			}
			
			
			@Override
			public void onFailure(Call call, Throwable t) {
				AppLog.logThrowable(t);
			}
		});
	}
	
}
