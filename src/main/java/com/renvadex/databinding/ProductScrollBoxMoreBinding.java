/*
 * Wraps an inflated cell_pui_product_scroll_box_more layout in a holder with its ConstraintLayout
 * root, the desc text and the image view. container is not looked up by id: bind sets it to the
 * root itself, so holders made by bind or inflate have container and rootView pointing at the same
 * object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ProductScrollBoxMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  public ProductScrollBoxMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView image, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.desc = desc;
    this.image = image;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollBoxMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent is used only for layout params; the addView below does
    // the attach and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_box_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollBoxMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // Only desc and image are searched for; a null from either breaks out with id naming it.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root doubles as container; this cast and the one on the next line throw
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ProductScrollBoxMoreBinding((ConstraintLayout) rootView, desc, image, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
