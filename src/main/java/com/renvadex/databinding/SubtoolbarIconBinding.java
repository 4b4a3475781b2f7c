/*
 * Gives typed access to a sub-toolbar icon laid out in a LinearLayout: an icon image, an info dot,
 * a product image and a selection bar view. Both inflate overloads create the layout unattached
 * and hand its root to bind. bind finds the four children by id in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SubtoolbarIconBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView iconImage;

  public final ImageView infoDot;

  public final ImageView prodImage;

  public final View selectedBar;

  public SubtoolbarIconBinding(LinearLayout rootView, ImageView iconImage, ImageView infoDot,
      ImageView prodImage, View selectedBar) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.infoDot = infoDot;
    this.prodImage = prodImage;
    this.selectedBar = selectedBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SubtoolbarIconBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static SubtoolbarIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs so it can cast
    // the root to LinearLayout.
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_custom, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubtoolbarIconBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.info_dot;
      ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
      if (infoDot == null) {
        break missingId;
      }

      id = ViewIds.prod_image;
      ImageView prodImage = ViewBindings.findChildViewById(rootView, id);
      if (prodImage == null) {
        break missingId;
      }

      // selectedBar is a plain View, so any view type with this id is accepted.
      id = ViewIds.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new SubtoolbarIconBinding((LinearLayout) rootView, iconImage, infoDot, prodImage,
          selectedBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
