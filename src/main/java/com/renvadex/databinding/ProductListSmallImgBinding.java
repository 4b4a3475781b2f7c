/*
 * Gives typed access to thirteen descendant views of a small-image product list cell rooted in a
 * PuiFrameLayout. inflate creates the tree from LayoutIds.cell_pui_productlist_smallimg_basic
 * under an optional parent and passes the result to bind. bind finds the views by id in a fixed
 * order and stops with a NullPointerException at the first one absent. Otherwise it casts the root
 * and builds the binding, whose final fields never change afterward.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.text.StrokableTextView;

public final class ProductListSmallImgBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TextView price;

  /**
   * priceLayout is a ConstraintLayout Group, a helper with no children of its own. Its visibility
   * is applied to the views it references, not to views nested inside it.
   */
  @NonNull
  public final Group priceLayout;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  /**
   * rootContainer is found by ViewIds.rootView and is distinct from the rootView field; it is a
   * TouchEffectConstraintLayout below the PuiFrameLayout root.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootContainer;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match bind's call, because six parameters are TextView; swapping price and
   * priceWon would compile and bind each field to the other view.
   */
  public ProductListSmallImgBinding(@NonNull final PuiFrameLayout rootView,
      @NonNull final FrameLayout discountLayout, @NonNull final TextView discountText,
      @NonNull final LinearLayout discountTextLayout, @NonNull final StrokableTextView oprice,
      @NonNull final GlideSoldOutAdultImageView prdImg, @NonNull final TextView price,
      @NonNull final Group priceLayout, @NonNull final TextView priceWon,
      @NonNull final TextView priceWonTilt, @NonNull final TouchEffectConstraintLayout rootContainer,
      @NonNull final TextView specialText, @NonNull final LinearLayout specialTextLayout,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.oprice = oprice;
    this.prdImg = prdImg;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.rootContainer = rootContainer;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.title = title;
  }

  /**
   * Returns the PuiFrameLayout typed root, narrowed from ViewBinding's View, so no cast is needed.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListSmallImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate the root's layout params,
    // leaving attachment to the explicit addView.
    View root = inflater.inflate(LayoutIds.cell_pui_productlist_smallimg_basic, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListSmallImgBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error path below.
    int id;
    // id is reassigned before every lookup, so after a break it holds the absent view's id for the
    // message below.
    missingId: {
      // Order decides the report: if discount_text and title are both absent, the break happens at
      // discount_text and only that id is named.
      id = ViewIds.discount_layout;
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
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

      id = ViewIds.priceLayout;
      Group priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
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

      // The lookup never matches the root itself, so ViewIds.rootView must belong to a descendant;
      // if it were on the PuiFrameLayout root, bind would throw here.
      id = ViewIds.rootView;
      TouchEffectConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The PuiFrameLayout cast runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException here.
      return new ProductListSmallImgBinding((PuiFrameLayout) rootView, discountLayout, discountText,
          discountTextLayout, oprice, prdImg, price, priceLayout, priceWon, priceWonTilt, rootContainer,
          specialText, specialTextLayout, title);
    }
    // getResourceName throws Resources.NotFoundException instead if id is not a defined resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
