/*
 * Binds the scroll-title-button "more" cell: a ConstraintLayout root with a TextView and an
 * ImageView. The only inflate form takes a parent and an attach flag, so callers always choose
 * both explicitly. bind then checks desc and image in order.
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

public final class ScrollTitleBtnMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from ViewIds.desc.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  public ScrollTitleBtnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView image) {
    this.root = rootView;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollTitleBtnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true the root is added
    // below, and bind receives the cell root either way.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_title_btn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollTitleBtnMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.desc;
      TextView description = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a ConstraintLayout or this cast
      // throws.
      return new ScrollTitleBtnMoreBinding((ConstraintLayout) rootView, description, image);
    }
    // id holds whichever of desc or image was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
