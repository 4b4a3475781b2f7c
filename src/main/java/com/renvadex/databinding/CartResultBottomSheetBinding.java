/*
 * Holds typed references to the views of one inflated bottom-sheet layout, so callers reach them
 * as fields instead of looking each id up. inflate turns the layout resource into a view tree and
 * passes its root to bind. bind also works on its own, for a tree inflated elsewhere. bind looks
 * up thirteen child ids in a fixed order, wraps two of them in nested ProductTitleListBinding
 * objects, and calls the constructor only when every lookup has succeeded. All fields are final
 * and set once, so an instance stays tied to the one tree it was bound to.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GifImageView;

public final class CartResultBottomSheetBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final TextView goCartTextView;

  public final ImageView handleImageView;

  public final GifImageView loadingIcon;

  public final LinearLayout loadingLayout;

  public final ImageView moreImageView;

  public final ImageView productImageView;

  /**
   * Holds the nested binding built from the recommendationSectionLayout view, not that view
   * itself, so the section's own children are reached through this object.
   */
  public final ProductTitleListBinding recommendationSection;

  public final NestedScrollView scrollView;

  public final ProductTitleListBinding storeBundleSection;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  public final View topClickAreaView;

  public final View topDividerView;

  /**
   * Stores each reference as given, without checks. bind only calls this after every lookup
   * returned non-null, so a direct caller must keep that rule itself.
   */
  public CartResultBottomSheetBinding(ConstraintLayout rootView,
      TextView goCartTextView, ImageView handleImageView,
      GifImageView loadingIcon, LinearLayout loadingLayout,
      ImageView moreImageView, ImageView productImageView,
      ProductTitleListBinding recommendationSection, NestedScrollView scrollView,
      ProductTitleListBinding storeBundleSection, TextView subtitleTextView,
      TextView titleTextView, View topClickAreaView, View topDividerView) {
    this.rootView = rootView;
    this.goCartTextView = goCartTextView;
    this.handleImageView = handleImageView;
    this.loadingIcon = loadingIcon;
    this.loadingLayout = loadingLayout;
    this.moreImageView = moreImageView;
    this.productImageView = productImageView;
    this.recommendationSection = recommendationSection;
    this.scrollView = scrollView;
    this.storeBundleSection = storeBundleSection;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topClickAreaView = topClickAreaView;
    this.topDividerView = topDividerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CartResultBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which bind needs; the parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.dialog_cart_result_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; the root keeps the layout params generated during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CartResultBottomSheetBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Lookups run top to bottom and stop at the first null, so when both titleTextView and
    // topDividerView are absent the message names only titleTextView.
    missingId: {
      id = ViewIds.goCartTextView;
      TextView goCartTextView = ViewBindings.findChildViewById(rootView, id);
      if (goCartTextView == null) {
        break missingId;
      }

      id = ViewIds.handleImageView;
      ImageView handleImageView = ViewBindings.findChildViewById(rootView, id);
      if (handleImageView == null) {
        break missingId;
      }

      id = ViewIds.loadingIcon;
      GifImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = ViewIds.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.moreImageView;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.recommendationSectionLayout;
      View recommendationSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendationSectionLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before scrollView and the later
      // ids are checked, so it happens even when a later lookup fails.
      ProductTitleListBinding recommendationSection = ProductTitleListBinding.bind(recommendationSectionLayout);

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.storeBundleSectionLayout;
      View storeBundleSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeBundleSectionLayout == null) {
        break missingId;
      }
      ProductTitleListBinding storeBundleSection = ProductTitleListBinding.bind(storeBundleSectionLayout);

      id = ViewIds.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.topClickAreaView;
      View topClickAreaView = ViewBindings.findChildViewById(rootView, id);
      if (topClickAreaView == null) {
        break missingId;
      }

      id = ViewIds.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all lookups have passed.
      return new CartResultBottomSheetBinding((ConstraintLayout) rootView, goCartTextView,
          handleImageView, loadingIcon, loadingLayout, moreImageView, productImageView,
          recommendationSection, scrollView, storeBundleSection, subtitleTextView, titleTextView,
          topClickAreaView, topDividerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required child therefore fails at bind time, not later at the first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
