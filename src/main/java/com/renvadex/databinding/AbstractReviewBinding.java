/*
 * Declares typed handles for the views of a store card as an abstract ViewDataBinding. A subclass
 * finds every view and passes them all to the single constructor. That constructor first hands the
 * binding component, root and observed-field count to ViewDataBinding, then stores each view in a
 * public final field. Callers read those fields directly rather than searching the view tree.
 * Because every field is final, the set of views is fixed for the binding's lifetime.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.review.toucheffect.TouchEffectTextView;

/**
 * Abstract data binding of layout pd_store_info: the store card (name, badges, ratings, like,
 * talk, coupon). The generated ReviewItemBinding3 maps the views.
 */
public abstract class AbstractReviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView storeLinkArrow;

  @NonNull
  public final FlexboxLayout sellerBadgeContainer;

  @NonNull
  public final ImageView couponButtonArea;

  @NonNull
  public final TouchEffectConstraintLayout couponContainer;

  @NonNull
  public final TextView couponInfoSubText;

  @NonNull
  public final TextView couponInfoText;

  @NonNull
  public final LinearLayout couponTextArea;

  @NonNull
  public final ConstraintLayout storeContainer;

  @NonNull
  public final ImageView storeLikeIcon;

  @NonNull
  public final TouchEffectFrameLayout storeLikeButton;

  @NonNull
  public final TextView firstRatingValue;

  @NonNull
  public final ImageView ratingHelpButton;

  @NonNull
  public final LinearLayout sellerRatingContainer;

  @NonNull
  public final View secondRatingRow;

  @NonNull
  public final TextView secondRatingValue;

  @NonNull
  public final ImageView talkFriendIcon;

  @NonNull
  public final TouchEffectFrameLayout talkSellerButton;

  @NonNull
  public final TouchEffectTextView sellerNameText;

  /**
   * The five bar views are separate fields rather than an array, so code that updates them in turn
   * has to name each of barView1 to barView5.
   */
  @NonNull
  public final View barView1;

  @NonNull
  public final View barView2;

  @NonNull
  public final View barView3;

  @NonNull
  public final View barView4;

  @NonNull
  public final View barView5;

  @NonNull
  public final TextView salesLabel;

  /**
   * Argument order must match the subclass's call exactly, since many neighbours share a type
   * (ImageView, TextView, View) and a swapped pair would compile but hold the wrong views.
   */
  public AbstractReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView storeLinkArrow,
      FlexboxLayout sellerBadgeContainer, ImageView couponButtonArea, TouchEffectConstraintLayout
      couponContainer, TextView couponInfoSubText, TextView couponInfoText, LinearLayout
      couponTextArea, ConstraintLayout storeContainer, ImageView storeLikeIcon,
      TouchEffectFrameLayout storeLikeButton, TextView firstRatingValue, ImageView
      ratingHelpButton, LinearLayout sellerRatingContainer, View secondRatingRow, TextView
      secondRatingValue, ImageView talkFriendIcon, TouchEffectFrameLayout talkSellerButton,
      TouchEffectTextView sellerNameText, View barView1, View barView2, View barView3, View
      barView4, View barView5, TextView salesLabel) {
    // Must run before the field assignments, as Java requires. _localFieldCount sets how many
    // observable fields ViewDataBinding can track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.storeLinkArrow = storeLinkArrow;
    this.sellerBadgeContainer = sellerBadgeContainer;
    this.couponButtonArea = couponButtonArea;
    this.couponContainer = couponContainer;
    this.couponInfoSubText = couponInfoSubText;
    this.couponInfoText = couponInfoText;
    this.couponTextArea = couponTextArea;
    this.storeContainer = storeContainer;
    this.storeLikeIcon = storeLikeIcon;
    this.storeLikeButton = storeLikeButton;
    this.firstRatingValue = firstRatingValue;
    this.ratingHelpButton = ratingHelpButton;
    this.sellerRatingContainer = sellerRatingContainer;
    this.secondRatingRow = secondRatingRow;
    this.secondRatingValue = secondRatingValue;
    this.talkFriendIcon = talkFriendIcon;
    this.talkSellerButton = talkSellerButton;
    this.sellerNameText = sellerNameText;
    this.barView1 = barView1;
    this.barView2 = barView2;
    this.barView3 = barView3;
    this.barView4 = barView4;
    this.barView5 = barView5;
    this.salesLabel = salesLabel;
  }
}
