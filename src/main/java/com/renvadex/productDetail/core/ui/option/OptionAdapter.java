/*
 * A typed list adapter that picks a view holder by layout id. For option-card rows, it pushes the
 * OptionCardSizes entry at the same position into the holder before the base binding runs. The
 * options list is kept apart from the adapter's items and replaced as a whole by setOptions. A row
 * whose position lies past the end of that list binds without it. The same TrackerAdapter is
 * handed to every holder created.
 */
package com.renvadex.productDetail.core.ui.option;

import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.productDetail.core.analytics.TrackerAdapter;
import com.renvadex.productDetail.core.ui.option.model.OptionCardSizes;
import com.renvadex.productDetail.core.ui.option.viewholder.ImageTextViewHolder;
import com.renvadex.productDetail.core.ui.option.viewholder.OptionGroupViewHolder;
import com.renvadex.productDetail.core.ui.typedlist.TypedListAdapter;
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OptionAdapter extends TypedListAdapter {
    public final TrackerAdapter analytics;
    public List<? extends OptionCardSizes> options;

    public OptionAdapter(TrackerAdapter trackerAdapter) {
        this.analytics = trackerAdapter;
        // Starts empty, so a bind before setOptions finds no entry rather than a null list.
        this.options = CollectionsKt.emptyList();
    }

    public final void setOptions(List<? extends OptionCardSizes> options) {
        // Only swaps the reference; holders read the new list on their next bind.
        this.options = options;
    }

    @Override
    public TypedViewHolder getViewHolder(View view, int i) {
        if (i == LayoutIds.item_product_option_card) {
            return new OptionGroupViewHolder(view, this.analytics);
        }
        if (i == LayoutIds.item_product_option_dropdown) {
            return new ImageTextViewHolder(view, this.analytics);
        }
        // Any layout id other than the two option layouts fails immediately.
        throw new IllegalArgumentException("Unknown layoutResourceId: " + i);
    }

    @Override
    public void onBindViewHolder(TypedViewHolder holder, int i) {
        if (holder instanceof OptionGroupViewHolder) {
            // getOrNull returns null for an out-of-range position, such as position 3 with two
            // options, so setState is skipped for that row.
            OptionCardSizes optionCardSizes = (OptionCardSizes) CollectionsKt.getOrNull(this.options, i);
            if (optionCardSizes != null) {
                ((OptionGroupViewHolder) holder).setState(optionCardSizes);
            }
        }
        // Runs after setState, so the base binding sees the holder with its sizes already applied.
        super.onBindViewHolder(holder, i);
    }
}
