/*
 * Shows a grid of category tiles, each an image with a name, built from "topCategoryFashionList"
 * in up to eight rows of square cells, with a toggle that expands or collapses a hidden part of
 * the grid. updateListCell resets every row, fills tiles row by row, and then decides whether the
 * toggle is shown. The grid is collapsed whenever the current page's identifier differs from the
 * static lastKeyword, which every instance shares and which holds the page of the last bind.
 * Tapping a tile opens its "dispObjLnkUrl".
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TopCategoryFashionListCell {

    /**
     * Shared by every instance; createListCell sets it to "", so the next update collapses the
     * grid unless the page identifier is itself empty.
     */
    public static String lastKeyword;
    public static final int rowIds[] = new int[] {ViewIds.row01, ViewIds.row02, ViewIds.row03, ViewIds.row04,
            ViewIds.row05, ViewIds.row06, ViewIds.row07, ViewIds.row08};

    public static final int colIds[] = new int[] {ViewIds.col01, ViewIds.col02, ViewIds.col03, ViewIds.col04,
            ViewIds.col05, ViewIds.col06, ViewIds.col07, ViewIds.col08};

    /**
     * Thin wrapper over setShowMoreState, called from the toggle's click handler.
     */
    public static void applyShowMore(View cellView, boolean expand) {
        setShowMoreState(cellView, expand);
    }

    /**
     * Expanding shows hiddenView with the up arrow, and collapsing hides it with the down arrow;
     * the label switches between the two fixed strings.
     */
    public static void setShowMoreState(View cellView, boolean expand){
        final View showMore = cellView.findViewById(ViewIds.showMore);
        final View hiddenView = cellView.findViewById(ViewIds.hiddenView);
        final TextView showMoreText = (TextView)showMore.findViewById(ViewIds.showMoreText);
        if (expand) {
            hiddenView.setVisibility(View.VISIBLE);
            showMoreText.setText("닫기");
            showMoreText.setCompoundDrawablesWithIntrinsicBounds(0,0,DrawableIds.bt_arrow_up_gray,0);
        } else {
            hiddenView.setVisibility(View.GONE);
            showMoreText.setText("더보기");
            showMoreText.setCompoundDrawablesWithIntrinsicBounds(0,0,DrawableIds.bt_arrow_down_gray,0);
        }
    }

    /**
     * Returns null when there is no Intro instance, when the current fragment is not a
     * MainNativeFragment, or on any exception. The key is the page's identifier.
     */
    public static String getCurrentKeyword(){
        try {
            Intro intro = Intro.instance;
            if (intro == null) {
                return null;
            }
            PageFragment fragment = intro.getCurrentFragment();
            if(!(fragment instanceof MainNativeFragment)){
                return null;
            }
            MainNativeFragment curTabFrag = (MainNativeFragment)fragment;
            return curTabFrag.identifier;
        } catch (Exception e) {
            AppLog.logException("CellTopCategoryFashionList", e);
        }
        return null;
    }

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cellView = inflater.inflate(LayoutIds.cell_top_category_fashion_list, null ,false);
        lastKeyword = "";
        // A new cell always starts collapsed.
        setShowMoreState(cellView, false);
        return cellView;
    }

    public static void updateListCell(Context context, JSONObject data, final View cellView, final int position)
    {
        JSONArray array = data.optJSONArray("topCategoryFashionList");
        // Four columns normally; when the application's debug flag is set, all eight column views
        // are used.
        int columnSize = Mobile11stApplication.debugEnabled ? colIds.length : 4;
        int cntCurrent = 0;
        // For example, 30 items with 4 columns gives min(30, 32) = 30, which fills seven full rows
        // and two tiles of the eighth.
        int cntTotal = Math.min(array.length(), rowIds.length * columnSize);
        // Each row's height is later set to one column width, so the tiles come out square.
        int cellSize = ScreenInfo.shared().getWidthPx() / columnSize;
        for (int i = 0; i < rowIds.length; i++) {
            View row = cellView.findViewById(rowIds[i]);
            row.setVisibility(View.GONE);
            for (int j = 0; j < columnSize; j++) {
                View col = row.findViewById(colIds[j]);
                // INVISIBLE keeps the width of unused columns, so a partly filled last row keeps
                // its tiles the same size as those in full rows.
                col.setVisibility(View.INVISIBLE);
                View topLine = col.findViewById(ViewIds.topLine);
                // The top line is hidden on the first row only, so dividers appear between rows
                // but not above the grid.
                if (i == 0) {
                    topLine.setVisibility(View.INVISIBLE);
                } else {
                    topLine.setVisibility(View.VISIBLE);
                }
            }
        }
        for (int i = 0; i < rowIds.length; i++) {
            if (cntCurrent < cntTotal) {
                View row = cellView.findViewById(rowIds[i]);
                row.getLayoutParams().height = cellSize;
                row.setVisibility(View.VISIBLE);
                for (int j = 0; j < columnSize; j++) {
                    if (cntCurrent >= cntTotal) {
                        break;
                    }
                    // index is the item's position in the array; with 4 columns, the second row's
                    // third tile is index 6.
                    final int index = cntCurrent++;
                    final JSONObject item = array.optJSONObject(index);
                    TouchEffectFrameLayout touchLayer = (TouchEffectFrameLayout) row.findViewById(colIds[j]);
                    touchLayer.setVisibility(View.VISIBLE);
                    GlideImageView img = (GlideImageView) touchLayer.findViewById(ViewIds.img);
                    img.setDefaultImageResId(DrawableIds.thum_default);
                    img.setImageUrl(DataManager.getInstance().resolveImageUrl(item.optString("lnkBnnrImgUrl")));
                    TextView titleText = (TextView) touchLayer.findViewById(ViewIds.title);
                    titleText.setText(item.optString("dispObjNm"));
                    touchLayer.touchEffect.effectOn = true;
                    touchLayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.sendClickAt(v, index);
                            try {
                                HbComponentManager.getInstance().openUrl(item.optString("dispObjLnkUrl"));
                            } catch (Exception e) {
                                AppLog.logException("CellTopCategoryFashionList", e);
                            }
                        }
                    });
                }
            }
        }
        final View showMore = cellView.findViewById(ViewIds.showMore);
        final View hiddenView = cellView.findViewById(ViewIds.hiddenView);
        // Collapses when the page has changed since the last bind, or when lastKeyword is null, so
        // an expanded grid on one page does not carry over to another; on the same page the user's
        // expanded state survives rebinds.
        if(lastKeyword == null || !lastKeyword.equals(getCurrentKeyword())){
            setShowMoreState(cellView, false);
        }
        lastKeyword = getCurrentKeyword();
        // Two rows' worth of tiles or fewer hides the toggle; with 4 columns, 8 items hide it and
        // 9 show it.
        if (cntTotal <= columnSize * 2) {
            showMore.setVisibility(View.GONE);
        } else {
            showMore.setVisibility(View.VISIBLE);
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        TrackingLog trackingLog = new TrackingLog("click.keyword.more");
                        ClickTracker.sendClickLog(v, trackingLog);
                        // The toggle flips based on hiddenView's current visibility rather than a
                        // stored flag.
                        if(hiddenView.getVisibility()==View.VISIBLE){
                            applyShowMore(cellView, false);
                        } else {
                            applyShowMore(cellView, true);
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
        }
    }
}
