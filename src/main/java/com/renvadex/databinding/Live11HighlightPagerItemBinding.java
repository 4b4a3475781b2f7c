/*
 * Declares the data-binding holder for the highlight pager item layout. It keeps five child views
 * as final fields, plus an item field that a concrete subclass handles through the abstract
 * setItem. Both bind overloads attach to a view that is already inflated. The one-argument form
 * supplies the default binding component, and both cast the result of ViewDataBinding.bind to this
 * type.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.subfragment.live11.models.HighlightsItem;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideBorderImageView;

public abstract class Live11HighlightPagerItemBinding extends ViewDataBinding {
    @NonNull
    public final TouchEffectLinearLayout firstLayout;

    @NonNull
    public final TouchEffectLinearLayout secondLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final GlideBorderImageView imageView;

    @NonNull
    public final TextView descriptionText;

    /**
     * Nothing in this class writes it, so it stays null until something outside assigns it.
     */
    public HighlightsItem mItem;

    public Live11HighlightPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TouchEffectLinearLayout firstLayout, TouchEffectLinearLayout secondLayout,
                                           TextView titleText, GlideBorderImageView imageView,
                                           TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.descriptionText = descriptionText;
    }

    /**
     * The subclass decides how the item reaches the views, and the annotation allows null.
     */
    public abstract void setItem(@Nullable HighlightsItem item);

    public static Live11HighlightPagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static Live11HighlightPagerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells data binding which layout the view came from, and the cast assumes
        // the binding made for that layout extends this class.
        return (Live11HighlightPagerItemBinding) ViewDataBinding.bind(component, view, R.layout.layout_live11_highlight_pager_item);
    }
}
