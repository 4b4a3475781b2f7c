/*
 * Inflates a plain divider cell and, on each update, sets the divider view's height from the
 * data's "height" field in dp, with 20 as the default.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class DividerCell {


    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_divier, null, false);
        return view;
    }


    public static void updateListCell(final Context context, final JSONObject data, final View view, int position) {

        try {
            int dividerHeightInt = 0;
            try {
                // The value is read as a string. A non-numeric value such as "abc" fails to parse,
                // so the height stays 0 and the divider collapses.
                String dividerHeight = data.optString("height", "20");
                dividerHeightInt = Integer.parseInt(dividerHeight);
            } catch (Exception dh) {
                AppLog.logException("CellDivider", dh);
            }

            try{
                // Converts dp to pixels using the screen density. For example, 20 dp at density
                // 2.625 gives 52.5, and the int cast below truncates it to 52 px.
                float dividerHeightFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeightInt, context.getResources().getDisplayMetrics());
                view.findViewById(ViewIds.divider).getLayoutParams().height = (int) dividerHeightFloat;
            }catch (Exception ve){
                AppLog.logException("CellDivider", ve);
            }
        } catch (Exception e) {
            AppLog.logException("CellDivider", e);
        }

    }


}
