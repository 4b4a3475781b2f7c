/*
 * Binds the basic review card cell, whose PuiFrameLayout root holds thirty-two required child
 * views, among them two LottieAnimationView instances and a ReviewAutoStartVideoPlayer. inflate
 * creates the layout and passes the root to bind. bind looks up each id in a fixed order and stops
 * at the first miss, throwing a NullPointerException that names it. When all are found, it passes
 * every view, in the same order, to the constructor. The resulting final fields let calling code
 * reach each view without repeated searches.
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
import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.ReviewAutoStartVideoPlayer;
import com.renvadex.view.GlideBorderImageView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.KkukDoubleTabGuide;

/**
 * All fields are set once in the constructor and never reassigned, so a binding stays tied to the
 * view tree it was built from; reaching another tree means calling bind again.
 */
public final class ReviewCardBasicBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to PuiFrameLayout; getRoot returns it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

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

  /**
   * A GlideSoldOutAdultImageView, a different class and id from productImg, which is a plain
   * GlideImageView.
   */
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
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView reviewContent;

  @NonNull
  public final RelativeLayout reviewLayout;

  /**
   * rootLayout is a ConstraintLayout child found by id, distinct from rootView, the PuiFrameLayout
   * the card was bound from.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView shareImg;

  /**
   * thumbUpLottie and thumbUpLottieBig are two separate LottieAnimationView children with distinct
   * ids, and both are required.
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
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView userId;

  @NonNull
  public final GlideBorderImageView userImg;

  /**
   * Typed as ReviewAutoStartVideoPlayer, so callers can use that class's own methods without
   * casting.
   */
  @NonNull
  public final ReviewAutoStartVideoPlayer videoView;

  /**
   * Arguments are positional and many share a type: eight TextViews, four LinearLayouts and four
   * ImageViews. Swapping two of the same type still compiles but wires fields to the wrong views,
   * so keep this order in step with bind.
   */
  public ReviewCardBasicBinding(@NonNull PuiFrameLayout rootView, @NonNull View divider,
      @NonNull KkukDoubleTabGuide kkukGuide, @NonNull ConstraintLayout likeClickArea,
      @NonNull ImageView likeIcon, @NonNull RelativeLayout likeLayout, @NonNull TextView likeStr,
      @NonNull ImageView logo, @NonNull LinearLayout moreLayout, @NonNull TextView moreText,
      @NonNull TouchEffectRelativeLayout movie, @NonNull TextView movieCount,
      @NonNull ImageView movieImg, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull GlideImageView productImg,
      @NonNull TouchEffectFrameLayout productLayout, @NonNull TextView productOption,
      @NonNull TextView productTitle, @NonNull LinearLayout profileLayout,
      @NonNull TextView reviewContent, @NonNull RelativeLayout reviewLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView shareImg,
      @NonNull LottieAnimationView thumbUpLottie, @NonNull LottieAnimationView thumbUpLottieBig,
      @NonNull LinearLayout tickerContainer, @NonNull LinearLayout tooltipLayer,
      @NonNull TextView tooltipTitle, @NonNull RelativeLayout topLayout, @NonNull TextView userId,
      @NonNull GlideBorderImageView userImg, @NonNull ReviewAutoStartVideoPlayer videoView) {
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
    this.shareImg = shareImg;
    this.thumbUpLottie = thumbUpLottie;
    this.thumbUpLottieBig = thumbUpLottieBig;
    this.tickerContainer = tickerContainer;
    this.tooltipLayer = tooltipLayer;
    this.tooltipTitle = tooltipTitle;
    this.topLayout = topLayout;
    this.userId = userId;
    this.userImg = userImg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the card is built detached and without parent layout params, which the caller
   * must supply when adding it.
   */
  public static ReviewCardBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReviewCardBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned View as the card root; with true, the inflater would
    // return parent instead, which bind could not cast to PuiFrameLayout.
    View root = inflater.inflate(R.layout.cell_pui_contents_review_card_basic, parent, false);
    // Attaching after inflation gives the same result as letting the inflater attach, while the
    // local root stays the card itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups decides which id is reported when several are missing. If both
   * like_icon and user_img are absent, the message names like_icon, because the block breaks at
   * the first null.
   */
  public static ReviewCardBasicBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives the break and
    // reaches the error path.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. A
      // root that is not a ViewGroup finds nothing, so the very first lookup fails and the error
      // names divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.kkuk_guide;
      // The variable's declared type picks the generic return type. Because that cast is
      // unchecked, a view with this id but of another class throws ClassCastException at this
      // assignment instead of breaking to the error path.
      KkukDoubleTabGuide kkukGuide = ViewBindings.findChildViewById(rootView, id);
      if (kkukGuide == null) {
        break missingId;
      }

      id = R.id.like_click_area;
      ConstraintLayout likeClickArea = ViewBindings.findChildViewById(rootView, id);
      if (likeClickArea == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_layout;
      RelativeLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_str;
      TextView likeStr = ViewBindings.findChildViewById(rootView, id);
      if (likeStr == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.movie;
      TouchEffectRelativeLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = R.id.movie_count;
      TextView movieCount = ViewBindings.findChildViewById(rootView, id);
      if (movieCount == null) {
        break missingId;
      }

      id = R.id.movie_img;
      ImageView movieImg = ViewBindings.findChildViewById(rootView, id);
      if (movieImg == null) {
        break missingId;
      }

      // prd_img is the same app-wide id that ProductInfoBinding6 binds; both require a
      // GlideSoldOutAdultImageView there.
      id = R.id.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      // prd_img and product_img are different ids with different view classes, and both are
      // required.
      id = R.id.product_img;
      GlideImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      id = R.id.product_layout;
      TouchEffectFrameLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.product_option;
      TextView productOption = ViewBindings.findChildViewById(rootView, id);
      if (productOption == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.review_content;
      TextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      id = R.id.review_layout;
      RelativeLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.share_img;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.thumb_up_lottie;
      LottieAnimationView thumbUpLottie = ViewBindings.findChildViewById(rootView, id);
      if (thumbUpLottie == null) {
        break missingId;
      }

      id = R.id.thumb_up_lottie_big;
      LottieAnimationView thumbUpLottieBig = ViewBindings.findChildViewById(rootView, id);
      if (thumbUpLottieBig == null) {
        break missingId;
      }

      id = R.id.ticker_container;
      LinearLayout tickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tickerContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_layer;
      LinearLayout tooltipLayer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayer == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_img;
      GlideBorderImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // videoView is the last lookup; reaching the return means all thirty-two ids were found.
      id = R.id.videoView;
      ReviewAutoStartVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a wrong root class is reported
      // as ClassCastException, not as a missing id.
      return new ReviewCardBasicBinding((PuiFrameLayout) rootView, divider, kkukGuide,
          likeClickArea, likeIcon, likeLayout, likeStr, logo, moreLayout, moreText, movie,
          movieCount, movieImg, prdImg, prdLayout, productImg, productLayout, productOption,
          productTitle, profileLayout, reviewContent, reviewLayout, rootLayout, shareImg,
          thumbUpLottie, thumbUpLottieBig, tickerContainer, tooltipLayer, tooltipTitle, topLayout,
          userId, userImg, videoView);
    }
    // Reached only through a break. getResourceName turns the numeric id into the package:id/name
    // form, such as one ending in id/tooltip_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing null was dereferenced; it signals a
    // required view absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
