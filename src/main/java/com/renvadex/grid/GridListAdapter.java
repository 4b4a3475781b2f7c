/*
 * Turns a flat JSONArray of cell objects into list rows. Configured blocks of consecutive items
 * are packed spanCount to a row inside a GridViewRow, and every other item gets a row of its own.
 * getCount, getSpanLayout, getDataPosition and getPosition all derive the row mapping from the
 * same inputs: blockStarts, blockCounts and spanCount. getView uses that mapping in one of two
 * ways. A single item is bound and padded by applyCellPadding according to its neighbouring cell
 * types. A grid row is filled with cell views taken from per-type pools (obtainView, recycleView),
 * then positioned, height-equalised and styled. The pools, typeByView and originalPaddings persist
 * across getView calls until invalidateViewCaches, and getView may overwrite backgroundColor. The
 * data, span count and block layout must describe the same items for the counts to agree.
 */
package com.renvadex.grid;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.util.ObjectUtils;
import com.renvadex.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridListAdapter extends BaseAdapter {

    private static final String TAG_NAME = "GridListAdapter";
    /**
     * Handed to CellCreator whenever a cell view is created or bound.
     */
    public Context context;
    /**
     * Passed through to CellCreator.createListCell, so clicks on created cells report to this
     * listener.
     */
    public CellCreator.CellClickListener callback;

    /**
     * Cell objects in display order; each one's "groupName" decides its CellTypeEnum and therefore
     * its view and padding rules.
     */
    public JSONArray data;
    /**
     * Parallel to blockCounts: entry i is the data index where grid block i begins, and
     * blockCounts entry i is how many items it holds. The mapping math expects the blocks in
     * ascending, non-overlapping order.
     */
    public List blockStarts = new ArrayList();
    public List blockCounts = new ArrayList();
    /**
     * Extra arrays stored and returned by name through putNamedArray and getNamedArray; nothing
     * else in the adapter reads them.
     */
    public Map namedArrays = new HashMap();

    /**
     * Default row insets used when a cell type has no GroupMargin. marginTop and marginBottom are
     * applied to every grid cell, including those with a GroupMargin.
     */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    /**
     * Horizontal gap between columns in the default layout; it is ignored for types that have a
     * GroupMargin.
     */
    public int columnSpacing;
    /**
     * Fallback row background. getView overwrites it for some cell types, and the new value stays
     * in effect for later rows that reach the default background branch.
     */
    public int backgroundColor;
    /**
     * Columns per grid row. It divides block counts everywhere, so it must stay positive once
     * blocks exist.
     */
    public int spanCount = 2;

    /**
     * GroupMargin per cell type, registered with setTypeMargins, that replaces the default margins
     * and spacing for that type.
     */
    public Map marginsByType = new HashMap();
    /**
     * Spare cell views per cell type, filled by recycleView and drained by obtainView.
     */
    public Map viewPoolByType = new HashMap();
    /**
     * Records the cell type each newly created grid cell view was built for, so getView can tell
     * when a reused child no longer matches its item.
     */
    public Map typeByView = new HashMap();

    /**
     * Padding a view had before this adapter first changed it. Keeping it lets later binds compute
     * from the original values instead of compounding adjustments.
     */
    public Map originalPaddings = new HashMap();


    public GridListAdapter(Context context, CellCreator.CellClickListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Each block of n items takes ceil(n/spanCount) rows instead of n. For example, 10 items
        // with one block of 5 at spanCount 2 give 10 + (2 + 1 - 5) = 8 rows. A null data array
        // starts the count at 0.
        int count = data == null? 0:data.length();
        Iterator iterator = blockCounts.iterator();
        while (iterator.hasNext()) {
            int blockCount = ((Integer) iterator.next()).intValue();
            count += (blockCount / spanCount) + (blockCount % spanCount > 0? 1:0) - blockCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the object at the row's first data index. For a grid row that is its leftmost
        // cell.
        return data.optJSONObject(getDataPosition(position));
    }

    /**
     * Offsets from the row's first data index, which reaches the other cells of a grid row.
     * optJSONObject returns null once the index passes the end.
     */
    public Object getItem(int position, int offset) {
        return data.optJSONObject(getDataPosition(position) + offset);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to lie below this count;
        // GRID_CELL's view type is included in that.
        return CellTypeEnum.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only stand-alone rows get a type derived from their own item. Every grid row shares
        // GRID_CELL's view type, so the list recycles rows only between grid positions.
        int[] spanLayout = getSpanLayout(position);
        if (spanLayout[1] == 1) {
            int dataPosition = getDataPosition(position);
            try {
                // A missing object (optJSONObject returns null past the end or on a null array)
                // throws here, and that case falls to the catch.
                return CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition).optString("groupName")).getViewType();
            } catch (Exception e) {
                String s = null;
                if (data != null && data.length() > 0) {
                    // The message includes the first item's group name to help match the failure
                    // to the loaded page; that is only attempted when the array is non-empty.
                    s = "getItemViewType null.  position:" + position + " data_position:" + dataPosition + " datasize:" + data.length() + " firstBlock:" + data.optJSONObject(0).optString("groupName");
                } else {
                    s = "getItemViewType null.  position:" + position + " data_position:" + dataPosition;
                }
                Logger.logWithThrowable(TAG_NAME, s, e, true);
                // IGNORE_ITEM_VIEW_TYPE tells the list not to recycle the view returned for this
                // position.
                return IGNORE_ITEM_VIEW_TYPE;
            }
        }
        return CellTypeEnum.GRID_CELL.getViewType();
    }

    @Override
    public View getView(int position, View gridView, ViewGroup viewParent) {


        try
        {
            // The row index is translated once. For a grid row dataPosition is the first cell's
            // item, and columns add meta_col to it.
            int dataPosition = getDataPosition(position);
            int[] spanLayout = getSpanLayout(position);

            // The screen width is used only when there is no parent. With a parent, its measured
            // width is taken even if the parent has not been measured yet.
            int containerWidth = ScreenInfo.shared().getWidthPx();
            if(viewParent != null)
                containerWidth = viewParent.getMeasuredWidth();

            int availableWidth = containerWidth - marginLeft - marginRight;
            // Example: a width of 1080, side margins of 16 each, spacing 8 and spanCount 2 give
            // (1048 - 8) / 2 = 520 per column. Integer division drops any remainder.
            int width = (availableWidth - columnSpacing * (spanCount - 1)) / spanCount;

            int cellHeight = 0;

            // A spanLayout width of 1 marks a stand-alone item, or any row when spanCount is 1.
            if(spanLayout[1] == 1)
            {
                // createItemView reuses the recycled view when there is one, and always rebinds it
                // to this item before padding is decided.
                View view = createItemView(dataPosition, gridView, viewParent);
                gridView = view;
                CellTypeEnum cellType = CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition).optString("groupName"));

                CellTypeEnum cellTypePre = null;
                CellTypeEnum cellTypeNext = null;
                CellTypeEnum cellTypeNextNext = null;
                CellTypeEnum cellTypePrepre = null;

                if (dataPosition - 1 >= 0) {
                    cellTypePre = CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition - 1).optString("groupName"));
                }
                if (dataPosition - 2 >= 0) {
                    cellTypePrepre = CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition - 2).optString("groupName"));
                }

                if (dataPosition + 1 < data.length()) {
                    cellTypeNext = CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition + 1).optString("groupName"));
                }
                if (dataPosition + 2 < data.length()) {
                    cellTypeNextNext = CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition + 2).optString("groupName"));
                }

                int preTop = view.getPaddingTop();
                int preBottom = view.getPaddingBottom();

                if (originalPaddings.get(view) != null) {
                    preTop = ((OriginalPadding) originalPaddings.get(view)).paddingTop;
                }
                // Padding depends on the two items before and the two after. That is why the four
                // neighbour types are resolved first, with null standing for positions beyond
                // either end.
                applyCellPadding(view, cellType, cellTypePrepre, cellTypePre, cellTypeNext, cellTypeNextNext, dataPosition);
                return view;
            }
            else if (spanLayout[1] < 2)
            {
                // Only a row width below 1 lands here; the recycled view is returned untouched.
                return gridView;
            }
            else
            {
                // The recycled view is cast to GridViewRow. This holds because getItemViewType
                // gives every grid row the same view type.
                if(gridView == null)
                    gridView = new GridViewRow(context);

                GridViewRow gridViewRow = (GridViewRow)gridView;
                CellTypeEnum preGroupName;
                CellTypeEnum nextGroupName;

                // A row whose child count differs from the columns it needs is emptied. Every
                // column then receives a view from obtainView.
                if(gridViewRow.getChildCount() != spanLayout[0]) {
                    gridViewRow.removeAllViews();
                }

                for(int meta_col = 0; meta_col < spanLayout[0]; meta_col++)
                {
                    int meta_position = dataPosition + meta_col;

                    View view = null;
                    if(meta_col < gridViewRow.getChildCount())
                        view = gridViewRow.getChildAt(meta_col);

                    CellTypeEnum cellType = CellTypeEnum.fromGroupName(data.optJSONObject(meta_position).optString("groupName"));

                    // A child tagged "grid_row_ad_icon" is never reused as a cell. A new view is
                    // inserted at this index instead, which pushes the tagged child to the right.
                    if(view != null && !TextUtils.equals("grid_row_ad_icon", String.valueOf(view.getTag())))
                    {
                        CellTypeEnum oldType = (CellTypeEnum)typeByView.get(view);
                        if(oldType != cellType)
                        {
                            // A child built for another cell type goes back to the pool under its
                            // old type, and a view of the right type takes its index.
                            recycleView(oldType, view);
                            gridViewRow.removeView(view);
                            view = obtainView(cellType, meta_position, viewParent);
                            gridViewRow.addView(view, meta_col);
                        }
                    }
                    else
                    {
                        view = obtainView(cellType, meta_position, viewParent);
                        gridViewRow.addView(view, meta_col);
                    }

                    JSONObject opt = data.optJSONObject(meta_position);
                    preGroupName = null;
                    // Neighbours are taken per column, so the left and right cells of one row see
                    // different previous and next items.
                    if (meta_position - 1 >= 0) {
                        preGroupName = CellTypeEnum.fromGroupName(data.optJSONObject(meta_position - 1).optString("groupName"));
                    }
                    CellTypeEnum prePreGroupName = null;
                    if (meta_position - 2 >= 0) {
                        prePreGroupName = CellTypeEnum.fromGroupName(data.optJSONObject(meta_position - 2).optString("groupName"));
                    }
                    nextGroupName = null;
                    if (meta_position + 1 < data.length()) {
                        nextGroupName = CellTypeEnum.fromGroupName(data.optJSONObject(meta_position + 1).optString("groupName"));
                    }
                    CellTypeEnum nextNextGroupName = null;
                    if (meta_position + 2 < data.length()) {
                        nextNextGroupName = CellTypeEnum.fromGroupName(data.optJSONObject(meta_position + 2).optString("groupName"));
                    }

                    // product grid cells get their top/bottom padding from the neighbouring cell types
                    if (!Mobile11stApplication.debugEnabled
                            && ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE, CellTypeEnum.SEARCH_PRODUCT_GRID_V2, CellTypeEnum.SEARCH_PRODUCT_GRID, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4, CellTypeEnum.SEARCH_MART_PRODUCT_GRID)) {
                        // The padding is captured once per view, before the first change. Every
                        // later bind then starts from the same original values.
                        if (originalPaddings.get(view) == null) {
                            originalPaddings.put(view, new OriginalPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
                        }
                        OriginalPadding originalPadding = (OriginalPadding) originalPaddings.get(view);
                        int gridPaddingTop = originalPadding.paddingTop;
                        int gridPaddingBottom = originalPadding.paddingBottom;
                        boolean changePadding;

                        // For SEARCH_PRODUCT_GRID_V2 the top padding becomes 0 after a caption or
                        // style-finder item, unless the previous item is SHOCKING_DEAL_PRODUCT. It
                        // becomes dp8 when the two previous items are not both V2 and the previous
                        // one is not a style finder. Otherwise the original padding is kept.
                        if (cellType == CellTypeEnum.SEARCH_PRODUCT_GRID_V2) {
                            if (preGroupName != CellTypeEnum.SHOCKING_DEAL_PRODUCT
                                    && (ObjectUtils.contains(preGroupName, CellTypeEnum.SEARCH_CAPTION, CellTypeEnum.SEARCH_CAPTION_V2, CellTypeEnum.SEARCH_STYLE_FINDER)
                                    || ObjectUtils.contains(prePreGroupName, CellTypeEnum.SEARCH_CAPTION, CellTypeEnum.SEARCH_CAPTION_V2, CellTypeEnum.SEARCH_STYLE_FINDER))) {
                                changePadding = true;
                                gridPaddingTop = 0;
                            } else if (!ObjectUtils.allEqual(CellTypeEnum.SEARCH_PRODUCT_GRID_V2, preGroupName, prePreGroupName) && preGroupName != CellTypeEnum.SEARCH_STYLE_FINDER) {
                                gridPaddingTop = Mobile11stApplication.dp8;
                                changePadding = true;
                            } else {
                                changePadding = false;
                            }

                            // The bottom padding is 0 when a style finder is one of the next two
                            // items. It becomes dp8 when the next two are not both V2, so the gap
                            // appears where the V2 run ends.
                            if (ObjectUtils.contains(CellTypeEnum.SEARCH_STYLE_FINDER, nextGroupName, nextNextGroupName)) {
                                changePadding = true;
                                gridPaddingBottom = 0;
                            } else if (!ObjectUtils.allEqual(CellTypeEnum.SEARCH_PRODUCT_GRID_V2, nextGroupName, nextNextGroupName)) {
                                gridPaddingBottom = Mobile11stApplication.dp8;
                                changePadding = true;
                            }
                        } else if (cellType == CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE) {
                            // These are the same rules as V2 without the style-finder cases. The
                            // top is 0 after a caption, and the top and bottom are dp8 at the
                            // edges of a SIMPLE run.
                            if (preGroupName != CellTypeEnum.SHOCKING_DEAL_PRODUCT
                                    && (ObjectUtils.contains(preGroupName, CellTypeEnum.SEARCH_CAPTION, CellTypeEnum.SEARCH_CAPTION_V2)
                                    || ObjectUtils.contains(prePreGroupName, CellTypeEnum.SEARCH_CAPTION, CellTypeEnum.SEARCH_CAPTION_V2))) {
                                changePadding = true;
                                gridPaddingTop = 0;
                            } else if (!ObjectUtils.allEqual(CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE, preGroupName, prePreGroupName)) {
                                gridPaddingTop = Mobile11stApplication.dp8;
                                changePadding = true;
                            } else {
                                changePadding = false;
                            }

                            if (!ObjectUtils.allEqual(CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE, nextGroupName, nextNextGroupName)) {
                                gridPaddingBottom = Mobile11stApplication.dp8;
                                changePadding = true;
                            }
                        } else if (ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4, CellTypeEnum.SEARCH_MART_PRODUCT_GRID)) {
                            // These grid types always get a top of 0 and a bottom of dp1, whatever
                            // their neighbours.
                            gridPaddingBottom = Mobile11stApplication.dp1;
                            changePadding = true;
                            gridPaddingTop = 0;
                        } else {
                            changePadding = false;
                        }

                        // When nothing changed, the original padding is written back. This undoes
                        // any adjustment a recycled view carried from an earlier item.
                        if (changePadding) {
                            view.setPadding(originalPadding.paddingLeft, gridPaddingTop, originalPadding.paddingRight, gridPaddingBottom);
                        } else if (originalPaddings.get(view) != null) {
                            view.setPadding(originalPadding.paddingLeft, originalPadding.paddingTop, originalPadding.paddingRight, originalPadding.paddingBottom);
                        }
                    }

                    // This rule runs after the block above, so a V2 cell followed by SEARCH_NO_TAB
                    // always ends up with a bottom of dp8.
                    if (CellTypeEnum.SEARCH_PRODUCT_GRID_V2 == cellType && CellTypeEnum.SEARCH_NO_TAB == nextGroupName) {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Mobile11stApplication.dp8);
                    }

                    // In debug builds this replaces the product-grid block above for these three
                    // types. The top is 0, and the bottom is 0 before PRICE_COMPARE_MORE or
                    // NOW_DELIVERY_PRODUCTS; otherwise it is dp1.
                    if (Mobile11stApplication.debugEnabled) {
                        if (ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4, CellTypeEnum.SEARCH_MART_PRODUCT_GRID)) {
                            int preTopPadding = view.getPaddingTop();
                            int preBottomPadding = view.getPaddingBottom();
                            int preLeftPadding = view.getPaddingLeft();
                            int preRightPadding = view.getPaddingRight();
                            if ((ObjectUtils.contains(nextGroupName, CellTypeEnum.PRICE_COMPARE_MORE, CellTypeEnum.NOW_DELIVERY_PRODUCTS)
                                    || ObjectUtils.contains(nextNextGroupName, CellTypeEnum.PRICE_COMPARE_MORE, CellTypeEnum.NOW_DELIVERY_PRODUCTS))) {
                                preBottomPadding = 0;
                            } else {
                                preBottomPadding = Mobile11stApplication.dp1;
                            }
                            preTopPadding = 0;

                            view.setPadding(preLeftPadding, preTopPadding, preRightPadding, preBottomPadding);

                        }
                    }

                    // These assignments change the adapter-wide field, not just this row. Any
                    // later row that reaches the default background branch uses the value set
                    // here.
                    if (cellType == CellTypeEnum.CTGR_BEST_PRODUCT) {
                        backgroundColor = Color.WHITE;
                    } else if (cellType == CellTypeEnum.CTGR_BEST_GRID) {
                        backgroundColor = Color.WHITE;
                    } else if (cellType == CellTypeEnum.FASHION_PRODUCT) {
                        backgroundColor = Color.WHITE;
                    } else if (cellType == CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE) {
                        try {
                            // A colour string that cannot be parsed is logged, and the previous
                            // backgroundColor stays in place.
                            backgroundColor = Color.parseColor(opt.optString("bottomPaddingColor", "#00000000"));
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    }

                    // A type-specific GroupMargin replaces the default margins and column spacing.
                    if(marginsByType.get(cellType) != null)
                    {
                        GroupMargin groupMargin = (GroupMargin)marginsByType.get(cellType);
                        int leftMargin = groupMargin.leftMargin;

                        // Example: a width of 1080, margins of 12 and 12, gap 6 and spanCount 2
                        // give itemWidth 1056 and _itemWidth (1056 - 6) / 2 = 525. Column 1 then
                        // starts at 12 + 525 + 6 = 543.
                        int itemWidth = containerWidth - leftMargin - groupMargin.rightMargin;
                        int _itemWidth = ((itemWidth - groupMargin.gap * (spanCount - 1)) / spanCount);

                        int itemLeftMargin = leftMargin + _itemWidth * meta_col + groupMargin.gap * meta_col;

                        // The difference is 1 only for column spanCount - 1, the right-most column
                        // of a row. For these three types that column is widened to reach the
                        // container's edge. In the example, 543 + 525 = 1068, so the width becomes
                        // 525 + 12 = 537, which absorbs the right margin and the rounding
                        // remainder.
                        if (spanLayout[1] - meta_col == 1
                                && ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4, CellTypeEnum.SEARCH_MART_PRODUCT_GRID)) {
                            int lastSideMargin = itemLeftMargin + _itemWidth;
                            if (containerWidth > lastSideMargin) {
                                //수정된 너비를 적용
                                _itemWidth = _itemWidth + (containerWidth - lastSideMargin);
                            }
                        }

                        // Cells are placed by left margin inside the row's FrameLayout-style
                        // params rather than by a horizontal layout, so every column's x offset is
                        // computed here.
                        FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(_itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
                        fl_params.leftMargin = itemLeftMargin;
                        fl_params.topMargin = marginTop;
                        fl_params.bottomMargin = marginBottom;

                        if (CellTypeEnum.isPuiCell(cellType)) {
                            // optInt returns 0 for missing keys, so a PUI item without these keys
                            // sets zero border heights.
                            gridViewRow.setBorderHeights(opt.optInt("PUI_S_MAR"), opt.optInt("PUI_E_MAR"));
                        }

                        view.setLayoutParams(fl_params);
                    }
                    else
                    {
                        // This is the default layout, using the width computed at the top of
                        // getView.
                        FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
                        // With the earlier example (left margin 16, width 520, spacing 8), column
                        // 1 starts at 16 + 520 + 8 = 544.
                        fl_params.leftMargin = marginLeft + width * meta_col + columnSpacing * meta_col;
                        fl_params.topMargin = marginTop;
                        fl_params.bottomMargin = marginBottom;

                        if (CellTypeEnum.isPuiCell(cellType))
                            gridViewRow.setBorderHeights(opt.optInt("PUI_S_MAR"), opt.optInt("PUI_E_MAR"));

                        view.setLayoutParams(fl_params);
                    }

                    CellTypeEnum nextCellType = null;
                    // This is the item that follows the whole row, not just this column. All
                    // columns of a row therefore compare against the same next type.
                    if (dataPosition + spanLayout[0] < data.length()) {
                        nextCellType = CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition + spanLayout[0]).optString("groupName"));
                    }

                    int paddingBottom = view.getPaddingBottom();
                    // Fashion cells get a bottom of dp4 when the next row is also fashion and dp16
                    // otherwise. Every grid cell has its horizontal padding set to 0.
                    if (cellType == CellTypeEnum.FASHION_PRODUCT) {
                        try {
                            if (cellType == nextCellType) {
                                paddingBottom = Mobile11stApplication.dp4;
                            } else {
                                paddingBottom = Mobile11stApplication.dp16;
                            }

                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                        view.setPadding(0, view.getPaddingTop(), 0, paddingBottom);
                    } else {
                        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                    }

                    // Binding happens after the padding and params are settled and before the
                    // measurement below. The measured height therefore reflects this item's
                    // content.
                    createItemView(meta_position, view, viewParent);
                    try {
                        if(ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4,
                                CellTypeEnum.SEARCH_MART_PRODUCT_GRID,CellTypeEnum.PUI_PRODUCTGRID_RANKING_REVIEW,
                                CellTypeEnum.PUI_PRODUCT_GRID_STANDARD, CellTypeEnum.PUI_PRODUCT_GRID_COMPACT,
                                CellTypeEnum.PUI_PRODUCTGRID_ROUND_NARROW, CellTypeEnum.PUI_PRODUCT_GRID_ROUND_BASIC,
                                CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC, CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD))
                        {
                            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the height
                            // is the content's natural height. cellHeight keeps the tallest value
                            // over the row's columns.
                            View productLayout = gridViewRow.getChildAt(meta_col).findViewById(ViewIds.productLayout);
                            if(productLayout != null)
                            {
                                productLayout.measure(0, 0);
                                int height = productLayout.getMeasuredHeight();
                                if(cellHeight < height)
                                    cellHeight = height;
                            }
                        }

                        // This alignment starts at column 1, so it runs once the second cell is
                        // bound and again for each further column. It makes sibling V2/SIMPLE
                        // cells keep or drop the add-display space together.
                        if(meta_col >= 1 && ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_V2, CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE))
                        {
                            boolean showAdd = false;

                            // if any cell of the row shows its add container, keep the space in the other cells
                            for(int i = 0; i < gridViewRow.getChildCount(); i++)
                            {
                                // The tag is cast to CellCreator.CellTag. A child with another tag
                                // throws, and the catch below logs it. Scanning stops at the first
                                // matching child that has no add container.
                                if(ObjectUtils.contains(CellTypeEnum.fromGroupName(((CellCreator.CellTag) gridViewRow.getChildAt(i).getTag()).groupName), CellTypeEnum.SEARCH_PRODUCT_GRID_V2, CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE))
                                {
                                    View addItemCount = gridViewRow.getChildAt(i).findViewById(ViewIds.addDisplayContainer);
                                    if(addItemCount != null)
                                    {
                                        if(addItemCount.getVisibility() == View.VISIBLE)
                                        {
                                            showAdd = true;
                                            break;
                                        }
                                    }
                                    else
                                        break;
                                }
                            }

                            // When any container is visible, hidden ones become INVISIBLE so they
                            // still take their space and the rows line up. Otherwise every
                            // container is GONE.
                            for(int i = 0; i < gridViewRow.getChildCount(); i++)
                            {
                                View addItemCount = gridViewRow.getChildAt(i).findViewById(ViewIds.addDisplayContainer);
                                if(addItemCount != null)
                                {
                                    if(showAdd) {
                                        if(addItemCount.getVisibility() == View.GONE)
                                            addItemCount.setVisibility(View.INVISIBLE);
                                    }
                                    else
                                        addItemCount.setVisibility(View.GONE);
                                }
                                else
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }

                    // These calls style the whole row but run once per column. The last column's
                    // item therefore decides the final line and background settings.
                    if(CellTypeEnum.isPuiCell(cellType))
                    {
                        boolean innerLine = "Y".equals(opt.optString("innerLine"));
                        boolean underLine = "Y".equals(opt.optString("underLine"));

                        // A standard PUI grid shows vertical lines. When a "more" button is one of
                        // the next two items, the cell's bottom line and inner line are dropped.
                        // The view is cast to PuiFrameLayout for this.
                        if (cellType == CellTypeEnum.PUI_PRODUCT_GRID_STANDARD) {
                            gridViewRow.setVerticalLinesVisible(true);
                            if (ObjectUtils.contains(CellTypeEnum.PUI_FLATBUTTON_MORE, nextGroupName, nextNextGroupName)) {
                                ((PuiFrameLayout) view).clearBottomLine();
                                innerLine = false;
                            }
                        }

                        gridViewRow.setLineStyle(innerLine, underLine, true);
                        gridViewRow.setSideLinesVisible(false);
                        gridViewRow.setPadding(0);
                    }
                    else
                    {
                        // The bottom line shows for banner and best-product cells, and between
                        // consecutive SEARCH_PRODUCT_GRID or CTGR_BEST_GRID rows.
                        if (ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_BANNER, CellTypeEnum.CTGR_BEST_PRODUCT)
                                || ObjectUtils.allEqual(CellTypeEnum.SEARCH_PRODUCT_GRID, cellType, nextCellType)
                                || ObjectUtils.allEqual(CellTypeEnum.CTGR_BEST_GRID, cellType, nextCellType)) {
                            gridViewRow.setBottomLineVisible(true);
                        } else {
                            gridViewRow.setBottomLineVisible(false);
                        }

                        if (ObjectUtils.contains(cellType, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4, CellTypeEnum.SEARCH_MART_PRODUCT_GRID)) {
                            gridViewRow.setSideLinesVisible(false);
                        }
                    }


                    // bgColor is compared as text, so only the exact string "#FFFFFF" counts as
                    // white. A value Color.parseColor rejects throws out to the outer catch.
                    if (cellType == CellTypeEnum.PUI_PRODUCT_GRID_STANDARD && opt.has("adInfo")) {
                        String bgColor = opt.optString("bgColor", "#FFFFFF");
                        gridViewRow.setVerticalLinesVisible(TextUtils.equals(bgColor, "#FFFFFF")); // 배경이 흰색 일때만 세로 라인을 보여줌
                        gridViewRow.setBackgroundColor(Color.parseColor(bgColor));
                    } else if (cellType == CellTypeEnum.PUI_PRODUCT_GRID_COMPACT && opt.has("adInfo")) {
                        gridViewRow.setBackgroundColor(Color.parseColor(opt.optString("bgColor", "#FFFFFF")));
                    } else if (cellType == CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD) {
                        gridViewRow.setBackgroundColor(Color.parseColor(opt.optString("bgColor", "#FFFFFF")));
                    } else if (CellTypeEnum.isPuiCell(cellType) && opt.has("PUI_BG")) {
                        try {
                            if(ObjectUtils.contains(cellType, CellTypeEnum.PUI_PRODUCTGRID_SHOCKING, CellTypeEnum.PUI_PRODUCTGRID_DEPARTMENT, CellTypeEnum.PUI_PRODUCT_GRID_COMPACT)){
                                gridViewRow.setBackgroundColor(Color.WHITE);
                            }else
                                gridViewRow.setBackgroundColor(Color.parseColor(opt.optString("PUI_BG")));
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                            try {
                                gridViewRow.setBackgroundColor(Color.WHITE);
                            } catch (Exception e1) {
                                Logger.logThrowable(e1);
                            }
                        }
                    } else {
                        // The row uses the shared field, which may hold a value set for this row's
                        // cell type or an earlier one.
                        gridViewRow.setBackgroundColor(backgroundColor);
                    }
                }

                // children beyond the used columns go back to the pool
                List<View> removedViews = new ArrayList<>();
                // Children at indices past the columns in use, such as one shifted right by an
                // insertion, go back to their type's pool. They are collected first so that
                // removing them does not shift the indices being read.
                for (int i = spanLayout[0]; i < spanLayout[1]; i++) {
                    if (i < gridViewRow.getChildCount()) {
                        removedViews.add(gridViewRow.getChildAt(i));
                    }
                }
                for (View removedView : removedViews) {
                    recycleView((CellTypeEnum) typeByView.get(removedView), removedView);
                    gridViewRow.removeView(removedView);
                }

                // give all product layouts of the row the same height
                int childCount = gridViewRow.getChildCount();
                // Product layouts of the listed types all receive the tallest measured height. For
                // example, heights of 420 and 460 both become 460. The loop stops when the items
                // run out.
                for (int i = 0; i < childCount; i++) {
                    if (data.length() <= dataPosition + i) {
                        break;
                    }
                    if (ObjectUtils.contains(CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition + i).optString("groupName")),
                            CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4,
                            CellTypeEnum.SEARCH_MART_PRODUCT_GRID, CellTypeEnum.PUI_PRODUCTGRID_RANKING_REVIEW,
                            CellTypeEnum.PUI_PRODUCT_GRID_STANDARD, CellTypeEnum.PUI_PRODUCT_GRID_COMPACT,
                            CellTypeEnum.PUI_PRODUCTGRID_ROUND_NARROW, CellTypeEnum.PUI_PRODUCT_GRID_ROUND_BASIC,
                            CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC, CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD)) {
                        View productLayout = gridViewRow.getChildAt(i).findViewById(ViewIds.productLayout);
                        if (productLayout != null) {
                            productLayout.getLayoutParams().height = cellHeight;
                        }
                    }
                }
                // This pass covers the same cell types but is limited to the columns in use and
                // checks the child index before reading it.
                for (int i = 0; i < spanLayout[0]; i++) {
                    if (data.length() <= dataPosition + i) {
                        break;
                    }
                    if (ObjectUtils.contains(CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition + i).optString("groupName")),
                            CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4,
                            CellTypeEnum.SEARCH_MART_PRODUCT_GRID, CellTypeEnum.PUI_PRODUCTGRID_RANKING_REVIEW,
                            CellTypeEnum.PUI_PRODUCT_GRID_STANDARD, CellTypeEnum.PUI_PRODUCT_GRID_COMPACT,
                            CellTypeEnum.PUI_PRODUCTGRID_ROUND_NARROW, CellTypeEnum.PUI_PRODUCT_GRID_ROUND_BASIC,
                            CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC, CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD)
                            && i < gridViewRow.getChildCount()) {
                        View productLayout = gridViewRow.getChildAt(i).findViewById(ViewIds.productLayout);
                        if (productLayout != null) {
                            productLayout.getLayoutParams().height = cellHeight;
                        }
                    }
                }

                // Only the row's first item decides this. A missing "adInfo" object passes null to
                // the row.
                if (CellTypeEnum.fromGroupName(data.optJSONObject(dataPosition).optString("groupName")) == CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD) {
                    gridViewRow.setAdInfoView(data.optJSONObject(dataPosition).optJSONObject("adInfo"));
                }

                return gridViewRow;
            }
        }
        catch(Exception e)
        {
            // A failure anywhere in the row is logged rather than thrown. The result is whatever
            // gridView holds at that point: the recycled view, or one created earlier in this
            // call.
            Logger.logThrowable(e);
            return gridView;
        }
    }

    /**
     * Sets top and bottom padding for a stand-alone cell from its own type and up to two
     * neighbours on each side, where null means past either end. Returns true when padding was
     * written, and false for PUI cells and the footer-like types that are left unchanged.
     */
    public final boolean applyCellPadding(View view, CellTypeEnum cellType, CellTypeEnum cellTypePrePre, CellTypeEnum cellTypePre, CellTypeEnum cellTypeNext, CellTypeEnum cellTypeNextNext, int dataPosition) {
        boolean setPaddingFlag = false;


        // PUI cells keep whatever padding their own layout gives them.
        if (CellTypeEnum.isPuiCell(cellType)) {
            return setPaddingFlag;
        }

        if (ObjectUtils.contains(cellType, CellTypeEnum.COMMON_FOOTER, CellTypeEnum.POWER_LINK, CellTypeEnum.BOTTOM_FLOATING_BANNER)) {
            //COMMON_FOOTER 는 특수한 처리 하지 않는다.
            return false;
        }


        int paddingTop = 0;
        // Types whose view type is above SEARCH_MART_CONTENTSSCROLL's keep their original bottom,
        // read from the stored snapshot when there is one. Other types default to dp8. The top
        // always starts at 0.
        int paddingBottom = cellType.getViewType() > CellTypeEnum.SEARCH_MART_CONTENTSSCROLL.getViewType()? (originalPaddings.get(view) != null? ((OriginalPadding)originalPaddings.get(view)).paddingBottom:view.getPaddingBottom()):Mobile11stApplication.dp8;

        // A cell directly after a product grid or list type gets a dp8 top gap. This does not
        // apply when the cell continues the same type or is PRICE_COMPARE_MORE.
        if(!(cellType == cellTypePre || cellType == CellTypeEnum.PRICE_COMPARE_MORE) &&
                ObjectUtils.contains(cellTypePre,
                        CellTypeEnum.SEARCH_PRODUCT_GRID,
                        CellTypeEnum.SEARCH_PRODUCT_GRID_V2,
                        CellTypeEnum.SEARCH_PRODUCT_GRID_V3,
                        CellTypeEnum.SEARCH_PRODUCT_GRID_V4,
                        CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE,
                        CellTypeEnum.SEARCH_PRODUCT_V2,
                        CellTypeEnum.SEARCH_MART_PRODUCT_GRID)){
            paddingTop = Mobile11stApplication.dp8;

        }

        switch (cellType)
        {
            // Tabs, captions, filters and these headers sit flush against what follows them.
            case SEARCH_TAB:
            case SEARCH_TAB_V2:
            case SEARCH_CAPTION:
            case SEARCH_CAPTION_V2:
            case SEARCH_CAPTION_CELL_2:
            case SEARCH_Q_FILTER:
            case SEARCH_BRAND_STORE:
            case PUI_CONTENTS_MART_INFO:
                paddingBottom = 0;
                break;
            case SEARCH_TIMEDEAL:
            case SEARCH_TIMEDEAL_V_2:
            case SEARCH_NEW_FILTER:
            case SEARCH_Q_FILTER_SUB:
            case SEARCH_CATALOG_EXACT:
            case RENTAL_CAR:


                // These types get a dp8 top only as the very first item.
                if(cellTypePre == null){
                    paddingTop = Mobile11stApplication.dp8;
                }
                break;
            case SEARCH_MORE_V_2:
                // A "more" row directly under a product list gets only a dp1 top.
                if (ObjectUtils.contains(cellTypePre, CellTypeEnum.SEARCH_PRODUCT_V3, CellTypeEnum.SEARCH_PRODUCT_V4, CellTypeEnum.SEARCH_CATALOG_PRODUCT)) {
                    paddingTop = Mobile11stApplication.dp1;
                }
                break;
            case SEARCH_QUERY_REFORMULATION:
            case NO_SEARCH_DATA:
            case NO_SEARCH_DATA_V_2:
                // Message rows use a dp4 bottom, plus a dp8 top when first.
                paddingBottom = Mobile11stApplication.dp4;
                if(cellTypePre == null){
                    paddingTop = Mobile11stApplication.dp8;
                }
                break;

            case SEARCH_PRODUCT:
                // Consecutive search products touch; only the last of a run keeps its bottom.
                if(cellType == cellTypeNext) paddingBottom = 0;
                break;

            case SEARCH_CATALOG_PRODUCT:
                // The catalog product bottom is forced to dp8 at the end of a run. Inside a run it
                // keeps the default chosen above.
                if(cellType != cellTypeNext){
                    paddingBottom = Mobile11stApplication.dp8;
                }

                break;
            case SEARCH_PRODUCT_V3:
                // Example: a V3 after SEARCH_CAPTION_V2, followed by another V3 and then
                // PRICE_COMPARE_MORE, gets dp1 top and bottom. The second V3 of that pattern gets
                // 0 for both.
                if (cellType == cellTypeNext && cellTypePre == CellTypeEnum.SEARCH_CAPTION_V2 && cellTypeNextNext == CellTypeEnum.PRICE_COMPARE_MORE) {
                    paddingTop = Mobile11stApplication.dp1;
                    paddingBottom = Mobile11stApplication.dp1;
                } else if (cellTypePre == cellType && cellTypePrePre == CellTypeEnum.SEARCH_CAPTION_V2 && cellTypeNext == CellTypeEnum.PRICE_COMPARE_MORE) {
                    paddingTop = 0;
                    paddingBottom = 0;
                }

                break;

            case SEARCH_PRODUCT_V4:
                if (cellType == cellTypeNext && cellTypePre == CellTypeEnum.SEARCH_CAPTION_V2 && cellTypeNextNext == CellTypeEnum.PRICE_COMPARE_MORE) {
                    paddingTop = Mobile11stApplication.dp1;
                    paddingBottom = Mobile11stApplication.dp1;
                } else if (cellTypePre == cellType && cellTypePrePre == CellTypeEnum.SEARCH_CAPTION_V2 && cellTypeNext == CellTypeEnum.PRICE_COMPARE_MORE) {
                    paddingTop = 0;
                    paddingBottom = 0;
                }

                break;

            case SEARCH_CONTENTS_DETAIL_BOX: {
                // The inner layout, not the cell, carries the spacing: dp10 above the first box of
                // a run and dp19 below the last. A missing inner view throws out to getView's
                // catch.
                int layoutPaddingTop = cellTypePre != cellType ? Mobile11stApplication.dp10 : 0;
                int layoutPaddingBottom;
                if (cellType == cellTypeNext) {
                    paddingBottom = 0;
                    layoutPaddingBottom = 0;
                } else {
                    layoutPaddingBottom = Mobile11stApplication.dp19;
                }
                // This sets padding on the inner view and leaves the cell's own padding to the
                // code below.
                view.findViewById(ViewIds.layout).setPadding(0, layoutPaddingTop, 0, layoutPaddingBottom);
                break;
            }

            case SEARCH_BRAND_BANNER:
            case SEARCH_BRAND:
                // The brand header touches brand content that follows it.
                if(ObjectUtils.contains(cellTypeNext, CellTypeEnum.SEARCH_BRAND_IMAGE_CONTENTS, CellTypeEnum.SEARCH_BRAND_TEXT_CONTENTS, CellTypeEnum.SEARCH_BRAND_PRODUCT_MORE)){

                    paddingBottom = 0;
                }

                break;

            case SEARCH_GIFT_PRODUCT_H_SCROLL:
                if(cellTypeNext == CellTypeEnum.PRICE_COMPARE_MORE)
                    paddingBottom = 0;

                break;

            case SEARCH_FLEXIBLE_COLOR_MORE:

                if (ObjectUtils.contains(cellTypePre, CellTypeEnum.SEARCH_PRODUCT_GRID_V3, CellTypeEnum.SEARCH_PRODUCT_GRID_V4, CellTypeEnum.SEARCH_MART_PRODUCT_GRID)) {
                    paddingTop = Mobile11stApplication.dp8;
                }
                break;
            case SEARCH_KEYWORD_RANKING:
                // Keyword ranking drops its bottom padding unless one of these listed types comes
                // next.
                if (!ObjectUtils.contains(cellTypeNext, CellTypeEnum.SEARCH_TAB_V2, CellTypeEnum.SEARCH_NO_TAB, CellTypeEnum.SEARCH_NO_TAB_V2, CellTypeEnum.SERVICE_GATE, CellTypeEnum.SEARCH_NEW_FILTER, CellTypeEnum.LINE_BANNER, CellTypeEnum.SEARCH_DIRECT, CellTypeEnum.SEARCH_GIFTS_FILTER, CellTypeEnum.SEARCH_Q_FILTER, CellTypeEnum.SEARCH_Q_FILTER_SUB, CellTypeEnum.SEARCH_CUSTOMER_VOICE_COLLECT)) {

                    paddingBottom = 0;

                }
                break;

            case SEARCH_HOTEL_PRODUCT_LIST:
                // The flag is written into the data object after getView has already bound this
                // cell, so it takes effect the next time this item is bound. A missing object
                // throws a NullPointerException, which the JSONException catch does not handle.
                if(cellType == cellTypeNext) {
                    paddingBottom = 0;

                } else {
                    // 강제로 아래 라인을 보여준다.
                    try {
                        data.optJSONObject(dataPosition).put("bottomLineYn", "Y");
                    } catch (JSONException e) {
                       Logger.logThrowable(e);
                    }
                }
                break;
            default:
                break;
        }

        // the final bottom padding depends on the next cell type (by ordinal)
        int adjustedPaddingBottom = 0;
        // The cases are CellTypeEnum ordinals, so reordering the enum changes which next types
        // they match. Two of them force a dp4 bottom and six force 0. A null next item maps to -1,
        // reaches the default, and keeps the computed padding.
        switch (cellTypeNext == null ? -1 : cellTypeNext.ordinal()){
            case 220:
            case 247:
                adjustedPaddingBottom = Mobile11stApplication.dp4;
                break;

            case 266:
            case 34:
            case 267:
            case 269:
            case 300:
            case 283:
                break;

            // For this ordinal, the computed bottom survives only when the current cell is
            // PRICE_COMPARE_MORE; otherwise it is 0.
            case 28:
                if (cellType == CellTypeEnum.PRICE_COMPARE_MORE) {
                    adjustedPaddingBottom = paddingBottom;
                }
                break;
            default:
                adjustedPaddingBottom = paddingBottom;
                break;

        }


        // This message is built and logged on every call, including the original neighbour names,
        // which helps trace the spacing decisions.
        String Msg = "간격조정 디버깅 :" + cellType.getGroupName() +
                ", top=" + paddingTop +
                ", bottom=" + adjustedPaddingBottom +
                ", pre=" + (cellTypePre != null ? cellTypePre.getGroupName() : "null") +
                ", next=" + (cellTypeNext != null ? cellTypeNext.getGroupName() : "null") +
                ", preprev=" + (cellTypePrePre != null ? cellTypePrePre.getGroupName() : "null") +
                ", postNext=" + (cellTypeNextNext != null ? cellTypeNextNext.getGroupName() : "null");

        Logger.logDebug(TAG_NAME, Msg);


        // remember the view's original padding once
        if(originalPaddings.get(view) == null)
        {
            // The snapshot is taken before setPadding below, so it records the view's padding from
            // before any adjustment.
            originalPaddings.put(view, new OriginalPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
        }

        // Left and right padding are kept as they are; only top and bottom are replaced.
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), adjustedPaddingBottom);


        setPaddingFlag = true;
        return setPaddingFlag;

    }

    /**
     * Margins for one cell type's rows: outer left and right insets and the gap between columns.
     * getView uses them in place of the adapter defaults.
     */
    public class GroupMargin {
        public int gap;
        public int leftMargin;
        public int rightMargin;

        public GroupMargin(int leftMargin, int rightMargin, int gap) {
            this.gap = gap;
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;


        }


    }


    /**
     * Returns {columns used, row width}. The result is {1, 1} outside grid blocks and {spanCount,
     * spanCount} for block rows, except a block's last row, which holds n % spanCount columns
     * (spanCount when that is 0). For example, a block of 5 at spanCount 2 has its last row at {1,
     * 2}.
     */
    public int[] getSpanLayout(int position) {

        int[] viewSize = new int[]{1, 1};

        int offset = 0;
        int blockOffset = 0;
        int currentStart = 0;
        int currentCount = 0;

        int lastStart = offset;
        int lastCount = blockOffset;

        for(int i = 0; i < blockStarts.size(); i++)
        {
            // The block's first row index is the previous block's first row plus its row count,
            // plus the stand-alone items between the previous block's end and this block's start.
            lastStart = lastStart + lastCount + ((Integer) blockStarts.get(i)).intValue() - currentStart - currentCount;
            lastCount = ((Integer) blockCounts.get(i)).intValue() / spanCount + (((Integer) blockCounts.get(i)).intValue() % spanCount > 0 ? 1 : 0);

            if (position >= lastStart && position < lastStart + lastCount) {
                viewSize[0] = spanCount;
                viewSize[1] = viewSize[0];


                // This is the last row of the block, which may be partly filled.
                if (position + 1 == lastStart + lastCount) {
                    viewSize[0] = ((Integer) blockCounts.get(i)).intValue() % spanCount;
                    if (viewSize[0] == 0)
                        viewSize[0] = spanCount;

                }

            }

            currentStart = ((Integer) blockStarts.get(i)).intValue();
            currentCount = ((Integer) blockCounts.get(i)).intValue();
        }
        return viewSize;
    }

    public JSONArray getData() {
        return data;
    }

    public int getDataCount(){
        if (data == null)
            return 0;
        return data.length();
    }

    /**
     * Maps a row index to the data index of its first item by walking the blocks. With one block
     * of 5 at data index 2 and spanCount 2, rows 0 and 1 map to items 0 and 1, rows 2 to 4 to
     * items 2, 4 and 6, and rows 5 to 7 to items 7 to 9. With no blocks, the row index is returned
     * unchanged.
     */
    public int getDataPosition(int position) {


        int target = -1;

        int pos = 0;

        int offset = 0;
        int blockOffset = 0;
        int currentStart = 0;
        int currentCount = 0;

        int lastStart = offset;
        int lastCount = blockOffset;

        for (int i = 0; i < blockStarts.size(); i++) {

            int previousEnd = lastStart + lastCount;
            lastStart = lastStart + lastCount + ((Integer) blockStarts.get(i)).intValue() - currentStart - currentCount;
            lastCount = ((Integer) blockCounts.get(i)).intValue() / spanCount + (((Integer) blockCounts.get(i)).intValue() % spanCount > 0 ? 1 : 0);

            if (position >= lastStart && position < lastStart + lastCount) {
                // Inside a block, each row advances spanCount items from the block start.
                target = ((Integer) blockStarts.get(i)).intValue() + (position - lastStart) * spanCount;

            } else if (position >= previousEnd && position < lastStart) {
                // In the gap before this block, rows and items advance together from the previous
                // block's end.
                target = currentStart + currentCount + position - previousEnd;

            }

            currentStart = ((Integer) blockStarts.get(i)).intValue();
            currentCount = ((Integer) blockCounts.get(i)).intValue();


            if (target != -1)
                break;
        }

        if (target == -1) {
            pos = currentStart + currentCount;

            // After every block, the count continues one to one from the last block's end. In the
            // example, row 5 gives 7 + (5 - 2 - 3) = 7.
            target = pos + (position - lastStart - lastCount);

        }
        return target;
    }

    /**
     * The inverse of getDataPosition: finds the row that shows a data index. Items inside a block
     * share their row. In the example, items 4 and 5 both map to 2 + 3 / 2 = 3, and item 8 maps to
     * 2 + 3 + (8 - 7) = 6.
     */
    public int getPosition(int dataPosition) {

        int position = -1;
        int currentStart=0;
        int currentCount=0;
        int lastStart = 0;
        int lastCount = 0;
        for(int i = 0; i < blockStarts.size(); i++)
        {
            int previousEnd = lastStart + lastCount;
            lastStart = lastStart + lastCount + ((Integer) blockStarts.get(i)).intValue() - currentStart - currentCount;
            lastCount = ((Integer) blockCounts.get(i)).intValue() / spanCount + (((Integer) blockCounts.get(i)).intValue() % spanCount > 0 ? 1 : 0);
            if(dataPosition >= ((Integer) blockStarts.get(i)).intValue() && dataPosition < ((Integer) blockStarts.get(i)).intValue() + ((Integer) blockCounts.get(i)).intValue())
            {

                // Integer division groups spanCount consecutive block items onto the same row.
                position = lastStart + (dataPosition - ((Integer) blockStarts.get(i)).intValue()) / spanCount;


            }
            else if (dataPosition >= (currentStart+currentCount) && dataPosition < ((Integer) blockStarts.get(i)).intValue()) {

                // Before this block, rows count up one to one from the previous block's last row.
                position = previousEnd + dataPosition-(currentStart+currentCount);
            }
            currentStart = ((Integer) blockStarts.get(i)).intValue();
            currentCount = ((Integer) blockCounts.get(i)).intValue();
            if (position != -1)
                break;
        }

        if (position == -1) {
            // Past all blocks, the position counts on from the last block's row range.
            position = lastStart + lastCount + (dataPosition - currentStart - currentCount);
        }


        return position;
    }

    /**
     * Returns null for a name never stored.
     */
    public JSONArray getNamedArray(String name) {
        return (JSONArray)namedArrays.get(name);
    }

    public JSONObject getLastItem()
    {
        try
        {
            // An empty array asks for index -1, which optJSONObject answers with null. A null
            // array throws, and the catch returns null.
            return data.optJSONObject(getDataCount() - 1);
        }
        catch(Exception e)
        {
            Logger.logThrowable(e);
            return null;
        }
    }

    public JSONObject getPenultimateItem()
    {
        try
        {
            // This returns null with fewer than two items, the same way as getLastItem.
            return data.optJSONObject(getDataCount() - 2);
        }
        catch(Exception e)
        {
            Logger.logThrowable(e);
            return null;
        }
    }

    /**
     * The position here is a data index. A null view is created by CellCreator for that item, and
     * the same or new view is then always bound with updateListCell.
     */
    public View createItemView(int position, View view, ViewGroup viewParent) {
        if (view == null) {
            view = CellCreator.createListCell(viewParent, context, data.optJSONObject(position), callback, this);
        }
        if (view != null) {
            if (viewParent != null) {
                // The parent is stored under BASE_VIEW_TAG_ID only when one is given, so cells can
                // reach their list.
                view.setTag(ViewIds.BASE_VIEW_TAG_ID, viewParent);
            }
        }
        CellCreator.updateListCell(context, data.optJSONObject(position), view, position, this);

        return view;
    }

    public void invalidateViewCaches() {
        int cacheCount = this.viewPoolByType.size();
        int typeCount = this.typeByView.size();
        int paddingCount = this.originalPaddings.size();
        this.viewPoolByType.clear();
        this.typeByView.clear();
        this.originalPaddings.clear();
        Logger.logDebug(TAG_NAME, "onWindowSize invalidateViewCaches cleared gridViewCacheByType=" + cacheCount + " typeForGridView=" + typeCount + " originalPadding=" + paddingCount);
    }

    /**
     * Returns a view for a cell type, taking the oldest pooled view first. Pooled views come back
     * without rebinding; getView binds them later.
     */
    public View obtainView(CellTypeEnum pui_PRODUCTGRID_SIMPLE, int meta_position, ViewGroup viewParent) {

        List pool = (List)this.viewPoolByType.get(pui_PRODUCTGRID_SIMPLE);
        if(pool == null)
        {
            pool = new ArrayList();
            this.viewPoolByType.put(pui_PRODUCTGRID_SIMPLE, pool);
        }
        if(!pool.isEmpty())
        {
            View view = (View)pool.get(0);
            pool.remove(0);
            return view;
        }
        // Only newly created views are registered in typeByView. A pooled view is already
        // registered from when it was made.
        View view = this.createItemView(meta_position, null, viewParent);
        this.typeByView.put(view, pui_PRODUCTGRID_SIMPLE);
        // This keeps the cell from taking pressed or focused state from its row.
        view.setDuplicateParentStateEnabled(false);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to the base class; the caches are not cleared here.
        super.notifyDataSetChanged();
    }

    /**
     * Adds the view to its type's pool. Detaching it from its row is left to the caller, as
     * getView does right after each call.
     */
    public void recycleView(CellTypeEnum oldCellType, View view) {
        List pool = (List)this.viewPoolByType.get(oldCellType);
        if(pool == null)
        {
            pool = new ArrayList();
            this.viewPoolByType.put(oldCellType, pool);
        }

        pool.add(view);

    }

    public void putNamedArray(String name, JSONArray aray) {
        namedArrays.put(name, aray);
    }

    /**
     * Replaces the data without touching blockStarts, blockCounts or the view caches, so the block
     * layout must be updated to match.
     */
    public void setData(JSONArray data)
    {
        this.data = data;
    }

    /**
     * Changing the span count changes the row count and every row mapping.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * The lists are kept by reference, so later changes the caller makes to them change the row
     * mapping directly.
     */
    public void setBlockLayout(List blockStarts, List blockCounts)
    {
        this.blockStarts = blockStarts;
        this.blockCounts = blockCounts;
    }

    /**
     * bgColor becomes the starting backgroundColor, which getView may later overwrite for certain
     * cell types.
     */
    public void setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin, int columnSpacing, int bgColor)
    {
        this.marginLeft = leftMargin;
        this.marginTop = topMargin;
        this.marginRight = rightMargin;
        this.marginBottom = bottomMargin;
        this.columnSpacing = columnSpacing;
        this.backgroundColor = bgColor;
    }

    /**
     * A later call for the same type replaces its earlier margins.
     */
    public void setTypeMargins(int leftMargin, int rightMargin, int gap, CellTypeEnum cellType) {

        marginsByType.put(cellType, new GroupMargin(leftMargin, rightMargin, gap));

    }




    /**
     * A null argument sets the adapter's data to null rather than leaving it unchanged. Otherwise
     * items are appended in order to the existing array, which must not be null. The block layout
     * is not extended.
     */
    public void appendData(JSONArray data) {
        if (data == null) {
            this.data = data;
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            this.data.put(data.opt(i));
        }
    }

    /**
     * The padding a view had the first time this adapter changed it, kept in originalPaddings and
     * keyed by that view.
     */
    public class OriginalPadding {

        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public OriginalPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {

            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight= paddingRight;
            this.paddingBottom= paddingBottom;
        }
    }
}
