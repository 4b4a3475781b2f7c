/*
 * Binds a review item card laid out under a TouchEffectConstraintLayout root. It exposes the
 * header, body, price, delivery, purchase, store name, title and flag views, plus a nested
 * SimpleReviewSingleStarBinding for the star view. Only bind is provided, so the caller must
 * inflate the layout or already hold its root view. bind walks nineteen ids in a fixed order and
 * returns a full binding when every one is found. It throws on the first that is not, naming it by
 * resource name.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final GlideImageView comparisonIcon;

  @NonNull
  public final TextView comparisonTextView;

  @NonNull
  public final TextView deliveryFeeTextView;

  @NonNull
  public final ImageView deliveryIconImageView;

  @NonNull
  public final TextView deliveryTextView;

  @NonNull
  public final TextView dotTextView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  @NonNull
  public final TextView purchaseCountTextView;

  @NonNull
  public final TouchEffectTextView purchaseTextView;

  @NonNull
  public final FlexboxLayout reviewPurchaseLayout;

  /**
   * This is not a view but the binding of the included star layout, so its children are reached
   * through this object.
   */
  @NonNull
  public final SimpleReviewSingleStarBinding reviewStarView;

  /**
   * Found by id under rootView, so it is a descendant and a different object from rootView itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView storeNameTextView;

  @NonNull
  public final LinearLayout titleFlagLayout;

  @NonNull
  public final FlexboxLayout titleLayout;

  /**
   * Arguments follow the field order and are stored unchanged. The constructor does no checking of
   * its own, so direct callers must pass non-null views as annotated.
   */
  public ReviewItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull ConstraintLayout bodyLayout, @NonNull CardView cardView,
      @NonNull GlideImageView comparisonIcon, @NonNull TextView comparisonTextView,
      @NonNull TextView deliveryFeeTextView, @NonNull ImageView deliveryIconImageView,
      @NonNull TextView deliveryTextView, @NonNull TextView dotTextView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView priceTextView,
      @NonNull TextView priceUnitTextView, @NonNull TextView purchaseCountTextView,
      @NonNull TouchEffectTextView purchaseTextView,
      @NonNull FlexboxLayout reviewPurchaseLayout, @NonNull SimpleReviewSingleStarBinding reviewStarView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView storeNameTextView,
      @NonNull LinearLayout titleFlagLayout, @NonNull FlexboxLayout titleLayout) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.cardView = cardView;
    this.comparisonIcon = comparisonIcon;
    this.comparisonTextView = comparisonTextView;
    this.deliveryFeeTextView = deliveryFeeTextView;
    this.deliveryIconImageView = deliveryIconImageView;
    this.deliveryTextView = deliveryTextView;
    this.dotTextView = dotTextView;
    this.headerLayout = headerLayout;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.purchaseCountTextView = purchaseCountTextView;
    this.purchaseTextView = purchaseTextView;
    this.reviewPurchaseLayout = reviewPurchaseLayout;
    this.reviewStarView = reviewStarView;
    this.rootLayout = rootLayout;
    this.storeNameTextView = storeNameTextView;
    this.titleFlagLayout = titleFlagLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the same TouchEffectConstraintLayout that was passed to bind, typed narrowly so
   * callers need no cast.
   */
  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's TouchEffectConstraintLayout root, or the cast at the end throws
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so it names the missing one on failure.
    int id;
    // Every lookup goes through ViewBindings.findChildViewById, which searches the root's
    // descendants but not the root itself. A null result breaks to the throw below with id left on
    // the missing view. For example, if both dotTextView and titleLayout were absent, the message
    // would name dotTextView, which is checked first.
    missingId: {
      id = ViewIds.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.comparisonIcon;
      GlideImageView comparisonIcon = ViewBindings.findChildViewById(rootView, id);
      if (comparisonIcon == null) {
        break missingId;
      }

      id = ViewIds.comparisonTextView;
      TextView comparisonTextView = ViewBindings.findChildViewById(rootView, id);
      if (comparisonTextView == null) {
        break missingId;
      }

      id = ViewIds.deliveryFeeTextView;
      TextView deliveryFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeTextView == null) {
        break missingId;
      }

      id = ViewIds.deliveryIconImageView;
      ImageView deliveryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIconImageView == null) {
        break missingId;
      }

      id = ViewIds.deliveryTextView;
      TextView deliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTextView == null) {
        break missingId;
      }

      id = ViewIds.dotTextView;
      TextView dotTextView = ViewBindings.findChildViewById(rootView, id);
      if (dotTextView == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.priceUnitTextView;
      TextView priceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.purchaseCountTextView;
      TextView purchaseCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCountTextView == null) {
        break missingId;
      }

      id = ViewIds.purchaseTextView;
      TouchEffectTextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = ViewIds.reviewPurchaseLayout;
      FlexboxLayout reviewPurchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewPurchaseLayout == null) {
        break missingId;
      }

      id = ViewIds.reviewStarView;
      // Looked up as a plain View because it is the root of an included layout; only its presence
      // is checked at this point.
      View reviewStarView = ViewBindings.findChildViewById(rootView, id);
      if (reviewStarView == null) {
        break missingId;
      }
      // Any exception from the included layout's bind propagates straight out, before rootLayout
      // and the later ids are checked.
      SimpleReviewSingleStarBinding binding_reviewStarView = SimpleReviewSingleStarBinding.bind(reviewStarView);

      id = ViewIds.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.storeNameTextView;
      TextView storeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeNameTextView == null) {
        break missingId;
      }

      id = ViewIds.titleFlagLayout;
      LinearLayout titleFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFlagLayout == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      FlexboxLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw star View, into the reviewStarView slot. The
      // argument order here must match the constructor's parameter order exactly.
      return new ReviewItemBinding((TouchEffectConstraintLayout) rootView, bodyLayout, cardView,
          comparisonIcon, comparisonTextView, deliveryFeeTextView, deliveryIconImageView,
          deliveryTextView, dotTextView, headerLayout, priceTextView, priceUnitTextView,
          purchaseCountTextView, purchaseTextView, reviewPurchaseLayout, binding_reviewStarView,
          rootLayout, storeNameTextView, titleFlagLayout, titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
