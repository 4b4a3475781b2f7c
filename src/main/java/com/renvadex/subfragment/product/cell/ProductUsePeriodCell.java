/*
 * Shows the item's prdUsePeriod as one line, with the label in grey followed by the text in the
 * view's own colour. The text view is hidden when the key is absent. createView stores a CellTag
 * that updatePosition later reads, so createView must run first.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class ProductUsePeriodCell {
    public static View createView(final Context context, final JSONObject item, Object data, CellClickListener listener) {
        // This cell reuses the pcell_cell_prd_sal_period_b layout but fills only its text view.
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_sal_period_b, null);
        CellTag cellTag = new CellTag(view, (JSONObject)data, 0, 0, 0, 0, 0);
        view.setTag(cellTag);
        try {
            if(item.has("prdUsePeriod")) {
                final JSONObject prd_use_period_obj = item.optJSONObject("prdUsePeriod");
                String label = prd_use_period_obj.optString("label");
                // The separating space is added only when there is a label, so an empty label
                // gives just the text with no leading space.
                if(StringUtil.isNotEmpty(label)) {
                    label += " ";
                }
                String text = prd_use_period_obj.optString("text");
                SpannableStringBuilder sp = new SpannableStringBuilder(label + text);
                // The grey span covers the label together with its trailing space. For example,
                // label "Use" and text "30 days" give "Use 30 days" with grey on characters 0 to
                // 4. With an empty label the span has length 0 and nothing is grey.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView)view.findViewById(ViewIds.text)).setText(sp);
            }
            else {
                // Without prdUsePeriod only the text view is hidden; the rest of the inflated
                // layout stays visible.
                view.findViewById(ViewIds.text).setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            // Errors are logged, and the partly bound view is still returned.
            AppLog.logException("ProductCellPrdUsePeriod", e);
        }
        return view;
    }

    public static void updatePosition(final Context context, JSONObject item, final Object data, View view, int position, CellClickListener listener) {
        // Relies on the CellTag set in createView.
        CellTag cellTag = (CellTag)view.getTag();
        cellTag.position = position;
    }
}
