/*
 * Abstract data-binding base for the review_filter_item_addable_divider layout, exposing its root
 * as a TouchEffectLinearLayout. The static inflate methods delegate to
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding for it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public abstract class ReviewFilterAddableDividerBinding extends ViewDataBinding {
    /**
     * Typed reference to the layout's root, set from the rootView constructor argument rather than
     * from the untyped root passed to super.
     */
    public final TouchEffectLinearLayout root;

    public ReviewFilterAddableDividerBinding(Object bindingComponent, View root, int localFieldCount,
                                          TouchEffectLinearLayout rootView) {
        super(bindingComponent, root, localFieldCount);
        this.root = rootView;
    }

    public static ReviewFilterAddableDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so binding adapters supplied through a
        // component set there apply to this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ReviewFilterAddableDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ReviewFilterAddableDividerBinding>inflateInternal(inflater, LayoutIds.review_filter_item_addable_divider, root, attachToRoot, component);
    }
}
