/*
 * Binds the cell_search_mart_product_scroll_product layout, whose FrameLayout root holds product
 * texts, an image, an icon row and two included sub-layouts. inflate builds the view tree and
 * passes it to bind, which resolves ten children in a fixed id order. The included cart and
 * star-rating layouts are wrapped in their own binding classes rather than kept as plain views.
 * The first missing id stops binding with a NullPointerException naming that id, so a caller never
 * receives a binding with a null field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class MartProductScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView benefitInfo;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final GlideSoldOutAdultImageView img;

  /**
   * Holds the binding built from the view with id mart_cart_layout, not that view itself.
   */
  @NonNull
  public final CartLayoutBinding martCartLayout;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView sellerName;

  /**
   * Likewise a nested binding, built from the view with id star_layout.
   */
  @NonNull
  public final StarRatingLinearBinding starLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView unitText;

  public MartProductScrollBinding(@NonNull FrameLayout rootView, @NonNull TextView benefitInfo,
      @NonNull LinearLayout iconLayout, @NonNull GlideSoldOutAdultImageView img,
      @NonNull CartLayoutBinding martCartLayout, @NonNull TextView optPrcText,
      @NonNull TextView price, @NonNull TextView sellerName,
      @NonNull StarRatingLinearBinding starLayout, @NonNull TextView title1,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.benefitInfo = benefitInfo;
    this.iconLayout = iconLayout;
    this.img = img;
    this.martCartLayout = martCartLayout;
    this.optPrcText = optPrcText;
    this.price = price;
    this.sellerName = sellerName;
    this.starLayout = starLayout;
    this.title1 = title1;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so every caller must choose the parent and the
   * attach flag. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static MartProductScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_search_mart_product_scroll_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MartProductScrollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.benefit_info;
      TextView benefitInfo = ViewBindings.findChildViewById(rootView, id);
      if (benefitInfo == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.img;
      GlideSoldOutAdultImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.mart_cart_layout;
      View martCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (martCartLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. An exception thrown from it
      // therefore surfaces before the remaining lookups, starting with opt_prc_text, are tried.
      CartLayoutBinding binding_martCartLayout = CartLayoutBinding.bind(martCartLayout);

      id = R.id.opt_prc_text;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.seller_name;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.star_layout;
      View starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }
      StarRatingLinearBinding binding_starLayout = StarRatingLinearBinding.bind(starLayout);

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new MartProductScrollBinding((FrameLayout) rootView, benefitInfo, iconLayout, img,
          binding_martCartLayout, optPrcText, price, sellerName, binding_starLayout, title1,
          unitText);
    }
    // Only the first missing id in lookup order is reported. If both price and title1 are absent,
    // id still holds R.id.price when the block is left, so the message names price.
    // getResourceName supplies the full package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
