/*
 * Holds typed references to the nine child views of a compact price block rooted in a
 * ConstraintLayout. Seven are text views: price and its unit, original price and its unit,
 * percent, maximum discount and delivery charge. The other two are FlowLayout rows for the current
 * and original price. inflate builds the tree from the layout resource and passes it to bind,
 * which fetches each child in a fixed order, stops at the first absent one and reports its id name
 * in a NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.FlowLayout;

public final class CompactPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryCharge;

  @NonNull
  public final FlowLayout layoutOriginalPrice;

  @NonNull
  public final FlowLayout layoutPrice;

  @NonNull
  public final TextView textMaxDiscount;

  @NonNull
  public final TextView textPercent;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceOrg;

  @NonNull
  public final TextView textPriceOrgUnit;

  @NonNull
  public final TextView textPriceUnit;

  /**
   * The constructor stores the views it is given without checking them, because the NonNull
   * annotations are not enforced at runtime; bind is the path that guarantees every field is
   * non-null.
   */
  public CompactPriceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deliveryCharge,
      @NonNull FlowLayout layoutOriginalPrice, @NonNull FlowLayout layoutPrice,
      @NonNull TextView textMaxDiscount, @NonNull TextView textPercent,
      @NonNull TextView textPrice, @NonNull TextView textPriceOrg,
      @NonNull TextView textPriceOrgUnit, @NonNull TextView textPriceUnit) {
    this.rootView = rootView;
    this.deliveryCharge = deliveryCharge;
    this.layoutOriginalPrice = layoutOriginalPrice;
    this.layoutPrice = layoutPrice;
    this.textMaxDiscount = textMaxDiscount;
    this.textPercent = textPercent;
    this.textPrice = textPrice;
    this.textPriceOrg = textPriceOrg;
    this.textPriceOrgUnit = textPriceOrgUnit;
    this.textPriceUnit = textPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CompactPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means bind gets the new root
    // itself; inflating attached would return the parent instead, and the lookups and the root
    // cast would run against the wrong view.
    View root = inflater.inflate(LayoutIds.view_compact_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompactPriceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, deliveryCharge first and text_price_unit last. If layout_price
    // and text_percent were both absent, id would still hold layout_price when the block is left,
    // so only that one is reported.
    missingId: {
      id = ViewIds.deliveryCharge;
      TextView deliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCharge == null) {
        break missingId;
      }

      id = ViewIds.layout_original_price;
      FlowLayout layoutOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginalPrice == null) {
        break missingId;
      }

      id = ViewIds.layout_price;
      FlowLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = ViewIds.text_max_discount;
      TextView textMaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textMaxDiscount == null) {
        break missingId;
      }

      id = ViewIds.text_percent;
      TextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      id = ViewIds.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = ViewIds.text_price_org;
      TextView textPriceOrg = ViewBindings.findChildViewById(rootView, id);
      if (textPriceOrg == null) {
        break missingId;
      }

      id = ViewIds.text_price_org_unit;
      TextView textPriceOrgUnit = ViewBindings.findChildViewById(rootView, id);
      if (textPriceOrgUnit == null) {
        break missingId;
      }

      id = ViewIds.text_price_unit;
      TextView textPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (textPriceUnit == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine lookups succeed, so a root of another
      // type shows up as ClassCastException, not as a missing-view error.
      return new CompactPriceBinding((ConstraintLayout) rootView, deliveryCharge,
          layoutOriginalPrice, layoutPrice, textMaxDiscount, textPercent, textPrice, textPriceOrg,
          textPriceOrgUnit, textPriceUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
