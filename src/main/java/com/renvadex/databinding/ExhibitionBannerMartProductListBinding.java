/*
 * Wraps one inflated banner layout and gives typed references to its ten named child views plus
 * the root, so callers reach them without repeated lookups. Instances come from inflate, which
 * builds the view tree from the layout resource and then delegates to bind, or from bind alone for
 * a tree inflated elsewhere. bind resolves every child by id before the constructor runs, so an
 * instance exists only once all ten have been found.
 */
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class ExhibitionBannerMartProductListBinding implements ViewBinding {
  /**
   * The same root passed to bind, narrowed to PuiFrameLayout; getRoot returns it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final EllipsizeNoneTextView bannerSubTitle;

  @NonNull
  public final EllipsizeNoneTextView bannerTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ConstraintLayout lastUpdateContainer;

  @NonNull
  public final TextView lastUpdateTime;

  @NonNull
  public final AppCompatImageView linkArrow;

  @NonNull
  public final FrameLayout loBanner;

  @NonNull
  public final TouchEffectConstraintLayout loBody;

  @NonNull
  public final ImageView refreshImage;

  public ExhibitionBannerMartProductListBinding(@NonNull PuiFrameLayout rootView,
      @NonNull EllipsizeNoneTextView bannerSubTitle, @NonNull EllipsizeNoneTextView bannerTitle,
      @NonNull View divider, @NonNull LinearLayout itemContainer,
      @NonNull ConstraintLayout lastUpdateContainer, @NonNull TextView lastUpdateTime,
      @NonNull AppCompatImageView linkArrow, @NonNull FrameLayout loBanner,
      @NonNull TouchEffectConstraintLayout loBody, @NonNull ImageView refreshImage) {
    // References are stored as given; the @NonNull marks are not checked at runtime, so direct
    // callers must pass real views, which bind guarantees.
    this.rootView = rootView;
    this.bannerSubTitle = bannerSubTitle;
    this.bannerTitle = bannerTitle;
    this.divider = divider;
    this.itemContainer = itemContainer;
    this.lastUpdateContainer = lastUpdateContainer;
    this.lastUpdateTime = lastUpdateTime;
    this.linkArrow = linkArrow;
    this.loBanner = loBanner;
    this.loBody = loBody;
    this.refreshImage = refreshImage;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static ExhibitionBannerMartProductListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout_
    // attributes on the root are dropped until a container assigns its own.
    return inflate(inflater, null, false);
  }

  public static ExhibitionBannerMartProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater create LayoutParams matching the
    // parent's type, leaving the attach decision to the next step.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_exhibition_banner_mart_product_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child makes bind throw a NullPointerException naming it.
   */
  public static ExhibitionBannerMartProductListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.bannerSubTitle;
      // findChildViewById is generic, so a view found with this id but of another class throws
      // ClassCastException at this assignment rather than counting as missing.
      EllipsizeNoneTextView bannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      // The lookup order fixes which id is reported when several are absent: with both divider and
      // loBanner gone, the message names divider because its break is reached first.
      if (bannerSubTitle == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.bannerTitle;
      EllipsizeNoneTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.lastUpdateContainer;
      ConstraintLayout lastUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateContainer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.lastUpdateTime;
      TextView lastUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTime == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.linkArrow;
      AppCompatImageView linkArrow = ViewBindings.findChildViewById(rootView, id);
      if (linkArrow == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.loBanner;
      FrameLayout loBanner = ViewBindings.findChildViewById(rootView, id);
      if (loBanner == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.loBody;
      TouchEffectConstraintLayout loBody = ViewBindings.findChildViewById(rootView, id);
      if (loBody == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.refreshImage;
      ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast throws ClassCastException if
      // the root is not a PuiFrameLayout.
      return new ExhibitionBannerMartProductListBinding((PuiFrameLayout) rootView, bannerSubTitle,
          bannerTitle, divider, itemContainer, lastUpdateContainer, lastUpdateTime, linkArrow,
          loBanner, loBody, refreshImage);
    }
    // Reached only through a break, so id holds the id that was not found; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
