/*
 * Binds a small flat button layout, a touch-effect row and its title text under a PuiFrameLayout
 * root, created either by inflate from its layout resource or by bind on an existing tree.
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

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class FlatButtonTextBoldCenterBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final TextView title;

  public FlatButtonTextBoldCenterBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectLinearLayout layout, @NonNull TextView title) {
    // Stored without checks; bind is the path that ensures both children were found.
    this.rootView = rootView;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static FlatButtonTextBoldCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlatButtonTextBoldCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for LayoutParams here; attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_flatbutton_textbold_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when layout or title is missing. A root that is not a
   * PuiFrameLayout throws ClassCastException at the cast below.
   */
  public static FlatButtonTextBoldCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.layout;
      // A view with this id that is not a TouchEffectLinearLayout throws ClassCastException here
      // instead of counting as missing.
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // layout is checked first, so if both children are absent the message names layout.
      id = com.renvadex.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FlatButtonTextBoldCenterBinding((PuiFrameLayout) rootView, layout, title);
    }
    // Only the breaks reach this line; id still holds the lookup that failed, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
