/*
 * Looks up four required children under an already-inflated ConstraintLayout root and keeps them,
 * with the root, as final fields. bind checks each ID in a fixed order and wraps the
 * delivery_select child in its own AddressDeliveryTypeBtnBinding. It either returns a complete
 * binding or throws an exception naming the first ID it could not find.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;

public final class AddressSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectTextView addressButton;

  @NonNull
  public final TextView addressText;

  /**
   * Holds the nested binding built from the delivery_select child rather than the raw View, so
   * callers reach that included layout's views through it.
   */
  @NonNull
  public final AddressDeliveryTypeBtnBinding deliverySelect;

  @NonNull
  public final GlideImageView iconImage;

  public AddressSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectTextView addressButton, @NonNull TextView addressText,
      @NonNull AddressDeliveryTypeBtnBinding deliverySelect, @NonNull GlideImageView iconImage) {
    this.rootView = rootView;
    this.addressButton = addressButton;
    this.addressText = addressText;
    this.deliverySelect = deliverySelect;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.address_button;
      TouchEffectTextView addressButton = ViewBindings.findChildViewById(rootView, id);
      if (addressButton == null) {
        break missingId;
      }

      id = ViewIds.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.delivery_select;
      View deliverySelect = ViewBindings.findChildViewById(rootView, id);
      if (deliverySelect == null) {
        break missingId;
      }
      // The nested bind runs before icon_image is looked up, so any exception it throws surfaces
      // ahead of a missing icon_image.
      AddressDeliveryTypeBtnBinding binding_deliverySelect = AddressDeliveryTypeBtnBinding.bind(deliverySelect);

      id = ViewIds.icon_image;
      GlideImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after every child was found.
      return new AddressSelectBinding((ConstraintLayout) rootView, addressButton, addressText,
          binding_deliverySelect, iconImage);
    }
    // id still holds the last ID assigned before the break, so the message names the first missing
    // view in lookup order; if only address_text is absent, id is ViewIds.address_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
