/*
 * Holds typed references to the 31 child views of a basic search review card, plus its outer
 * FrameLayout. The inflate overloads inflate the card layout and pass the root to bind. bind
 * searches for each child by id in field order and constructs the binding only after all 31
 * lookups succeed. The first id not found is turned into a NullPointerException carrying that id's
 * resource name. Unlike the mart grid cell, every child here is a direct widget lookup, with no
 * included sub-layout bindings.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.SearchReviewCardBasicVideoPlayer;
import com.renvadex.view.GlideBorderImageView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.KkukDoubleTabGuide;

/**
 * Field order, constructor parameter order and lookup order in bind all match, so each field is
 * set from the local found under the id with the same name.
 */
public final class CellSearchReviewCardBasicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View because only its presence and its View methods are needed; any widget
   * class in the layout satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final KkukDoubleTabGuide kkukGuide;

  @NonNull
  public final ConstraintLayout likeClickArea;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final RelativeLayout likeLayout;

  @NonNull
  public final TextView likeStr;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TouchEffectRelativeLayout movie;

  @NonNull
  public final TextView movieCount;

  @NonNull
  public final ImageView movieImg;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final GlideImageView productImg;

  @NonNull
  public final TouchEffectFrameLayout productLayout;

  @NonNull
  public final TextView productOption;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final TextView reviewContent;

  @NonNull
  public final RelativeLayout reviewLayout;

  /**
   * Not the same as rootView: rootView is the outer FrameLayout that was inflated, while this
   * ConstraintLayout is a child found by id beneath it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The two animation views have separate ids and are looked up independently, so the layout must
   * contain both.
   */
  @NonNull
  public final LottieAnimationView thumbUpLottie;

  @NonNull
  public final LottieAnimationView thumbUpLottieBig;

  @NonNull
  public final LinearLayout tickerContainer;

  @NonNull
  public final LinearLayout tooltipLayer;

  @NonNull
  public final TextView tooltipTitle;

  @NonNull
  public final LinearLayout userIconIdLayout;

  @NonNull
  public final TextView userId;

  @NonNull
  public final GlideBorderImageView userImg;

  @NonNull
  public final SearchReviewCardBasicVideoPlayer videoView;

  /**
   * Assigns each argument to the field with the same name and does no validation; bind is the path
   * that ensures every argument was found under the right id.
   */
  public CellSearchReviewCardBasicBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull KkukDoubleTabGuide kkukGuide, @NonNull ConstraintLayout likeClickArea,
      @NonNull ImageView likeIcon, @NonNull RelativeLayout likeLayout, @NonNull TextView likeStr,
      @NonNull ImageView logo, @NonNull LinearLayout moreLayout, @NonNull TextView moreText,
      @NonNull TouchEffectRelativeLayout movie, @NonNull TextView movieCount,
      @NonNull ImageView movieImg, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull GlideImageView productImg,
      @NonNull TouchEffectFrameLayout productLayout, @NonNull TextView productOption,
      @NonNull TextView productTitle, @NonNull RelativeLayout profileLayout,
      @NonNull TextView reviewContent, @NonNull RelativeLayout reviewLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull LottieAnimationView thumbUpLottie,
      @NonNull LottieAnimationView thumbUpLottieBig, @NonNull LinearLayout tickerContainer,
      @NonNull LinearLayout tooltipLayer, @NonNull TextView tooltipTitle,
      @NonNull LinearLayout userIconIdLayout, @NonNull TextView userId,
      @NonNull GlideBorderImageView userImg, @NonNull SearchReviewCardBasicVideoPlayer videoView) {
    this.rootView = rootView;
    this.divider = divider;
    this.kkukGuide = kkukGuide;
    this.likeClickArea = likeClickArea;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.likeStr = likeStr;
    this.logo = logo;
    this.moreLayout = moreLayout;
    this.moreText = moreText;
    this.movie = movie;
    this.movieCount = movieCount;
    this.movieImg = movieImg;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.productImg = productImg;
    this.productLayout = productLayout;
    this.productOption = productOption;
    this.productTitle = productTitle;
    this.profileLayout = profileLayout;
    this.reviewContent = reviewContent;
    this.reviewLayout = reviewLayout;
    this.rootLayout = rootLayout;
    this.thumbUpLottie = thumbUpLottie;
    this.thumbUpLottieBig = thumbUpLottieBig;
    this.tickerContainer = tickerContainer;
    this.tooltipLayer = tooltipLayer;
    this.tooltipTitle = tooltipTitle;
    this.userIconIdLayout = userIconIdLayout;
    this.userId = userId;
    this.userImg = userImg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outer FrameLayout, which callers add to a container when they inflated without
    // attaching.
    return rootView;
  }

  @NonNull
  public static CellSearchReviewCardBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent LayoutParams and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchReviewCardBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attachment is
    // left to the step below.
    View root = inflater.inflate(LayoutIds.cell_search_review_card_basic, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Any missing child throws here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static CellSearchReviewCardBasicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error report.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error report, with id still holding the lookup that failed.
    missingId: {
      id = ViewIds.divider;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.kkuk_guide;
      KkukDoubleTabGuide kkukGuide = ViewBindings.findChildViewById(rootView, id);
      if (kkukGuide == null) {
        break missingId;
      }

      id = ViewIds.like_click_area;
      ConstraintLayout likeClickArea = ViewBindings.findChildViewById(rootView, id);
      if (likeClickArea == null) {
        break missingId;
      }

      id = ViewIds.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = ViewIds.like_layout;
      RelativeLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = ViewIds.like_str;
      TextView likeStr = ViewBindings.findChildViewById(rootView, id);
      if (likeStr == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // The widget type at each step comes from the declared local; a view of another class under
      // this id fails the assignment with ClassCastException rather than being reported as
      // missing.
      id = ViewIds.movie;
      TouchEffectRelativeLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = ViewIds.movie_count;
      TextView movieCount = ViewBindings.findChildViewById(rootView, id);
      if (movieCount == null) {
        break missingId;
      }

      id = ViewIds.movie_img;
      ImageView movieImg = ViewBindings.findChildViewById(rootView, id);
      if (movieImg == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.product_img;
      GlideImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      id = ViewIds.product_layout;
      TouchEffectFrameLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.product_option;
      TextView productOption = ViewBindings.findChildViewById(rootView, id);
      if (productOption == null) {
        break missingId;
      }

      id = ViewIds.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = ViewIds.profile_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = ViewIds.review_content;
      TextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      id = ViewIds.review_layout;
      RelativeLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.thumb_up_lottie;
      LottieAnimationView thumbUpLottie = ViewBindings.findChildViewById(rootView, id);
      if (thumbUpLottie == null) {
        break missingId;
      }

      id = ViewIds.thumb_up_lottie_big;
      LottieAnimationView thumbUpLottieBig = ViewBindings.findChildViewById(rootView, id);
      if (thumbUpLottieBig == null) {
        break missingId;
      }

      id = ViewIds.ticker_container;
      LinearLayout tickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tickerContainer == null) {
        break missingId;
      }

      id = ViewIds.tooltip_layer;
      LinearLayout tooltipLayer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayer == null) {
        break missingId;
      }

      id = ViewIds.tooltip_title;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      id = ViewIds.user_icon_id_layout;
      LinearLayout userIconIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIconIdLayout == null) {
        break missingId;
      }

      id = ViewIds.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = ViewIds.user_img;
      GlideBorderImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // Checked last, so it is reported missing only when all 30 earlier views were found.
      id = ViewIds.videoView;
      SearchReviewCardBasicVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout; a different root class throws
      // ClassCastException here even after every lookup succeeded.
      return new CellSearchReviewCardBasicBinding((FrameLayout) rootView, divider, kkukGuide,
          likeClickArea, likeIcon, likeLayout, likeStr, logo, moreLayout, moreText, movie, movieCount,
          movieImg, prdImg, prdLayout, productImg, productLayout, productOption, productTitle,
          profileLayout, reviewContent, reviewLayout, rootLayout, thumbUpLottie, thumbUpLottieBig,
          tickerContainer, tooltipLayer, tooltipTitle, userIconIdLayout, userId, userImg, videoView);
    }
    // Resolves the failing id to its package:type/entry name, for example an entry id/user_img
    // when userImg is the first view absent; getResourceName throws Resources.NotFoundException
    // for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
