/*
 * Gives the create and bind pair for a divider row. createView inflates CellDividerSmallBinding
 * with the context's inflater and returns its root. bindView leaves the view unchanged, because
 * the layout carries no row data.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.databinding.CellDividerSmallBinding;

import org.json.JSONObject;

/**
 * Thin divider row; like DividerCell it has no data to bind.
 */
public abstract class SmallDividerCell {

    public static View createView(Context context, JSONObject data, Object cellData, CellClickListener listener) {
        return CellDividerSmallBinding.inflate(LayoutInflater.from(context)).getRoot();
    }

    public static void bindView(Context context, JSONObject data, Object cellData, View view, int position, CellClickListener listener) {
    }
}
