/*
 * Builds and binds a list cell with two text buttons, left and right. createListCell picks one of
 * two layouts based on Mobile11stApplication.debugEnabled and attaches a click handler to each
 * button. updateListCell then sets each button's text and stores two tags on it: a CellTag under
 * the default key, and the button's own JSON object under that button's view id. The click
 * handlers read both tags back, so a click before any binding fails inside the try block and is
 * only logged.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BillBannerButtonsCell {
    public static View createListCell(Context context, final JSONObject data, final CellCreator.CellClickListener listener) {
        View view;
        if(Mobile11stApplication.debugEnabled) {
            view = LayoutInflater.from(context).inflate(LayoutIds.cell_home_billbanner_layer_buttons_tablet, null, false);
        } else{
            view = LayoutInflater.from(context).inflate(LayoutIds.cell_home_billbanner_layer_buttons, null, false);
        }
        TextView leftButton = (TextView) view.findViewById(ViewIds.tv_home_billbanner_layer_btn_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                    // The tracking log carries the clicked button's own JSON object, the row
                    // position from its CellTag, and an index of 0 for this button.
                    ClickTracker.logClickEvent(view, new TrackingLog((JSONObject) view.getTag(ViewIds.tv_home_billbanner_layer_btn_left), tag.position, 0));
                    listener.onCellClick(tag, 0, ViewIds.tv_home_billbanner_layer_btn_left);
                }catch(Exception e){
                    AppLog.logThrowable(e);
                }
            }
        });
        TextView rightButton = (TextView) view.findViewById(ViewIds.tv_home_billbanner_layer_btn_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                    // The right button logs with index 1, which separates it from the left button
                    // in tracking.
                    ClickTracker.logClickEvent(view, new TrackingLog((JSONObject) view.getTag(ViewIds.tv_home_billbanner_layer_btn_right), tag.position, 1));
                    // Both buttons pass 0 as the second argument, so the listener can tell them
                    // apart only by the view id in the third argument.
                    listener.onCellClick(tag, 0, ViewIds.tv_home_billbanner_layer_btn_right);
                }catch(Exception e){
                    AppLog.logThrowable(e);
                }
            }
        });
        return view;
    }

    public static void updateListCell(Context context, final JSONObject data, View convertView, int position) {
        // If the list is absent, nothing is rebound, and a recycled view keeps the text and tags
        // from its earlier row.
        JSONArray buttonList = data.optJSONArray("billGroupBannerButtonList");
        if(buttonList != null) {
            TextView leftButton = (TextView) convertView.findViewById(ViewIds.tv_home_billbanner_layer_btn_left);
            TextView rightButton = (TextView) convertView.findViewById(ViewIds.tv_home_billbanner_layer_btn_right);

            // The first entry of the list fills the left button and the second fills the right, so
            // the list is expected to hold at least two objects.
            JSONObject leftButtonData = buttonList.optJSONObject(0);
            // Each button gets its own CellTag carrying the row view, row data and list position,
            // which the click handler reads back as tag.position.
            leftButton.setTag(new CellCreator.CellTag(convertView, data, position, -1, -1, -1, -1));
            leftButton.setText(leftButtonData.optString("text"));
            leftButton.setTag(ViewIds.tv_home_billbanner_layer_btn_left, leftButtonData);

            JSONObject rightButtonData = buttonList.optJSONObject(1);
            rightButton.setTag(new CellCreator.CellTag(convertView, data, position, -1, -1, -1, -1));
            rightButton.setText(rightButtonData.optString("text"));
            rightButton.setTag(ViewIds.tv_home_billbanner_layer_btn_right, rightButtonData);
        }
    }
}
