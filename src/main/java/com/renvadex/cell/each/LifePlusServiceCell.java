/*
 * Inflates a cell with two buttons that each open an app link after a login step. The first button
 * uses the first entry of "lifePlusTotService" items, the second button the second entry. Each
 * handler reads the data from the root view's CellCreator.CellTag at click time, not at creation.
 * That tag must already be on the view when a button is tapped.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class LifePlusServiceCell {
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener)
    {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_to_service, null, false);
        view.findViewById(ViewIds.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try
                {
                    // The tag is read on every click, so the URL follows whatever data the cell
                    // currently holds. A missing tag or missing items throws, and the catch logs
                    // it.
                    CellCreator.CellTag cellTag = (CellCreator.CellTag)view.getTag();
                    final String url = cellTag.data.optJSONObject("lifePlusTotService").optJSONArray("items").optJSONObject(0).optString("linkUrl");
                    // The link is opened inside the requireLogin callback; onResult opens it
                    // without reading success.
                    Intro.instance.requireLogin(new Intro.LoginResultListener() {
                        @Override
                        public void onResult(boolean success)
                        {
                            HbComponentManager.getInstance().openAppLink(url);
                        }
                    });
                } catch(Exception e)
                {
                    AppLog.logThrowable(e);
                }
            }
        });
        view.findViewById(ViewIds.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try
                {
                    CellCreator.CellTag cellTag = (CellCreator.CellTag)view.getTag();
                    // Same flow as the first button, but reads items index 1.
                    final String url = cellTag.data.optJSONObject("lifePlusTotService").optJSONArray("items").optJSONObject(1).optString("linkUrl");
                    Intro.instance.requireLogin(new Intro.LoginResultListener() {
                        @Override
                        public void onResult(boolean success)
                        {
                            HbComponentManager.getInstance().openAppLink(url);
                        }
                    });
                } catch(Exception e)
                {
                    AppLog.logThrowable(e);
                }
            }
        });
        return view;
    }

    /**
     * Left empty; both buttons resolve their data from the view tag at click time instead.
     */
    public static void updateListCell(Context context, JSONObject data, View view, int position)
    {

    }
}
