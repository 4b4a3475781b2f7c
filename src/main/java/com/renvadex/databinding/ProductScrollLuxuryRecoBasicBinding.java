/*
 * Binds a product cell layout whose root is a ConstraintLayout. It covers image, brand, title,
 * price, rating, rank, promotion tags, a Lottie like view and a nested discount layout. inflate
 * creates the tree and calls bind, which looks up each child id in a fixed order and wraps the
 * maxDiscountLayout view in its own MaxDiscountBinding2. The binding is built once all children
 * are found, and rootView and rootLayout end up as the same ConstraintLayout object. A child that
 * cannot be found ends bind with a NullPointerException naming its id, so no partly filled binding
 * is returned.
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
import com.renvadex.R;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class ProductScrollLuxuryRecoBasicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adBadge;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position sibling views. They are held
   * like any other view, and their ids must be present for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FlowLayout gradeContainer;

  @NonNull
  public final LottieAnimationView likeView;

  @NonNull
  public final MaxDiscountBinding2 maxDiscountLayout;

  @NonNull
  public final TextView price;

  /**
   * Same object as rootView, because bind assigns it by casting the root instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final TextView rankTextview;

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

  public ProductScrollLuxuryRecoBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adBadge, @NonNull Barrier barrier, @NonNull FlowLayout gradeContainer,
      @NonNull LottieAnimationView likeView, @NonNull MaxDiscountBinding2 maxDiscountLayout,
      @NonNull TextView price, @NonNull ConstraintLayout rootLayout,
      @NonNull ProductImageView productImage, @NonNull TagViewGroup promotions,
      @NonNull TextView rankTextview, @NonNull RatingViewV2 rating,
      @NonNull Guideline rightGuideline, @NonNull EllipsizeNoneTextView textBrand,
      @NonNull TextView textMonthly, @NonNull TextView textTitle) {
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
    this.rankTextview = rankTextview;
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
  public static ProductScrollLuxuryRecoBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind receives the layout's root. The parent only
    // shapes the root's layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_pui_product_scroll_luxury_reco_basic_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollLuxuryRecoBasicBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a break fires, id names the first missing child.
    // For example, with adBadge and barrier present but gradeContainer absent, the exception names
    // gradeContainer.
    missingId: {
      id = R.id.adBadge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.gradeContainer;
      FlowLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.like_view;
      LottieAnimationView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.maxDiscountLayout;
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // The included view reaches MaxDiscountBinding2.bind only after its null check. The returned
      // binding, not the raw view, goes to the constructor.
      MaxDiscountBinding2 binding_maxDiscountLayout = MaxDiscountBinding2.bind(maxDiscountLayout);

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches below rootView and never returns
      // rootView itself, so the root is taken directly. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = R.id.rank_textview;
      TextView rankTextview = ViewBindings.findChildViewById(rootView, id);
      if (rankTextview == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingViewV2 rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.text_brand;
      EllipsizeNoneTextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = R.id.text_monthly;
      TextView textMonthly = ViewBindings.findChildViewById(rootView, id);
      if (textMonthly == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root appears twice in this argument list, once as rootView and once as rootLayout.
      return new ProductScrollLuxuryRecoBasicBinding((ConstraintLayout) rootView, adBadge, barrier,
          gradeContainer, likeView, binding_maxDiscountLayout, price, rootLayout, productImage,
          promotions, rankTextview, rating, rightGuideline, textBrand, textMonthly, textTitle);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into its resource
    // name for the message of the NullPointerException thrown instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
