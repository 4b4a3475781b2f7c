/*
 * Declares the shared fields of a section binding: two text views, an image view, a touch view, a
 * constraint layout, a ViewPager2 and its page indicator. A concrete subclass finds the views and
 * passes them up through the constructor. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding and stores each view once.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.productDetail.core.ui.pageindicator.ProductPageIndicatorView;
import com.renvadex.toucheffect.TouchEffectView;

/**
 * Abstract data binding of layout pd_store_bundle_discount: a titled section with a pager of items
 * and a page indicator. The generated ProductDetailSectionBinding maps the views.
 */
public abstract class ProductDetailSectionBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView storeBundleDiscountTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final ProductPageIndicatorView pageIndicator;

  @NonNull
  public final ConstraintLayout dividerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TouchEffectView moreTouchView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * views are stored as given, with no null check.
   */
  public ProductDetailSectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView
      storeBundleDiscountTextView, ImageView moreImageView, ProductPageIndicatorView
      pageIndicator, ConstraintLayout dividerView, TextView titleTextView, TouchEffectView
      moreTouchView, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storeBundleDiscountTextView = storeBundleDiscountTextView;
    this.moreImageView = moreImageView;
    this.pageIndicator = pageIndicator;
    this.dividerView = dividerView;
    this.titleTextView = titleTextView;
    this.moreTouchView = moreTouchView;
    this.pager = pager;
  }
}
