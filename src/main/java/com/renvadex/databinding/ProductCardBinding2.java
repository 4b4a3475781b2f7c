/*
 * Abstract data-binding base for a product card. It holds six view references and a bindable
 * product JSONObject, and the concrete subclass stores and applies that JSON through
 * setProductJson.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCardBinding2 extends ViewDataBinding {
  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final ImageView checkImage;

  /**
   * Kept separately from the _root view that goes to the superclass constructor.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TouchEffectImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @Bindable
  public JSONObject mProductJson;

  /**
   * Arguments follow this parameter order (root, thumbnail, titleText, bannerImage, textView,
   * checkImage), not the field order. titleText and textView are both TextView, so swapping them
   * compiles without error.
   */
  public ProductCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TouchEffectImageView thumbnail, TextView titleText,
      GlideImageView bannerImage, TextView textView, ImageView checkImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.bannerImage = bannerImage;
    this.textView = textView;
    this.checkImage = checkImage;
  }

  /**
   * Implemented by the generated subclass, which writes mProductJson and schedules a rebind.
   */
  public abstract void setProductJson(@Nullable JSONObject productJson);
}
