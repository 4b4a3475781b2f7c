/*
 * Declares the views of an info item layout for data binding: a label, four touch-effect buttons,
 * four plain views and a footer text, plus a bindable JSON item. Concrete subclasses supply
 * setItemData and any binding logic. This class only stores what its constructor receives.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectTextView;

import org.json.JSONObject;

public abstract class InfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TouchEffectTextView firstButton;

  @NonNull
  public final TouchEffectTextView secondButton;

  @NonNull
  public final TouchEffectTextView thirdButton;

  @NonNull
  public final TouchEffectTextView fourthButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View spacer;

  @NonNull
  public final View separator;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView footerText;

  @Bindable
  public JSONObject mItemData;

  public InfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, TouchEffectTextView firstButton, TouchEffectTextView secondButton,
      TouchEffectTextView thirdButton, TouchEffectTextView fourthButton, View divider, View spacer,
      View separator, View indicator, TextView footerText) {
    // super receives the binding component, the root and the count of observable fields the layout
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.divider = divider;
    this.spacer = spacer;
    this.separator = separator;
    this.indicator = indicator;
    this.footerText = footerText;
  }

  /**
   * Null is an allowed argument.
   */
  public abstract void setItemData(@Nullable JSONObject itemData);
}
