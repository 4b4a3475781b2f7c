/*
 * Binds the cell_pui_product_scroll_chip_tab_item layout. inflate builds the tree and passes its
 * root to bind. bind requires a ConstraintLayout root holding tag_icon and tag_text, and returns a
 * binding with both or throws a NullPointerException naming the first missing id.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class CellPuiProductScrollChipTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final GlideImageView tagIcon;

  @NonNull
  public final TextView tagText;

  public CellPuiProductScrollChipTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull GlideImageView tagIcon,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductScrollChipTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below, so the result is always the item's own
    // root.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_chip_tab_item, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductScrollChipTabItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // rootLayout is the root itself, taken by cast before any lookup. A root of another type
      // therefore fails with ClassCastException before any missing child can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.tag_icon;
      GlideImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object.
      return new CellPuiProductScrollChipTabItemBinding((ConstraintLayout) rootView, rootLayout,
          tagIcon, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
