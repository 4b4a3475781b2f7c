/*
 * Binds the views of the cell_pui_productcard_dealbox_special layout, whose root is a
 * PuiFrameLayout, into one object with a final field per required id. inflate builds the tree from
 * that layout, attaches it to a parent if asked, and hands it to bind; bind can also wrap a tree
 * that was inflated some other way. bind looks up each id in a fixed order and breaks out at the
 * first one that is absent, throwing with that id's resource name. Otherwise it passes every view
 * to the constructor. The extra_popup child is not stored as a plain view but as a nested
 * PopupViewBinding, so its own children are reached through that field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.MainAutoStartCardViewVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.VerticalMarqueeTextView;
import com.renvadex.view.standard.SwatchView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class ProductCardDealboxSpecialBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ConstraintLayout aiKeywordLayout;

  @NonNull
  public final GlideImageView badgeImage;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final TextView bannerSubTitle;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final View bannerTitleDivider;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PopupViewBinding extraPopup;

  /**
   * A ConstraintLayout Group is itself a View, so bind finds and null-checks it under info_ad just
   * like the visible children.
   */
  @NonNull
  public final Group infoAd;

  @NonNull
  public final ImageView infoAdIcon;

  /**
   * Held as an ImageView, so bind casts whatever view sits under info_ad_text to that type.
   */
  @NonNull
  public final ImageView infoAdText;

  @NonNull
  public final ConstraintLayout infoClick;

  @NonNull
  public final ImageView infoQuestion;

  @NonNull
  public final LinearLayout keywordContainer;

  @NonNull
  public final View keywordDivider;

  @NonNull
  public final TextView keywordTitle;

  @NonNull
  public final ImageView keywordTitleImage;

  @NonNull
  public final FrameLayout loCardView;

  @NonNull
  public final FrameLayout loSoldOut;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final LinearLayoutCompat priceLayout;

  @NonNull
  public final MaterialCardView swatchCard;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final AppCompatTextView tvBenefit;

  @NonNull
  public final AppCompatTextView tvDelivery;

  @NonNull
  public final VerticalMarqueeTextView tvNudging;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceDescription;

  @NonNull
  public final EllipsizeNoneTextView tvProductName;

  @NonNull
  public final MainAutoStartCardViewVideoPlayer videoView;

  @NonNull
  public final SwatchView viewSwatch;

  /**
   * Copies each argument into the matching field in parameter order and checks nothing, so views
   * passed here directly are taken exactly as given.
   */
  public ProductCardDealboxSpecialBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ConstraintLayout aiKeywordLayout, @NonNull GlideImageView badgeImage,
      @NonNull ConstraintLayout bannerLayout, @NonNull TextView bannerSubTitle,
      @NonNull TextView bannerTitle, @NonNull View bannerTitleDivider, @NonNull CardView cardView,
      @NonNull PopupViewBinding extraPopup, @NonNull Group infoAd, @NonNull ImageView infoAdIcon,
      @NonNull ImageView infoAdText, @NonNull ConstraintLayout infoClick,
      @NonNull ImageView infoQuestion, @NonNull LinearLayout keywordContainer,
      @NonNull View keywordDivider, @NonNull TextView keywordTitle,
      @NonNull ImageView keywordTitleImage, @NonNull FrameLayout loCardView,
      @NonNull FrameLayout loSoldOut, @NonNull GlideImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull LinearLayoutCompat priceLayout,
      @NonNull MaterialCardView swatchCard, @NonNull TagViewGroup tagViewGroup,
      @NonNull AppCompatTextView tvBenefit, @NonNull AppCompatTextView tvDelivery,
      @NonNull VerticalMarqueeTextView tvNudging, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPriceDescription, @NonNull EllipsizeNoneTextView tvProductName,
      @NonNull MainAutoStartCardViewVideoPlayer videoView, @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.aiKeywordLayout = aiKeywordLayout;
    this.badgeImage = badgeImage;
    this.bannerLayout = bannerLayout;
    this.bannerSubTitle = bannerSubTitle;
    this.bannerTitle = bannerTitle;
    this.bannerTitleDivider = bannerTitleDivider;
    this.cardView = cardView;
    this.extraPopup = extraPopup;
    this.infoAd = infoAd;
    this.infoAdIcon = infoAdIcon;
    this.infoAdText = infoAdText;
    this.infoClick = infoClick;
    this.infoQuestion = infoQuestion;
    this.keywordContainer = keywordContainer;
    this.keywordDivider = keywordDivider;
    this.keywordTitle = keywordTitle;
    this.keywordTitleImage = keywordTitleImage;
    this.loCardView = loCardView;
    this.loSoldOut = loSoldOut;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.priceLayout = priceLayout;
    this.swatchCard = swatchCard;
    this.tagViewGroup = tagViewGroup;
    this.tvBenefit = tvBenefit;
    this.tvDelivery = tvDelivery;
    this.tvNudging = tvNudging;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvProductName = tvProductName;
    this.videoView = videoView;
    this.viewSwatch = viewSwatch;
  }

  /**
   * Returns the PuiFrameLayout that bind cast from its argument; after inflate, this is the view
   * created from the layout.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
   * until a caller adds it to a container.
   */
  @NonNull
  public static ProductCardDealboxSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException when the layout lacks a required id. attachToParent set to
   * true needs a non-null parent.
   */
  @NonNull
  public static ProductCardDealboxSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams from the root's
    // layout attributes while leaving attachment to the next step. The returned view is the
    // layout's own root, not parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_dealbox_special, parent, false);
    // Attachment happens before bind, so when an id is absent the exception is thrown after the
    // new tree has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that has these ids, not only one from inflate. The root must be a
   * PuiFrameLayout for the final cast to succeed, and each found view must match its declared
   * local type or the assignment throws ClassCastException.
   */
  @NonNull
  public static ProductCardDealboxSpecialBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the id that was not found.
    int id;
    // Any break leaves this block without building a binding and falls through to the throw below.
    missingId: {
      id = ViewIds.ai_keyword_layout;
      ConstraintLayout aiKeywordLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiKeywordLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      GlideImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.banner_sub_title;
      TextView bannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubTitle == null) {
        break missingId;
      }

      id = ViewIds.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = ViewIds.banner_title_divider;
      View bannerTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleDivider == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Looked up as a plain View because it is only handed to PopupViewBinding.bind, never stored
      // itself.
      id = ViewIds.extra_popup;
      View extraPopup = ViewBindings.findChildViewById(rootView, id);
      if (extraPopup == null) {
        break missingId;
      }
      // The nested binding is built as soon as extra_popup is found, before the lookups from
      // info_ad onward. Its result, not the raw view, is what reaches the constructor.
      PopupViewBinding binding_extraPopup = PopupViewBinding.bind(extraPopup);

      id = ViewIds.info_ad;
      Group infoAd = ViewBindings.findChildViewById(rootView, id);
      if (infoAd == null) {
        break missingId;
      }

      id = ViewIds.info_ad_icon;
      ImageView infoAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoAdIcon == null) {
        break missingId;
      }

      id = ViewIds.info_ad_text;
      ImageView infoAdText = ViewBindings.findChildViewById(rootView, id);
      if (infoAdText == null) {
        break missingId;
      }

      id = ViewIds.info_click;
      ConstraintLayout infoClick = ViewBindings.findChildViewById(rootView, id);
      if (infoClick == null) {
        break missingId;
      }

      id = ViewIds.info_question;
      ImageView infoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (infoQuestion == null) {
        break missingId;
      }

      id = ViewIds.keyword_container;
      LinearLayout keywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (keywordContainer == null) {
        break missingId;
      }

      id = ViewIds.keyword_divider;
      View keywordDivider = ViewBindings.findChildViewById(rootView, id);
      if (keywordDivider == null) {
        break missingId;
      }

      id = ViewIds.keyword_title;
      TextView keywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (keywordTitle == null) {
        break missingId;
      }

      id = ViewIds.keyword_title_image;
      ImageView keywordTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (keywordTitleImage == null) {
        break missingId;
      }

      id = ViewIds.loCardView;
      FrameLayout loCardView = ViewBindings.findChildViewById(rootView, id);
      if (loCardView == null) {
        break missingId;
      }

      id = ViewIds.loSoldOut;
      FrameLayout loSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (loSoldOut == null) {
        break missingId;
      }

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

      id = ViewIds.price_layout;
      LinearLayoutCompat priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.swatchCard;
      MaterialCardView swatchCard = ViewBindings.findChildViewById(rootView, id);
      if (swatchCard == null) {
        break missingId;
      }

      id = ViewIds.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      id = ViewIds.tvBenefit;
      AppCompatTextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = ViewIds.tv_delivery;
      AppCompatTextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = ViewIds.tvNudging;
      VerticalMarqueeTextView tvNudging = ViewBindings.findChildViewById(rootView, id);
      if (tvNudging == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tvPriceDescription;
      AppCompatTextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      EllipsizeNoneTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      MainAutoStartCardViewVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Last lookup; view_swatch is also read by ProductListDealboxBinding through the same
      // ViewIds class, and each lookup searches only under the rootView passed in.
      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. Arguments must follow the constructor's
      // parameter order. Several slots share a type (ImageView, ConstraintLayout, FrameLayout,
      // AppCompatTextView), so two swapped arguments would still compile and bind views to the
      // wrong fields.
      return new ProductCardDealboxSpecialBinding((PuiFrameLayout) rootView, aiKeywordLayout,
          badgeImage, bannerLayout, bannerSubTitle, bannerTitle, bannerTitleDivider, cardView,
          binding_extraPopup, infoAd, infoAdIcon, infoAdText, infoClick, infoQuestion,
          keywordContainer, keywordDivider, keywordTitle, keywordTitleImage, loCardView, loSoldOut,
          prdImg, prdLayout, priceLayout, swatchCard, tagViewGroup, tvBenefit, tvDelivery,
          tvNudging, tvPrice, tvPriceDescription, tvProductName, videoView, viewSwatch);
    }
    // Report the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if banner_title and videoView are both absent, the break after the banner_title
    // check leaves id at ViewIds.banner_title. The message then names only that id. None of the
    // later lookups run, including the nested PopupViewBinding.bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
