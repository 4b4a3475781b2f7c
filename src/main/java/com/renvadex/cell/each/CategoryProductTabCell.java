/*
 * Builds and fills a list cell that shows up to three category tabs taken from the "items" array
 * of a JSON object. createListCell only inflates the layout, and updateListCell does all the
 * binding, so the tabs show nothing until an update has run. The update sets the two dividers by
 * item count, then fills each tab slot in turn and hides slots that have no item. A tab click
 * opens that item's link with the list position appended.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryProductTabCell {
    /**
     * Tab slots in display order. Its length caps how many items are shown, so a fourth item or
     * any later one is ignored.
     */
    public static final int[] tabViewIds = {ViewIds.tab1,ViewIds.tab2,ViewIds.tab3};

    public static View createListCell(final Context context
            , JSONObject json
            , CellCreator.CellClickListener clickListener
    ){
        // The JSON and the click listener are not used here. The layout is inflated without a
        // parent, so the caller attaches it.
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_prd_tab, null, false);
        return convertView;
    }

    public static void updateListCell(final Context context,
                                      JSONObject json,
                                      View convertView,
                                      final int position
    ){
        try {
            JSONArray items = json.optJSONArray("items");
            int itemCount = 0;

            if(items != null){
                itemCount = items.length();
            }

            // Dividers sit between tabs: 0 or 1 item shows none, 2 items show only the first, and
            // 3 or more show both.
            if(itemCount <= 1){
                convertView.findViewById(ViewIds.divider1).setVisibility(View.GONE);
                convertView.findViewById(ViewIds.divider2).setVisibility(View.GONE);
            }else {
                if(itemCount == 2){
                    convertView.findViewById(ViewIds.divider1).setVisibility(View.VISIBLE);
                    convertView.findViewById(ViewIds.divider2).setVisibility(View.GONE);
                }else{
                    convertView.findViewById(ViewIds.divider1).setVisibility(View.VISIBLE);
                    convertView.findViewById(ViewIds.divider2).setVisibility(View.VISIBLE);
                }
            }

            int maxTabCount = tabViewIds.length;
            for(int i=0;i<maxTabCount;i++) {
                // A try for each tab means a failure on one item is logged and the remaining slots
                // are still bound.
                try {
                    // Slots past the item count are hidden so that a recycled view does not keep
                    // tabs from earlier data.
                    if(items == null || i >= itemCount){
                        convertView.findViewById(tabViewIds[i]).setVisibility(View.GONE);
                        continue;
                    }
                    JSONObject itemObj = items.optJSONObject(i);

                    TextView textView = (TextView)convertView.findViewById(tabViewIds[i]);
                    textView.setVisibility(View.VISIBLE);
                    // The listener reads the item back from this tag when the tab is clicked.
                    textView.setTag(itemObj);
                    textView.setText(itemObj.optString("text"));
                    textView.setContentDescription(itemObj.optString("text")+"탭으로 이동합니다.");
                    textView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            JSONObject obj = (JSONObject) v.getTag();
                            // Example: linkUrl "x?a=1" at position 4 opens
                            // "x?a=1&appListPos=4&/nopush". The position is the one passed to the
                            // update that attached this listener.
                            String url = obj.optString("linkUrl") + "&appListPos=" + position + "&/nopush";
                            HbComponentManager.getInstance().openUrl(url);
                        }
                    });

                    // Only the exact string "Y" selects the tab. Any other value or a missing key
                    // clears the selection, which also resets a recycled tab.
                    String selectedYn = itemObj.optString("selectedYn");
                    if("Y".equals(selectedYn)) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }

                }catch (Exception e){
                    AppLog.logException("CellCtgrPrdTab",e);
                }
            }

        }catch (Exception e){
            AppLog.logException("CellCtgrPrdTab",e);
        }
    }
}
