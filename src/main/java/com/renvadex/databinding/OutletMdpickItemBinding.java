/*
 * Binds the outlet md-pick item cell: a RelativeLayout root holding a GlideImageView and two text
 * views. inflate builds it from LayoutIds.cell_pui_exhibitionbanner_outlet_mdpick_item. bind
 * resolves image2, item_title1 and item_title2 in that order and returns a binding only if all
 * three are found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class OutletMdpickItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Filled from ViewIds.image2, not ViewIds.image, so a layout change must keep that ID on this
   * view.
   */
  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TextView itemTitle1;

  @NonNull
  public final TextView itemTitle2;

  public OutletMdpickItemBinding(@NonNull RelativeLayout rootView, @NonNull GlideImageView image,
      @NonNull TextView itemTitle1, @NonNull TextView itemTitle2) {
    this.root = rootView;
    this.image = image;
    this.itemTitle1 = itemTitle1;
    this.itemTitle2 = itemTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OutletMdpickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletMdpickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; attachment is done explicitly so bind
    // gets the cell root.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibitionbanner_outlet_mdpick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletMdpickItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image2;
      GlideImageView image = (GlideImageView)ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.item_title1;
      TextView itemTitle1 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (itemTitle1 == null) {
        break missingId;
      }

      id = ViewIds.item_title2;
      TextView itemTitle2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (itemTitle2 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a RelativeLayout or this
      // cast throws.
      return new OutletMdpickItemBinding((RelativeLayout) rootView, image, itemTitle1, itemTitle2);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
