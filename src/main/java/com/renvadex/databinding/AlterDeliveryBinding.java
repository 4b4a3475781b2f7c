/*
 * Wraps a delivery-info layout whose root is a FrameLayout, keeping direct references to nine
 * child views so callers skip repeated findViewById calls. bind builds one from an existing view:
 * it resolves each child id in a fixed order and either passes all of them to the constructor or
 * reports the first missing id. getRoot returns the same FrameLayout that bind received.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class AlterDeliveryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView alterDeliverySubText;

  @NonNull
  public final TextView alterDeliveryText;

  @NonNull
  public final TouchEffectLinearLayout changeAddressLayout;

  @NonNull
  public final TextView changeAddressText;

  @NonNull
  public final TextView deliverySubText;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given and checks nothing, so the non-null guarantee on each field rests on
   * bind or on whoever calls this directly.
   */
  public AlterDeliveryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView alterDeliverySubText, @NonNull TextView alterDeliveryText,
      @NonNull TouchEffectLinearLayout changeAddressLayout,
      @NonNull TextView changeAddressText, @NonNull TextView deliverySubText,
      @NonNull TextView deliveryText, @NonNull ImageView icon,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.alterDeliverySubText = alterDeliverySubText;
    this.alterDeliveryText = alterDeliveryText;
    this.changeAddressLayout = changeAddressLayout;
    this.changeAddressText = changeAddressText;
    this.deliverySubText = deliverySubText;
    this.deliveryText = deliveryText;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException instead of returning a binding when any required child id is
   * absent under rootView. The cast of rootView to FrameLayout happens only after all nine lookups
   * succeed.
   */
  public static AlterDeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    // Each id is written to id before its lookup, so after a break the variable holds exactly the
    // id that failed and the code after the block can name it.
    missingId: {
      id = ViewIds.alter_delivery_sub_text;
      // findChildViewById returns null when no view under rootView has the id; a view with the id
      // but a different class fails this assignment with ClassCastException instead.
      TextView alterDeliverySubText = ViewBindings.findChildViewById(rootView, id);
      if (alterDeliverySubText == null) {
        break missingId;
      }

      id = ViewIds.alter_delivery_text;
      TextView alterDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (alterDeliveryText == null) {
        break missingId;
      }

      id = ViewIds.change_address_layout;
      TouchEffectLinearLayout changeAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressLayout == null) {
        break missingId;
      }

      id = ViewIds.change_address_text;
      TextView changeAddressText = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressText == null) {
        break missingId;
      }

      id = ViewIds.delivery_sub_text;
      TextView deliverySubText = ViewBindings.findChildViewById(rootView, id);
      if (deliverySubText == null) {
        break missingId;
      }

      id = ViewIds.delivery_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The check order decides the message: if both icon and title are absent, the block stops at
      // icon and the exception names the icon resource.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AlterDeliveryBinding((FrameLayout) rootView, alterDeliverySubText,
          alterDeliveryText, changeAddressLayout, changeAddressText, deliverySubText, deliveryText,
          icon, rootLayout, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
