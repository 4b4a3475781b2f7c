/*
 * Lays out a titled grid of category icons from a categoryIconGroup JSON object. Fixed tables of
 * eight row ids and eight column ids cap it at 64 icons. createListCell only inflates the layout;
 * updateListCell resets every slot, fills rows left to right and top to bottom, and wires each
 * icon and the optional more link to open their URLs. The data reads are not null-checked, so a
 * missing categoryIconGroup or items array throws out of updateListCell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryIconGroupCell {

	/**
	 * The same index in rowIds, colIds and lineRightIds refers to the same row or column position.
	 * All three arrays hold eight entries, and the loops rely on that.
	 */
	public static final int rowIds[] = {ViewIds.row01, ViewIds.row02, ViewIds.row03, ViewIds.row04, ViewIds.row05, ViewIds.row06, ViewIds.row07, ViewIds.row08};
	public static final int colIds[] = {ViewIds.col01, ViewIds.col02, ViewIds.col03, ViewIds.col04, ViewIds.col05, ViewIds.col06, ViewIds.col07, ViewIds.col08};

	public static final int lineRightIds[] = {ViewIds.lineRight01, ViewIds.lineRight02, ViewIds.lineRight03, ViewIds.lineRight04, ViewIds.lineRight05, ViewIds.lineRight06, ViewIds.lineRight07, ViewIds.lineRight08};

	public static View createListCell(Context context, JSONObject cellObj, CellCreator.CellClickListener cb) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View row = inflater.inflate(LayoutIds.cell_category_icon_group_layout, null, false);
		return row;
	}

	public static void updateListCell(final Context context, JSONObject cellObj, View row, int position) {
		JSONObject categoryIconGroup = cellObj.optJSONObject("categoryIconGroup");
		String groupTitle = categoryIconGroup.optString("title");
		final String moreText = categoryIconGroup.optString("moreText");
		final String moreLinkUrl = categoryIconGroup.optString("moreLinkUrl");
		String columnCnt = categoryIconGroup.optString("columnCnt");
		final JSONArray items = categoryIconGroup.optJSONArray("items");

		TextView tvTitle = (TextView) row.findViewById(ViewIds.title);
		tvTitle.setText(groupTitle);
		
        TextView tvArrowRight = (TextView) row.findViewById(ViewIds.arrowRight);
        tvArrowRight.setText(moreText);
        
        // The more link shows only when moreLinkUrl is non-empty, and its listener is replaced on
        // each bind.
        if (StringUtil.isNotEmpty(moreLinkUrl)) {
        	tvArrowRight.setVisibility(View.VISIBLE);
	    	tvArrowRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					try {
						HbComponentManager.getInstance().openUrl(moreLinkUrl);
					} catch (Exception e) {
						AppLog.logException("CellCategoryIconGroup", e);
					}
				}
			});        	
        } else {
        	tvArrowRight.setVisibility(View.GONE);
        }

		// Columns default to 4 when columnCnt is empty, and a non-numeric value makes
		// Integer.parseInt throw. With the debug flag the count doubles, capped at 8, so both 4
		// and 5 become 8.
		int columnCount = 4;
		if (StringUtil.isNotEmpty(columnCnt)) {
			columnCount = Integer.parseInt(columnCnt);		
		}
		if (Mobile11stApplication.debugEnabled) {
			columnCount = Math.min(2*columnCount, colIds.length);
		}
		// Items past columnCount * 8 are dropped. For example, 10 items in 4 columns fill rows of
		// 4, 4 and 2, leaving two INVISIBLE slots in the third row.
		int itemCount = Math.min(items.length(), columnCount * rowIds.length);
		
		// Every row is hidden and its first columnCount cells made INVISIBLE before binding, so
		// slots not filled below stay hidden. Cells beyond columnCount are made GONE. INVISIBLE keeps
		// a cell's space, so a short last row keeps the column widths.
		for (int i=0; i<rowIds.length; i++) {
			View rowLayout = row.findViewById(rowIds[i]);
			rowLayout.setVisibility(View.GONE);
			
			for (int j=0; j<colIds.length; j++) {
				rowLayout.findViewById(colIds[j]).setVisibility(j < columnCount ? View.INVISIBLE : View.GONE);
			}
		}
		
		// Subtracts 10 dp per column from the screen width in pixels and splits the rest evenly.
		// At 1080 px, density 3.0 and 4 columns, 40 dp is 120 px, so each column gets (1080 - 120)
		// / 4 = 240 px. That width is used to wrap the icon labels.
		float dpMargin = 10*columnCount;
		float dpWidth = ScreenInfo.shared().getWidthPx();
		float dpGridWidth = dpWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpMargin, context.getResources().getDisplayMetrics());
		int gridWidth = (int)(dpGridWidth/(float)columnCount);

		int rowIndex = 0;
		for (int i=0; i<itemCount; i+=columnCount) {
			View rowLayout = row.findViewById(rowIds[rowIndex]);
			rowLayout.setVisibility(View.VISIBLE);
			
			for (int j=0; j<columnCount; j++) {
				if (i+j >=itemCount) {
					break;
				}
				final int itemPosition = i+j;
				final JSONObject item = items.optJSONObject(itemPosition);
				
				TouchEffectFrameLayout cell = (TouchEffectFrameLayout) rowLayout.findViewById(colIds[j]);
				cell.setVisibility(View.VISIBLE);

				GlideImageView imgImg = (GlideImageView) cell.findViewById(ViewIds.img);
				imgImg.setDefaultImageResId(DrawableIds.thum_default);
				imgImg.setImageUrl(DataManager.getInstance().getImageUrl(item.optString("img")));
			    
				TextView tvText = (TextView) cell.findViewById(ViewIds.text);
				tvText.setText(item.optString("text"));
				tvText.setEllipsize(null);
				DisplayUtil.wrapText(tvText, gridWidth);
				
				cell.touchEffect.effectOn = true;
		    	
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The reported position is the item's index in the whole items array, not
						// its index within the row.
						ClickTracker.trackItemClick(v, itemPosition);
						try {
							HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
						} catch (Exception e) {
							AppLog.logException("CellCategoryIconGroup", e);
						}
					}
				});

				View lineRight = rowLayout.findViewById(lineRightIds[j]);
				lineRight.setVisibility(View.GONE);
				if (j < columnCount-1) {
					lineRight.setVisibility(View.VISIBLE);
				}				
			}
			
			// Runs after the cell loop and sets the final divider state for the row, overriding
			// the per-cell setting. Every divider below columnCount becomes visible, including the
			// last column's and those beside empty slots, and the rest are GONE.
			for (int j=0; j<lineRightIds.length; j++) {
				View lineRight = rowLayout.findViewById(lineRightIds[j]);
				if (j < columnCount) {
					lineRight.setVisibility(View.VISIBLE);
				} else {
					lineRight.setVisibility(View.GONE);
				}
			}
			
			rowIndex++;
		}
	}

}
