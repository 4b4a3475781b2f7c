/*
 * Inflates a title banner cell and binds its title and subtitle text from a "cornerBannerTitle"
 * object. A click opens the "url" of the JSON object held in the view's tag. The click handler
 * relies on updateListCell having set that CellTag first; before then a click is only tracked.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONObject;

public abstract class CornerBannerTitleCell {

    /**
     * The view has no tag when it is inflated, so the listener reads its data at click time from
     * whatever updateListCell last attached. This keeps the click correct when the view is reused
     * for another row.
     */
    public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
        View child = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_corner_banner_title, null, false);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                if(tag != null) {
                    JSONObject data = tag.data;
                    String url = data.optString("url");
                    if(url != null) {
                        HbComponentManager.getInstance().openUrl(url);
                    }
                }
            }
        });
        return child;
    }

    public static void updateListCell(Context context, final JSONObject value, View child, int position) {

        TextView textLine1 = (TextView) child.findViewById(com.renvadex.ViewIds.tv_text_line_main_txt);
        TextView textLine2 = (TextView) child.findViewById(com.renvadex.ViewIds.tv_text_line_sub_txt);

        JSONObject cornerBannerTitle = value.optJSONObject("cornerBannerTitle");

        // When the key is absent nothing is changed, so a reused view keeps its previous text and
        // tag.
        if(cornerBannerTitle != null) {
            // Replaces any earlier tag with one holding only the nested banner object, so the
            // click reads "url" from that object; the -1 values fill the tag's remaining int
            // slots.
            child.setTag(new CellCreator.CellTag(child, cornerBannerTitle, -1, -1, -1, -1, -1));
            textLine1.setText(cornerBannerTitle.optString("titleText"));
            String subTitleText = cornerBannerTitle.optString("subTitleText");
            if(subTitleText != null) {
                textLine2.setVisibility(View.VISIBLE);
                textLine2.setText(subTitleText);
            } else {
                textLine2.setVisibility(View.GONE);
            }
        }
    }
}
