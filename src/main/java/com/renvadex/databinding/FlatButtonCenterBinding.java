/*
 * Wraps an inflated cell_pui_flat_button_center layout in a holder whose four fields point at its
 * root and three children. inflate creates the view and hands it to bind, which finds every child
 * before building the holder, so a holder built this way never has a missing field.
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
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class FlatButtonCenterBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottombar;

  @NonNull
  public final TouchEffectLinearLayout rootLayout;

  @NonNull
  public final TextView text;

  public FlatButtonCenterBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottombar,
      @NonNull TouchEffectLinearLayout rootLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here: the parent only supplies layout params, and the attach is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_flat_button_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatButtonCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block with id still naming that child, and the code after
    // the block turns it into the error.
    missingId: {
      id = ViewIds.bottombar;
      View bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      TouchEffectLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type fails with ClassCastException only once
      // every child has been found.
      return new FlatButtonCenterBinding((PuiFrameLayout) rootView, bottombar, rootLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
