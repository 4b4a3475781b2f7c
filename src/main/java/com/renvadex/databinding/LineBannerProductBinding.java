/*
 * Gives typed access to a card rooted in a PuiFrameLayout and ten views inside it: an ad icon, a
 * ConstraintLayout, an image area, a CardView, a ProductImageView, a RatingView and four text
 * views. Callers get an instance from inflate, which inflates the layout and may attach it, or
 * from bind, which takes a root inflated elsewhere. bind looks up the children by id one at a time
 * and calls the constructor only after all ten are found, passing them in field order.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;

public final class LineBannerProductBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectImageView adIcon;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final FrameLayout imageArea;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ProductImageView imageView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  public LineBannerProductBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectImageView adIcon, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView discountText, @NonNull FrameLayout imageArea, @NonNull CardView imageCard,
      @NonNull ProductImageView imageView, @NonNull TextView priceText,
      @NonNull RatingView ratingView, @NonNull TextView titleText, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.constraintLayout = constraintLayout;
    this.discountText = discountText;
    this.imageArea = imageArea;
    this.imageCard = imageCard;
    this.imageView = imageView;
    this.priceText = priceText;
    this.ratingView = ratingView;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineBannerProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent-made layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineBannerProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so a null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_linebanner_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when it throws, the faulty root is already a child of the
    // parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the ten children is missing. A child of the wrong type
   * throws ClassCastException, and so does a root that is not a PuiFrameLayout.
   */
  @NonNull
  public static LineBannerProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if both imageCard and unitText are absent, the fifth lookup breaks with id set to
    // imageCard. The remaining lookups are skipped, and only imageCard is named in the message.
    missingId: {
      id = ViewIds.ad_icon;
      TouchEffectImageView adIcon = (TouchEffectImageView) ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.discountText;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.imageArea;
      FrameLayout imageArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = ViewIds.imageCard;
      CardView imageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ProductImageView imageView = (ProductImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.ratingView;
      RatingView ratingView = (RatingView) ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a missing child is reported
      // even when the root has the wrong type.
      return new LineBannerProductBinding((PuiFrameLayout) rootView, adIcon, constraintLayout,
          discountText, imageArea, imageCard, imageView, priceText, ratingView, titleText, unitText);
    }
    // getResourceName turns the int id into package:type/name text. For an id the resources do not
    // know, it throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
