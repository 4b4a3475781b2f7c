/*
 * Abstract data-binding base that holds one GlideImageView as image and passes the binding
 * component, root view and local field count straight to ViewDataBinding.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.GlideImageView;

public abstract class ImageOnlyBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView image;

  public ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
