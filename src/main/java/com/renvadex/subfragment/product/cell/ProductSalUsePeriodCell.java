/*
 * Shows a sale-period area and a use-period area, filled from the item's prdSalPeriod and
 * prdUsePeriod objects. Each area appears only when its key is present, and each shows that
 * object's label and text. createView stores a CellTag on the view. updatePosition later reads
 * that tag back, so the two calls must run in that order.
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

public abstract class ProductSalUsePeriodCell {
    public static View createView(final Context context, final JSONObject item, Object data, CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_sal_use_period, null);
        // The tag wraps the view and the cell's data. updatePosition relies on it being there.
        CellTag cellTag = new CellTag(view, (JSONObject)data, 0, 0, 0, 0, 0);
        view.setTag(cellTag);
        try {
            // Presence is checked with has, so a key that holds an empty object still shows the
            // area, with blank label and text.
            if(item.has("prdSalPeriod")) {
                view.findViewById(ViewIds.prd_sal_period_area).setVisibility(View.VISIBLE);
                JSONObject prd_sal_period_obj = item.optJSONObject("prdSalPeriod");
                String prd_sal_period_label = prd_sal_period_obj.optString("label");
                ((TextView) view.findViewById(ViewIds.prd_sal_period_label)).setText(prd_sal_period_label);

                String prd_sal_period_text = prd_sal_period_obj.optString("text");
                ((TextView) view.findViewById(ViewIds.prd_sal_period_text)).setText(prd_sal_period_text);
            } else {
                // The area is hidden explicitly rather than left to the layout's default
                // visibility.
                view.findViewById(ViewIds.prd_sal_period_area).setVisibility(View.GONE);
            }

            if(item.has("prdUsePeriod")) {
                view.findViewById(ViewIds.prd_use_period_area).setVisibility(View.VISIBLE);
                JSONObject prd_use_period_obj = item.optJSONObject("prdUsePeriod");
                String prd_use_period_label = prd_use_period_obj.optString("label");
                ((TextView) view.findViewById(ViewIds.prd_use_period_label)).setText(prd_use_period_label);

                String prd_use_period_text = prd_use_period_obj.optString("text");
                ((TextView) view.findViewById(ViewIds.prd_use_period_text)).setText(prd_use_period_text);
            } else {
                // Same rule for the use period. The two areas are shown or hidden independently.
                view.findViewById(ViewIds.prd_use_period_area).setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            // Any exception during binding is logged, and the view is still returned in whatever
            // state it reached.
            AppLog.logException("ProductCellPrdSalUsePeriod", e);
        }
        return view;
    }

    public static void updatePosition(final Context context, JSONObject item, final Object data, View view, int position, CellClickListener listener) {
        // The view must be one returned by createView, otherwise the tag is missing or of another
        // type.
        CellTag cellTag = (CellTag)view.getTag();
        cellTag.position = position;
    }
}
