/*
 * Binds a theme item layout with thirty required child views, so code can work with them through
 * typed fields instead of repeated lookups. inflate creates the view tree from its layout resource
 * and passes the root to bind. bind finds every child by id in field order, casts the root to
 * FrameLayout and hands all thirty-one views to the constructor. If any child is missing, bind
 * throws a NullPointerException naming the first absent id, so a returned binding never has a null
 * field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.ProductTimelineVideoPlayer;
import com.renvadex.view.ConstraintLottieView;
import com.renvadex.view.GlideBorderImageView;
import com.renvadex.view.GlideImageView;

/**
 * Every field is public and final, so a binding keeps the same views for its whole life. A newly
 * inflated layout needs its own bind call and its own instance.
 */
public final class ProductLive11ThemeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final RelativeLayout channelContainer;

  @NonNull
  public final ConstraintLottieView live11Logo;

  @NonNull
  public final TextView liveCount;

  @NonNull
  public final TouchEffectRelativeLayout movie;

  /**
   * A ConstraintLayout Group, which has no content of its own. Setting its visibility applies to
   * each view it references, so hiding it can hide several siblings at once.
   */
  @NonNull
  public final Group onAirGroup;

  @NonNull
  public final FrameLayout optionContainer;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final TextView prdNm;

  @NonNull
  public final TextView prdOption;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TouchEffectConstraintLayout productContainer;

  /**
   * Declared as a plain View, so bind checks only that a view with this id exists, not its type.
   */
  @NonNull
  public final View productContainerDim;

  /**
   * Another Group. Changing its visibility changes that of each view it references in the layout.
   */
  @NonNull
  public final Group productGroup;

  @NonNull
  public final GlideImageView productThumbnail;

  @NonNull
  public final CardView productThumbnailCard;

  @NonNull
  public final TextView scheduledDate;

  /**
   * Also a Group. Its referenced views follow the visibility set on it.
   */
  @NonNull
  public final Group scheduledGroup;

  @NonNull
  public final TextView scheduledTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userId;

  @NonNull
  public final GlideBorderImageView userImg;

  @NonNull
  public final ProductTimelineVideoPlayer videoView;

  @NonNull
  public final TextView vodExtraText;

  @NonNull
  public final TextView vodPlayCount;

  @NonNull
  public final ImageView vodPlayImage;

  /**
   * Assigns the thirty-one arguments in field order and validates nothing. The non-null guarantee
   * comes from bind, not from here.
   */
  public ProductLive11ThemeItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardContainer,
      @NonNull RelativeLayout channelContainer, @NonNull ConstraintLottieView live11Logo,
      @NonNull TextView liveCount, @NonNull TouchEffectRelativeLayout movie,
      @NonNull Group onAirGroup, @NonNull FrameLayout optionContainer, @NonNull GlideImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull TextView prdNm, @NonNull TextView prdOption,
      @NonNull TextView price, @NonNull LinearLayout priceContainer, @NonNull TextView priceWon,
      @NonNull TextView priceWonTilt, @NonNull TouchEffectConstraintLayout productContainer,
      @NonNull View productContainerDim, @NonNull Group productGroup,
      @NonNull GlideImageView productThumbnail, @NonNull CardView productThumbnailCard,
      @NonNull TextView scheduledDate, @NonNull Group scheduledGroup,
      @NonNull TextView scheduledTime, @NonNull TextView title, @NonNull TextView userId,
      @NonNull GlideBorderImageView userImg, @NonNull ProductTimelineVideoPlayer videoView,
      @NonNull TextView vodExtraText, @NonNull TextView vodPlayCount,
      @NonNull ImageView vodPlayImage) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.channelContainer = channelContainer;
    this.live11Logo = live11Logo;
    this.liveCount = liveCount;
    this.movie = movie;
    this.onAirGroup = onAirGroup;
    this.optionContainer = optionContainer;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.prdNm = prdNm;
    this.prdOption = prdOption;
    this.price = price;
    this.priceContainer = priceContainer;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.productContainer = productContainer;
    this.productContainerDim = productContainerDim;
    this.productGroup = productGroup;
    this.productThumbnail = productThumbnail;
    this.productThumbnailCard = productThumbnailCard;
    this.scheduledDate = scheduledDate;
    this.scheduledGroup = scheduledGroup;
    this.scheduledTime = scheduledTime;
    this.title = title;
    this.userId = userId;
    this.userImg = userImg;
    this.videoView = videoView;
    this.vodExtraText = vodExtraText;
    this.vodPlayCount = vodPlayCount;
    this.vodPlayImage = vodPlayImage;
  }

  /**
   * Returns the FrameLayout that bind cast the root to, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated against parent but not attached, so parent can supply layout params. It
   * is added only when attachToParent is true, which then needs a non-null parent.
   */
  public static ProductLive11ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_live11_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the thirty lookups assigns id before searching, so a null result breaks out with id
   * naming the view that failed. Because lookups follow field order, a layout missing both movie
   * and title reports movie.
   */
  public static ProductLive11ThemeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = ViewIds.channelContainer;
      RelativeLayout channelContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelContainer == null) {
        break missingId;
      }

      id = ViewIds.live11Logo;
      ConstraintLottieView live11Logo = ViewBindings.findChildViewById(rootView, id);
      if (live11Logo == null) {
        break missingId;
      }

      id = ViewIds.liveCount;
      TextView liveCount = ViewBindings.findChildViewById(rootView, id);
      if (liveCount == null) {
        break missingId;
      }

      id = ViewIds.movie;
      TouchEffectRelativeLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      // A Group sits in the view hierarchy with its own id, so it is found like any other child.
      id = ViewIds.onAirGroup;
      Group onAirGroup = ViewBindings.findChildViewById(rootView, id);
      if (onAirGroup == null) {
        break missingId;
      }

      id = ViewIds.optionContainer;
      FrameLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // Resource ids here mix underscore and camelCase spellings. The ViewIds constant decides the
      // lookup, not the field name.
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.prdNm;
      TextView prdNm = ViewBindings.findChildViewById(rootView, id);
      if (prdNm == null) {
        break missingId;
      }

      id = ViewIds.prdOption;
      TextView prdOption = ViewBindings.findChildViewById(rootView, id);
      if (prdOption == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.productContainer;
      TouchEffectConstraintLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = ViewIds.productContainerDim;
      View productContainerDim = ViewBindings.findChildViewById(rootView, id);
      if (productContainerDim == null) {
        break missingId;
      }

      id = ViewIds.productGroup;
      Group productGroup = ViewBindings.findChildViewById(rootView, id);
      if (productGroup == null) {
        break missingId;
      }

      id = ViewIds.productThumbnail;
      GlideImageView productThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (productThumbnail == null) {
        break missingId;
      }

      id = ViewIds.productThumbnailCard;
      CardView productThumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (productThumbnailCard == null) {
        break missingId;
      }

      id = ViewIds.scheduledDate;
      TextView scheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDate == null) {
        break missingId;
      }

      id = ViewIds.scheduledGroup;
      Group scheduledGroup = ViewBindings.findChildViewById(rootView, id);
      if (scheduledGroup == null) {
        break missingId;
      }

      id = ViewIds.scheduledTime;
      TextView scheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTime == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = ViewIds.userImg;
      GlideBorderImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // Only retrieved here. bind calls nothing on the player beyond the lookup.
      id = ViewIds.videoView;
      ProductTimelineVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.vod_extra_text;
      TextView vodExtraText = ViewBindings.findChildViewById(rootView, id);
      if (vodExtraText == null) {
        break missingId;
      }

      id = ViewIds.vod_play_count;
      TextView vodPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayCount == null) {
        break missingId;
      }

      id = ViewIds.vod_play_image;
      ImageView vodPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayImage == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ProductLive11ThemeItemBinding((FrameLayout) rootView, cardContainer,
          channelContainer, live11Logo, liveCount, movie, onAirGroup, optionContainer, prdImg,
          prdLayout, prdNm, prdOption, price, priceContainer, priceWon, priceWonTilt,
          productContainer, productContainerDim, productGroup, productThumbnail,
          productThumbnailCard, scheduledDate, scheduledGroup, scheduledTime, title, userId,
          userImg, videoView, vodExtraText, vodPlayCount, vodPlayImage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate passes it through to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
