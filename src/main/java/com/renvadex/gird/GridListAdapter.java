/*
 * Lays a flat JSONArray of cell objects out as list rows. Each configured data range (start in
 * gridFrom, count in gridLength) is packed gridColCount items per row, and every item outside
 * those ranges takes a row of its own. getCount, getColcount and getDataPositionFromListPosition
 * all walk the range lists in order to translate between list rows and data indexes, treating the
 * ranges as ascending and non-overlapping. getView then either binds a single cell or fills a
 * FrameLayout with cells placed side by side by left margin. Grid cells move between rows through
 * a per-type cache (popGrid/pushGrid), and typeForGridView records each cell's type.
 */
package com.renvadex.gird;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellType;
import com.renvadex.global.util.FlexScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GridListAdapter extends BaseAdapter {
	protected Context mContext;
	protected JSONArray data;
	/**
	 * Start index in data of each grid range; gridLength at the same index holds that range's item
	 * count.
	 */
	protected List<Integer> gridFrom = new ArrayList<Integer>();
	protected List<Integer> gridLength = new ArrayList<Integer>();
	CellCreator.OnCellClickListener cellClickListener;
	int gridColCount = 2;
	public GridListAdapter(Context context, CellCreator.OnCellClickListener cellClickListener){
		mContext = context;
		this.cellClickListener = cellClickListener;
	}
	public void setData(JSONArray data){
		this.data = data;
	}
	/**
	 * A null batch is ignored once data exists. Appended items are not added to any grid range, so
	 * they show as plain rows unless the ranges are updated.
	 */
	public void addData(JSONArray data){
		if(this.data == null){
			this.data = data;
		}
		else if(data != null){
			for(int i=0; i<data.length(); i++){
				this.data.put(data.opt(i));
			}
		}
	}
	public JSONArray getData() {
		return data;
	}
	
	@Override
	public int getCount() {
		// Example: 7 items with one range of 5 and 2 columns gives 7 - 5 + 2 + 1 = 5 rows, which
		// is 2 plain rows plus 3 grid rows.
		int count = data == null?0:data.length();
		// each grid section of len items takes ceil(len / gridColCount) list rows
		for(Integer len : gridLength){
			count-=len;
			count+=len/gridColCount;
			if(len%gridColCount>0) count++;
		}
		return count;
	}

	@Override
	public int getViewTypeCount() {
		return CellType.getTypeCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		int[] colcount = getColcount(position);
		int data_position = getDataPositionFromListPosition(position);
		// Plain rows take their cell type from "groupName". Every grid row returns 0, so the list
		// recycles grid rows as FrameLayout containers.
		return colcount[1]==1?CellType.fromString(data.optJSONObject(data_position).optString("groupName")):0;
	}
	
	/**
	 * True when data_position lies in any [from, from + len) range; the check is linear in the
	 * number of ranges.
	 */
	public boolean inGrid(int data_position){
		for(int i=0; i<gridFrom.size(); i++){
			if(data_position>=gridFrom.get(i) && data_position<gridFrom.get(i)+gridLength.get(i)){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Every row mapping is recomputed from gridColCount on each call, so changing it reshapes all
	 * grid ranges.
	 */
	public void setGridColCount(int colCount){
		gridColCount = colCount;
	}
	
	// returns {columns used in this row, columns of the row}; {1, 1} outside a grid
	public int[] getColcount(int list_position){
		int listPositionFrom = 0;
		int listPositionLength = 0;
		int dataPositionFrom = 0;
		int dataPositionLength = 0;
		int[] result = {1, 1};
		for(int i=0; i<gridFrom.size(); i++){
			// This is the number of plain items between the previous range's end and this range's
			// start, each taking one row before this range's first row. Example: gridFrom [2],
			// gridLength [5] with 2 columns puts plain rows 0 and 1 first and grid rows 2 to 4
			// after them.
			int notGridLength = gridFrom.get(i)-dataPositionFrom-dataPositionLength;
			int thisListPositionFrom = listPositionFrom+listPositionLength+notGridLength;
			int thisListPositionLength = gridLength.get(i)/gridColCount+(gridLength.get(i)%gridColCount>0?1:0);
			
			if(list_position>=thisListPositionFrom && list_position<thisListPositionFrom+thisListPositionLength){
				result[0] = result[1] = gridColCount;
				// The last row of a range holds the remainder. Row 4 in the example gives {1, 2}
				// because 5 % 2 = 1, and a range of 4 would give 0 there, which is reset to a full
				// row.
				if(list_position+1==thisListPositionFrom+thisListPositionLength){
					result[0] = gridLength.get(i)%gridColCount;
					if(result[0] == 0) result[0] = gridColCount;
				}
			}
			
			listPositionFrom = thisListPositionFrom;
			listPositionLength = thisListPositionLength;
			dataPositionFrom = gridFrom.get(i);
			dataPositionLength = gridLength.get(i);
		}
		return result;
	}
	
	// maps a list row to the index of its first item in data
	public int getDataPositionFromListPosition(int list_position){
		int listPositionFrom = 0;
		int listPositionLength = 0;
		int dataPositionFrom = 0;
		int dataPositionLength = 0;
		int dataPosition = -1;
		for(int i=0; i<gridFrom.size(); i++){
			int notGridLength = gridFrom.get(i)-dataPositionFrom-dataPositionLength;
			int thisListPositionFrom = listPositionFrom+listPositionLength+notGridLength;
			int thisListPositionLength = gridLength.get(i)/gridColCount+(gridLength.get(i)%gridColCount>0?1:0);
			
			if(list_position>=thisListPositionFrom && list_position<thisListPositionFrom+thisListPositionLength){
				// The first three terms sum to gridFrom(i). Example: row 3 gives 2 + (3 - 2) * 2 =
				// 4, so that row shows items 4 and 5.
				dataPosition = dataPositionFrom+dataPositionLength+notGridLength+(list_position-thisListPositionFrom)*gridColCount;
			}
			else if(list_position>=(listPositionFrom+listPositionLength) && list_position<thisListPositionFrom){
				dataPosition = dataPositionFrom+dataPositionLength+(list_position-(listPositionFrom+listPositionLength));
			}
			
			listPositionFrom = thisListPositionFrom;
			listPositionLength = thisListPositionLength;
			dataPositionFrom = gridFrom.get(i);
			dataPositionLength = gridLength.get(i);
			
			// Stopping here means the tail formula below runs only for rows past the last range,
			// or for every row when there are no ranges, where it is the identity.
			if(dataPosition!=-1) break;
		}
		if(dataPosition==-1){
			// Example: with 8 items, row 5 gives (5 - 2 - 3) + 2 + 5 = 7.
			dataPosition = (list_position-listPositionFrom-listPositionLength)+dataPositionFrom+dataPositionLength;
		}
		return dataPosition;
	}
	
	/**
	 * The left, right and between margins fix each column's width, and the top and bottom margins
	 * apply to every grid cell.
	 */
	int gridMarginLeft, gridMarginTop, gridMarginRight, gridMarginbottom, gridMarginbetween, gridBgColor;
	public void setGridMarginAndDesign(int left, int top, int right, int bottom, int between, int bgColor){
		gridMarginLeft = left;
		gridMarginTop = top;
		gridMarginRight = right;
		gridMarginbottom = bottom;
		gridMarginbetween = between;
		gridBgColor = bgColor;
	}
	
	/**
	 * Detached grid cells keyed by CellType value. typeForGridView holds the type of every cell
	 * popGrid created, so getView can tell whether a child fits its new item.
	 */
	Map<Integer, List<View>> gridViewCacheByType = new HashMap<Integer, List<View>>();
	Map<View, Integer> typeForGridView = new HashMap<View, Integer>();

	/**
	 * Reuses the first cached cell of this type, or otherwise creates one. dataPosition only picks
	 * the item the new cell is built from. A created cell keeps its own drawable state instead of
	 * copying the row container's.
	 */
	public View popGrid(int cellType, int dataPosition){
		List<View> cache = gridViewCacheByType.get(cellType);
		if(cache == null){
			cache = new ArrayList<View>();
			gridViewCacheByType.put(cellType, cache);
		}
		View r;
		if(cache!=null && cache.size()>0){
			r = cache.get(0);
			cache.remove(0);
		}
		else {
			r = getViewForGrid(dataPosition, null, null);
			typeForGridView.put(r, cellType);
			r.setDuplicateParentStateEnabled(false);
		}
		
		return r;
	}
	/**
	 * Returns a cell to its type's cache. getView removes the cell from its FrameLayout right
	 * after this, because a View that still has a parent cannot be added to another one.
	 */
	public void pushGrid(int cellType, View view){
		List<View> cache = gridViewCacheByType.get(cellType);
		if(cache == null){
			cache = new ArrayList<View>();
			gridViewCacheByType.put(cellType, cache);
		}
		if(cache!=null){
			cache.add(view);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int data_position = getDataPositionFromListPosition(position);
		int[] colcount = getColcount(position);
		// Integer division drops the remainder. Example: screen 1080, left 20, right 20, between
		// 10 and 2 columns give (1080 - 40 - 10) / 2 = 515.
		int width = (FlexScreen.getInstance().getScreenWidth()-gridMarginLeft-gridMarginRight-((gridColCount-1)*gridMarginbetween))/gridColCount;
		if(colcount[1]==1){
			convertView = getViewForGrid(data_position, convertView, null);
		}
		else if(colcount[1]>=2){
			FrameLayout fConvertView;
			if(convertView == null){
				fConvertView = new FrameLayout(mContext);
				fConvertView.setBackgroundColor(0);
				convertView = fConvertView;
			}
			else {
				fConvertView = (FrameLayout)convertView;
			}
			
			// Each used column reuses the child at index i when its recorded type matches.
			// Otherwise the child goes back to the cache and a cell of the right type replaces it.
			for(int i=0; i<colcount[0]; i++){
				int thisDataPosition = data_position+i;
				View gridViewInConvertView = null;
				if(i<fConvertView.getChildCount()){
					gridViewInConvertView = fConvertView.getChildAt(i);
				}
				int thisDataType = CellType.fromString(data.optJSONObject(thisDataPosition).optString("groupName"));
				if(gridViewInConvertView == null){
					gridViewInConvertView = popGrid(thisDataType, thisDataPosition);
					fConvertView.addView(gridViewInConvertView, i);
				}
				else {
					int previousType = typeForGridView.get(gridViewInConvertView);
					if(previousType != thisDataType){
						pushGrid(previousType, gridViewInConvertView);
						fConvertView.removeView(gridViewInConvertView);

						gridViewInConvertView = popGrid(thisDataType, thisDataPosition);
						fConvertView.addView(gridViewInConvertView, i);
					}
				}
				// Width is the computed column width, and -2 is wrap content for height.
				FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, -2, 7);
				// Example: column 1 with width 515, left 20 and between 10 starts at 20 + 515 + 10
				// = 545.
				layout.leftMargin = gridMarginLeft+i*width+gridMarginbetween*i;
				layout.topMargin = gridMarginTop;
				layout.bottomMargin = gridMarginbottom;
				gridViewInConvertView.setLayoutParams(layout);
				// Horizontal padding is cleared so the content spans the computed width, while the
				// vertical padding is kept.
				gridViewInConvertView.setPadding(0, gridViewInConvertView.getPaddingTop(), 0, gridViewInConvertView.getPaddingBottom());
				
				getViewForGrid(thisDataPosition, gridViewInConvertView, null);
			}
			
			// Children past the used columns are collected first and removed afterwards, since
			// removing by index while scanning would shift the later children. Example: a recycled
			// full row reused for a 1-item remainder returns child 1 to the cache.
			List<View> shouldRemovedChid = new ArrayList<View>();
			for(int i=colcount[0]; i<colcount[1]; i++){
				if(i<fConvertView.getChildCount()){
					shouldRemovedChid.add(fConvertView.getChildAt(i));
				}
			}
			for(View gridViewInConvertView : shouldRemovedChid){
				int previousType = typeForGridView.get(gridViewInConvertView);
				pushGrid(previousType, gridViewInConvertView);
				fConvertView.removeView(gridViewInConvertView);
			}
		}
		
		return convertView;
	}
	/**
	 * Creates a cell only when convertView is null and always rebinds it. Both plain rows and each
	 * grid cell go through this method.
	 */
	public View getViewForGrid(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = CellCreator.createListCell(parent, mContext, data.optJSONObject(position), cellClickListener);
		}
		CellCreator.updateListCell(mContext, data.optJSONObject(position), convertView, position);
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		// For a grid row this returns only the first item of the row.
		return data.optJSONObject(getDataPositionFromListPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Both lists are kept as given. Every walk reads gridLength at each index of gridFrom, so
	 * gridLength must be at least as long as gridFrom.
	 */
	public void setGridFromLen(List<Integer> from, List<Integer> len){
		gridFrom = from;
		gridLength = len;
	}
}
