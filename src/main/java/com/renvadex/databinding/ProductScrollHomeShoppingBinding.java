/*
 * Binds a scrolling product cell whose root is a LinearLayout, exposing its image, name, price and
 * sold-out views. inflate builds the layout detached, attaches it only on request, then calls
 * bind. bind resolves the six children by id and either returns a complete binding or throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class ProductScrollHomeShoppingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed GlideImageView, so the view under id img in this layout must be of that class.
   */
  @NonNull
  public final GlideImageView img;

  /**
   * Found under id prdNm.
   */
  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  /**
   * Found under sold_out_text, a different id from the sold_out_view that
   * ProductGridShockingBinding uses.
   */
  @NonNull
  public final TextView soldOutText;

  public ProductScrollHomeShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView img, @NonNull TextView productName, @NonNull TextView price,
      @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView soldOutText) {
    this.rootView = rootView;
    this.img = img;
    this.productName = productName;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.soldOutText = soldOutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root takes layout params from parent but is only added to it when attachToParent is true.
   * In that case parent must be non-null. Throws NullPointerException if a child is missing.
   */
  public static ProductScrollHomeShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_homeshopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after addView, so a missing child throws while the root already sits in
    // parent.
    return bind(root);
  }

  /**
   * Lookup order is img, prdNm, price, priceWon, priceWonTilt, sold_out_text, and that order
   * decides which id a failure reports; with price and sold_out_text both absent, for example, the
   * message names price.
   */
  public static ProductScrollHomeShoppingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.prdNm;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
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

      id = ViewIds.sold_out_text;
      TextView soldOutText = ViewBindings.findChildViewById(rootView, id);
      if (soldOutText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds, so a wrong root class
      // throws ClassCastException rather than the missing-view error.
      return new ProductScrollHomeShoppingBinding((LinearLayout) rootView, img, productName, price,
          priceWon, priceWonTilt, soldOutText);
    }
    // Throws a NullPointerException naming only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
