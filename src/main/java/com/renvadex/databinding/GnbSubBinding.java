/*
 * Holds references to a top navigation bar: a logo animation, title, search and cart icons, the
 * cart count text and a separate count image, and two divider views inside a FrameLayout root.
 * bind resolves the ten children by id in sequence and either returns a fully populated binding or
 * throws naming the first id not found. The inflate overloads only produce the view tree and pass
 * its root to bind. No listeners or state are set here, so callers wire up behavior on the
 * returned fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectView;

public final class GnbSubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from the gnb_bottom_divider id rather than an id matching the field name; search for
   * that id when changing the layout.
   */
  @NonNull
  public final View gnbDivider;

  @NonNull
  public final TouchEffectView gnbCart;

  @NonNull
  public final TextView gnbCartCountText;

  /**
   * An ImageView, not a text view, despite its name; bound from gnb_cart_countText_99.
   */
  @NonNull
  public final ImageView gnbCartCountText99;

  @NonNull
  public final View gnbDividerBarView;

  @NonNull
  public final ConstraintLayout gnbLayout;

  @NonNull
  public final LottieAnimationView gnbLogo;

  @NonNull
  public final ImageView gnbSearch;

  @NonNull
  public final TextView gnbTitle;

  @NonNull
  public final ImageView gnbTopCart;

  public GnbSubBinding(@NonNull FrameLayout rootView, @NonNull View gnbDivider,
      @NonNull TouchEffectView gnbCart, @NonNull TextView gnbCartCountText,
      @NonNull ImageView gnbCartCountText99, @NonNull View gnbDividerBarView,
      @NonNull ConstraintLayout gnbLayout, @NonNull LottieAnimationView gnbLogo,
      @NonNull ImageView gnbSearch, @NonNull TextView gnbTitle, @NonNull ImageView gnbTopCart) {
    this.rootView = rootView;
    this.gnbDivider = gnbDivider;
    this.gnbCart = gnbCart;
    this.gnbCartCountText = gnbCartCountText;
    this.gnbCartCountText99 = gnbCartCountText99;
    this.gnbDividerBarView = gnbDividerBarView;
    this.gnbLayout = gnbLayout;
    this.gnbLogo = gnbLogo;
    this.gnbSearch = gnbSearch;
    this.gnbTitle = gnbTitle;
    this.gnbTopCart = gnbTopCart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GnbSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GnbSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates the gnbsub layout without attaching, so the returned view is the bar's own root.
    View root = inflater.inflate(LayoutIds.gnbsub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GnbSubBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup. If gnb_logo is absent, for example, the block
    // breaks with id set to ViewIds.gnb_logo, and the exception reads "Missing required view with
    // ID:" followed by that id's full resource name.
    missingId: {
      id = ViewIds.gnb_bottom_divider;
      View gnbDivider = ViewBindings.findChildViewById(rootView, id);
      if (gnbDivider == null) {
        break missingId;
      }

      id = ViewIds.gnb_cart;
      TouchEffectView gnbCart = ViewBindings.findChildViewById(rootView, id);
      if (gnbCart == null) {
        break missingId;
      }

      id = ViewIds.gnb_cart_countText;
      TextView gnbCartCountText = ViewBindings.findChildViewById(rootView, id);
      if (gnbCartCountText == null) {
        break missingId;
      }

      id = ViewIds.gnb_cart_countText_99;
      ImageView gnbCartCountText99 = ViewBindings.findChildViewById(rootView, id);
      if (gnbCartCountText99 == null) {
        break missingId;
      }

      id = ViewIds.gnb_divider_bar_view;
      View gnbDividerBarView = ViewBindings.findChildViewById(rootView, id);
      if (gnbDividerBarView == null) {
        break missingId;
      }

      id = ViewIds.gnb_layout;
      ConstraintLayout gnbLayout = ViewBindings.findChildViewById(rootView, id);
      if (gnbLayout == null) {
        break missingId;
      }

      id = ViewIds.gnb_logo;
      LottieAnimationView gnbLogo = ViewBindings.findChildViewById(rootView, id);
      if (gnbLogo == null) {
        break missingId;
      }

      id = ViewIds.gnb_search;
      ImageView gnbSearch = ViewBindings.findChildViewById(rootView, id);
      if (gnbSearch == null) {
        break missingId;
      }

      id = ViewIds.gnb_title;
      TextView gnbTitle = ViewBindings.findChildViewById(rootView, id);
      if (gnbTitle == null) {
        break missingId;
      }

      id = ViewIds.gnb_top_cart;
      ImageView gnbTopCart = ViewBindings.findChildViewById(rootView, id);
      if (gnbTopCart == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type (View,
      // TextView, ImageView), so a swapped pair would still compile.
      return new GnbSubBinding((FrameLayout) rootView, gnbDivider, gnbCart, gnbCartCountText,
          gnbCartCountText99, gnbDividerBarView, gnbLayout, gnbLogo, gnbSearch, gnbTitle, gnbTopCart
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the id is not a known resource, getResourceName throws Resources.NotFoundException before
    // this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
