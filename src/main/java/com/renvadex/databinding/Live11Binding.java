/*
 * Declares an abstract data-binding holder for one screen layout that keeps a final reference to
 * each of its many child views, plus two nullable layout variables: a fragment and a view model. A
 * concrete subclass calls the constructor with views it has already found and implements the two
 * setters, which are the declared way to supply those variables. The constructor first hands the
 * binding component, root view and local field count to ViewDataBinding. It then stores every view
 * argument in its matching field, so all view fields are set by the time construction ends.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment;
import com.renvadex.subfragment.live11.ui.view.HeartContainerView;
import com.renvadex.subfragment.live11.ui.view.Live11PinTextView;
import com.renvadex.subfragment.live11.ui.view.Live11TouchControlView;
import com.renvadex.subfragment.live11.ui.view.Live11VodPlayerLayout;
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.GradientTextView;
import com.google.android.material.card.MaterialCardView;

/**
 * Because the class is abstract, only a subclass can be created, and that subclass must implement
 * the two setters below as well as whatever ViewDataBinding itself leaves abstract.
 */
public abstract class Live11Binding extends ViewDataBinding {
  @NonNull
  public final TextView headerTitle;

  /**
   * Five fields share the LottieAnimationView type (loading, like, heart, reaction, sparkle), so
   * only their position among the constructor arguments tells them apart.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView thumbnail;

  /**
   * One of four ViewPager2 fields, alongside chatPager, tabPager and rankPager.
   */
  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LottieAnimationView likeAnimation;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View dimView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView profileImage;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility applies
   * to every view it references in the layout.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final GlideImageView productImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final GradientTextView gradientText;

  /**
   * First of four TouchEffectImageView fields: playButton, muteButton, fullscreenButton and
   * closeButton.
   */
  @NonNull
  public final TouchEffectImageView playButton;

  @NonNull
  public final TouchEffectImageView muteButton;

  @NonNull
  public final TouchEffectImageView fullscreenButton;

  @NonNull
  public final View controlBar;

  @NonNull
  public final TextView elapsedText;

  /**
   * Shares the HeartContainerView type with reactionContainer, so passing the two arguments in the
   * wrong order would still compile.
   */
  @NonNull
  public final HeartContainerView heartContainer;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final ConstraintLayout giftLayout;

  @NonNull
  public final TextView viewerCountText;

  @NonNull
  public final ViewPager2 chatPager;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView couponCard;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final Live11VodPlayerLayout vodPlayer;

  @NonNull
  public final Live11TouchControlView touchControl;

  @NonNull
  public final LottieAnimationView heartAnimation;

  @NonNull
  public final LottieAnimationView reactionAnimation;

  @NonNull
  public final TouchEffectTextView followButton;

  /**
   * Shares the Live11PinTextView type with pinBadge; each is set from its own constructor
   * argument.
   */
  @NonNull
  public final Live11PinTextView pinText;

  @NonNull
  public final TouchEffectImageView closeButton;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final MaterialCardView productCard;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ViewPager2 tabPager;

  @NonNull
  public final CardView sellerCard;

  @NonNull
  public final GlideImageView sellerImage;

  @NonNull
  public final CardView couponBadgeCard;

  @NonNull
  public final HeartContainerView reactionContainer;

  @NonNull
  public final LinearLayout reactionBar;

  @NonNull
  public final TextView reactionCountText;

  @NonNull
  public final ViewPager2 rankPager;

  @NonNull
  public final CardView rankCard;

  @NonNull
  public final LinearLayout rankBar;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final FrameLayout popupLayout;

  @NonNull
  public final View popupDim;

  @NonNull
  public final TextView popupText;

  @NonNull
  public final ImageView popupIcon;

  @NonNull
  public final Live11PinTextView pinBadge;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LottieAnimationView sparkleAnimation;

  /**
   * Public and mutable, unlike the view fields, and null until something assigns it;
   * setLive11Fragment is the declared way to supply it, and the subclass decides whether that
   * setter stores the value here and triggers rebinding.
   */
  @Nullable
  public Live11VodFragment mLive11Fragment;

  /**
   * Same rules as mLive11Fragment: nullable, not final, and supplied through setLive11ViewModel.
   */
  @Nullable
  public Live11ViewModel mLive11ViewModel;

  /**
   * Parameters are positional and many share a type (eighteen are TextView), so the caller's
   * argument order alone decides which view lands in which field; a mismatch compiles and only
   * shows up as the wrong view being updated.
   */
  public Live11Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTitle, LottieAnimationView loadingAnimation, ImageView thumbnail,
      ViewPager2 bannerPager, TextView subtitle, FrameLayout topContainer,
      FrameLayout bottomContainer, TextView timeText, LottieAnimationView likeAnimation,
      TextView countText, View dimView, ConstraintLayout infoLayout, TextView nameText,
      View separator, ImageView closeIcon, ImageView profileImage, Group contentGroup,
      GlideImageView productImage, TextView priceText, TextView originalPriceText,
      ImageView shareIcon, RecyclerView productList, ConstraintLayout bottomLayout,
      TextView descText, GradientTextView gradientText, TouchEffectImageView playButton,
      TouchEffectImageView muteButton, TouchEffectImageView fullscreenButton, View controlBar,
      TextView elapsedText, HeartContainerView heartContainer, ConstraintLayout chatLayout,
      ConstraintLayout giftLayout, TextView viewerCountText, ViewPager2 chatPager,
      ImageView giftIcon, TextView noticeText, View divider, CardView couponCard,
      LinearLayout buttonBar, Live11VodPlayerLayout vodPlayer, Live11TouchControlView touchControl,
      LottieAnimationView heartAnimation, LottieAnimationView reactionAnimation,
      TouchEffectTextView followButton, Live11PinTextView pinText, TouchEffectImageView closeButton,
      FrameLayout overlayLayout, GlideImageView bannerImage, TextView badgeText,
      MaterialCardView productCard, TextView ctaText, ConstraintLayout footerLayout,
      ViewPager2 tabPager, CardView sellerCard, GlideImageView sellerImage,
      CardView couponBadgeCard, HeartContainerView reactionContainer, LinearLayout reactionBar,
      TextView reactionCountText, ViewPager2 rankPager, CardView rankCard, LinearLayout rankBar,
      TextView rankText, TextView scoreText, TextView timerText, FrameLayout popupLayout,
      View popupDim, TextView popupText, ImageView popupIcon, Live11PinTextView pinBadge,
      ImageView menuIcon, LottieAnimationView sparkleAnimation) {
    // Java requires this call before any field assignment, and it gives ViewDataBinding the root
    // view and the count of local observable fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments match the parameter list one to one; adding a view means adding a field, a
    // parameter and an assignment here, because a final field left unset will not compile.
    this.headerTitle = headerTitle;
    this.loadingAnimation = loadingAnimation;
    this.thumbnail = thumbnail;
    this.bannerPager = bannerPager;
    this.subtitle = subtitle;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.timeText = timeText;
    this.likeAnimation = likeAnimation;
    this.countText = countText;
    this.dimView = dimView;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.separator = separator;
    this.closeIcon = closeIcon;
    this.profileImage = profileImage;
    this.contentGroup = contentGroup;
    this.productImage = productImage;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.shareIcon = shareIcon;
    this.productList = productList;
    this.bottomLayout = bottomLayout;
    this.descText = descText;
    this.gradientText = gradientText;
    this.playButton = playButton;
    this.muteButton = muteButton;
    this.fullscreenButton = fullscreenButton;
    this.controlBar = controlBar;
    this.elapsedText = elapsedText;
    this.heartContainer = heartContainer;
    this.chatLayout = chatLayout;
    this.giftLayout = giftLayout;
    this.viewerCountText = viewerCountText;
    this.chatPager = chatPager;
    this.giftIcon = giftIcon;
    this.noticeText = noticeText;
    this.divider = divider;
    this.couponCard = couponCard;
    this.buttonBar = buttonBar;
    this.vodPlayer = vodPlayer;
    this.touchControl = touchControl;
    this.heartAnimation = heartAnimation;
    this.reactionAnimation = reactionAnimation;
    this.followButton = followButton;
    this.pinText = pinText;
    this.closeButton = closeButton;
    this.overlayLayout = overlayLayout;
    this.bannerImage = bannerImage;
    this.badgeText = badgeText;
    this.productCard = productCard;
    this.ctaText = ctaText;
    this.footerLayout = footerLayout;
    this.tabPager = tabPager;
    this.sellerCard = sellerCard;
    this.sellerImage = sellerImage;
    this.couponBadgeCard = couponBadgeCard;
    this.reactionContainer = reactionContainer;
    this.reactionBar = reactionBar;
    this.reactionCountText = reactionCountText;
    this.rankPager = rankPager;
    this.rankCard = rankCard;
    this.rankBar = rankBar;
    this.rankText = rankText;
    this.scoreText = scoreText;
    this.timerText = timerText;
    this.popupLayout = popupLayout;
    this.popupDim = popupDim;
    this.popupText = popupText;
    this.popupIcon = popupIcon;
    this.pinBadge = pinBadge;
    this.menuIcon = menuIcon;
    this.sparkleAnimation = sparkleAnimation;
  }

  public abstract void setLive11Fragment(@Nullable Live11VodFragment live11Fragment);

  /**
   * Like setLive11Fragment, it accepts null and leaves storing and rebinding to the subclass.
   */
  public abstract void setLive11ViewModel(@Nullable Live11ViewModel live11ViewModel);
}
