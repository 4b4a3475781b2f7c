/*
 * Shows a finite list of Product rows, one per position, each bound through the ReviewHolder
 * contract with its index and tagged on its item view. Every ProductListViewHolder is built with
 * the Live11ShareLogic passed to the constructor, so all rows share that one instance, and
 * bindViews runs once on each holder before it is returned.
 */
package com.renvadex.subfragment.live11.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.models.Product;
import com.renvadex.subfragment.live11.ui.holder.ProductListViewHolder;
import com.renvadex.subfragment.live11.ui.manager.Live11ShareLogic;
import com.renvadex.subfragment.review.holder.ReviewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Product> items;

    public final Live11ShareLogic liveManager;

    public ProductAdapter(Live11ShareLogic liveManager) {
        this.liveManager = liveManager;
        items = new ArrayList<>();
    }

    private Product getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<Product> products) {
        // The given list is stored by reference: later changes to it show up in the adapter, and
        // no change notification is sent here.
        items = products;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = getItem(position);
        ((ReviewHolder) holder).bind(product, position);
        holder.itemView.setTag(product);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductListViewHolder holder = new ProductListViewHolder(liveManager, parent);
        holder.bindViews();
        return holder;
    }
}
