/*
 * Creates a clickable cell whose tag is a URL string. Tapping it tracks the click and opens that
 * URL through HbComponentManager. bindView does nothing, so the URL given at creation stays with
 * the view for its whole life.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class ReviewCatalogPrdMoreCell {
    public static View createView(final Context ctx, JSONObject cellData, Object tag, final CellClickListener clickListener) {
        View view = LayoutInflater.from(ctx).inflate(LayoutIds.pcell_cell_review_catalog_prd_more, null);
        // The tag is stored as is; the click handler casts it to String, and a tag of any other
        // type makes that cast throw, which the catch logs.
        view.setTag(tag);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    String targetUrl = (String) v.getTag();
                    HbComponentManager.getInstance().openUrl(targetUrl);
                }catch (Exception e) {
                    AppLog.logException("ProductCellReviewCatalogPrdMore", e);
                }
            }
        });
        return view;
    }

    public static void bindView(Context ctx, JSONObject cellData, Object tag, View view, int pos, CellClickListener clickListener){

    }
}
