/*
 * Wraps a data-binding layout as a RecyclerView row whose item view is the binding's root. It also
 * keeps the parent ViewGroup and the owning ProductDetailAdapter, so bind code can reach the
 * adapter and container from the holder.
 */
package com.renvadex.productDetail.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup parent;
    public final ViewDataBinding binding;
    public final ProductDetailAdapter delegate;
    public BindingViewHolder(@NonNull ViewGroup parent, @NonNull ViewDataBinding binding, @NonNull ProductDetailAdapter delegate) {
        super(binding.getRoot());

        this.parent = parent;
        this.binding = binding;
        this.delegate = delegate;
    }

    @NonNull
    public final ProductDetailAdapter getDelegate() {
        return delegate;
    }

    @NonNull
    public final ViewDataBinding getBinding() {
        return binding;
    }

    @NonNull
    public final ViewGroup getParent() {
        return parent;
    }
}
