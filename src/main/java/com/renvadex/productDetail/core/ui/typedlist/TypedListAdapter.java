/*
 * Base list adapter for mixed rows of TypedItem, diffed with TypedItemDiffCallback. Each item's
 * type serves both as its view type and as the layout resource inflated for it. The subclass's
 * getViewHolder then picks a holder for that inflated view and type.
 */
package com.renvadex.productDetail.core.ui.typedlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

public abstract class TypedListAdapter extends ListAdapter<TypedItem, TypedViewHolder> {
    public static final int $stable = 8;

    public abstract TypedViewHolder getViewHolder(View view, int i);

    public TypedListAdapter() {
        super(new TypedItemDiffCallback());
    }

    @Override
    public int getItemViewType(int i) {
        return getCurrentList().get(i).getItemType();
    }

    /**
     * Passes the raw item on, and each holder casts it to the model type it expects.
     */
    public void onBindViewHolder(TypedViewHolder holder, int i) {
        Object obj = getCurrentList().get(i);
        holder.bind(obj);
    }

    // The view type is the layout resource to inflate
    @Override
    public TypedViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        return getViewHolder(itemView, i);
    }
}
