/*
 * Inflates the option list holder layout and binds its thirteen views under a FrameLayout root.
 * Those views are text fields for the title, notice, price and discount, an image, two groups and
 * a touchable option layout. inflate always requires the parent argument and ends in bind. bind
 * checks each required child in a fixed order and throws on the first one that is absent.
 * rootFrame is not looked up: it is the root view itself, so rootFrame and rootView refer to the
 * same object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class HolderOptionListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView discountRateTextView;

  @NonNull
  public final GlideImageView imageView;

  @NonNull
  public final TextView maxDiscountDescriptionTextView;

  @NonNull
  public final Group maxDiscountGroup;

  @NonNull
  public final TextView maxDiscountPriceTextView;

  @NonNull
  public final TextView maxDiscountPriceUnitTextView;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceUnitTextView;

  /**
   * The same object as rootView, set by casting the root in bind rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TouchEffectConstraintLayout selectableOptionLayout;

  @NonNull
  public final TextView titleTextView;

  public HolderOptionListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView discountRateTextView, @NonNull GlideImageView imageView,
      @NonNull TextView maxDiscountDescriptionTextView, @NonNull Group maxDiscountGroup,
      @NonNull TextView maxDiscountPriceTextView, @NonNull TextView maxDiscountPriceUnitTextView,
      @NonNull TextView noticeTextView, @NonNull Group priceGroup,
      @NonNull TextView priceTextView, @NonNull TextView priceUnitTextView,
      @NonNull FrameLayout rootFrame, @NonNull TouchEffectConstraintLayout selectableOptionLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.discountRateTextView = discountRateTextView;
    this.imageView = imageView;
    this.maxDiscountDescriptionTextView = maxDiscountDescriptionTextView;
    this.maxDiscountGroup = maxDiscountGroup;
    this.maxDiscountPriceTextView = maxDiscountPriceTextView;
    this.maxDiscountPriceUnitTextView = maxDiscountPriceUnitTextView;
    this.noticeTextView = noticeTextView;
    this.priceGroup = priceGroup;
    this.priceTextView = priceTextView;
    this.priceUnitTextView = priceUnitTextView;
    this.rootFrame = rootFrame;
    this.selectableOptionLayout = selectableOptionLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form; the parent may be null, but then attachToParent must be false, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static HolderOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the layout's root, which bind needs,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.holder_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderOptionListBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so a break leaves it naming the view that was missing. For
    // example, if discountRateTextView and imageView are found but maxDiscountDescriptionTextView
    // is not, that ID is reported and nothing after it is checked.
    int id;
    missingId: {
      id = ViewIds.discountRateTextView;
      TextView discountRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountRateTextView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountDescriptionTextView;
      TextView maxDiscountDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountDescriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountGroup;
      Group maxDiscountGroup = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountGroup == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountPriceTextView;
      TextView maxDiscountPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceTextView == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountPriceUnitTextView;
      TextView maxDiscountPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceUnitTextView == null) {
        break missingId;
      }

      id = ViewIds.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      id = ViewIds.priceGroup;
      Group priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.priceUnitTextView;
      TextView priceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitTextView == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a FrameLayout
      // throws a ClassCastException before selectableOptionLayout and titleTextView are checked. A
      // missing view among those later ones is then never reported.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = ViewIds.selectableOptionLayout;
      TouchEffectConstraintLayout selectableOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectableOptionLayout == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time; it is the same object already stored in
      // rootFrame, so the binding receives it in two fields.
      return new HolderOptionListBinding((FrameLayout) rootView, discountRateTextView, imageView,
          maxDiscountDescriptionTextView, maxDiscountGroup, maxDiscountPriceTextView,
          maxDiscountPriceUnitTextView, noticeTextView, priceGroup, priceTextView, priceUnitTextView,
          rootFrame, selectableOptionLayout, titleTextView);
    }
    // Turns the saved ID into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
