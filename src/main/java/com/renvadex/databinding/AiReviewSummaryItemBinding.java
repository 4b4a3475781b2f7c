/*
 * Holds the views of one AI review summary item layout and creates its binding through the data
 * binding library. The class is abstract: a subclass supplies the binding logic, and the
 * constructor only passes the component, root and local field count up to ViewDataBinding and then
 * stores the six views it is handed. The two static inflate overloads are the way callers get an
 * instance.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;

abstract public class AiReviewSummaryItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout summaryLayout;

    /**
     * Views are assigned by position, so callers must pass them in exactly this order; swapping
     * two views of the same type would still compile but bind the wrong view.
     */
    public AiReviewSummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.view.View dividerView
        , android.widget.TextView summaryText
        , android.widget.FrameLayout contentFrame
        , android.widget.TextView countText
        , androidx.constraintlayout.widget.ConstraintLayout summaryLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.summaryText = summaryText;
        this.contentFrame = contentFrame;
        this.countText = countText;
        this.summaryLayout = summaryLayout;
    }

    @NonNull
    public static AiReviewSummaryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the component set through DataBindingUtil.setDefaultComponent, so callers
        // without their own component share that setup.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AiReviewSummaryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object bindingComponent) {
        // inflateInternal inflates the pd_ai_review_summary_item layout under root and returns the
        // binding the library maps to it; the cast succeeds only if that binding is this class or
        // a subclass.
        return (AiReviewSummaryItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.pd_ai_review_summary_item, root, attachToRoot, bindingComponent);
    }
}
