/*
 * Inflates a caption cell and, on update, applies the shared discount cell styling and then fills
 * the title from the JSON "title" field.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.DiscountUtil;

import org.json.JSONObject;

public abstract class SearchCaptionCell {

    public static View createListCell(final Context context, final JSONObject jsonObject, CellCreator.CellClickListener cellClickListener) {

        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_caption_v3, null, false);


        return cellView;
    }


    /**
     * Styling is applied before the text is set, so the title text always comes from this JSON
     * object.
     */
    static public void updateListCell(final Context context, final JSONObject jsonObject, final View cellView, int position) {

        DiscountUtil.applyCellStyle(jsonObject, cellView);

        ((TextView) cellView.findViewById(ViewIds.title)).setText(jsonObject.optString("title"));

    }

}
