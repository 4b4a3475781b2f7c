/*
 * Binds an option group: a header with the option name and the current selection, and a nested
 * RecyclerView listing the group's option cards. The constructor configures the nested list once.
 * bindOption reuses the OptionAdapter2 already on the list or creates one, pushes the current
 * OptionCardSizes state into it and submits the items. After the list update is committed, the
 * list scrolls to the item's focus position when one is given.
 */
package com.renvadex.productDetail.core.ui.option.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.OptionListBinding;
import com.renvadex.productDetail.core.analytics.TrackerAdapter;
import com.renvadex.productDetail.core.ui.option.OptionAdapter2;
import com.renvadex.productDetail.core.ui.option.model.OptionCard;
import com.renvadex.productDetail.core.ui.option.model.OptionCardSizes;
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder;
import com.renvadex.productDetail.core.ui.util.RecyclerViewKt;
import com.renvadex.util.ExtensionsKt;
import com.renvadex.view.decoration.ItemSpacingDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.CountFormatter;

public final class OptionGroupViewHolder extends TypedViewHolder {
    public final TrackerAdapter analytics;
    public final OptionListBinding binding;
    /**
     * Starts as a fresh OptionCardSizes, so bindOption always has a value to pass to the adapter
     * even if setState was never called.
     */
    public OptionCardSizes state;

    public OptionGroupViewHolder(View view, TrackerAdapter analytics) {
        super(view);
        this.analytics = analytics;
        OptionListBinding bind = OptionListBinding.bind(view);
        this.binding = bind;
        this.state = new OptionCardSizes();
        RecyclerView recyclerView = this.binding.recyclerView;
        // Item animations are turned off on the nested list. This setup sits in the constructor so
        // the spacing decoration is added only once per holder, not again on every rebind.
        recyclerView.setItemAnimator(null);
        Context context = view.getContext();
        recyclerView.addItemDecoration(new ItemSpacingDecoration(CountFormatter.getGridUnit(context) * 8, false));
    }

    @Override
    public void bind(Object obj) {
        bindOption((OptionCard) obj);
    }

    public void bindOption(final OptionCard item) {
        View root = this.binding.optionNameLayout.getRoot();
        root.setVisibility(item.getOptionName().length() <= 0 ? 8 : 0);
        TextView optionName = this.binding.optionNameLayout.nameText;
        boolean hasOptionName = item.getOptionName().length() > 0;
        ExtensionsKt.toggleVisibilityWithCallback(optionName, hasOptionName,
                (Function1<View, Unit>) textView -> bindOptionName(item, (TextView) textView));
        TextView optionSelected = this.binding.optionNameLayout.currentText;
        boolean hasCurrentName = item.getOptionCurrentName().length() > 0;
        ExtensionsKt.toggleVisibilityWithCallback(optionSelected, hasCurrentName,
                (Function1<View, Unit>) textView -> bindOptionCurrentName(item, (TextView) textView));
        RecyclerView recyclerView = this.binding.recyclerView;
        // getOrSetAdapter keeps the adapter already attached to the list and only calls
        // createAdapter when there is none, so a recycled holder keeps its adapter across binds.
        final OptionAdapter2 adapter = (OptionAdapter2) RecyclerViewKt.getOrSetAdapter(recyclerView,
                () -> createAdapter(this));
        // The state is applied before the new list is submitted.
        adapter.setSelectedPriceRange(this.state);
        // Once the new list is committed, bring the focused option into view
        adapter.submitList(item.getItems(), () -> scrollToFocusPosition(item, this));
    }

    public static Unit bindOptionName(OptionCard item, TextView optionName) {
        optionName.setText(item.getOptionName());
        return Unit.INSTANCE;
    }

    public static Unit bindOptionCurrentName(OptionCard item, TextView optionSelected) {
        optionSelected.setText(item.getOptionCurrentName());
        return Unit.INSTANCE;
    }

    public static OptionAdapter2 createAdapter(OptionGroupViewHolder holder) {
        return new OptionAdapter2(holder.analytics);
    }

    public static void scrollToFocusPosition(OptionCard item, OptionGroupViewHolder holder) {
        Number focusPosition = item.getFocusPosition();
        // A null focus position leaves the scroll where it is; a focus position of 3, for example,
        // passes 3 to scrollToCenter.
        if (focusPosition != null) {
            RecyclerView recyclerView = holder.binding.recyclerView;
            RecyclerViewKt.scrollToCenter(recyclerView, focusPosition.intValue());
        }
    }

    /**
     * Takes effect only on the next bindOption, which copies it into the adapter.
     */
    public final void setState(final OptionCardSizes state) {
        this.state = state;
    }
}
