/*
 * Declares the typed view fields and the bindable JSON data slot for a cart recommendation item
 * layout, and leaves the actual binding to a concrete subclass. The subclass constructor supplies
 * every view, and callers pass data through bindData. Instances are created through the inflate
 * methods. These go through the data binding library, which picks the concrete class registered
 * for the layout id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCartRecommendItemBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final GlideImageView glideImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView deliveryView;

  @NonNull
  public final ProductItemDeliveryView iconImage;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView ratingText;

  @Bindable
  public JSONObject mData;

  public ProductCartRecommendItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleButton toggleButton, ImageView imageView,
      GlideImageView glideImageView, FrameLayout frameLayout,
      ImageView deliveryView, ProductItemDeliveryView iconImage, Group group, TextView titleText,
      ImageView badgeImage, ImageView arrowImage, ImageView thumbnailImage, ImageView closeImage,
      ImageView checkImage, TextView priceText, TextView discountText, TextView deliveryText,
      TextView ratingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleButton = toggleButton;
    this.imageView = imageView;
    this.glideImageView = glideImageView;
    this.frameLayout = frameLayout;
    this.deliveryView = deliveryView;
    this.iconImage = iconImage;
    this.group = group;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.thumbnailImage = thumbnailImage;
    this.closeImage = closeImage;
    this.checkImage = checkImage;
    this.priceText = priceText;
    this.discountText = discountText;
    this.deliveryText = deliveryText;
    this.ratingText = ratingText;
  }

  /**
   * Takes the item JSON, which may be null. What it does with the value is defined by the
   * subclass.
   */
  public abstract void bindData(@Nullable JSONObject data);

  @NonNull
  public static ProductCartRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, 
      DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductCartRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflater, so with attachToRoot true the item is
    // added to root. The cast holds only when the layout id maps to a subclass of this type.
    return (ProductCartRecommendItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, LayoutIds.layout_product_cart_recommend_item, root, attachToRoot, component);
  }
}
