/*
 * Abstract data-binding base for a single TouchEffectLinearLayout with two bindable properties, a
 * boxed position and a JSONObject item, whose setters a generated subclass implements.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectLinearLayout;

import org.json.JSONObject;

public abstract class TouchLinearBinding extends ViewDataBinding {
  @NonNull
  public final TouchEffectLinearLayout touchLayout;

  /**
   * A boxed Integer, so null is a legal value and the field starts as null.
   */
  @Bindable
  public Integer position;

  @Bindable
  public JSONObject itemData;

  public TouchLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TouchEffectLinearLayout touchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchLayout = touchLayout;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setItemData(@Nullable JSONObject itemData);
}
