/*
 * Declares the views of a product info layout for data binding: background and overlay views;
 * caption, subtitle, description and badge texts; two images; two touch-effect layouts; a
 * RecyclerView; and two action buttons. It holds no bindable data. The constructor only forwards
 * the component, root and local field count to ViewDataBinding and stores each view.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public abstract class ProductInfoBinding4 extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TouchEffectLinearLayout descriptionTextLayoutT;

  @NonNull
  public final TextView descriptionTextT;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView historyBadgeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TouchEffectLinearLayout underDescriptionLayoutT;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TouchEffectTextView actionButton;

  @NonNull
  public final TouchEffectTextView SubActionButton;

  @NonNull
  public final View buttonOverlay;

  /**
   * Arguments are positional and do not follow field order. subtitleText is the last parameter,
   * after buttonOverlay, while historyBadgeText follows descriptionTextT directly, so a caller
   * must pass the views in exactly this sequence. _bindingComponent may be null.
   */
  public ProductInfoBinding4(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, View background, TextView captionText, ImageView descriptionImage,
      TouchEffectLinearLayout descriptionTextLayoutT, TextView descriptionTextT,
      AppCompatTextView historyBadgeText, ImageView iconImage,
      TouchEffectLinearLayout underDescriptionLayoutT, RecyclerView recyclerView,
      TouchEffectTextView actionButton, TouchEffectTextView SubActionButton, View buttonOverlay,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.captionText = captionText;
    this.descriptionImage = descriptionImage;
    this.descriptionTextLayoutT = descriptionTextLayoutT;
    this.descriptionTextT = descriptionTextT;
    this.historyBadgeText = historyBadgeText;
    this.iconImage = iconImage;
    this.underDescriptionLayoutT = underDescriptionLayoutT;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.SubActionButton = SubActionButton;
    this.buttonOverlay = buttonOverlay;
    this.subtitleText = subtitleText;
  }
}
