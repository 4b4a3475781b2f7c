/*
 * Shows a titled list of content rows, each with a title, keyword tags, a thumbnail and a link.
 * All binding happens in createListCell, and only when "groupName" is "tagContentsList".
 * updateListCell is empty, so a reused view keeps the rows built when it was created. fillRows
 * adds one inflated row for every column items, fills each slot from the matching array entry, and
 * hides slots that have no entry.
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
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TagContentsCell {
	
	/**
	 * Column slots within a row layout. fillRows looks up slot j here, so column can be at most
	 * four.
	 */
	public static final int[] columnLayoutIds = {
		ViewIds.layout_column01,
		ViewIds.layout_column02,
		ViewIds.layout_column03,
		ViewIds.layout_column04,
	};

	public static View createListCell(Context context, JSONObject dataJson, CellCreator.CellClickListener cellClickListener) {
		View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_tag_contents_list, null, false);
		LinearLayout containerView = (LinearLayout)cellView.findViewById(ViewIds.cell_container);
		if("tagContentsList".equals(dataJson.optString("groupName"))){
			
			TextView tv_title1 = (TextView)cellView.findViewById(ViewIds.tv_title1);
			tv_title1.setText(dataJson.optString("title", ""));
			JSONArray ja = dataJson.optJSONArray("items");
			if(ja != null && ja.length() > 0){
				// One item per row, so fillRows adds a separate row for every entry.
				int count = 1; //items(column) customizing 가능
				int rowLayoutId = LayoutIds.cell_tag_contents_list_row; //row layout customizing 가능
				fillRows(
						cellView, 
						context, 
						containerView, 
						ja, 
						count, 
						rowLayoutId, 
						"text",
						"tags", //태그
						"img",  //image url
						"url",  //url
						"clickCodeInfo"); 
			}
		}
		return cellView;
	}

	public static void updateListCell(Context mainActivity, JSONObject dataJson, View cellView, int position) {
	}
	
	public static void fillRows(
			final View contextView,
			Context context, 
			LinearLayout containerView, 
			JSONArray itemsJSONArray, 
			int column, 
			int rowLayoutId, 
			String titleKey, 
			String tagsKey, 
			String svcImgUrlKey, 
			String linkUrl, 
			String clickCodeInfoKey) {
		
		// Missing context, container or items makes this method a no-op.
		if(context == null || containerView == null || itemsJSONArray == null)
			return;
		
		// A row starts every column entries. With column 2 and five items, rows start at 0, 2 and
		// 4, and the third row's second slot is hidden.
		for(int i = 0; i < itemsJSONArray.length(); i += column) {
			LinearLayout rowLayout = (LinearLayout)LayoutInflater.from(context).inflate(rowLayoutId, null);
			containerView.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			// Only the first row hides its divider, so dividers sit between rows and not above the
			// list.
			if( i==0 ){
				rowLayout.findViewById(ViewIds.divider).setVisibility(View.GONE);
			}else{
				rowLayout.findViewById(ViewIds.divider).setVisibility(View.VISIBLE);
			}
			
			for(int j = 0; j < column; j++) {
				View columnLayout = rowLayout.findViewById(columnLayoutIds[j]);
				final int index = i + j;

				if(index < itemsJSONArray.length()) {
					
					TextView tv_title = (TextView)columnLayout.findViewById(ViewIds.tv_title);
					if(tv_title != null) 
						tv_title.setText(itemsJSONArray.optJSONObject(index).optString(titleKey, ""));
					
					JSONArray jsonArray = itemsJSONArray.optJSONObject(index).optJSONArray(tagsKey);
					TextView word1 = (TextView)columnLayout.findViewById(ViewIds.word1);
					// Without a tags array the tag view is cleared, so a row never keeps another
					// item's keywords.
					if(jsonArray!= null){
						// Tags are limited to 40% of the screen width, or 20% when debug is
						// enabled; on a 1080px screen that is 432px or 216px.
						float maxWidth = ScreenInfo.shared().getWidthPx() * 0.4f;

						if(Mobile11stApplication.isDebugEnabled()){
							maxWidth = ScreenInfo.shared().getWidthPx() * 0.2f; 
						}
						KeywordTagBinder.bindKeywordSpans(contextView, maxWidth, context, word1, jsonArray, "click.contentlist.keywordtag");
					}else 
						word1.setText("");
					
					GlideImageView iv_thumb = (GlideImageView)columnLayout.findViewById(ViewIds.iv_icon);
					if (iv_thumb != null) {
						String svcImgUrl = itemsJSONArray.optJSONObject(index).optString(svcImgUrlKey, "");
						iv_thumb.setDefaultImageResId(DrawableIds.thum_default_small);
						iv_thumb.setImageUrl(svcImgUrl);
					}
					
					final String url = itemsJSONArray.optJSONObject(index).optString(linkUrl, "");
					
					JSONObject clickCodeInfo = itemsJSONArray.optJSONObject(index).optJSONObject(clickCodeInfoKey);
					// The click log gets the row start i, not the slot index; with one column per
					// row the two are equal.
					final int position = i;
					columnLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.sendClickLogWithPosition(v, position);
							try {
								HbComponentManager.getInstance().openUrl(url);
							} catch (Exception e) {
								AppLog.logThrowable(e);
							}
						}
					});
					
					columnLayout.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps an empty slot's space, so the row's remaining columns keep
					// their widths.
					columnLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
