/*
 * Base RecyclerView holder whose subclasses fill their item view from an untyped object in bind,
 * doing any casting themselves.
 */
package com.renvadex.edgesheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EdgeSheetViewHolder extends RecyclerView.ViewHolder {

    public EdgeSheetViewHolder(View itemView) {
        super(itemView);
    }


    public abstract void bind(Object items);
}
