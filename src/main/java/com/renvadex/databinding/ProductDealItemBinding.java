/*
 * Abstract data-binding holder for a product deal item. It keeps final references to the item's
 * views (image, name, price, rating stars, tags, deal flag, delivery and discount views) plus a
 * mutable JSONObject. Subclasses decide how that object reaches the views, through bindData. The
 * static inflate methods build LayoutIds.pd_deal_product_item through
 * ViewDataBinding.inflateInternal and cast the binding it returns.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.productDetail.view.ProductDealFlagView;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.productDetail.view.ProductMaxDiscountView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

public abstract class ProductDealItemBinding extends ViewDataBinding {

    /**
     * Neither final nor set by the constructor, so it stays null until something assigns it.
     */
    public JSONObject data;
    @Nullable
    public final Barrier barrier;
    @NonNull
    public final View clickArea;
    @NonNull
    public final TouchEffectImageView productImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final GlideImageView thumbnailView;
    @NonNull
    public final TouchEffectConstraintLayout itemLayout;
    @NonNull
    public final ProductMaxDiscountView maxDiscountView;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final ProductDealFlagView dealFlagView;
    @NonNull
    public final ProductItemDeliveryView deliveryView;
    @NonNull
    public final TextView reviewText;
    /**
     * Five separate star views, one per rating position; the constructor takes them in order from
     * starImage1 to starImage5.
     */
    @NonNull
    public final ImageView starImage1;
    @NonNull
    public final ImageView starImage2;
    @NonNull
    public final ImageView starImage3;
    @NonNull
    public final ImageView starImage4;
    @NonNull
    public final ImageView starImage5;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView optionText;


    /**
     * obj is the binding component and i the number of locally observed fields, both passed on to
     * ViewDataBinding. The views arrive already resolved, so this constructor only stores them.
     */
    public ProductDealItemBinding(Object obj, View view, int i, Barrier barrier, View clickArea, TouchEffectImageView productImage, TextView nameText, GlideImageView thumbnailView, TouchEffectConstraintLayout itemLayout, ProductMaxDiscountView maxDiscountView, TextView priceText, FlexboxLayout tagsLayout, ProductDealFlagView dealFlagView, ProductItemDeliveryView deliveryView, TextView reviewText, ImageView starImage1, ImageView starImage2, ImageView starImage3, ImageView starImage4, ImageView starImage5, Group contentGroup, TextView unitText, TextView optionText) {
        super(obj, view, i);
        this.barrier = barrier;
        this.clickArea = clickArea;
        this.productImage = productImage;
        this.nameText = nameText;
        this.thumbnailView = thumbnailView;
        this.itemLayout = itemLayout;
        this.maxDiscountView = maxDiscountView;
        this.priceText = priceText;
        this.tagsLayout = tagsLayout;
        this.dealFlagView = dealFlagView;
        this.deliveryView = deliveryView;
        this.reviewText = reviewText;
        this.starImage1 = starImage1;
        this.starImage2 = starImage2;
        this.starImage3 = starImage3;
        this.starImage4 = starImage4;
        this.starImage5 = starImage5;
        this.contentGroup = contentGroup;
        this.unitText = unitText;
        this.optionText = optionText;
    }

    @NonNull
    public static ProductDealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component registered on DataBindingUtil, which can be null; the
        // overload below accepts a null component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProductDealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast assumes the layout maps to a ProductDealItemBinding subclass; any other binding
        // type would throw ClassCastException.
        return (ProductDealItemBinding) inflateInternal(inflater, LayoutIds.pd_deal_product_item, parent, attachToParent, component);
    }

    /**
     * Each subclass decides how the JSON fields fill the views; the argument may be null.
     */
    public abstract void bindData(@Nullable JSONObject jsonObject);
}
