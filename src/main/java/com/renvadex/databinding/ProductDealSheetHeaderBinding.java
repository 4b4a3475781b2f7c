/*
 * Binds the header of a product deal sheet: a LinearLayout root with a coupon badge made of a
 * border, a layout, a tab and a text, plus section header, subtitle and title text views. inflate
 * creates the root detached and adds it to parent on request. bind then resolves the seven
 * children in a fixed order. The first missing child stops the lookups, and its id is turned into
 * a resource name for the thrown NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ProductDealSheetHeaderBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final FrameLayout couponBadgeBorder;

  @NonNull public final ConstraintLayout couponBadgeLayout;

  @NonNull public final FrameLayout couponBadgeTab;

  @NonNull public final TextView couponBadgeText;

  @NonNull public final TextView productSectionHeader;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView titleText;

  /**
   * Argument order matches field order: root, the four badge views, then section header, subtitle
   * and title.
   */
  public ProductDealSheetHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout couponBadgeBorder, @NonNull ConstraintLayout couponBadgeLayout,
      @NonNull FrameLayout couponBadgeTab, @NonNull TextView couponBadgeText,
      @NonNull TextView productSectionHeader, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.couponBadgeBorder = couponBadgeBorder;
    this.couponBadgeLayout = couponBadgeLayout;
    this.couponBadgeTab = couponBadgeTab;
    this.couponBadgeText = couponBadgeText;
    this.productSectionHeader = productSectionHeader;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDealSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root, not parent. Attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_product_deal_sheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDealSheetHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // Lookups run in constructor order. id is overwritten before each one, so a break leaves the
      // missing view's id behind.
      id = ViewIds.couponBadgeBorder;
      FrameLayout couponBadgeBorder = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeBorder == null) {
        break missingId;
      }

      id = ViewIds.couponBadgeLayout;
      // Nested views are found too, since findChildViewById searches the root's descendants.
      ConstraintLayout couponBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeLayout == null) {
        break missingId;
      }

      id = ViewIds.couponBadgeTab;
      FrameLayout couponBadgeTab = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeTab == null) {
        break missingId;
      }

      // If the badge text is missing, the three badge views found earlier are dropped; no partial
      // binding is returned.
      id = ViewIds.couponBadgeText;
      TextView couponBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeText == null) {
        break missingId;
      }

      id = ViewIds.productSectionHeader;
      TextView productSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (productSectionHeader == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ProductDealSheetHeaderBinding((LinearLayout) rootView, couponBadgeBorder, couponBadgeLayout, couponBadgeTab, couponBadgeText, productSectionHeader, subtitleText, titleText);
    }
    // For example, a layout without a subtitle view ends here with id set to ViewIds.subtitleText,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
