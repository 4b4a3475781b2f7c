/*
 * Builds the "more" row under the review and Q&A lists. buildMoreJson makes the JSON passed as
 * userData; createView builds the TextView and tags it with that JSON; bindView shows its "text".
 * A tap disables the row and reports REVIEW_MORE to the listener. onLoadSuccess or onLoadFail, or
 * the next bind, enables it again.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * "More" row under the review and Q&A lists: shows the row's "text"; a tap asks the listener for
 * the next page and disables the row until the load reports success or failure.
 */
public abstract class CellViewHelper {
    /**
     * With a null text, put removes the key, so bindView shows an empty string.
     */
    public static JSONObject buildMoreJson(String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
        } catch (Exception e) {
            AppLog.logException("CellViewHelper", e);
        }
        return json;
    }

    public static View createView(Context context, JSONObject data, Object userData, final CellCreator.CellClickListener listener) {
        final TextView view = new TextView(context);
        // Converts 16 dp to pixels and truncates; at density 2.0 that is 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        // The tag's position is 0 here; bindView sets the real one.
        view.setTag(new CellCreator.CellTag(view, (JSONObject) userData, 0, 0, 0, 0, 0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before the callback stops a second tap from asking for the same page
                // twice.
                v.setEnabled(false);
                listener.onCellClick((CellCreator.CellTag) v.getTag(), PCellType.REVIEW_MORE.ordinal(), 0);
            }
        });
        return view;
    }

    public static void bindView(Context context, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {
        ((TextView) view).setText(((JSONObject) userData).optString("text"));
        ((CellCreator.CellTag) view.getTag()).position = position;
        // A recycled row may still be disabled from an earlier load, so each bind enables it.
        view.setEnabled(true);
    }

    public static void showProgress(View view) {
        if (view != null) view.setEnabled(false);
    }

    public static void onLoadSuccess(View view) {
        if (view != null) view.setEnabled(true);
    }

    public static void onLoadFail(View view) {
        if (view != null) view.setEnabled(true);
    }
}
