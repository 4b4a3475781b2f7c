/*
 * Shows combo-box answer options in a RecyclerView. Each row is inflated from the multiple-choice
 * item layout, given the view model's answer-selected callback, and bound to the
 * PhotoReviewComboBoxData at its position. The caller supplies the list through setItems.
 */
package com.renvadex.review.ui.product.multiplechoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.review.data.PhotoReviewComboBoxData;
import com.renvadex.review.ui.product.ProductReviewViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class MultipleChoiceAdapter extends RecyclerView.Adapter {

    public List items;
    public final ProductReviewViewModel viewModel;

    public MultipleChoiceAdapter(ProductReviewViewModel viewModel) {
        this.viewModel = viewModel;
        // Starts empty, so getItemCount returns 0 until setItems is called.
        items = CollectionsKt.emptyList();
    }

    public final void setItems(List items) {
        // Stores the list as given and sends no change notification, so the caller must refresh
        // the view after replacing it.
        this.items = items;
    }

    public void bindItem(@NotNull MultipleChoiceViewHolder holder, int position) {

        // Every element must be a PhotoReviewComboBoxData, or this cast throws.
        holder.bind((PhotoReviewComboBoxData) items.get(position));
    }

    @NotNull
    public MultipleChoiceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_multiple_choice, parent, false);
        View binding = Objects.requireNonNull(itemView);
        return new MultipleChoiceViewHolder(
                binding, viewModel.getOnAnswerSelected());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindItem((MultipleChoiceViewHolder) holder, position);
    }

}
