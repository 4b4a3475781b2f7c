package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

/**
 * The delivery flag row (flag_layout) inside a search grid cell's delivery layout; its deliveryText
 * is the flag that DiscountUtil.bindDeliveryFlag fills. Bound only from SellerDeliveryBinding.
 */
public final class DeliveryFlagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deliveryText;

  private DeliveryFlagBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryText) {
    this.rootView = rootView;
    this.deliveryText = deliveryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryFlagBinding bind(@NonNull View rootView) {
    TextView deliveryText = ViewBindings.findChildViewById(rootView, ViewIds.deliveryText);
    if (deliveryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.deliveryText)));
    }
    return new DeliveryFlagBinding((LinearLayout) rootView, deliveryText);
  }
}
