/*
 * Holds typed references to the views of a product-set item row and to a JSONObject item, and
 * inflates that row layout through the data-binding framework. setItem is abstract, so the
 * concrete binding that inflateInternal returns decides how the item reaches the views. Both
 * inflate overloads end in inflateInternal, and the short one uses the default binding component.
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

import com.renvadex.R;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

public abstract class ProductSetItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final ProductItemDeliveryView deliveryView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TouchEffectConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final Group detailGroup;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final GlideImageView productImage;

  @NonNull
  public final TextView statusText;

  /**
   * Starts as null. This class never writes it, so its value comes only from setItem
   * implementations or from callers writing the public field.
   */
  public JSONObject mItem;

  /**
   * Takes every view in one fixed order and stores each one in the final field of the same name.
   * Many parameters share a type, such as the five icons and the text views, so a call site that
   * swaps two of them still compiles and silently exchanges those views.
   */
  public ProductSetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View divider, ProductItemDeliveryView deliveryView, ImageView thumbnail,
      TouchEffectConstraintLayout rootLayout, TextView titleText, FlexboxLayout tagLayout,
      TextView subtitleText, TextView priceText, TextView discountText, Group detailGroup,
      ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
      ImageView iconFifth, GlideImageView productImage, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.divider = divider;
    this.deliveryView = deliveryView;
    this.thumbnail = thumbnail;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.tagLayout = tagLayout;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.detailGroup = detailGroup;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.productImage = productImage;
    this.statusText = statusText;
  }

  /**
   * Marked nullable, so implementations must handle being given no item.
   */
  public abstract void setItem(@Nullable JSONObject item);

  @NonNull
  public static ProductSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Whichever overload was called, the layout inflated is R.layout.pd_set_product_item and
    // attachToRoot is passed through as given.
    return ViewDataBinding.<ProductSetItemBinding>inflateInternal(inflater, R.layout.pd_set_product_item, root, attachToRoot, bindingComponent);
  }
}
