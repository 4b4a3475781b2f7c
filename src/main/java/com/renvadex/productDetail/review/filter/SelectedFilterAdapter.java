/*
 * Shows the selected review filters as a list of chips, one per JSONObject in items, each labeled
 * with its name field. Tapping a chip passes that same object to onRemove, with clicks debounced
 * by 300 ms. The adapter never changes items itself, so the chips shown only change when the code
 * holding the list changes it.
 */
package com.renvadex.productDetail.review.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.LayoutIds;
import com.renvadex.databinding.ReviewFilterItemBinding;
import com.renvadex.util.ExtensionsKt;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class SelectedFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; the item count and every bind read it directly.
     */
    public final List<JSONObject> items;
    public final Function1<? super JSONObject, Unit> onRemove;

    public SelectedFilterAdapter(List<JSONObject> items, Function1<? super JSONObject, Unit> onRemove) {
        super();
        this.items = items;
        this.onRemove = onRemove;
    }



    @Override
    public SelectedFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the view itself.
        View itemView = Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.pd_review_header_selected_filter_item, parent, false));
        return new SelectedFilterViewHolder(itemView, this.onRemove);
    }

    public void bindItem(SelectedFilterViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        bindItem((SelectedFilterViewHolder) holder, position);
    }


    public static final class SelectedFilterViewHolder extends RecyclerView.ViewHolder {
        public final Function1<? super JSONObject, Unit> onRemove;
        public final ReviewFilterItemBinding binding;

        public SelectedFilterViewHolder(View itemView, Function1<? super JSONObject, Unit> onRemove) {
            super(itemView);
            this.onRemove = onRemove;
            this.binding = ReviewFilterItemBinding.bind(itemView);
        }

        /**
         * Static helper behind the click lambda; it returns Unit to satisfy the Kotlin function
         * type.
         */
        public static Unit handleClick(SelectedFilterViewHolder holder, JSONObject item, View view) {
            holder.onRemove.invoke(item);
            return Unit.INSTANCE;
        }

        /**
         * Runs on every bind, so a recycled holder's click listener is replaced and captures the
         * item now shown; a missing name shows as an empty string.
         */
        public final void bind(JSONObject item) {
            this.binding.headerTextView.setText(item.optString("name"));
            View root = this.binding.getRoot();
            // Clicking the chip removes this filter
            ExtensionsKt.setOnClickWithDebounce(root, 300L, (Function1<View, Unit>) view -> handleClick(this, item, view));
        }
    }
}
