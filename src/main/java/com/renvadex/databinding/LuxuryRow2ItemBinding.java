/*
 * Binds a luxury product row item that shows an image, brand, title, price, rating, grade,
 * promotion tags, a like animation and a nested max-discount block inside a ConstraintLayout root.
 * inflate builds the layout and hands its root to bind. bind looks up 13 children by ID in a fixed
 * order, wraps the max-discount child in its own MaxDiscountBinding, and casts the root to fill
 * both rootView and container. The first missing child ends bind with a NullPointerException
 * naming its resource.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class LuxuryRow2ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FlowLayout gradeContainer;

  @NonNull
  public final LottieAnimationView likeView;

  /**
   * A nested binding rather than a View; its own views are reached through it, and its root is the
   * child found under the maxDiscountLayout ID.
   */
  @NonNull
  public final MaxDiscountBinding maxDiscountLayout;

  @NonNull
  public final TextView price;

  /**
   * Not looked up by ID; bind fills it with the same root object as rootView, so the two fields
   * always refer to one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final RatingViewV2 rating;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final EllipsizeNoneTextView textBrand;

  @NonNull
  public final TextView textMonthly;

  @NonNull
  public final TextView textTitle;

  public LuxuryRow2ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adBadge,
      @NonNull Barrier barrier, @NonNull FlowLayout gradeContainer,
      @NonNull LottieAnimationView likeView, @NonNull MaxDiscountBinding maxDiscountLayout,
      @NonNull TextView price, @NonNull ConstraintLayout container,
      @NonNull ProductImageView productImage, @NonNull TagViewGroup promotions,
      @NonNull RatingViewV2 rating, @NonNull Guideline rightGuideline,
      @NonNull EllipsizeNoneTextView textBrand, @NonNull TextView textMonthly,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.barrier = barrier;
    this.gradeContainer = gradeContainer;
    this.likeView = likeView;
    this.maxDiscountLayout = maxDiscountLayout;
    this.price = price;
    this.container = container;
    this.productImage = productImage;
    this.promotions = promotions;
    this.rating = rating;
    this.rightGuideline = rightGuideline;
    this.textBrand = textBrand;
    this.textMonthly = textMonthly;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuxuryRow2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are taken from a parent, and the root is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuxuryRow2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_luxury_row2_item, parent, false);
    // addView runs before bind, so a failing bind leaves the root attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuxuryRow2ItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    // Each failed lookup keeps id at that view's ID and skips to the throw; because lookups follow
    // field order, the message always names the earliest missing view in that order.
    missingId: {
      id = ViewIds.adBadge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      // barrier and rightGuideline are ConstraintLayout helpers that are still required here.
      // Removing either from the layout makes bind throw NullPointerException.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.gradeContainer;
      FlowLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = ViewIds.like_view;
      LottieAnimationView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountLayout;
      // The child is taken as a plain View here because it is not kept directly; only the binding
      // built from it on the next step is stored.
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // If the nested bind throws, its exception leaves this method as it is, instead of this
      // method's own message for the outer layout.
      MaxDiscountBinding binding_maxDiscountLayout = MaxDiscountBinding.bind(maxDiscountLayout);

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException after the earlier lookups succeed but before product_image and
      // the later views are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = ViewIds.rating;
      RatingViewV2 rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = ViewIds.text_brand;
      EllipsizeNoneTextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = ViewIds.text_monthly;
      TextView textMonthly = ViewBindings.findChildViewById(rootView, id);
      if (textMonthly == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LuxuryRow2ItemBinding((ConstraintLayout) rootView, adBadge, barrier, gradeContainer,
          likeView, binding_maxDiscountLayout, price, container, productImage, promotions, rating,
          rightGuideline, textBrand, textMonthly, textTitle);
    }
    // getResourceName gives the readable package:type/entry form of the ID and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
