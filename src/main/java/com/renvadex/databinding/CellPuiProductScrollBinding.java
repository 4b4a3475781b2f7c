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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout cell_pui_product_scroll, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class CellPuiProductScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final LinearLayout storeImageLayout;

  @NonNull
  public final GlideImageView storeImage;

  @NonNull
  public final View sellerBadge;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title3Text;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final View likeButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout addInfoLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView optionPriceText;

  private CellPuiProductScrollBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      headerLayout, @NonNull TextView rankText, @NonNull LinearLayout storeImageLayout, @NonNull
      GlideImageView storeImage, @NonNull View sellerBadge, @NonNull TextView title1Text, @NonNull
      TextView title2Text, @NonNull TextView title3Text, @NonNull View titleDivider, @NonNull View
      likeButton, @NonNull RecyclerView itemList, @NonNull LinearLayout addInfoLayout, @NonNull
      ImageView productImage, @NonNull TextView productNameText, @NonNull TextView priceText,
      @NonNull TextView unitText, @NonNull TextView optionPriceText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.rankText = rankText;
    this.storeImageLayout = storeImageLayout;
    this.storeImage = storeImage;
    this.sellerBadge = sellerBadge;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.titleDivider = titleDivider;
    this.likeButton = likeButton;
    this.itemList = itemList;
    this.addInfoLayout = addInfoLayout;
    this.productImage = productImage;
    this.productNameText = productNameText;
    this.priceText = priceText;
    this.unitText = unitText;
    this.optionPriceText = optionPriceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_product_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellPuiProductScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.storeImageLayout;
      LinearLayout storeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeImageLayout == null) {
        break missingId;
      }

      id = ViewIds.storeImage;
      GlideImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.sellerBadge;
      View sellerBadge = ViewBindings.findChildViewById(rootView, id);
      if (sellerBadge == null) {
        break missingId;
      }

      id = ViewIds.title1Text;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = ViewIds.title2Text;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = R.id.title3Text;
      TextView title3Text = ViewBindings.findChildViewById(rootView, id);
      if (title3Text == null) {
        break missingId;
      }

      id = ViewIds.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.likeButton;
      View likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = ViewIds.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.addInfoLayout;
      LinearLayout addInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productNameText;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.optionPriceText;
      TextView optionPriceText = ViewBindings.findChildViewById(rootView, id);
      if (optionPriceText == null) {
        break missingId;
      }

      return new CellPuiProductScrollBinding((FrameLayout) rootView, headerLayout, rankText,
          storeImageLayout, storeImage, sellerBadge, title1Text, title2Text, title3Text,
          titleDivider, likeButton, itemList, addInfoLayout, productImage, productNameText,
          priceText, unitText, optionPriceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
