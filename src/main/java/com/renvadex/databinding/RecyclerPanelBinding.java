/*
 * Abstract data-binding base that exposes four views of a panel: a ConstraintLayout, a divider
 * view, a RecyclerView and a title text view. Subclasses supply the views through the constructor.
 * It forwards the binding component, root and local field count to ViewDataBinding and stores the
 * four views unchanged.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    public RecyclerPanelBinding(Object bindingComponent, View root, int localFieldCount,
                                   ConstraintLayout constraintRoot, View divider, RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.constraintRoot = constraintRoot;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

}
