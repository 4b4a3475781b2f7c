/*
 * Shows the products that go with a road-shop product. createView returns the row hidden. bindView
 * uses the list cached on the product under roadShopCoordiList, or fetches it once from
 * roadShopInfo.prdCoordiListApiUrl and caches the result before binding. bindList rebuilds the
 * item tiles and makes the row visible only when at least one item has been added.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products that go with this road-shop product: loaded once from roadShopInfo.prdCoordiListApiUrl
 * and kept on the product as roadShopCoordiList, shown as a row of image, name and price that open
 * each product. The cell hides when there is nothing to show.
 */
public abstract class RoadShopSuitableProductCell {

    public static View createView(Context context, JSONObject data, Object userData, CellCreator.CellClickListener listener) {
        View view = View.inflate(context, LayoutIds.pcell_cell_roadshop_suitable_prodictlist, null);
        // Hidden until bindList has built items, so a pending, empty or failed load never leaves a
        // blank row.
        view.findViewById(ViewIds.cellRoot).setVisibility(View.GONE);
        return view;
    }

    public static void bindView(final Context context, final JSONObject data, Object userData, final View view, int position, CellCreator.CellClickListener listener) {
        try {
            // Cached on the product JSON, so rebinding a recycled view or scrolling back does not
            // fetch again.
            JSONObject list = data.optJSONObject("roadShopCoordiList");
            if (list != null) {
                bindList(context, view, list);
                return;
            }
            // Without roadShopInfo this throws; the exception is logged, no request is made and
            // the row stays hidden.
            String url = data.optJSONObject("roadShopInfo").optString("prdCoordiListApiUrl");
            ApiCalls.requestString(url, -1, true, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // An empty body leaves the row as it was (hidden after createView) and
                        // caches nothing, so the next bind asks again.
                        if (response.body() == null) return;
                        JSONObject result = new JSONObject(response.body());
                        // The result is cached even when it has no items, so an empty answer is
                        // not requested again.
                        data.put("roadShopCoordiList", result);
                        // Binds into the view captured when the request was made.
                        bindList(context, view, result);
                    } catch (Exception e) {
                        AppLog.logException("RoadShopSuitableProductCell", e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Nothing is cached on failure, so a later bind retries the request.
                    view.findViewById(ViewIds.cellRoot).setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            AppLog.logException("RoadShopSuitableProductCell", e);
        }
    }

    private static void bindList(Context context, View view, JSONObject list) {
        JSONArray items = list.optJSONArray("items");
        LinearLayout container = view.findViewById(ViewIds.item_container);
        // Cleared first so a rebind does not stack a second set of tiles.
        container.removeAllViews();
        // A missing or empty "items" hides the row.
        if (items == null || items.length() == 0) {
            view.findViewById(ViewIds.cellRoot).setVisibility(View.GONE);
            return;
        }
        ((TextView) view.findViewById(ViewIds.title)).setText(list.optString("title"));
        for (int i = 0; i < items.length(); i++) {
            // A non-object entry is null here and the next line throws. bindList has no catch of
            // its own: the caller logs the exception, and because VISIBLE is set only after the
            // loop, the row keeps its earlier visibility.
            final JSONObject item = items.optJSONObject(i);
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setPadding(Mobile11stApplication.dp4, 0, Mobile11stApplication.dp4, 0);
            GlideImageView img = new GlideImageView(context);
            img.setImageUrl(item.optString("imgUrl"));
            // Each tile is 100 dp wide, a square image over a name of at most two lines, with 4 dp
            // padding on each side.
            itemView.addView(img, new LinearLayout.LayoutParams(Mobile11stApplication.dp100, Mobile11stApplication.dp100));
            TextView name = new TextView(context);
            name.setMaxLines(2);
            name.setText(item.optString("title"));
            itemView.addView(name, new LinearLayout.LayoutParams(Mobile11stApplication.dp100, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView price = new TextView(context);
            price.setText(CellCreator.addThousandsSeparators(item.optString("finalDscPrc")));
            itemView.addView(price);
            // Each tile captures its own item, so it opens that product's linkUrl.
            itemView.setOnClickListener(v -> {
                try {
                    ClickTracker.trackClick(v);
                    HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
                } catch (Exception e) {
                    AppLog.logException("RoadShopSuitableProductCell", e);
                }
            });
            container.addView(itemView);
        }
        // Shown only after every tile has been added.
        view.findViewById(ViewIds.cellRoot).setVisibility(View.VISIBLE);
    }
}
