/*
 * Holds the views of a layout made of two product item bindings and a set of "more" views. A
 * subclass constructor passes them all in, and they are kept in final fields. No lookup or binding
 * logic lives here, so what each field holds depends only on the order in which the subclass
 * passes its arguments.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.renvadex.databinding.ProductItemBinding2;

/**
 * Abstract data binding of layout pd_product_group_grid: two product cards side by side and a
 * "more" row. The generated LeftRightItemBinding maps the views.
 */
public abstract class ContentItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  /**
   * Nested binding for an included product layout; secondProduct is a second instance of the same
   * binding type.
   */
  @NonNull
  public final ProductItemBinding2 firstProduct;

  @NonNull
  public final View moreGradient;

  /**
   * A ConstraintLayout Group, so one visibility change on it applies to every view it references.
   */
  @NonNull
  public final Group moreGroup;

  @NonNull
  public final LinearLayout moreButton;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final ProductItemBinding2 secondProduct;

  public ContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider,
      ProductItemBinding2 firstProduct, View moreGradient, Group moreGroup, LinearLayout
      moreButton, TextView moreText, ProductItemBinding2 secondProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.firstProduct = firstProduct;
    this.moreGradient = moreGradient;
    this.moreGroup = moreGroup;
    this.moreButton = moreButton;
    this.moreText = moreText;
    this.secondProduct = secondProduct;
  }
}
