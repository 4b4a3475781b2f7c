/*
 * Abstract data-binding base for a row of four TouchEffectTextView buttons: center, extra, left
 * and right. Besides the button references it keeps six public variables (count, checked, title,
 * subtitle, data and listener), whose abstract setters a concrete subclass must implement. The
 * constructor hands the binding arguments to ViewDataBinding and then stores the buttons.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.toucheffect.TouchEffectTextView;

import org.json.JSONObject;

public abstract class ProductActionBinding extends ViewDataBinding {
  @NonNull
  public final TouchEffectTextView centerButton;

  @NonNull
  public final TouchEffectTextView extraButton;

  @NonNull
  public final TouchEffectTextView leftButton;

  @NonNull
  public final TouchEffectTextView rightButton;

  public Integer count;

  public Boolean checked;

  public String title;

  public String subtitle;

  public JSONObject data;

  public ItemActionListener listener;

  public ProductActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TouchEffectTextView centerButton, @NonNull TouchEffectTextView extraButton,
      @NonNull TouchEffectTextView leftButton, @NonNull TouchEffectTextView rightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerButton = centerButton;
    this.extraButton = extraButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  /**
   * Each setter accepts null, as its annotation allows; what a set value changes on screen is left
   * to the implementing subclass.
   */
  public abstract void setCount(@Nullable Integer count);

  public abstract void setChecked(@Nullable Boolean checked);

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setData(@Nullable JSONObject data);

  public abstract void setListener(@Nullable ItemActionListener listener);
}
