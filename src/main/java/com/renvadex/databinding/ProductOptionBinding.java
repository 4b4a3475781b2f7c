/*
 * Declares the typed view references for a product option layout. A subclass passes each view in
 * through the constructor and does the binding, and callers reach any of these views directly
 * without id lookups.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public abstract class ProductOptionBinding extends ViewDataBinding {
  @NonNull
  public final TouchEffectLinearLayout linearLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Group group;

  @NonNull
  public final TouchEffectImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatImageView arrowImage;

  public ProductOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchEffectLinearLayout linearLayout, TextView titleText, TextView subtitleText, View divider,
      TextView priceText, Group group, TouchEffectImageView imageView, TextView labelText,
      ConstraintLayout container, TextView countText, AppCompatImageView arrowImage) {
    // The local field count is forwarded unchanged and sizes the base class's tracking of
    // observable fields for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.priceText = priceText;
    this.group = group;
    this.imageView = imageView;
    this.labelText = labelText;
    this.container = container;
    this.countText = countText;
    this.arrowImage = arrowImage;
  }
}
