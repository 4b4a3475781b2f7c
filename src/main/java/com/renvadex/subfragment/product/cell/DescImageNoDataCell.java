/*
 * Builds the notice shown when the mobile description images are not ready. buildNoDataJson makes
 * the JSON passed as cellData. createView tags the inflated row with it, and bindView moves the
 * new data and position into that tag before filling the title, contents and button label.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * Notice shown in place of the description images when the mobile description is not ready: a
 * title, a text and the label of the button to the original description.
 */
public abstract class DescImageNoDataCell {

    public static JSONObject buildNoDataJson(String title, String contents, String buttonText) {
        JSONObject jobj = new JSONObject();
        try {
            // putOpt skips null values, so a missing part later reads as an empty string through
            // optString.
            jobj.putOpt("title", title);
            jobj.putOpt("contents", contents);
            jobj.putOpt("buttonText", buttonText);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return jobj;
    }

    public static View createView(Context context, JSONObject data, Object cellData, CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_desc_image_no_data, null);
        // Only a starting value; each bindView replaces the tag's data, so the tag holds the last
        // bound JSON.
        cell.setTag(new CellTag(cell, (JSONObject) cellData, 0));
        return cell;
    }

    public static void bindView(Context context, JSONObject data, Object cellData, View view, int position, CellClickListener listener) {
        CellTag tag = (CellTag) view.getTag();
        tag.position = position;
        // The tag is updated before the texts are set, so anything reading it gets this row's data
        // even if setting a text fails.
        tag.data = (JSONObject) cellData;
        try {
            ((TextView) view.findViewById(ViewIds.title)).setText(tag.data.optString("title"));
            ((TextView) view.findViewById(ViewIds.contents)).setText(tag.data.optString("contents"));
            ((TextView) view.findViewById(ViewIds.button)).setText(tag.data.optString("buttonText"));
        } catch (Exception e) {
            AppLog.logException("DescImageNoDataCell", e);
        }
    }
}
