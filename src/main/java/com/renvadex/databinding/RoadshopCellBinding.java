/*
 * Binds a grid cell made of a `TouchEffectFrameLayout` root that contains an image, a
 * `ConstraintLayout` and a text view. `inflate` builds the layout and calls `bind`, which finds
 * the three children by id and passes them, with the root, to the constructor. The root is held in
 * the field root, while the field rootView holds a child found under the id rootView.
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

import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class RoadshopCellBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout root;

  @NonNull
  public final GlideImageView img;

  /**
   * Despite its name, this is a child found under ViewIds.rootView, not the binding's root.
   * `getRoot` returns root instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  public RoadshopCellBinding(@NonNull TouchEffectFrameLayout root,
                              @NonNull GlideImageView img, @NonNull ConstraintLayout rootView,
                              @NonNull TextView text) {
    this.root = root;
    this.img = img;
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    // Returns the `TouchEffectFrameLayout` passed to `bind` as view, the top of the inflated
    // layout.
    return root;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static RoadshopCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadshopCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through the `addView` call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_gridscroll_imgtextcircle_roadshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadshopCellBinding bind(@NonNull View view) {
    int id;
    // id is updated before each search, so a break leaves it on the first missing child. If img
    // exists but the rootView id does not, the exception names rootView.
    missingId: {
      id = com.renvadex.ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(view, id);
      if (img == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rootView;
      ConstraintLayout rootView = ViewBindings.findChildViewById(view, id);
      if (rootView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text;
      TextView text = ViewBindings.findChildViewById(view, id);
      if (text == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top view to be a `TouchEffectFrameLayout`.
      return new RoadshopCellBinding((TouchEffectFrameLayout) view, img, rootView, text);
    }
    // Reached when a required child view is missing
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
