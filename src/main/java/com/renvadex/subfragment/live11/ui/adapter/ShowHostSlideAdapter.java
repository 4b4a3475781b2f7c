/*
 * Loops a list of ShowHostItemModel over an effectively endless range of positions, folding each
 * one back to a list index with a modulo. That index goes to the ReviewHolder bind, and the model
 * is stored as the item view's tag. Each holder is a ShowHostViewHolder whose onRecycled is called
 * once before it is returned.
 */
package com.renvadex.subfragment.live11.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.models.ShowHostItemModel;
import com.renvadex.subfragment.live11.ui.holder.ShowHostViewHolder;
import com.renvadex.subfragment.review.holder.ReviewHolder;

import java.util.ArrayList;
import java.util.List;

final public class ShowHostSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ShowHostItemModel> items = new ArrayList<>();

    public ShowHostItemModel getItem(int position) {
        // An empty list makes the modulo throw, which is why getItemCount reports 0 for it.
        return items.get(position % items.size());
    }

    public int getRealItemCount() {
        return items.size();
    }

    public void setItems(List<ShowHostItemModel> models) {
        items = models;
    }

    // Effectively endless so the slider can loop over its items.
    public int getItemCount() {
        return !items.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShowHostItemModel item = getItem(position);
        ((ReviewHolder) holder).bind(item, position % getRealItemCount());
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        ShowHostViewHolder holder = new ShowHostViewHolder(parent);
        holder.onRecycled();
        return holder;
    }
}
