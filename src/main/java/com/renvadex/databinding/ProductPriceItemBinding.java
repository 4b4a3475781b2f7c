/*
 * Binds an already inflated product price item view; there is no inflate method, so callers create
 * the view themselves and pass it to bind. bind resolves eight children from the FrameLayout root
 * in a fixed order, from discount_rate through title. It throws a NullPointerException naming the
 * first id not found. The returned object holds only those references: rank, image, title, the
 * price texts and the layout that groups them.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductPriceItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final GlideSoldOutAdultImageView image;

  /**
   * Found under the id layout_price; the field name differs from the id.
   */
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceInfo;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  public ProductPriceItemBinding(@NonNull FrameLayout rootView, @NonNull TextView discountRate,
      @NonNull GlideSoldOutAdultImageView image, @NonNull LinearLayout priceLayout,
      @NonNull TextView price, @NonNull TextView priceInfo, @NonNull TextView priceUnit,
      @NonNull TextView rank, @NonNull TextView title) {
    this.rootView = rootView;
    this.discountRate = discountRate;
    this.image = image;
    this.priceLayout = priceLayout;
    this.price = price;
    this.priceInfo = priceInfo;
    this.priceUnit = priceUnit;
    this.rank = rank;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Because this is the only factory, the caller owns inflation and attachment of rootView; bind
   * neither adds it to a parent nor removes it from one.
   */
  @NonNull
  public static ProductPriceItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    // Lookups run in the order written, so with both price_info and rank missing only price_info
    // is reported.
    missingId: {
      id = ViewIds.discount_rate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layout_price;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.price_info;
      TextView priceInfo = ViewBindings.findChildViewById(rootView, id);
      if (priceInfo == null) {
        break missingId;
      }

      id = ViewIds.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a FrameLayout, even
      // when all eight children exist.
      return new ProductPriceItemBinding((FrameLayout) rootView, discountRate, image, priceLayout,
          price, priceInfo, priceUnit, rank, title);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
