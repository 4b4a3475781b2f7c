/*
 * Binds the view_product_item_delivery layout, whose root is a FlexboxLayout, to an image and a
 * title text. inflate creates the tree and calls bind, which finds both children and throws naming
 * the first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class ProductDeliveryItemBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  /**
   * Looked up by the imageView id, so the field name differs from the id.
   */
  @NonNull
  public final GlideImageView image;

  /**
   * Looked up by the textView id.
   */
  @NonNull
  public final TextView title;

  public ProductDeliveryItemBinding(@NonNull FlexboxLayout rootView,
      @NonNull GlideImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDeliveryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the unattached root. With attachToParent true it is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(LayoutIds.view_product_item_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDeliveryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.imageView;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FlexboxLayout.
      return new ProductDeliveryItemBinding((FlexboxLayout) rootView, image, title);
    }
    // id holds whichever of the two lookups failed, with imageView checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
