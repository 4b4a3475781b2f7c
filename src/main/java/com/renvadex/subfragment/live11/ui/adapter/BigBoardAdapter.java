/*
 * Feeds a RecyclerView an endless run of positions over a list of BigBoardItemModel, folding each
 * adapter position back onto the list with a modulo so the items repeat. Binding passes the folded
 * index, not the raw position, to a ReviewHolder and tags the item view with its model. Holders
 * are BigBoardViewHolder instances whose recycle is called once when they are created.
 */
package com.renvadex.subfragment.live11.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.models.BigBoardItemModel;
import com.renvadex.subfragment.live11.ui.holder.BigBoardViewHolder;
import com.renvadex.subfragment.review.holder.ReviewHolder;

import java.util.ArrayList;
import java.util.List;

public final class BigBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BigBoardItemModel> items = new ArrayList<>();

    public BigBoardItemModel getItem(int position) {
        // Wraps positions onto the list: with 3 items, position 7 maps to index 1. An empty list
        // makes the modulo throw ArithmeticException, which getItemCount avoids by reporting 0.
        return items.get(position % items.size());
    }

    public int getRealItemCount() {
        return items.size();
    }

    public void setItems(List<BigBoardItemModel> models) {
        // Stores the caller's list by reference and sends no change notification, so the caller
        // has to notify the adapter after replacing data.
        items = models;
    }

    // Effectively endless so the board can loop over its items.
    public int getItemCount() {
        return !items.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BigBoardItemModel item = getItem(position);
        // A null model at the folded index leaves the view unbound and untagged.
        if (item == null) {
            return;
        }
        ((ReviewHolder) holder).bind(item, position % getRealItemCount());
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        BigBoardViewHolder holder = new BigBoardViewHolder(parent);
        holder.recycle();
        return holder;
    }
}
