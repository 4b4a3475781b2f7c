/*
 * Builds and refreshes a category-best header that shows up to five title tabs and marks one as
 * selected. createListCell inflates the layout, attaches one click handler per tab and sizes the
 * frame from the screen width. updateListCell fills the tabs from the cell data's "items" array,
 * giving each filled tab a CellTag that holds the whole cell view and the tab index. A click reads
 * that tag, reports the index to the caller's listener and then moves the highlight with
 * selectTab, so updateListCell must run before a tab is clicked.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 카테고리 베스트
 *
 */
public abstract class CategoryBestCells {

    /**
     * Highlights only the tab whose index equals the tag's position and clears the other four; the
     * tag's view is the whole cell, so all five tab layouts can be found from it.
     */
    public static void selectTab(CellCreator.CellTag cellTag) {
        TouchEffectFrameLayout[] tabLayouts = {
                cellTag.view.findViewById(ViewIds.tab_layout_1),
                cellTag.view.findViewById(ViewIds.tab_layout_2),
                cellTag.view.findViewById(ViewIds.tab_layout_3),
                cellTag.view.findViewById(ViewIds.tab_layout_4),
                cellTag.view.findViewById(ViewIds.tab_layout_5)
        };
        // The loop is fixed at five, matching the five tab layouts looked up above.
        for (int i = 0; i < 5; i++) {
            if (i == cellTag.position) {
                tabLayouts[i].setSelected(true);
            } else {
                tabLayouts[i].setSelected(false);
            }
        }
    }

    /**
     * Inflates the five-tab header. Click listeners go on all five tabs; updateListCell makes
     * tabs without an item non-clickable, so they never react to taps.
     */
    public static View createListCell(Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        View cellView = null;
        LayoutInflater mInflater = LayoutInflater.from(context);

        cellView = mInflater.inflate(LayoutIds.cell_category_best, null, false);

        final View tabs[] = new View[5];
        JSONArray items  = cellData.optJSONArray("items");

        tabs[0] = cellView.findViewById(ViewIds.tab1);
        tabs[1] = cellView.findViewById(ViewIds.tab2);
        tabs[2] = cellView.findViewById(ViewIds.tab3);
        tabs[3] = cellView.findViewById(ViewIds.tab4);
        tabs[4] = cellView.findViewById(ViewIds.tab5);

        for (int i = 0; i < 5; i++) {
            tabs[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The listener is told first and the highlight moves right after, so the tap
                    // shows at once without waiting for the cell to be rebound.
                    ClickTracker.trackClick(view);
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                    listener.onCellClick(cellTag, 0, cellTag.position);
                    selectTab(cellTag);
                }
            });
        }
        if (Mobile11stApplication.isTablet) {
            // The frame keeps a 360:273 ratio to the screen width, or to half of it on tablets: a
            // 1080 px screen gives 1080 × 273 / 360 = 819 px on a phone and 540 × 273 / 360 = 409
            // px on a tablet.
            cellView.findViewById(ViewIds.frame).getLayoutParams().height = (int)((float)(ScreenInfo.shared().getWidthPx() / 2) * 273.0f / 360.0f);
        } else {
            cellView.findViewById(ViewIds.frame).getLayoutParams().height = (int)((float)ScreenInfo.shared().getWidthPx() * 273.0f / 360.0f);
        }

        return cellView;
    }

    public static void updateListCell(Context context, JSONObject cellData, View cellView, int position) {
        JSONArray items = cellData.optJSONArray("items");

        View tabs[] = new View[5];
        tabs[0] = cellView.findViewById(ViewIds.tab1);
        tabs[1] = cellView.findViewById(ViewIds.tab2);
        tabs[2] = cellView.findViewById(ViewIds.tab3);
        tabs[3] = cellView.findViewById(ViewIds.tab4);
        tabs[4] = cellView.findViewById(ViewIds.tab5);
        TouchEffectFrameLayout[] tabLayouts = {
                cellView.findViewById(ViewIds.tab_layout_1),
                cellView.findViewById(ViewIds.tab_layout_2),
                cellView.findViewById(ViewIds.tab_layout_3),
                cellView.findViewById(ViewIds.tab_layout_4),
                cellView.findViewById(ViewIds.tab_layout_5)
        };

        // Only the first five items are shown and any extra item is ignored; the highlight comes
        // from each item's "selected" flag being exactly "Y".
        for (int i = 0; i < items.length() && i < 5; i++) {
            ((TextView)tabs[i]).setText(items.optJSONObject(i).optString("title"));
            ((TextView)tabs[i]).setTag(new CellCreator.CellTag(cellView, cellData, i, -1, -1, -1, -1));
            tabLayouts[i].setClickable(true);
            ((TextView)tabs[i]).setClickable(true);
            if ("Y".equals(items.optJSONObject(i).optString("selected"))) {
                tabLayouts[i].setSelected(true);
            } else {
                tabLayouts[i].setSelected(false);
            }
        }

        // Clears the tabs that have no item. With three items, tabs 3 and 4 are blanked, made
        // non-clickable and unselected; with five or more items this loop does not run.
        for (int i = items.length(); i < 5; i++) {
            ((TextView)tabs[i]).setText("");
            ((TextView)tabs[i]).setClickable(false);
            tabLayouts[i].setSelected(false);
        }
    }
}
