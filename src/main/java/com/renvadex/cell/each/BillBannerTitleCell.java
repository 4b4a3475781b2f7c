/*
 * Builds and fills a list cell that shows one title line. createListCell only inflates the layout,
 * and updateListCell reads the title from the row JSON and writes it into the cell's TextView on
 * each bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

public abstract class BillBannerTitleCell {
    public static View createListCell(final Context context, final JSONObject object, final CellCreator.CellClickListener cellClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.cell_home_billbanner_layer_title, null, false);
        return view;
    }

    public static void updateListCell(final Context context, final JSONObject object, View view, int position) {
        JSONObject billGroupBannerTitle = object.optJSONObject("billGroupBannerTitle");

        // A row without a billGroupBannerTitle object returns early, so the TextView keeps
        // whatever text it already holds.
        if (billGroupBannerTitle == null) return;
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_home_billbanner_layer_title);
        tvTitle.setText(billGroupBannerTitle.optString("billBannerGroupTitle"));
    }
}
