/*
 * Binds a scrolling product cell whose root is a ConstraintLayout. It exposes the cell's badge,
 * brand, title and monthly texts, price, image, rating, like animation and a nested max-discount
 * layout as final fields. inflate builds the layout without letting the inflater attach it,
 * optionally adds it to the parent, and then calls bind. bind looks up each child by id in a fixed
 * order, binds the included max-discount view through MaxDiscountBinding2.bind, and throws a
 * NullPointerException naming the first missing id. The root is stored twice, as rootView and as
 * root, and both are the same object.
 */
package com.renvadex.databinding;

import android.annotation.SuppressLint;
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

public final class ProductScrollLuxuryBinding implements ViewBinding {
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
   * A nested binding for the included max-discount layout, not a View. Its children are reached
   * through its own fields.
   */
  @NonNull
  public final MaxDiscountBinding2 maxDiscountLayout;

  @NonNull
  public final TextView price;

  /**
   * Same object as rootView, because bind casts the given root once and passes that reference into
   * both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final RatingViewV2 rating;

  /**
   * Like barrier, this is a ConstraintLayout helper that draws nothing itself, but binding still
   * fails if it is absent.
   */
  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final EllipsizeNoneTextView textBrand;

  @NonNull
  public final TextView textMonthly;

  @NonNull
  public final TextView textTitle;

  /**
   * Assigns each argument as given, with no checks. bind calls it only after every lookup and the
   * nested binding succeeded.
   */
  public ProductScrollLuxuryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adBadge,
      @NonNull Barrier barrier, @NonNull FlowLayout gradeContainer,
      @NonNull LottieAnimationView likeView, @NonNull MaxDiscountBinding2 maxDiscountLayout,
      @NonNull TextView price, @NonNull ConstraintLayout root, @NonNull ProductImageView productImage,
      @NonNull TagViewGroup promotions, @NonNull RatingViewV2 rating,
      @NonNull Guideline rightGuideline, @NonNull EllipsizeNoneTextView textBrand,
      @NonNull TextView textMonthly, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.barrier = barrier;
    this.gradeContainer = gradeContainer;
    this.likeView = likeView;
    this.maxDiscountLayout = maxDiscountLayout;
    this.price = price;
    this.root = root;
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
  public static ProductScrollLuxuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive LayoutParams from parent.
    // Attaching is decided below instead.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_luxury_basic_product, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before binding, so it stays in the parent even if bind throws.
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ProductScrollLuxuryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id whose lookup returned null.
    int id;
    // A break skips the return and reaches the exception. For example, if like_view is absent,
    // adBadge, barrier and gradeContainer were already found, the block exits, and the message
    // names like_view.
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
      // Fetched as a plain View because it is the root of an included layout, which
      // MaxDiscountBinding2 binds next.
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // Any exception from MaxDiscountBinding2.bind propagates out of this method, so price and
      // the ids after it are never searched.
      MaxDiscountBinding2 binding_maxDiscountLayout = MaxDiscountBinding2.bind(maxDiscountLayout);

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast happens here, midway through the lookups. A root of another type throws
      // ClassCastException before product_image is searched, even if a later child would have been
      // missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      // This cast repeats the one done for root on the same object, so at this point it cannot
      // fail.
      return new ProductScrollLuxuryBinding((ConstraintLayout) rootView, adBadge, barrier,
          gradeContainer, likeView, binding_maxDiscountLayout, price, root, productImage,
          promotions, rating, rightGuideline, textBrand, textMonthly, textTitle);
    }
    // getResourceName maps the failed id to its resource name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
