/*
 * Declares the fields and constructor that a concrete data-binding subclass for one screen's
 * layout fills: fourteen view references plus the adapter bound as its variable. A subclass passes
 * the views into the constructor, which forwards the binding component, root and local field count
 * to ViewDataBinding and stores each view. setItem is left to that subclass, while getItem reads
 * back the shared item field.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.renvadex.gnb.GnbSubProductDetail;
import com.renvadex.productDetail.adapter.ProductDetailAdapter;
import com.renvadex.productDetail.feature.orderbar.OrderBarView;
import com.renvadex.productDetail.view.ProductDetailRecyclerView;
import com.renvadex.productDetail.view.ProductRestockAlarmRequestView;
import com.renvadex.view.GlideImageView;

public abstract class ProductDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView image;
    @NonNull
    public final GnbSubProductDetail gnbDetail;
    @NonNull
    public final GlideImageView glideImage;
    @NonNull
    public final OrderBarView orderBar;
    @NonNull
    public final ProductRestockAlarmRequestView restockAlarmView;
    @NonNull
    public final ProductDetailRecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout topFrame;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final TextView textView;

    /**
     * Public and not final: the constructor never assigns it, so it reads null until some code
     * stores a value.
     */
    public ProductDetailAdapter item;

    /**
     * Parameters come in a different order from the field declarations. Pass views by this list,
     * since same-typed neighbours such as image and topImage, topFrame and bottomFrame, or
     * rootLayout and contentLayout would swap silently if misordered.
     */
    public ProductDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView image, GlideImageView glideImage, ConstraintLayout rootLayout,
                                   Group group, TextView textView, GnbSubProductDetail gnbDetail,
                                   OrderBarView orderBar, ProductRestockAlarmRequestView restockAlarmView, ProductDetailRecyclerView recyclerView,
                                   ComposeView composeView, ConstraintLayout contentLayout, FrameLayout topFrame, FrameLayout bottomFrame,
                                   ImageView topImage) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.glideImage = glideImage;
        this.rootLayout = rootLayout;
        this.group = group;
        this.textView = textView;
        this.gnbDetail = gnbDetail;
        this.orderBar = orderBar;
        this.restockAlarmView = restockAlarmView;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.topImage = topImage;
    }

    /**
     * Each subclass decides how the adapter is stored and when the views rebind.
     */
    public abstract void setItem(@Nullable ProductDetailAdapter item);

    @Nullable
    public ProductDetailAdapter getItem() {
        return item;
    }

}
