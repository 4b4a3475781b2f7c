/*
 * Builds a list cell from the "items" array of a JSON object. Each entry gets an inflated row
 * showing its "name" and up to two optional images, and tapping the row opens the entry's "url".
 * All binding happens once in createListCell. updateListCell has an empty body, so changed data
 * only appears when a new cell is built.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 실시간 전시 리스트
 *
 */
public abstract class NowExhibitionCell {
	/**
	 * Not assigned by createListCell; each cell uses its own local container, so no view is
	 * held beyond the screen that built it.
	 */
	public static LinearLayout containerLayout;

	public static View createListCell(Context context, JSONObject data, CellClickListener clickListener) {
		View cellView;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// any parent here; the list that receives the cell supplies them.
		cellView = inflater.inflate(LayoutIds.cell_now_exhibition_list, null);
		
		JSONArray contentList = data.optJSONArray("items");
		
		try
		{
			// A null or empty "items" array returns the bare inflated cell, showing whatever the
			// layout contains by default.
			if (contentList != null && contentList.length() > 0) {
				
				LinearLayout containerLayout = (LinearLayout)cellView.findViewById(ViewIds.containerLayout); //컨테이너
				// Clears any children the layout already holds, so the container only shows rows
				// built from the JSON entries.
				containerLayout.removeAllViews();
				
				 for (int i = 0; i < contentList.length(); i++) {
					 
					 LinearLayout itemLayout = (LinearLayout)inflater.inflate(LayoutIds.cell_now_exhibition_list_item, null, false);

					 containerLayout.addView(itemLayout);
					 
			        JSONObject itemInfo = contentList.optJSONObject(i);
			        
			        //전시정보
			        TextView nameText = (TextView)itemLayout.findViewById(ViewIds.text);
			        // A null entry from optJSONObject throws here; the outer catch logs it, and
			        // the rows added before it stay in the cell.
			        nameText.setText(itemInfo.optString("name"));
			        
			        //1번이미지
			        if(itemInfo.has("img1") && !"".equals(itemInfo.optString("img1"))){
			        	GlideImageView img1 = (GlideImageView)itemLayout.findViewById(ViewIds.img1);
			        	img1.setDefaultImageResId(DrawableIds.thum_default_small);
			        	img1.setImageUrl(itemInfo.optString("img1"));
			        	itemLayout.findViewById(ViewIds.img1).setVisibility(View.VISIBLE);
			        }
			        
			        if(itemInfo.has("img2") && !"".equals(itemInfo.optString("img2"))){
			        	GlideImageView img2 = (GlideImageView)itemLayout.findViewById(ViewIds.img2);
			        	img2.setDefaultImageResId(DrawableIds.thum_default_small);
			        	img2.setImageUrl(itemInfo.optString("img2"));
			        	itemLayout.findViewById(ViewIds.img2).setVisibility(View.VISIBLE);
			        }
			        
			        // Only the last row hides its divider; with three items, only i == 2 does.
			        if(i == contentList.length()-1){
			        	itemLayout.findViewById(ViewIds.divider).setVisibility(View.GONE);
			        }
			        
			        // The entry is stored as the row's tag, and the click handler reads the url
			        // back from the clicked view's tag.
			        itemLayout.setTag(itemInfo);
					itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							String url = "";
							try
							{
								JSONObject jObj = (JSONObject) v.getTag();
								
								url = jObj.optString("url");
								
								// A missing "url" key yields "", which is still passed to openUrl.
								HbComponentManager.getInstance().openUrl(url);
							}
							catch(Exception e)
							{
								AppLog.logException("CellNowExhibitionList", e);
							}
						}
					});
			        
				 }
			}
		}
		catch(Exception e)
		{
			// An exception part way through keeps the rows already added and still returns the
			// cell.
			AppLog.logException("CellNowExhibitionList", e);
		}
		
		return cellView;
	}
	
	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
	}

}
