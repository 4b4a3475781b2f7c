/*
 * Binds the cell_pui_bannercontents_fashion_scroll layout, exposing seventeen child views under a
 * PuiFrameLayout root: nine text views, two image views, two touch-effect groups, a LinearLayout,
 * a ConstraintLayout and two plain views. inflate creates the tree and hands it to bind, which
 * must find every one of those IDs before it constructs the object. The fields are final and set
 * once in the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectGroup;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.StrokableTextView;

public final class FashionScrollBannerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * A child ConstraintLayout found by R.id.cellRoot, distinct from rootView, which is the view
   * handed to bind.
   */
  @NonNull
  public final ConstraintLayout cellRoot;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout fashionContainer;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final TouchEffectGroup itemArea;

  @NonNull
  public final GlideImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  /**
   * Typed as View, so any view class under this ID satisfies bind; for the narrower fields, a view
   * of another class under the ID fails the implicit cast at assignment with ClassCastException.
   */
  @NonNull
  public final View lineIndicator;

  @NonNull
  public final View lineNowPos;

  /**
   * StrokableTextView rather than TextView, so bind requires that class under R.id.oprice.
   */
  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLayout;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TouchEffectGroup titleArea;

  public FashionScrollBannerBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ConstraintLayout cellRoot, @NonNull TextView discountText,
      @NonNull LinearLayout fashionContainer, @NonNull GlideImageView image2,
      @NonNull TouchEffectGroup itemArea, @NonNull GlideImageView itemImage,
      @NonNull TextView itemTitle, @NonNull View lineIndicator, @NonNull View lineNowPos,
      @NonNull StrokableTextView oprice, @NonNull TextView price, @NonNull TextView priceLayout,
      @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TouchEffectGroup titleArea) {
    this.rootView = rootView;
    this.cellRoot = cellRoot;
    this.discountText = discountText;
    this.fashionContainer = fashionContainer;
    this.image2 = image2;
    this.itemArea = itemArea;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.lineIndicator = lineIndicator;
    this.lineNowPos = lineNowPos;
    this.oprice = oprice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.title1 = title1;
    this.title2 = title2;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FashionScrollBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the return value the inflated root
    // rather than the parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cell_pui_bannercontents_fashion_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FashionScrollBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns seventeen null checks into one exit: each check breaks out with id
    // still set to the view it just looked for, and only a full pass reaches the return. Lookup
    // order is field order, so when several IDs are absent the earliest one is reported.
    missingId: {
      id = R.id.cellRoot;
      ConstraintLayout cellRoot = ViewBindings.findChildViewById(rootView, id);
      if (cellRoot == null) {
        break missingId;
      }

      // Resource IDs keep their XML names, so discount_text here backs the discountText field.
      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.fashion_container;
      LinearLayout fashionContainer = ViewBindings.findChildViewById(rootView, id);
      if (fashionContainer == null) {
        break missingId;
      }

      id = R.id.image2;
      GlideImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.item_area;
      TouchEffectGroup itemArea = ViewBindings.findChildViewById(rootView, id);
      if (itemArea == null) {
        break missingId;
      }

      id = R.id.item_image;
      GlideImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.line_indicator;
      View lineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lineIndicator == null) {
        break missingId;
      }

      id = R.id.line_now_pos;
      View lineNowPos = ViewBindings.findChildViewById(rootView, id);
      if (lineNowPos == null) {
        break missingId;
      }

      id = R.id.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      TextView priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = R.id.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_area;
      TouchEffectGroup titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The cast needs the root to be a PuiFrameLayout; all seventeen other arguments are known
      // non-null at this point.
      return new FashionScrollBannerBinding((PuiFrameLayout) rootView, cellRoot, discountText,
          fashionContainer, image2, itemArea, itemImage, itemTitle, lineIndicator, lineNowPos,
          oprice, price, priceLayout, priceWon, priceWonTilt, title1, title2, titleArea);
    }
    // Resolves the integer ID to its resource name, for example one ending in id/title_area if
    // only that last lookup failed, and throws NullPointerException with that name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
