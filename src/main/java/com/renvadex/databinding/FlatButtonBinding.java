/*
 * Binds the cell_pui_flat_button_replaceandlink layout: a PuiFrameLayout root holding a bottombar
 * view, a chevron image, a touch-effect linear layout and a text view. inflate creates the tree
 * detached, optionally adds it to the parent, and passes it to bind, which resolves all four
 * children by ID.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class FlatButtonBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottombar;

  @NonNull
  public final ImageView imgChevron;

  /**
   * rootLayout is a child found by R.id.root_layout; the object's own root is rootView, which
   * getRoot returns.
   */
  @NonNull
  public final TouchEffectLinearLayout rootLayout;

  @NonNull
  public final TextView text;

  public FlatButtonBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottombar,
      @NonNull ImageView imgChevron, @NonNull TouchEffectLinearLayout rootLayout,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.imgChevron = imgChevron;
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent while still
    // returning the inflated view rather than the parent; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_pui_flat_button_replaceandlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatButtonBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the first ID whose lookup returned null, e.g. R.id.img_chevron
    // when bottombar was found but the chevron was not.
    missingId: {
      id = R.id.bottombar;
      View bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.img_chevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.root_layout;
      TouchEffectLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FlatButtonBinding((PuiFrameLayout) rootView, bottombar, imgChevron, rootLayout,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
