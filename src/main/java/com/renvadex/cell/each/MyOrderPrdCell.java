/*
 * Shows a header cell with a title and a "more" link. createListCell inflates the layout and sets
 * its visibility once, from LockScreenInstance's ensureLoaded result. updateListCell fills the
 * title and more text from the "myOrderPrd" object and makes the more area open that object's
 * moreApiUrl as an app link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class MyOrderPrdCell {
    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener listener){
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_my_order_prd, null, false);
        // Visibility is decided only when the view is created. updateListCell never changes it, so
        // a recycled view keeps its first state.
        if(LockScreenInstance.getInstance().ensureLoaded()) {
            view.setVisibility(View.VISIBLE);
        }
        else{
            view.setVisibility(View.GONE);
        }
        return view;
    }


    public static void updateListCell(Context context, final JSONObject data, View convertView, int position){
        TextView title = (TextView)convertView.findViewById(ViewIds.title);
        title.setText(data.optJSONObject("myOrderPrd").optString("title"));

        TextView more_text = (TextView)convertView.findViewById(ViewIds.more_text);
        more_text.setText(data.optJSONObject("myOrderPrd").optString("moreText"));

        View more_layout = convertView.findViewById(ViewIds.more_layout);
        // A new listener replaces the previous one on every bind and captures this bind's data, so
        // the URL is read at click time from the most recent row.
        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the try block, so it is recorded even if reading or
                // opening the link then fails.
                ClickTracker.logClick(view);
                try {
                    String linkUrl = data.optJSONObject("myOrderPrd").optString("moreApiUrl");
                    HbComponentManager.getInstance().openAppLink(linkUrl);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
    }
}
