/*
 * Holds an image view and a container layout for a data-binding layout. Being abstract, it only
 * stores the two views and passes the binding component, root and local field count up to
 * ViewDataBinding.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.GlideImageView;

public abstract class ProductImageItemBinding extends ViewDataBinding {
  public final GlideImageView imageView;

  public final ConstraintLayout containerLayout;

  public ProductImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView imageView, ConstraintLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.containerLayout = containerLayout;
  }
}
