/*
 * Supplies the create and bind pair for a product-page row and hands both steps to
 * ShoppingRecommendCell. createView inflates through inflate2, and bindView makes sure the row's
 * data holds an "adTopItems" object before passing that object on as the bind payload.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.View;

import com.renvadex.cell.CellCreator;
import com.renvadex.subfragment.product.ProductAdapter;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * The shopping recommendation shown near the top of the product page: the same ad cell as
 * ShoppingRecommendCell, filled from the recommendArea's adTop URL.
 */
public abstract class ShoppingRecommendTopCell {

    public static View createView(Context context, JSONObject data, Object userData, CellCreator.CellClickListener listener, ProductAdapter adapter) {
        return ShoppingRecommendCell.inflate2(context, data, userData, listener);
    }

    public static void bindView(Context context, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {
        try {
            JSONObject adTop = data.optJSONObject("adTopItems");
            // The first bind of a row builds the object from "adTop" and stores it back into data,
            // so later binds of the same row reuse it. A missing "adTop" gives an empty
            // "adIntegratedUrl".
            if (adTop == null) {
                adTop = new JSONObject().put("adIntegratedUrl", data.optString("adTop"));
                data.put("adTopItems", adTop);
            }
            ShoppingRecommendCell.bind(context, data, adTop, view, position, listener);
        } catch (Exception e) {
            AppLog.logException("ShoppingRecommendTopCell", e);
        }
    }
}
