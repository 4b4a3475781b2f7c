/*
 * Binds a small "more" cell layout whose root is a ConstraintLayout. inflate loads it and
 * delegates to bind, which finds one TextView and one ImageView by id and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class LuxuryMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  public LuxuryMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.desc = desc;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root type here is ConstraintLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static LuxuryMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_luxury_basic_more, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuxuryMoreBinding bind(@NonNull View rootView) {
    int id;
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

      // Reached only when both views exist; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new LuxuryMoreBinding((ConstraintLayout) rootView, desc, image);
    }
    // desc is checked before image, so if both are absent the message names desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
