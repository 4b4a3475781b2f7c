/*
 * Binds the cell_pui_productlist_bestranking layout: a PuiFrameLayout root plus sixteen children,
 * all of them required. inflate creates the tree and bind finds each child by ID in a fixed order,
 * then passes them all to the constructor. Two ConstraintLayout helpers, a Group and a Guideline,
 * are looked up and required just like the visible views. Any absent ID stops bind with an
 * exception that names it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.text.StrokableTextView;

public final class ProductListBestRankingBinding implements ViewBinding {
  /**
   * The view given to bind. It is not the child found under ViewIds.rootView; that child is kept
   * separately in rootView_.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final TextView discountText;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to the views it references. bind
   * finds it by ID like any other child, so it must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Group discountTextLayout;

  /**
   * A Guideline only positions other views, yet it is still required here: removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLineMiddle;

  @NonNull
  public final GlideSoldOutAdultImageView image1;

  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TagViewGroup promotionFlag;

  @NonNull
  public final TextView rankText;

  /**
   * The trailing underscore separates this child, found under ViewIds.rootView, from the root
   * field. getRoot never returns it.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootView_;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final TextView storeLocation;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView title1;

  /**
   * Takes the root and the sixteen children in the same order bind looks them up, and performs no
   * checks of its own.
   */
  public ProductListBestRankingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView discountRate, @NonNull TextView discountText,
      @NonNull Group discountTextLayout, @NonNull Guideline guideLineMiddle,
      @NonNull GlideSoldOutAdultImageView image1, @NonNull StrokableTextView oprice,
      @NonNull TextView price, @NonNull TextView priceWon, @NonNull TextView priceWonTilt,
      @NonNull TagViewGroup promotionFlag, @NonNull TextView rankText,
      @NonNull TouchEffectConstraintLayout rootView_, @NonNull TextView specialText,
      @NonNull TextView storeLocation, @NonNull TextView storeName, @NonNull TextView title1) {
    this.rootView = rootView;
    this.discountRate = discountRate;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.guideLineMiddle = guideLineMiddle;
    this.image1 = image1;
    this.oprice = oprice;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.promotionFlag = promotionFlag;
    this.rankText = rankText;
    this.rootView_ = rootView_;
    this.specialText = specialText;
    this.storeLocation = storeLocation;
    this.storeName = storeName;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. Passing a parent gives the root that parent's layout
   * params, even when attachToParent is false.
   */
  @NonNull
  public static ProductListBestRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productlist_bestranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each assignment casts to the declared local type. A child with a matching ID but a different
   * class fails with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static ProductListBestRankingBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = ViewIds.discount_rate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_text_layout;
      Group discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      id = ViewIds.guide_line_middle;
      Guideline guideLineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guideLineMiddle == null) {
        break missingId;
      }

      id = ViewIds.image1;
      GlideSoldOutAdultImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      id = ViewIds.promotion_flag;
      TagViewGroup promotionFlag = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlag == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      // Searches for the child whose ID is named rootView inside the parameter that is also named
      // rootView. The parameter stays the search root, and the result goes into rootView_.
      id = ViewIds.rootView;
      TouchEffectConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = ViewIds.storeLocation;
      TextView storeLocation = ViewBindings.findChildViewById(rootView, id);
      if (storeLocation == null) {
        break missingId;
      }

      id = ViewIds.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // The root is cast to PuiFrameLayout only after all sixteen lookups have succeeded.
      return new ProductListBestRankingBinding((PuiFrameLayout) rootView, discountRate,
          discountText, discountTextLayout, guideLineMiddle, image1, oprice, price, priceWon,
          priceWonTilt, promotionFlag, rankText, rootView_, specialText, storeLocation, storeName,
          title1);
    }
    // id holds the ID whose lookup returned null. For example, it is ViewIds.guide_line_middle if
    // the three lookups before it succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a binding with null fields keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
