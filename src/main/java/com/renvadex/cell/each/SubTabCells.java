/*
 * Renders a fixed pair of sub-tabs from the first two entries of "items". updateListCell labels
 * each tab, marks it selected when its "selected" field is "Y", and tags it with its own index.
 * The single click listener from createListCell uses that index to open the matching item's
 * "linkUrl".
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SubTabCells {
    /**
     * The listener is shared by both tabs. It tells them apart only through the tag set in
     * updateListCell, so a tap before binding has no tag to read.
     */
    public static View createListCell(Context context, JSONObject DO, CellCreator.CellClickListener cellClickListener) {
        View[] buttons = new View[2];

        View contentView = LayoutInflater.from(context).inflate(LayoutIds.cell_sub_tabs, null, false);

        View.OnClickListener listener;
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendViewClickLog(v);
                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                // tag.position holds the tab index here, not a list position: a tap on tab2 reads
                // items[1].
                String linkUrl = tag.data.optJSONArray("items").optJSONObject(tag.position).optString("linkUrl");
                if (linkUrl != null)
                    HbComponentManager.getInstance().openUrl(linkUrl);
            }
        };

        buttons[0] = contentView.findViewById(ViewIds.tab1);
        buttons[1] = contentView.findViewById(ViewIds.tab2);

        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            View button = buttons[i];
            button.setOnClickListener(listener);
        }

        buttons[0].setBackgroundResource(DrawableIds.selector_event_sub_tab_bg);
        buttons[1].setBackgroundResource(DrawableIds.selector_event_sub_tab_bg);

        return contentView;
    }

    public static void updateListCell(final Context context, JSONObject cellDO, View cell, int listItemIndex) {
        JSONArray tabItems = cellDO.optJSONArray("items");

        View[] buttons = new View[2];
        buttons[0] = cell.findViewById(ViewIds.tab1);
        buttons[1] = cell.findViewById(ViewIds.tab2);

        // Expects "items" to hold at least two objects, one per tab. Additional entries are
        // ignored.
        for (int i = 0; i < buttons.length; i++) {
            TextView subTabItemButton = (TextView) buttons[i];
            JSONObject tabItem = tabItems.optJSONObject(i);
            subTabItemButton.setText(tabItem.optString("title"));
            // Each tab gets its own tag, with the tab index as the position and -1 for the
            // remaining ints.
            subTabItemButton.setTag(new CellCreator.CellTag(cell, cellDO, i, -1, -1, -1, -1));
            // Selection is reset on every bind. For example, with items[1].selected "Y", tab2 is
            // selected and tab1 is cleared.
            if ("Y".equals(tabItems.optJSONObject(i).optString("selected"))) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
    }
}
