package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.cell.CellCreator.CellClickListener;

import org.json.JSONObject;

/**
 * Divider row between product detail sections. Its list data is only a placeholder (false), so
 * there is nothing to bind.
 */
public abstract class DividerCell {

    public static View createView(Context context, JSONObject data, Object cellData, CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_divier, null);
    }

    public static void bindView(Context context, JSONObject data, Object cellData, View view, int position, CellClickListener listener) {
    }
}
