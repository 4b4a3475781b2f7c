/*
 * Declares the typed holder for a data-bound layout with a LinearLayout container, an image icon,
 * a text label and one String variable. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding, and concrete subclasses supply setData.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.GlideImageView;

public abstract class ItemDataBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GlideImageView icon;

  @NonNull
  public final TextView label;

  public String mData;

  public ItemDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, GlideImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  public abstract void setData(@Nullable String data);
}
