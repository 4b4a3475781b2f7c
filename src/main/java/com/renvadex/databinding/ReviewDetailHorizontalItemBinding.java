/*
 * Declares a container, an image and a video player view for a review detail horizontal item, and
 * binds an existing view to that layout through the data-binding library. bindView uses the
 * default binding component. bindViewWithComponent lets the caller supply one and casts the
 * binding it gets back.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.subfragment.review.ui.view.ReviewDetailVideoPlayerLayout;

public abstract class ReviewDetailHorizontalItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ReviewDetailVideoPlayerLayout videoPlayer;

  public ReviewDetailHorizontalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ImageView image,
      ReviewDetailVideoPlayerLayout videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static ReviewDetailHorizontalItemBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewDetailHorizontalItemBinding bindViewWithComponent(@NonNull View view,
      Object component) {
    // bind resolves the binding for this layout id. The cast throws ClassCastException if that
    // binding is of another type.
    return (ReviewDetailHorizontalItemBinding)ViewDataBinding.bind(component, view, LayoutIds.layout_review_detail_horizontal_item);
  }
}
