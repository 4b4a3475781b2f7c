/*
 * Holds typed references to the views of the cell_pui_contents_review_my layout, whose root is a
 * PuiFrameLayout, including two nested product views wrapped in their own ProductItemBinding7
 * bindings. Both inflate methods end in bind, which resolves the ids in a fixed order. For
 * product1 and product2 it finds the nested root and hands it to ProductItemBinding7.bind before
 * moving on. A binding is built only after every lookup succeeds; otherwise the first missing id
 * is reported in the thrown exception.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideBorderImageView;

public final class MyReviewBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Bound from the id my_img.
   */
  @NonNull
  public final GlideBorderImageView myImage;

  @NonNull
  public final TextView myReviewWaitForReview;

  @NonNull
  public final TextView myUserId;

  @NonNull
  public final TextView myUserRank;

  @NonNull
  public final ImageView naviCheckmark;

  /**
   * product1 and product2 hold nested bindings rather than views, so their child views are reached
   * through those objects.
   */
  @NonNull
  public final ProductItemBinding7 product1;

  @NonNull
  public final ProductItemBinding7 product2;

  @NonNull
  public final ConstraintLayout productLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final TouchEffectFrameLayout reviewLayout;

  public MyReviewBinding(@NonNull PuiFrameLayout rootView, @NonNull GlideBorderImageView myImage,
      @NonNull TextView myReviewWaitForReview, @NonNull TextView myUserId,
      @NonNull TextView myUserRank, @NonNull ImageView naviCheckmark,
      @NonNull ProductItemBinding7 product1, @NonNull ProductItemBinding7 product2,
      @NonNull ConstraintLayout productLayout, @NonNull ConstraintLayout profileLayout,
      @NonNull TouchEffectFrameLayout reviewLayout) {
    this.rootView = rootView;
    this.myImage = myImage;
    this.myReviewWaitForReview = myReviewWaitForReview;
    this.myUserId = myUserId;
    this.myUserRank = myUserRank;
    this.naviCheckmark = naviCheckmark;
    this.product1 = product1;
    this.product2 = product2;
    this.productLayout = productLayout;
    this.profileLayout = profileLayout;
    this.reviewLayout = reviewLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, and attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_review_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.my_img;
      GlideBorderImageView myImage = ViewBindings.findChildViewById(rootView, id);
      if (myImage == null) {
        break missingId;
      }

      id = ViewIds.my_review_wait_for_review;
      TextView myReviewWaitForReview = ViewBindings.findChildViewById(rootView, id);
      if (myReviewWaitForReview == null) {
        break missingId;
      }

      id = ViewIds.my_user_id;
      TextView myUserId = ViewBindings.findChildViewById(rootView, id);
      if (myUserId == null) {
        break missingId;
      }

      id = ViewIds.my_user_rank;
      TextView myUserRank = ViewBindings.findChildViewById(rootView, id);
      if (myUserRank == null) {
        break missingId;
      }

      id = ViewIds.navi_checkmark;
      ImageView naviCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (naviCheckmark == null) {
        break missingId;
      }

      id = ViewIds.product1;
      // Looked up as a plain View because it is only the root of the nested layout; its typed
      // children come from ProductItemBinding7.bind.
      View product1 = ViewBindings.findChildViewById(rootView, id);
      if (product1 == null) {
        break missingId;
      }
      // The nested binding is created right away, so anything this call throws comes before
      // product2 and the remaining ids of this layout are checked.
      ProductItemBinding7 bindingProduct1 = ProductItemBinding7.bind(product1);

      id = ViewIds.product2;
      View product2 = ViewBindings.findChildViewById(rootView, id);
      if (product2 == null) {
        break missingId;
      }
      ProductItemBinding7 bindingProduct2 = ProductItemBinding7.bind(product2);

      id = ViewIds.product_layout;
      ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.profile_layout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = ViewIds.review_layout;
      TouchEffectFrameLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after both nested bindings were made.
      return new MyReviewBinding((PuiFrameLayout) rootView, myImage, myReviewWaitForReview,
          myUserId, myUserRank, naviCheckmark, bindingProduct1, bindingProduct2, productLayout,
          profileLayout, reviewLayout);
    }
    // If product1 is found but product2 is not, id holds product2 and the message names it, even
    // though the first nested binding was already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
