/*
 * Shows up to three text tabs from the "homeDirectTabArea" array, and each tab opens its own
 * "linkUrl" when tapped. createListCell only inflates the layout; all binding happens in
 * updateListCell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HomeAreaCell {

    /**
     * Tab text views in display order; the length of this array caps how many entries are shown.
     */
    public static int[] tabTextIds = new int[]{com.renvadex.ViewIds.text1, com.renvadex.ViewIds.text2, com.renvadex.ViewIds.text3};

    public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_home_direct_tab, null, false);
        return view;
    }



    public static void updateListCell(Context context, final JSONObject value, View child, int position) {

        JSONArray items = value.optJSONArray("homeDirectTabArea");
        if (items != null) {
            // Stops at the shorter of the array and the three tab views, so extra entries are
            // ignored. With two entries, the third tab keeps whatever it showed before.
            for (int i = 0; i < items.length() && i < tabTextIds.length; i++) {

                JSONObject item = items.optJSONObject(i);

                // A non-object entry leaves that tab untouched.
                if (item != null) {
                    TextView tv = ((TextView) child.findViewById(tabTextIds[i]));
                    tv.setText(item.optString("text"));
                    // The link is kept on the tab itself, so the same listener works for every tab
                    // and reads the current URL at click time.
                    tv.setTag(item.optString("linkUrl"));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            String url = (String)v.getTag();
                            if (url != null) {
                                HbComponentManager.getInstance().openUrl(url);
                            }
                        }
                    });
                }
            }

        }
    }
}
