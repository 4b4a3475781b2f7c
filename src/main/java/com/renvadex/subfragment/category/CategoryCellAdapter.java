/*
 * Adapter that feeds category cells to a list: each JSON object in items becomes one row, built
 * and bound by the cell helper that cellType selects, and when hasMore is nonzero one extra
 * trailing row shows a More layout. getCount decides whether that extra row exists,
 * getItemViewType marks it as type 0 because its position equals items.length(), and getView uses
 * that type to choose between the More layout and the cell helpers.
 */
package com.renvadex.subfragment.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvadex.LayoutIds;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.cell.each.CategoryBestPrdListCell;
import com.renvadex.cell.each.CategoryMultiListCell;
import com.renvadex.cell.each.CategoryPlanListCell;
import com.renvadex.util.AppLog;

import org.json.JSONArray;

public class CategoryCellAdapter extends BaseAdapter {
    public JSONArray items;
    public Context context;
    /**
     * Nonzero means an extra More row is appended after the items.
     */
    public int hasMore;

    /**
     * Selects which cell helper builds item rows; stays null when the four-argument constructor is
     * used.
     */
    public CellTypeEnum cellType = null;

    public CategoryCellAdapter(Context context, JSONArray jsonArray, int hasMore, String otherAppPackage) {
        this.context = context;
        this.items = jsonArray;
        this.hasMore = hasMore;
    }

    public CategoryCellAdapter(Context context, JSONArray jsonArray, int hasMore, String otherAppPackage , CellTypeEnum cellType ) {
        this.context = context;
        this.items = jsonArray;
        this.hasMore = hasMore;
        this.cellType = cellType;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Two types so the list recycles More views and item views separately and never hands one kind
     * to the other.
     */
    @Override
    public int getViewTypeCount() {
        //MORE 뷰와 일반 뷰를 위한 뷰 타입
        return 2;
    }

    @Override
    public int getCount() {
        // Example: five items with hasMore 1 give six rows, the sixth (position 5) being the More
        // row; a null items array gives zero rows either way.
        if (hasMore != 0) {
            // MORE 버튼이 생겨야되는 경우
            return items == null ? 0 : items.length() + 1;
        } else {
            return items == null ? 0 : items.length();
        }
    }

    @Override
    public Object getItem(int position) {
        // opt returns null instead of throwing, which is what the More row's position just past
        // the array gets.
        return items.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0 : last More View
    // 1 : other View
    @Override
    public int getItemViewType(int position) {
        // A position equal to the item count can only be the appended More row, so it gets type 0.
        if (items.length() == position) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (getItemViewType(position) == 0) {
                // MORE 뷰
                if (null == convertView) {
                    // The More row carries no data, so a recycled view is returned as is and only
                    // a missing one is inflated.
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_horizontal_last_more, null, false);
                }
                return convertView;
            } else {
                switch (cellType) {
                    case CTGR_MULTI_LIST:
                        // Each case builds a view only when none is recycled, then always binds
                        // the current item so a reused view shows the right data.
                        if(convertView == null) {
                            convertView = CategoryMultiListCell.inflateMultiItem(context, items.optJSONObject(position), null, position);
                        }
                        CategoryMultiListCell.bindMultiItem(context, items.optJSONObject(position), convertView, position);
                        break;
                    case CTGR_BEST_PRD_LIST:
                        if(convertView == null) {
                            convertView = CategoryBestPrdListCell.createPrdItemView(context, items.optJSONObject(position), null, position);
                        }
                        CategoryBestPrdListCell.bindPrdItem(context, items.optJSONObject(position), convertView, position);
                        break;
                    case CTGR_PLAN_LIST:
                        if(convertView == null) {
                            convertView = CategoryPlanListCell.createCtgrCell(context, items.optJSONObject(position), null, position);
                        }
                        CategoryPlanListCell.updateCtgrCell(context, items.optJSONObject(position), convertView, position);
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            // A failure while building or binding is logged, and whatever convertView holds at
            // that point is still returned.
            AppLog.logException( "HorizontalListViewAdapter",e);
        }

        return convertView;
    }
}
