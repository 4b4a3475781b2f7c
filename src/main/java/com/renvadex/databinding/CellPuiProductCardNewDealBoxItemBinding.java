package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.game.ui.MissionIndicatorView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.standard.SwatchView;

/**
 * Holds the views of layout cell_pui_product_card_new_deal_box_item, written from its callers:
 * each field is a view they use, found by its id.
 */
public final class CellPuiProductCardNewDealBoxItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final SwatchView swatch;

  @NonNull
  public final ShippingOriginView shipping;

  @NonNull
  public final TagViewGroup tags;

  @NonNull
  public final TextView productName;

  @NonNull
  public final RatingBar reviews;

  @NonNull
  public final TextView price;

  @NonNull
  public final View delivery;

  @NonNull
  public final BenefitsView benefits;

  @NonNull
  public final LinearLayout maxDiscountLayout;

  @NonNull
  public final View viewOptions;

  @NonNull
  public final TextView title;

  @NonNull
  public final View list;

  @NonNull
  public final MissionIndicatorView indicator;

  private CellPuiProductCardNewDealBoxItemBinding(@NonNull FrameLayout rootView, @NonNull
      ProductImageView productImage, @NonNull SwatchView swatch, @NonNull ShippingOriginView
      shipping, @NonNull TagViewGroup tags, @NonNull TextView productName, @NonNull RatingBar
      reviews, @NonNull TextView price, @NonNull View delivery, @NonNull BenefitsView benefits,
      @NonNull LinearLayout maxDiscountLayout, @NonNull View viewOptions, @NonNull TextView title,
      @NonNull View list, @NonNull MissionIndicatorView indicator) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.swatch = swatch;
    this.shipping = shipping;
    this.tags = tags;
    this.productName = productName;
    this.reviews = reviews;
    this.price = price;
    this.delivery = delivery;
    this.benefits = benefits;
    this.maxDiscountLayout = maxDiscountLayout;
    this.viewOptions = viewOptions;
    this.title = title;
    this.list = list;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductCardNewDealBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductCardNewDealBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_product_card_new_deal_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellPuiProductCardNewDealBoxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.productImage;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.swatch;
      SwatchView swatch = ViewBindings.findChildViewById(rootView, id);
      if (swatch == null) {
        break missingId;
      }

      id = ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.tags;
      TagViewGroup tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = ViewIds.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.reviews;
      RatingBar reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.delivery;
      View delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = ViewIds.benefits;
      BenefitsView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountLayout;
      LinearLayout maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }

      id = ViewIds.view_options;
      View viewOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewOptions == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      MissionIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new CellPuiProductCardNewDealBoxItemBinding((FrameLayout) rootView, productImage,
          swatch, shipping, tags, productName, reviews, price, delivery, benefits,
          maxDiscountLayout, viewOptions, title, list, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
