/*
 * Binds a single-product search cell with a FrameLayout root: product image, title, price, seller,
 * unit and option texts, an icon row, and two included sub-layouts. inflate only builds the tree,
 * and bind does every lookup in a fixed order. For each included layout, bind wraps the layout's
 * root in its own binding class. It returns one object holding every reference, or skips the
 * remaining lookups at the first failure and throws a NullPointerException naming that id.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class CellSearchMartProductSingleProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView benefit_info;

  @NonNull
  public final LinearLayout icon_layout;

  @NonNull
  public final GlideSoldOutAdultImageView img;

  /**
   * A nested binding for the cart counter sub-layout rather than a raw view; the views inside it
   * are reached through this object.
   */
  @NonNull
  public final CartCounterBinding martCartLayout;

  @NonNull
  public final TextView opt_prc_text;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView seller_name;

  /**
   * Also a nested binding, here wrapping the star rating sub-layout found by the star_layout id.
   */
  @NonNull
  public final StarRatingLinearBinding starLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView unitText;

  public CellSearchMartProductSingleProductBinding(@NonNull FrameLayout rootView,
      @NonNull TextView benefit_info, @NonNull LinearLayout icon_layout,
      @NonNull GlideSoldOutAdultImageView img, @NonNull CartCounterBinding martCartLayout,
      @NonNull TextView opt_prc_text, @NonNull TextView price, @NonNull TextView seller_name,
      @NonNull StarRatingLinearBinding starLayout, @NonNull TextView title1,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.benefit_info = benefit_info;
    this.icon_layout = icon_layout;
    this.img = img;
    this.martCartLayout = martCartLayout;
    this.opt_prc_text = opt_prc_text;
    this.price = price;
    this.seller_name = seller_name;
    this.starLayout = starLayout;
    this.title1 = title1;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchMartProductSingleProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from the parent
    // without adding the view, so the view is attached at most once, below.
    View root = inflater.inflate(LayoutIds.cell_search_mart_product_single_product, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchMartProductSingleProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null, so only one missing id is ever
    // reported even if several are absent.
    missingId: {
      id = ViewIds.benefit_info;
      TextView benefit_info = ViewBindings.findChildViewById(rootView, id);
      if (benefit_info == null) {
        break missingId;
      }

      id = ViewIds.icon_layout;
      LinearLayout icon_layout = ViewBindings.findChildViewById(rootView, id);
      if (icon_layout == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideSoldOutAdultImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.mart_cart_layout;
      // Looked up as a plain View because only the include's root is checked here;
      // CartCounterBinding.bind then resolves the views inside it.
      View martCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (martCartLayout == null) {
        break missingId;
      }
      CartCounterBinding binding_martCartLayout = CartCounterBinding.bind(martCartLayout);

      id = ViewIds.opt_prc_text;
      TextView opt_prc_text = ViewBindings.findChildViewById(rootView, id);
      if (opt_prc_text == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.seller_name;
      TextView seller_name = ViewBindings.findChildViewById(rootView, id);
      if (seller_name == null) {
        break missingId;
      }

      id = ViewIds.star_layout;
      View starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }
      // Reached only after the star layout's root was found, so an absent include root is reported
      // under star_layout's name before the nested bind runs.
      StarRatingLinearBinding binding_starLayout = StarRatingLinearBinding.bind(starLayout);

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new CellSearchMartProductSingleProductBinding((FrameLayout) rootView, benefit_info,
          icon_layout, img, binding_martCartLayout, opt_prc_text, price, seller_name,
          binding_starLayout, title1, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
