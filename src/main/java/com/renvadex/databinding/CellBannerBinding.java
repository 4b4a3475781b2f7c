/*
 * Turns the cell_banner layout into a typed holder of its root and three child views. Both inflate
 * overloads build the tree from LayoutIds.cell_banner and end in bind, and bind can also be called
 * directly on a tree inflated elsewhere, so every path runs the same required-view check. bind
 * looks up img, layout and lineCardUiBottomLine in that order and casts the root to LinearLayout
 * only once all three are found. The holder's fields are final and set once in the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class CellBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final View lineCardUiBottomLine;

  public CellBannerBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView img,
      @NonNull TouchEffectLinearLayout layout, @NonNull View lineCardUiBottomLine) {
    this.rootView = rootView;
    this.img = img;
    this.layout = layout;
    this.lineCardUiBottomLine = lineCardUiBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root built without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the parent's layout parameters on the root
    // while bind still receives the root itself; inflating with attach true would return the
    // parent instead.
    View root = inflater.inflate(LayoutIds.cell_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBannerBinding bind(@NonNull View rootView) {
    // On the first missing child view, throw a NullPointerException naming its resource.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that failed: if img
    // is found but layout is not, the throw reports ViewIds.layout.
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.line_card_ui_bottom_line;
      View lineCardUiBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (lineCardUiBottomLine == null) {
        break missingId;
      }

      return new CellBannerBinding((LinearLayout) rootView, img, layout, lineCardUiBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
