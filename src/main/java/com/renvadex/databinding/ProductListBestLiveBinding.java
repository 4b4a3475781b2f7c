/*
 * Wraps a ranked product list cell with image, title, several price displays, discount and
 * special-text rows, rank and rank-change views, rating, sales count and a vod section. inflate
 * creates the layout and delegates to bind. bind walks twenty-seven required child ids in a fixed
 * order. The first missing one breaks out of the labelled block, and the exception names that id's
 * resource. The root is cast to PuiFrameLayout only after every child resolves. Callers then set
 * content through the fields, with getRoot giving the view to attach.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.PriceView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.text.StrokableTextView;

public final class ProductListBestLiveBinding implements ViewBinding {
  /**
   * Root of the cell, a cast of the view passed to bind. A different root class fails with
   * ClassCastException.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final BenefitsView benefits;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  /**
   * A touch-effect child found by id, not the root. Listeners set on it and on getRoot act on
   * different views.
   */
  @NonNull
  public final TouchEffectConstraintLayout layout;

  /**
   * Uses a StrokableTextView rather than a plain TextView. A child with this id of another class
   * fails the lookup with ClassCastException.
   */
  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ImageView playChevronRight;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  /**
   * Declared as ImageView despite its name. The layout must give this id to an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView rankContainer;

  @NonNull
  public final TextView rankTitle;

  @NonNull
  public final ImageView rankVariationIcon;

  @NonNull
  public final TextView rankVariationText;

  @NonNull
  public final TextView sellCountText;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RatingView viewRating;

  @NonNull
  public final LinearLayout vodContainer;

  @NonNull
  public final TextView vodCountText;

  @NonNull
  public final ImageView vodIcon;

  @NonNull
  public final TextView vodTitle;

  /**
   * Stores each of the twenty-eight references as given, without checks. Many parameters share
   * TextView, LinearLayout or ImageView types, so reordering either this list or the call in bind
   * would still compile but bind the wrong views.
   */
  public ProductListBestLiveBinding(@NonNull PuiFrameLayout rootView,
      @NonNull BenefitsView benefits, @NonNull TextView discountText,
      @NonNull LinearLayout discountTextLayout,
      @NonNull TouchEffectConstraintLayout layout, @NonNull StrokableTextView oprice,
      @NonNull TextView percentText, @NonNull ImageView playChevronRight,
      @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TextView price,
      @NonNull LinearLayout priceContainer, @NonNull LinearLayout priceLayout,
      @NonNull PriceView priceView, @NonNull TextView priceWon, @NonNull TextView priceWonTilt,
      @NonNull ImageView rankContainer, @NonNull TextView rankTitle,
      @NonNull ImageView rankVariationIcon, @NonNull TextView rankVariationText,
      @NonNull TextView sellCountText, @NonNull TextView specialText,
      @NonNull LinearLayout specialTextLayout, @NonNull TextView title,
      @NonNull RatingView viewRating, @NonNull LinearLayout vodContainer,
      @NonNull TextView vodCountText, @NonNull ImageView vodIcon, @NonNull TextView vodTitle) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.layout = layout;
    this.oprice = oprice;
    this.percentText = percentText;
    this.playChevronRight = playChevronRight;
    this.prdImg = prdImg;
    this.price = price;
    this.priceContainer = priceContainer;
    this.priceLayout = priceLayout;
    this.priceView = priceView;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.rankContainer = rankContainer;
    this.rankTitle = rankTitle;
    this.rankVariationIcon = rankVariationIcon;
    this.rankVariationText = rankVariationText;
    this.sellCountText = sellCountText;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.title = title;
    this.viewRating = viewRating;
    this.vodContainer = vodContainer;
    this.vodCountText = vodCountText;
    this.vodIcon = vodIcon;
    this.vodTitle = vodTitle;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBestLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached cell with no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListBestLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the cell root itself. A given parent still
    // generates its layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_best_live, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListBestLiveBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first view that
    // was not found.
    missingId: {
      id = ViewIds.benefits;
      BenefitsView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      // Resolved against this cell's own root, so the same id name used by other layouts does not
      // clash here. The type expected is TouchEffectConstraintLayout.
      id = ViewIds.layout;
      TouchEffectConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = ViewIds.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = ViewIds.play_chevron_right;
      ImageView playChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (playChevronRight == null) {
        break missingId;
      }

      id = ViewIds.prdImg;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      // Required alongside priceView, priceWon and priceWonTilt. Each must be present even if only
      // one is shown.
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

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceView;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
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

      // If several children are absent, only the earliest in this sequence is reported. For
      // example, with rank_container and vod_title both missing, the message names rank_container.
      id = ViewIds.rank_container;
      ImageView rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = ViewIds.rank_title;
      TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      id = ViewIds.rank_variation_icon;
      ImageView rankVariationIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankVariationIcon == null) {
        break missingId;
      }

      id = ViewIds.rank_variation_text;
      TextView rankVariationText = ViewBindings.findChildViewById(rootView, id);
      if (rankVariationText == null) {
        break missingId;
      }

      id = ViewIds.sell_count_text;
      TextView sellCountText = ViewBindings.findChildViewById(rootView, id);
      if (sellCountText == null) {
        break missingId;
      }

      id = ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A RatingView is expected here. A different view class carrying this id fails with
      // ClassCastException rather than the missing-view exception.
      id = ViewIds.view_rating;
      RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      id = ViewIds.vod_container;
      LinearLayout vodContainer = ViewBindings.findChildViewById(rootView, id);
      if (vodContainer == null) {
        break missingId;
      }

      id = ViewIds.vod_count_text;
      TextView vodCountText = ViewBindings.findChildViewById(rootView, id);
      if (vodCountText == null) {
        break missingId;
      }

      id = ViewIds.vod_icon;
      ImageView vodIcon = ViewBindings.findChildViewById(rootView, id);
      if (vodIcon == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, all twenty-seven children are non-null.
      id = ViewIds.vod_title;
      TextView vodTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast happens here,
      // after all lookups, so a missing child is reported ahead of a wrong root type.
      return new ProductListBestLiveBinding((PuiFrameLayout) rootView, benefits, discountText,
          discountTextLayout, layout, oprice, percentText, playChevronRight, prdImg, price,
          priceContainer, priceLayout, priceView, priceWon, priceWonTilt, rankContainer, rankTitle,
          rankVariationIcon, rankVariationText, sellCountText, specialText, specialTextLayout,
          title, viewRating, vodContainer, vodCountText, vodIcon, vodTitle);
    }
    // getResourceName returns a "package:type/entry" string for the failing id and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
