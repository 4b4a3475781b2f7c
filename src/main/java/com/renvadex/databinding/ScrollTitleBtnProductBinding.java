/*
 * Binds the scroll-title-button product cell. Its root is a ConstraintLayout holding a product
 * image, brand, title, price and monthly text, a rating view, grade and promotion containers, an
 * ad badge, a like animation, a nested max-discount binding and the Barrier and Guideline layout
 * helpers. inflate builds the tree from its layout resource and passes it to bind, which resolves
 * each child by id, wraps the maxDiscountLayout child with MaxDiscountBinding2.bind and returns
 * the binding. Only the three-argument inflate exists here, so callers always choose a parent and
 * an attach flag. The first child not found ends bind with a NullPointerException naming its id.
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

public final class ScrollTitleBtnProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adBadge;

  /**
   * Barrier and rightGuideline are ConstraintLayout helpers that position other views; they are as
   * required as the visible children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FlowLayout gradeContainer;

  @NonNull
  public final LottieAnimationView likeView;

  /**
   * Holds the binding built from the maxDiscountLayout view, not the view itself.
   */
  @NonNull
  public final MaxDiscountBinding2 maxDiscountLayout;

  @NonNull
  public final TextView price;

  /**
   * Refers to the same object as rootView, since bind sets both from the root; it is not a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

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

  public ScrollTitleBtnProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adBadge, @NonNull Barrier barrier, @NonNull FlowLayout gradeContainer,
      @NonNull LottieAnimationView likeView, @NonNull MaxDiscountBinding2 maxDiscountLayout,
      @NonNull TextView price, @NonNull ConstraintLayout rootLayout,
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
    this.rootLayout = rootLayout;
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
  public static ScrollTitleBtnProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it
    // below.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_title_btn_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollTitleBtnProductBinding bind(@NonNull View rootView) {
    // Tracks the id of the current required lookup so the exception after the block names the
    // first one not found.
    int id;
    missingId: {
      id = ViewIds.adBadge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = ViewIds.barrier;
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
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // Bound only after the null check, so MaxDiscountBinding2.bind always receives the found
      // child and never null.
      MaxDiscountBinding2 maxDiscountBinding = MaxDiscountBinding2.bind(maxDiscountLayout);

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root doubles as rootLayout without any lookup, and id stays at ViewIds.price. If the
      // root is not a ConstraintLayout, this cast throws ClassCastException before productImage
      // and the later children are looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // rootView is cast again here; the value equals rootLayout, so both constructor arguments
      // are the same view.
      return new ScrollTitleBtnProductBinding((ConstraintLayout) rootView, adBadge, barrier,
          gradeContainer, likeView, maxDiscountBinding, price, rootLayout, productImage, promotions,
          rating, rightGuideline, textBrand, textMonthly, textTitle);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form of the stored id,
    // so a missing text_title is reported by that entry name after every earlier child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
