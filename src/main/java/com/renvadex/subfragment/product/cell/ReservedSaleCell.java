/*
 * Builds a product cell that shows a reserved-sale period and an expected stock-in date, both
 * taken from the "prdDelivery" object of the data. Each row starts hidden and is shown only when
 * its string is non-empty. The bind method only records the list position in the view's CellTag.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class ReservedSaleCell {
    public static View createReservedSaleView(final Context activity, final JSONObject data, Object itemTag, final CellCreator.CellClickListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(LayoutIds.pcell_cell_prd_reserved_sale, null);
        view.setTag(new CellCreator.CellTag(view, (JSONObject) itemTag, 0, 0, 0, 0, 0));
        try {
            // When "prdDelivery" is missing or not an object, optJSONObject gives null and the
            // next line throws. The catch logs the error, and the view is returned with neither
            // row touched.
            JSONObject prdDelivery = data.optJSONObject("prdDelivery");
            String planSelDy = prdDelivery.optString("planSelDy"); // 예약구매가능기간
            String wrhsPlnDy = prdDelivery.optString("wrhsPlnDy"); // 예상입고일
            // 예약구매가능기간
            View reservedPeriod = view.findViewById(ViewIds.reserved_period);
            // The row is hidden first, so an empty "planSelDy" leaves it gone.
            reservedPeriod.setVisibility(View.GONE);
            if (planSelDy.length() > 0) {
                reservedPeriod.setVisibility(View.VISIBLE);
                ((TextView) reservedPeriod.findViewById(ViewIds.text_reserved_period)).setText(planSelDy);
            }
            // 입고예정일
            View dueDate = view.findViewById(ViewIds.text_due_date);
            // text_due_date is both the row and its text. findViewById on a view with that same id
            // returns the view itself, because View.findViewById checks the view's own id first.
            dueDate.setVisibility(View.GONE);
            if (wrhsPlnDy.length() > 0) {
                dueDate.setVisibility(View.VISIBLE);
                // A fixed suffix is appended after the date, so "X" is shown as "X 입고예정".
                String wrhsPlnDyText = wrhsPlnDy + " 입고예정";
                ((TextView) dueDate.findViewById(ViewIds.text_due_date)).setText(wrhsPlnDyText);
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdReservedSale", e);
        }
        return view;
    }
    public static void bindReservedSaleView(final Context activity, final JSONObject data, Object itemTag, final View view, final int position, final CellCreator.CellClickListener listener) {
        ((CellCreator.CellTag) view.getTag()).position = position;
    }
}
