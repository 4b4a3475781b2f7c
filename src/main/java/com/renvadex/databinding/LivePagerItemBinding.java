/*
 * Declares a data binding exposing one image view, with bind overloads for an existing view.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.view.GlideImageView;

public abstract class LivePagerItemBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView pagerItemImage;

  public LivePagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView pagerItemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagerItemImage = pagerItemImage;
  }

  public static LivePagerItemBinding bind(@NonNull View view) {
    // Uses the default binding component held by DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LivePagerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library builds the binding for that layout; the result is
    // cast to this type.
    return (LivePagerItemBinding)bind(component, view, LayoutIds.layout_live11_product_pager_item);
  }
}
