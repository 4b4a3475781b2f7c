/*
 * Gives typed access to the scroll-chip product cell, a ConstraintLayout holding image, rank
 * badge, rating, title, price, discount, delivery and ad badge views, plus adult and sold-out
 * views with their backgrounds and groups. inflate builds
 * LayoutIds.cell_pui_product_scroll_chip_product detached, attaches it to the parent only on
 * request, and calls bind. bind resolves seventeen children by ID in field order, casts the root
 * midway to fill contentLayout, and passes everything to the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CellPuiProductScrollChipProductBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView adBadge;

  public final ImageView adult;

  public final View adultBg;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to the views it references in the
   * layout, not only to itself.
   */
  public final Group adultPanel;

  public final TextView deliveryCharge;

  public final TextView discountRate;

  public final EllipsizeNoneTextView maxDiscount;

  public final TextView price;

  public final TextView priceWon;

  /**
   * The same object as rootView: bind passes the cast root for both parameters, so when built by
   * bind the two fields always point to one view.
   */
  public final ConstraintLayout contentLayout;

  public final ProductImageView productImage;

  public final CardView productImageCard;

  public final RankBadgeView rankBadgeView;

  public final RatingViewV2 rating;

  public final ImageView soldOut;

  public final View soldOutBg;

  /**
   * Also a Group, so its visibility drives the views it references.
   */
  public final Group soldOutPanel;

  public final TextView textTitle;

  /**
   * Copies each argument to its field without checks. rootView and contentLayout are separate
   * parameters, so a direct caller may pass different views, unlike bind.
   */
  public CellPuiProductScrollChipProductBinding(ConstraintLayout rootView, ImageView adBadge,
      ImageView adult, View adultBg, Group adultPanel, TextView deliveryCharge,
      TextView discountRate, EllipsizeNoneTextView maxDiscount, TextView price,
      TextView priceWon, ConstraintLayout contentLayout, ProductImageView productImage,
      CardView productImageCard, RankBadgeView rankBadgeView, RatingViewV2 rating,
      ImageView soldOut, View soldOutBg, Group soldOutPanel, TextView textTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adult = adult;
    this.adultBg = adultBg;
    this.adultPanel = adultPanel;
    this.deliveryCharge = deliveryCharge;
    this.discountRate = discountRate;
    this.maxDiscount = maxDiscount;
    this.price = price;
    this.priceWon = priceWon;
    this.contentLayout = contentLayout;
    this.productImage = productImage;
    this.productImageCard = productImageCard;
    this.rankBadgeView = rankBadgeView;
    this.rating = rating;
    this.soldOut = soldOut;
    this.soldOutBg = soldOutBg;
    this.soldOutPanel = soldOutPanel;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the cell without a parent, so the root gets no parent layout params.
   */
  public static CellPuiProductScrollChipProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiProductScrollChipProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind needs;
    // parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_chip_product, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiProductScrollChipProductBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still names the failed one; e.g.
      // with adBadge and adult present but adult_bg missing, the message names adult_bg.
      id = ViewIds.adBadge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = ViewIds.adult;
      ImageView adult = ViewBindings.findChildViewById(rootView, id);
      if (adult == null) {
        break missingId;
      }

      id = ViewIds.adult_bg;
      View adultBg = ViewBindings.findChildViewById(rootView, id);
      if (adultBg == null) {
        break missingId;
      }

      id = ViewIds.adult_panel;
      // The typed assignment casts the result, so a view of another class under adult_panel throws
      // ClassCastException rather than reaching the missing-view message.
      Group adultPanel = ViewBindings.findChildViewById(rootView, id);
      if (adultPanel == null) {
        break missingId;
      }

      id = ViewIds.deliveryCharge;
      TextView deliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCharge == null) {
        break missingId;
      }

      id = ViewIds.discountRate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.max_discount;
      EllipsizeNoneTextView maxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscount == null) {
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

      // No lookup happens here; the root itself is cast. The cast runs only after the nine earlier
      // views were found. A root of another type then throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root cast, and a miss from here on still reports its own ID,
      // since id is set before each one.
      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.productImageCard;
      CardView productImageCard = ViewBindings.findChildViewById(rootView, id);
      if (productImageCard == null) {
        break missingId;
      }

      id = ViewIds.rankBadgeView;
      RankBadgeView rankBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (rankBadgeView == null) {
        break missingId;
      }

      id = ViewIds.rating;
      RatingViewV2 rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.sold_out;
      ImageView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      id = ViewIds.sold_out_bg;
      View soldOutBg = ViewBindings.findChildViewById(rootView, id);
      if (soldOutBg == null) {
        break missingId;
      }

      id = ViewIds.sold_out_panel;
      Group soldOutPanel = ViewBindings.findChildViewById(rootView, id);
      if (soldOutPanel == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // contentLayout is passed both as the root and as the contentLayout argument, and no further
      // cast is needed because the root was cast earlier.
      return new CellPuiProductScrollChipProductBinding(contentLayout, adBadge, adult,
          adultBg, adultPanel, deliveryCharge, discountRate, maxDiscount, price, priceWon,
          contentLayout, productImage, productImageCard, rankBadgeView, rating, soldOut, soldOutBg,
          soldOutPanel, textTitle);
    }
    // Reached only when a view is missing. bind, and so inflate, then throws a
    // NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
