/*
 * Builds a strip of up to two tabs from data "items". A "type" of "category" selects the category
 * tab layout; any other type selects the search tab layout. A tab whose "selectedYN" is "Y" is
 * highlighted and gets no click handler. Every other tab opens its "linkUrl" with "/nopush"
 * appended and then calls RightSearchMenu.resetFiltersFor(""). The two builders differ only in the
 * layout they inflate and in the tracking call. updateListCell only rebinds the tag, so the tab
 * texts stay as they were at creation.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class SearchTabCell {
    /**
     * There are only two tab slots, so this length caps how many items are shown.
     */
    public static final int[] tabIds = {ViewIds.tab1, ViewIds.tab2};

    public static View buildCategoryTabs(final Context context, final JSONObject data, final CellCreator.CellClickListener listener) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_category_tab, null, false);
        JSONArray items = data.optJSONArray("items");

        // For example, three items show two tabs, and one item fills only tab1. Unused slots keep
        // their layout visibility.
        int itemCnt = Math.min(tabIds.length, items.length());
        for(int j=0;j<itemCnt;j++) {
            final JSONObject item = items.optJSONObject(j);
            FrameLayout tab = (FrameLayout)cellView.findViewById(tabIds[j]);
            TextView title = (TextView)tab.findViewById(ViewIds.title);
            View focusLine = tab.findViewById(ViewIds.focusLine);
            final int position = j;

            title.setText(item.optString("title"));

            // The selected tab stays without a listener, so tapping the current tab does nothing.
            if ("Y".equals(item.optString("selectedYN"))) {
                title.setSelected(true);
                focusLine.setVisibility(View.VISIBLE);
            } else {
                title.setSelected(false);
                focusLine.setVisibility(View.GONE);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackIndexedClick(v, position);
                        try {
                            final String url = item.optString("linkUrl");
                            // optString returns "" for a missing key, so a tab without a link
                            // ignores the click.
                            if (url != null && !"".equals(url)) {
                                HbComponentManager.getInstance().openUrl(url + "/nopush");
                                RightSearchMenu.resetFiltersFor("");
                            }
                        }
                        catch (Exception e) {
                            AppLog.logException("CellSearchTab", e);
                        }
                    }
                });
                // The item JSON is kept on the tab as its tag; the click handler itself uses the
                // captured item.
                tab.setTag(item);
            }
            tab.setVisibility(View.VISIBLE);
        }
        return cellView;
    }

    public static View buildSearchTabs(final Context context, final JSONObject data, final CellCreator.CellClickListener listener) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_tab, null, false);
        JSONArray items = data.optJSONArray("items");

        int itemCnt = Math.min(tabIds.length, items.length());
        for(int j=0;j<itemCnt;j++) {
            final JSONObject item = items.optJSONObject(j);
            FrameLayout tab = (FrameLayout)cellView.findViewById(tabIds[j]);
            TextView title = (TextView)tab.findViewById(ViewIds.title);
            View focusLine = tab.findViewById(ViewIds.focusLine);
            final int position = j;

            title.setText(item.optString("title"));

            if ("Y".equals(item.optString("selectedYN"))) {
                title.setSelected(true);
                focusLine.setVisibility(View.VISIBLE);
            } else {
                title.setSelected(false);
                focusLine.setVisibility(View.GONE);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tab is logged as the product list, and any other tab as the
                        // catalog list.
                        if (position == 0) ClickTracker.trackIndexedClickLog(v, position, new TrackingLog("click.tab.productlist"));
                        else ClickTracker.trackIndexedClickLog(v, position, new TrackingLog("click.tab.cataloglist"));
                        try {
                            final String url = item.optString("linkUrl");
                            if (url != null && !"".equals(url)) {
                                HbComponentManager.getInstance().openUrl(url + "/nopush");
                                RightSearchMenu.resetFiltersFor("");
                            }
                        }
                        catch (Exception e) {
                            AppLog.logException("CellSearchTab", e);
                        }
                    }
                });
                tab.setTag(item);
            }
            tab.setVisibility(View.VISIBLE);
        }
        return cellView;
    }

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        // Any missing or non-"category" type falls through to the search tab layout.
        final View cellView = "category".equals(data.optString("type", "")) ?
                buildCategoryTabs(context, data, listener) :
                buildSearchTabs(context, data, listener);

        // The tag starts at position 0; updateListCell later sets the view, data and position.
        CellCreator.CellTag tag = new CellCreator.CellTag(cellView, data, 0, 0, 0, 0, 0);
        tag.data = data;
        cellView.setTag(tag);
        return cellView;
    }

    public static void updateListCell(final Context context, final JSONObject data, View cellView, final int ix) {
        CellCreator.CellTag tag = (CellCreator.CellTag)cellView.getTag();
        tag.view = cellView;
        tag.data = data;
        tag.position = ix;
    }

}
