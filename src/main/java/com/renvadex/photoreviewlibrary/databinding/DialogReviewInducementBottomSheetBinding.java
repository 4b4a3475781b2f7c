package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectConstraintLayout;

/**
 * 리뷰 유도 BottomSheet
 */
public final class DialogReviewInducementBottomSheetBinding implements ViewBinding {
  /**
   * Every field is assigned once in the constructor. On the bind path it is filled only after all
   * seventeen child views were found.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TouchEffectConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout descRatingLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView productOptionTextView;

  /**
   * rating1 to rating5 are five separate ImageViews, each found by its own id, not children picked
   * by index from starLayout.
   */
  @NonNull
  public final ImageView rating1;

  @NonNull
  public final ImageView rating2;

  @NonNull
  public final ImageView rating3;

  @NonNull
  public final ImageView rating4;

  @NonNull
  public final ImageView rating5;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final TextView tvDescRatingBar;

  @NonNull
  public final TextView tvSubDescRatingBar;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * No lookups or checks happen here, so callers that skip bind must pass views from this layout
   * in the same order as the fields.
   */
  public DialogReviewInducementBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull TouchEffectConstraintLayout contentLayout,
      @NonNull ConstraintLayout descRatingLayout, @NonNull View divider,
      @NonNull ImageView productImageView, @NonNull TextView productNameTextView,
      @NonNull TextView productOptionTextView, @NonNull ImageView rating1,
      @NonNull ImageView rating2, @NonNull ImageView rating3, @NonNull ImageView rating4,
      @NonNull ImageView rating5, @NonNull LinearLayout starLayout,
      @NonNull TextView tvDescRatingBar, @NonNull TextView tvSubDescRatingBar,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contentLayout = contentLayout;
    this.descRatingLayout = descRatingLayout;
    this.divider = divider;
    this.productImageView = productImageView;
    this.productNameTextView = productNameTextView;
    this.productOptionTextView = productOptionTextView;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.starLayout = starLayout;
    this.tvDescRatingBar = tvDescRatingBar;
    this.tvSubDescRatingBar = tvSubDescRatingBar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewInducementBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DialogReviewInducementBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies its layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutIds.dialog_review_inducement_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order, and the first one missing ends the search, so only
   * that one is reported.
   */
  @NonNull
  public static DialogReviewInducementBottomSheetBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so after a break it names the view that was not found.
    int id;
    // Each break jumps past the constructor call to the error path after this block.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      TouchEffectConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.descRatingLayout;
      ConstraintLayout descRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (descRatingLayout == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = ViewIds.productOptionTextView;
      TextView productOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (productOptionTextView == null) {
        break missingId;
      }

      id = ViewIds.rating1;
      ImageView rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = ViewIds.rating2;
      ImageView rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = ViewIds.rating3;
      ImageView rating3 = ViewBindings.findChildViewById(rootView, id);
      if (rating3 == null) {
        break missingId;
      }

      id = ViewIds.rating4;
      ImageView rating4 = ViewBindings.findChildViewById(rootView, id);
      if (rating4 == null) {
        break missingId;
      }

      id = ViewIds.rating5;
      ImageView rating5 = ViewBindings.findChildViewById(rootView, id);
      if (rating5 == null) {
        break missingId;
      }

      id = ViewIds.starLayout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = ViewIds.tvDescRatingBar;
      TextView tvDescRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (tvDescRatingBar == null) {
        break missingId;
      }

      id = ViewIds.tvSubDescRatingBar;
      TextView tvSubDescRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDescRatingBar == null) {
        break missingId;
      }

      id = ViewIds.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout. It runs only after all seventeen
      // children were found.
      return new DialogReviewInducementBottomSheetBinding((ConstraintLayout) rootView, btnClose,
          contentLayout, descRatingLayout, divider, productImageView, productNameTextView,
          productOptionTextView, rating1, rating2, rating3, rating4, rating5, starLayout,
          tvDescRatingBar, tvSubDescRatingBar, tvSubTitle, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
