/*
 * Renders a titled group of fashion style tiles laid out two to a row. updateListCell takes the
 * fashionStyleGroup object, binds its header title and optional link text, then rebuilds the rows
 * from its items array. Each tile shows an image and a title, and when tapped it sends an indexed
 * click log and opens its own linkUrl.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FashionStyleGroupCell {
	
	/**
	 * Column view ids inside one row layout; the array's length sets how many items fill a row and
	 * is also the divisor for the tile width.
	 */
	public static final int[] columnIds = new int[] {
		R.id.col01,
		R.id.col02
	};

	public static void bindRows(Context context, View rootView, JSONObject data) {
		
		JSONArray items = data.optJSONArray("items");
		// The items array must be present, because length() is called on it directly.
		int itemCount = items.length();
		int colCount = columnIds.length;
	
		int spacePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
		// Image height is the screen width less 40dp, split across the columns, then scaled to
		// 3/5. With a 1080px screen at density 3, (1080 - 120) / 2 = 480, and 480 * 3 / 5 = 288px.
		int imageSize = (ScreenInfo.shared().getWidthPx() - spacePx) / colCount * 3 / 5;

		LinearLayout containerLayout = (LinearLayout)rootView.findViewById(R.id.containerLayout);
		// Rows from a previous bind are cleared first, so a recycled view never keeps tiles from
		// earlier data.
		containerLayout.removeAllViews();
		
		int i = 0;
		while (i < itemCount) {
			final LinearLayout row = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.cell_fashion_style_group_row, null);
			containerLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			for (int j = 0; j < columnIds.length; j++) {
				
				// With an odd item count the last row stops after its first column, and the
				// unfilled column keeps the visibility the row layout gives it. For example, five
				// items make rows at i = 0, 2 and 4, and the third row binds only col01.
				if (i + j >= itemCount) break;
					
				// Captured as final so the click listener logs this tile's position in the whole
				// items list, not its position within the row.
				final int index = i + j;
				
				final JSONObject item = items.optJSONObject(index);
				View cellView = row.findViewById(columnIds[j]);
				cellView.setVisibility(View.VISIBLE);

				GlideImageView _imgGrlImg = (GlideImageView)cellView.findViewById(R.id.img);
				_imgGrlImg.setDefaultImageResId(R.drawable.thum_default);
				_imgGrlImg.setImageUrl(DataManager.getInstance().getImageUrl(item.optString("imgUrl")));
				_imgGrlImg.getLayoutParams().height = imageSize;
				((TextView)cellView.findViewById(R.id.tv_title)).setText(item.optString("title"));
				
				cellView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						ClickTracker.sendClickWithIndex(v, index);
						
						try {
							HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
						} catch (Exception e) {
							AppLog.logException("CellFashionStyleGroup", e);
						}
					}
				});	
			}
			i = i + columnIds.length;
		}

	}	
	
	public static void bindTopTitle(final View rootView, JSONObject data) {
		String linkUrl = data.optString("linkUrl");
		
		TextView topTitleView = (TextView)rootView.findViewById(R.id.topTitleView);
		topTitleView.setText(data.optString("title"));
		
		TextView topLinkText = (TextView) rootView.findViewById(R.id.topLinkText);
		// optString yields an empty string when linkUrl is missing, so a group without a link
		// hides the link text.
		if (!"".equals(linkUrl)) {
			topLinkText.setText(data.optString("linkText"));
			topLinkText.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                try {
	                	// The tag is read at click time, so the log uses whatever tag the root
	                	// view holds at that moment.
	                	final CellCreator.CellTag cellTag = (CellCreator.CellTag) rootView.getTag();
	
	                    ClickTracker.sendClickLog(v, new TrackingLog(cellTag));

	                    HbComponentManager.getInstance().openUrl(linkUrl);
	                } catch (Exception e) {
	                    AppLog.logException("CellFashionStyleGroup", e);
	                }
            	}
	        });
	        topLinkText.setVisibility(View.VISIBLE);
		} else {
			topLinkText.setVisibility(View.GONE);
		}
	}
	
	public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener callback) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.cell_fashion_style_group, null, false);
		
		return view;
	}
	
	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		
		JSONObject aData = data.optJSONObject("fashionStyleGroup");

		bindTopTitle(view, aData);
		bindRows(context, view, aData);
		
	}
}
