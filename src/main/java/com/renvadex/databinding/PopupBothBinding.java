/*
 * Binds the cell_popup_both layout, whose root is a plain FrameLayout, to a touch-effect close
 * image and a LinearLayout holding the content. inflate creates the view tree, and bind resolves
 * both children, throwing with the resource name of the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class PopupBothBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectImageView adClose;

  @NonNull
  public final LinearLayout adContents;

  public PopupBothBinding(@NonNull FrameLayout rootView, @NonNull TouchEffectImageView adClose,
      @NonNull LinearLayout adContents) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adContents = adContents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBothBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the result stays detached until a caller adds getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root. attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.cell_popup_both, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBothBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // adClose is checked before adContents, so if both are absent the message names adClose.
      id = ViewIds.adClose;
      TouchEffectImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = ViewIds.adContents;
      LinearLayout adContents = ViewBindings.findChildViewById(rootView, id);
      if (adContents == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new PopupBothBinding((FrameLayout) rootView, adClose, adContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
