/*
 * Base holder that receives each list item as an Object in bind, so each subclass casts it to its
 * own model type.
 */
package com.renvadex.productDetail.core.ui.typedlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypedViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 8;

    public abstract void bind(Object obj);

    public TypedViewHolder(View view) {
        super(view);
    }
}
