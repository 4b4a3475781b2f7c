/*
 * Binds a price block of image, title, subtitle, price parts, an option-price text and a counsel
 * text under a FrameLayout root. bind is the only factory, so callers pass a view that was
 * inflated elsewhere. bind looks up ten children in a fixed order, including a constraint Barrier
 * and Group. It returns the binding only when every lookup succeeds and the root cast to
 * FrameLayout passes.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class PriceInfoBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Held so callers can read or adjust the barrier the layout places its bottom content against.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView counsel;

  /**
   * Typed as GlideSoldOutAdultImageView, so the view found under ViewIds.image must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GlideSoldOutAdultImageView image;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final TextView price;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together, so a
   * single call on priceGroup can show or hide those price views as one set.
   */
  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView pricePrefix;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitTxt;

  public PriceInfoBinding2(@NonNull FrameLayout root, @NonNull Barrier bottomBarrier,
      @NonNull TextView counsel, @NonNull GlideSoldOutAdultImageView image,
      @NonNull TextView optPrcText, @NonNull TextView price, @NonNull Group priceGroup,
      @NonNull TextView pricePrefix, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView unitTxt) {
    this.root = root;
    this.bottomBarrier = bottomBarrier;
    this.counsel = counsel;
    this.image = image;
    this.optPrcText = optPrcText;
    this.price = price;
    this.priceGroup = priceGroup;
    this.pricePrefix = pricePrefix;
    this.subTitle = subTitle;
    this.title = title;
    this.unitTxt = unitTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PriceInfoBinding2 bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      // Barrier and Group are ConstraintLayout helpers rather than drawn views, yet each is still
      // required. Without bottom_barrier or price_group, bind throws NullPointerException.
      id = ViewIds.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = ViewIds.counsel;
      TextView counsel = ViewBindings.findChildViewById(rootView, id);
      if (counsel == null) {
        break missingId;
      }

      // The generic findChildViewById returns the type of the variable it is assigned to, so the
      // check of the view's class happens at this assignment.
      id = ViewIds.image;
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.optPrcText;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // If price is found but price_group is missing, lookups stop here, so pricePrefix, subTitle,
      // title and unitTxt are never searched, and the message names price_group.
      id = ViewIds.price_group;
      Group priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = ViewIds.pricePrefix;
      TextView pricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (pricePrefix == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.unitTxt;
      TextView unitTxt = ViewBindings.findChildViewById(rootView, id);
      if (unitTxt == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the field order. The cast
      // requires the root to be a FrameLayout.
      return new PriceInfoBinding2((FrameLayout) rootView, bottomBarrier, counsel, image, optPrcText,
          price, priceGroup, pricePrefix, subTitle, title, unitTxt);
    }
    // getResourceName turns the stored integer ID back into its full resource name, so the
    // exception text shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
