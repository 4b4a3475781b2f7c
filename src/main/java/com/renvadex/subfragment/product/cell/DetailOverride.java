/*
 * Shows one extra description image full width. createView inflates the row and sets the
 * placeholder. bindView loads the image URL from userData, the prdExImages entry, rather than from
 * data.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * One extra description image of the product (an entry of prdExImages), shown full width below
 * the description images.
 */
public abstract class DetailOverride {

    public static View createView(Context context, JSONObject data, Object userData, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_ex_image, null);
        ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
        return view;
    }

    public static void bindView(Context context, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {
        try {
            ((GlideImageView) view.findViewById(ViewIds.img)).setImageUrl(((JSONObject) userData).optString("imgUrl"));
        } catch (Exception e) {
            AppLog.logException("DetailOverride", e);
        }
    }
}
