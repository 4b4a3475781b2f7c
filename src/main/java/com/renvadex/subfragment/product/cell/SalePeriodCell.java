/*
 * Builds a product cell that shows one sale period line from "prdSalPeriod", with the label part
 * in grey ahead of the text. Without that key the text view is hidden. The bind method only stores
 * the list position in the CellTag.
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
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class SalePeriodCell {
    public static View createSalePeriodView(final Context activity, final JSONObject data, Object itemTag, final CellCreator.CellClickListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(LayoutIds.pcell_cell_prd_sal_period_b, null);
        view.setTag(new CellCreator.CellTag(view, (JSONObject) itemTag, 0, 0, 0, 0, 0));

        try {
            if(data.has("prdSalPeriod")){
                // has() is true for a value of any type. If the value is not an object,
                // optJSONObject gives null, the next call throws, and the catch only logs it,
                // leaving the text view visible with its layout content.
                JSONObject prdSalPeriod = data.optJSONObject("prdSalPeriod");
                String label = prdSalPeriod.optString("label");
                // A trailing space is added only to a non-empty label, so the grey span covers the
                // label plus the space. For example, label "AB" and text "XYZ" give "AB XYZ" with
                // characters 0 to 3 grey. An empty label gives a zero-length span that colors
                // nothing.
                if(StringUtil.isNotEmpty(label))
                    label += " ";
                String text  = prdSalPeriod.optString("text");

                SpannableStringBuilder spannable = new SpannableStringBuilder(label + text);

                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)view.findViewById(ViewIds.text)).setText(spannable);
            }else{
                view.findViewById(ViewIds.text).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdSalPeriod", e);
        }
        return view;
    }
    public static void bindSalePeriodView(final Context activity, final JSONObject data, Object itemTag, final View view, final int position, final CellCreator.CellClickListener listener) {
        ((CellCreator.CellTag) view.getTag()).position = position;
    }
}
