/*
 * Abstract data-binding base for a product ad cell. It holds final references to fifteen views and
 * a bindable product JSONObject that concrete subclasses fill through setProductJson. The static
 * inflate methods create the cell from the product ad layout through
 * ViewDataBinding.inflateInternal. The three-argument inflate uses the default component
 * registered with DataBindingUtil.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.productDetail.view.ProductDealFlagView;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.productDetail.view.ProductSimpleReviewSingleStarView;
import com.renvadex.subfragment.product.view.LikeView;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductAdItemBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ProductDealFlagView dealFlagView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ProductItemDeliveryView deliveryView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LikeView likeView;

  @NonNull
  public final GlideImageView logoImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final ProductSimpleReviewSingleStarView starView;

  @NonNull
  public final TouchEffectImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout wishFrame;

  /**
   * Bindable product data. Nothing in this class writes it; setProductJson in a subclass does.
   */
  @Bindable
  public JSONObject mProductJson;

  /**
   * The parameter order differs from the field order, so callers pass thumbnail first and
   * descriptionText last. Several parameters share a type, such as TextView or GlideImageView, so
   * a swapped argument still compiles but binds the wrong view.
   */
  public ProductAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchEffectImageView thumbnail, GlideImageView logoImage, TextView titleText,
      GlideImageView badgeImage, ConstraintLayout cardLayout, FrameLayout wishFrame,
      LikeView likeView, TextView priceText, LinearLayout infoLayout, TextView discountText,
      TextView reviewText, ProductDealFlagView dealFlagView, ProductItemDeliveryView deliveryView,
      ProductSimpleReviewSingleStarView starView, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.cardLayout = cardLayout;
    this.wishFrame = wishFrame;
    this.likeView = likeView;
    this.priceText = priceText;
    this.infoLayout = infoLayout;
    this.discountText = discountText;
    this.reviewText = reviewText;
    this.dealFlagView = dealFlagView;
    this.deliveryView = deliveryView;
    this.starView = starView;
    this.descriptionText = descriptionText;
  }

  /**
   * Implemented by the generated subclass to store the JSON and schedule a rebind.
   */
  public abstract void setProductJson(@Nullable JSONObject productJson);

  public static ProductAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil has registered, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProductAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the product ad layout, attaches it to root when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<ProductAdItemBinding>inflateInternal(inflater, LayoutIds.pcell_cell_product_ad_item, root, attachToRoot, component);
  }
}
