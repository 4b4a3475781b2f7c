/*
 * Binds a compact product card for a group item. The root is a ConstraintLayout that holds a body
 * layout, a card around the product image, and text views for name, price, unit, discount rate and
 * delivery charge. inflate creates the tree from the layout and passes it to bind. bind runs eight
 * lookups in a fixed order and checks each result before the next lookup. Any null ends the
 * labelled block and produces a NullPointerException naming that view; the binding is built only
 * when all eight are found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.google.android.material.card.MaterialCardView;

public final class GroupItemCardBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final LinearLayout giBodyLayout;

  public final MaterialCardView giImageLayout;

  public final ProductImageView ivGroupItemImage;

  public final AppCompatTextView tvDeliveryCharge;

  public final AppCompatTextView tvDiscountRate;

  public final EllipsizeNoneTextView tvGroupItemName;

  public final AppCompatTextView tvGroupItemPrice;

  public final AppCompatTextView tvGroupItemUnit;

  public GroupItemCardBinding(ConstraintLayout rootView,
      LinearLayout giBodyLayout, MaterialCardView giImageLayout,
      ProductImageView ivGroupItemImage, AppCompatTextView tvDeliveryCharge,
      AppCompatTextView tvDiscountRate, EllipsizeNoneTextView tvGroupItemName,
      AppCompatTextView tvGroupItemPrice, AppCompatTextView tvGroupItemUnit) {
    this.rootView = rootView;
    this.giBodyLayout = giBodyLayout;
    this.giImageLayout = giImageLayout;
    this.ivGroupItemImage = ivGroupItemImage;
    this.tvDeliveryCharge = tvDeliveryCharge;
    this.tvDiscountRate = tvDiscountRate;
    this.tvGroupItemName = tvGroupItemName;
    this.tvGroupItemPrice = tvGroupItemPrice;
    this.tvGroupItemUnit = tvGroupItemUnit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GroupItemCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the step below, while parent can still supply layout
    // parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_compact_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupItemCardBinding bind(View rootView) {
    int id;
    // id always holds the id of the lookup in progress; e.g. if giBodyLayout through
    // tvDiscountRate are found and tvGroupItemName is not, the message names tvGroupItemName.
    missingId: {
      id = ViewIds.giBodyLayout;
      // findChildViewById is generic, so its result is cast to the declared local type here; a
      // view of another class under this id fails with ClassCastException instead of the
      // missing-view message.
      LinearLayout giBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (giBodyLayout == null) {
        break missingId;
      }

      id = ViewIds.giImageLayout;
      MaterialCardView giImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (giImageLayout == null) {
        break missingId;
      }

      id = ViewIds.ivGroupItemImage;
      ProductImageView ivGroupItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupItemImage == null) {
        break missingId;
      }

      id = ViewIds.tvDeliveryCharge;
      AppCompatTextView tvDeliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCharge == null) {
        break missingId;
      }

      id = ViewIds.tvDiscountRate;
      AppCompatTextView tvDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountRate == null) {
        break missingId;
      }

      id = ViewIds.tvGroupItemName;
      EllipsizeNoneTextView tvGroupItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupItemName == null) {
        break missingId;
      }

      id = ViewIds.tvGroupItemPrice;
      AppCompatTextView tvGroupItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupItemPrice == null) {
        break missingId;
      }

      id = ViewIds.tvGroupItemUnit;
      AppCompatTextView tvGroupItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupItemUnit == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so no field of the new binding is null.
      return new GroupItemCardBinding((ConstraintLayout) rootView, giBodyLayout, giImageLayout,
          ivGroupItemImage, tvDeliveryCharge, tvDiscountRate, tvGroupItemName, tvGroupItemPrice,
          tvGroupItemUnit);
    }
    // getResourceName expands the int id to its full resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
