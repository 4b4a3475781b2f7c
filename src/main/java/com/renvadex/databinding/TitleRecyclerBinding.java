/*
 * Abstract data binding base for a layout with a title, a button, a divider and a
 * HorizontalRecyclerView inside a ConstraintLayout. The constructor passes the binding component,
 * root and local field count to ViewDataBinding and keeps the five views in final fields for
 * subclasses and callers.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.HorizontalRecyclerView;

@SuppressWarnings("all")
public abstract class TitleRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final TextView title;

    @NonNull
    public final HorizontalRecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout root;

    public TitleRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, ImageButton button, TextView title, HorizontalRecyclerView recyclerView,
            ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.button = button;
        this.title = title;
        this.recyclerView = recyclerView;
        this.root = root;
    }
}
