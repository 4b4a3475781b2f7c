/*
 * Inflates a seller-notice row whose tap opens the product's seller notice link in the app's popup
 * browser; bindView does nothing, so the row keeps no per-position state.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.Logger;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class SnapshotNoticeCell {

    public static View createView(Context context, final JSONObject product, Object data, final CellCreator.CellClickListener listener) {
        // view
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snaphot_notice, null);

        // clickListener
        cellView.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.trackClick(v);

                try {
                    // The link URL is concatenated into a JSON string with a fixed title and a
                    // visible title bar, and the whole JSON is URL-encoded as UTF-8 so it fits as
                    // one path segment of the app link; any failure is logged.
                    String link = URLEncoder.encode("{\"url\":\"" + product.optString("sellerNotiLinkUrl") + "\",\"title\":\"판매자공지\",\"showTitle\":true,\"controls\":\"\"}", "utf-8");
                    String AppLink = "app://popupBrowser/open/" + link;
                    HbComponentManager.getInstance().openAppLink(AppLink);

                } catch (Exception e) {
                    Logger.logException("ProductCellSnapshotNotice", e);
                }
            }
        });
        return cellView;
    }

    public static void bindView(Context context, final JSONObject product, Object data, View cellView, int pos, CellCreator.CellClickListener listener) {
    }


}
