/*
 * Abstract data-binding base for the related product item layout, declaring fourteen view fields
 * and a JSONObject data variable. There is no inflate method; the bind overloads attach an
 * existing view through ViewDataBinding's bind with the pd_relation_product_item layout id, using
 * the default component unless one is given. setData is left to the concrete binding.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class RelationProductItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ProductItemDeliveryView deliveryView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View divider;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references at
   * once.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView soldOutImage;

  @NonNull
  public final TextView titleText;

  /**
   * Public and not final; setData accepts null, so code reading this field must allow for a null
   * value.
   */
  public JSONObject data;

  public RelationProductItemBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull ProductItemDeliveryView deliveryView,
      @NonNull CheckBox checkBox, @NonNull View divider, @NonNull GlideImageView image,
      @NonNull TextView titleText, @NonNull TextView priceText, @NonNull TextView discountText,
      @NonNull Group groupView, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull ImageView badgeImage, @NonNull ImageView soldOutImage,
      @NonNull ImageView arrowImage, @NonNull TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryView = deliveryView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.image = image;
    this.titleText = titleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.groupView = groupView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.badgeImage = badgeImage;
    this.soldOutImage = soldOutImage;
    this.arrowImage = arrowImage;
    this.countText = countText;
  }

  public static RelationProductItemBinding2 bind(View view) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RelationProductItemBinding2 bind(View view, Object bindingComponent) {
    // The cast requires the binding created for pd_relation_product_item to extend this class.
    return (RelationProductItemBinding2)bind(bindingComponent, view, LayoutIds.pd_relation_product_item);
  }

  /**
   * Abstract so each concrete binding decides how a new JSONObject reaches the views.
   */
  public abstract void setData(@Nullable JSONObject data);
}
