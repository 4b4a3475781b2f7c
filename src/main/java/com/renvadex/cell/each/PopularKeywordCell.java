/*
 * Inflates a popular-keyword cell and, once at creation, hands the whole JSON object to the
 * RealTimeKeywordView inside it when that view exists.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.view.RealTimeKeywordView;

import org.json.JSONObject;

public abstract class PopularKeywordCell {

    public static View createListCell(Context context, JSONObject json, CellCreator.CellClickListener cellClickListener) {

        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_home_popular_keyword, null, false);

        RealTimeKeywordView rtkv = (RealTimeKeywordView) convertView.findViewById(ViewIds.real_time_keyword_view);
        if(rtkv != null) {
            rtkv.setData(json);
        }

        return convertView;
    }

    /**
     * Does nothing, so a recycled view keeps the keywords it received when it was created.
     */
    public static void updateListCell(Context context, JSONObject obj, View convertView, int position) {


    }
}
