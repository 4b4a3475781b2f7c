/*
 * Binds one personalized ad item: a product image, a title, a discount rate with a maximum
 * discount label, a price with its unit inside nested price layouts, and a review row with star,
 * score and count. inflate builds the item from its layout resource and passes the root to bind.
 * bind resolves each required child by ID, throws NullPointerException naming the first absent
 * one, and otherwise constructs the binding. getRoot returns the outer LinearLayout that bind cast
 * and stored.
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
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.text.MultiLineEllipsizeNoneTextView;

public final class PersonalizedAdItemBinding implements ViewBinding {
  /**
   * The outer item view that bind received; it must be a LinearLayout, because bind casts it to
   * that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final TextView maxDiscountLabel;

  /**
   * The product image, typed as GlideSoldOutAdultImageView; bind fails with ClassCastException if
   * the view with ID prd_img has a different class.
   */
  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TextView price;

  /**
   * priceBlock, priceInner and priceRow are each found on their own by ID; bind does not check
   * that one lies inside another.
   */
  @NonNull
  public final LinearLayout priceBlock;

  @NonNull
  public final LinearLayout priceInner;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView reviewCount;

  /**
   * reviewRow is bound separately from its star, score and count, so hiding the row and filling
   * its children are independent steps.
   */
  @NonNull
  public final LinearLayout reviewRow;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final ImageView reviewStar;

  @NonNull
  public final MultiLineEllipsizeNoneTextView title;

  public PersonalizedAdItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountRate, @NonNull TextView maxDiscountLabel,
      @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TextView price,
      @NonNull LinearLayout priceBlock, @NonNull LinearLayout priceInner,
      @NonNull LinearLayout priceRow, @NonNull TextView priceUnit, @NonNull TextView reviewCount,
      @NonNull LinearLayout reviewRow, @NonNull TextView reviewScore, @NonNull ImageView reviewStar,
      @NonNull MultiLineEllipsizeNoneTextView title) {
    this.rootView = rootView;
    this.discountRate = discountRate;
    this.maxDiscountLabel = maxDiscountLabel;
    this.prdImg = prdImg;
    this.price = price;
    this.priceBlock = priceBlock;
    this.priceInner = priceInner;
    this.priceRow = priceRow;
    this.priceUnit = priceUnit;
    this.reviewCount = reviewCount;
    this.reviewRow = reviewRow;
    this.reviewScore = reviewScore;
    this.reviewStar = reviewStar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists here, so callers always choose parent and attachToParent.
   * Passing null for parent is allowed only when attachToParent is false, because addView is
   * called on it otherwise.
   */
  @NonNull
  public static PersonalizedAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // the returned view is the item root; the attach step below then adds it.
    View root = inflater.inflate(LayoutIds.layout_hybrid_searchboard_pager_personalized_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirteen lookups in declaration order, stopping at the first null. For example, if
   * review_row is missing but review_score and title exist, the message names review_row, and the
   * lookups for review_score, review_star and title never run.
   */
  public static PersonalizedAdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.discount_rate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.max_discount_label;
      TextView maxDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLabel == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.price_block;
      LinearLayout priceBlock = ViewBindings.findChildViewById(rootView, id);
      if (priceBlock == null) {
        break missingId;
      }

      id = ViewIds.price_inner;
      LinearLayout priceInner = ViewBindings.findChildViewById(rootView, id);
      if (priceInner == null) {
        break missingId;
      }

      id = ViewIds.price_row;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = ViewIds.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = ViewIds.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = ViewIds.review_row;
      LinearLayout reviewRow = ViewBindings.findChildViewById(rootView, id);
      if (reviewRow == null) {
        break missingId;
      }

      id = ViewIds.review_score;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = ViewIds.review_star;
      ImageView reviewStar = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar == null) {
        break missingId;
      }

      id = ViewIds.title;
      MultiLineEllipsizeNoneTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new PersonalizedAdItemBinding((LinearLayout) rootView, discountRate, maxDiscountLabel,
          prdImg, price, priceBlock, priceInner, priceRow, priceUnit, reviewCount, reviewRow,
          reviewScore, reviewStar, title);
    }
    // Maps the kept ID to its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
