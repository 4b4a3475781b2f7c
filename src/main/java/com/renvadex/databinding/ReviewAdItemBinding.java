/*
 * Abstract data-binding class for a review ad item card. It holds brand, title, description, count
 * and label texts, a thumbnail, a like view, a delivery view, a title-brand wrapper and five icon
 * ImageViews, plus an itemData JSON variable. Instances come from inflate, which defers to
 * ViewDataBinding.inflateInternal with the pd_review_ad_item layout, so the data binding library
 * picks the concrete class and does the view lookups. setItemData is abstract and must be filled
 * in by that concrete class.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.subfragment.product.view.LikeView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ReviewAdItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final ProductItemDeliveryView deliveryView;

  @NonNull
  public final ImageView iconImageView1;

  @NonNull
  public final ImageView iconImageView2;

  @NonNull
  public final ImageView iconImageView3;

  @NonNull
  public final ImageView iconImageView4;

  @NonNull
  public final ImageView iconImageView5;

  @NonNull
  public final LikeView likeView;

  @NonNull
  public final GlideImageView thumbnailImageView;

  @NonNull
  public final ConstraintLayout titleBrandWrapper;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView labelTextView;

  public JSONObject itemData;

  /**
   * The parameter order differs from the order of the field declarations, so callers must pass
   * views in the constructor's order, not the field order.
   */
  public ReviewAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView brandTextView, @NonNull GlideImageView thumbnailImageView,
      @NonNull ConstraintLayout titleBrandWrapper, @NonNull LikeView likeView,
      @NonNull TextView countTextView, @NonNull ProductItemDeliveryView deliveryView,
      @NonNull TextView descTextView,
      @NonNull ImageView iconImageView1, @NonNull ImageView iconImageView2,
      @NonNull ImageView iconImageView3, @NonNull ImageView iconImageView4,
      @NonNull ImageView iconImageView5,
      @NonNull TextView titleTextView, @NonNull TextView labelTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandTextView = brandTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleBrandWrapper = titleBrandWrapper;
    this.likeView = likeView;
    this.countTextView = countTextView;
    this.deliveryView = deliveryView;
    this.descTextView = descTextView;
    this.iconImageView1 = iconImageView1;
    this.iconImageView2 = iconImageView2;
    this.iconImageView3 = iconImageView3;
    this.iconImageView4 = iconImageView4;
    this.iconImageView5 = iconImageView5;
    this.titleTextView = titleTextView;
    this.labelTextView = labelTextView;
  }

  public abstract void setItemData(@Nullable JSONObject itemData);

  @NonNull
  public static ReviewAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, which stays null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
      // The explicit type argument types the inflated binding as ReviewAdItemBinding. Unlike the
      // view-binding classes, parent layout params and attaching are both handled inside
      // inflateInternal.
      return ViewDataBinding.<ReviewAdItemBinding>inflateInternal(inflater, LayoutIds.pd_review_ad_item, parent, attachToParent, component);
  }
}
