package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.QuantitySelectorView;

/**
 * Holds the views of layout item_order_add_on, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class ItemOrderAddOnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView removeImageView;

  @NonNull
  public final QuantitySelectorView quantityView;

  @NonNull
  public final TextView priceTextView;

  private ItemOrderAddOnBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTextView,
      @NonNull ImageView removeImageView, @NonNull QuantitySelectorView quantityView, @NonNull
      TextView priceTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.removeImageView = removeImageView;
    this.quantityView = quantityView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ItemOrderAddOnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = ViewIds.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.quantityView;
      QuantitySelectorView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      return new ItemOrderAddOnBinding((FrameLayout) rootView, nameTextView, removeImageView,
          quantityView, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
