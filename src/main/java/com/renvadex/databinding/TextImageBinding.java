/*
 * Abstract data-binding base holding an icon ImageView, a title TextView and a bindable product
 * JSONObject. The concrete subclass implements setProductJson to store that JSON and apply it to
 * the two views.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.json.JSONObject;

public abstract class TextImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setProductJson, not by this class.
   */
  @Bindable
  public JSONObject mProductJson;

  public TextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setProductJson(@Nullable JSONObject productJson);
}
