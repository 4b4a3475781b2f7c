/*
 * Backs the show-host dialog's pager with a finite list of ShowHostItemModel pages, one per
 * position. Each page is bound through a ReviewHolder with its position and tagged with its model.
 * Every ShowHostDialogViewHolder receives this adapter at creation and has bindViews called before
 * it is returned.
 */
package com.renvadex.subfragment.live11.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.models.ShowHostItemModel;
import com.renvadex.subfragment.live11.ui.holder.ShowHostDialogViewHolder;
import com.renvadex.subfragment.review.holder.ReviewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ShowHostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ShowHostItemModel> items = new ArrayList<>();

    private ShowHostItemModel getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<ShowHostItemModel> models) {
        // Keeps the caller's list by reference and sends no change notification; ShowHostDialog
        // calls this right after attaching the adapter to its ViewPager2.
        items = models;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShowHostItemModel item = getItem(position);
        ((ReviewHolder) holder).bind(item, position);
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        ShowHostDialogViewHolder holder = new ShowHostDialogViewHolder(parent, this);
        holder.bindViews();
        return holder;
    }
}
