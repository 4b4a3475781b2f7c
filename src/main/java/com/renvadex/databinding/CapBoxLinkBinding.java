/*
 * Binds a layout whose root is a PuiFrameLayout to typed references for four child views: a
 * touch-effect text view, two text views and a LinearLayout. inflate builds the view tree and
 * hands its root to bind. bind looks up each child by id and throws if any is absent, so a
 * returned binding holds only non-null views.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CapBoxLinkBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectTextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final LinearLayout title3Layer;

  public CapBoxLinkBinding(@NonNull PuiFrameLayout rootView, @NonNull TouchEffectTextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull LinearLayout title3Layer) {
    this.rootView = rootView;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title3Layer = title3Layer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapBoxLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapBoxLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which
    // keeps that root as the value passed to bind. attachToParent set with a null parent throws at
    // addView.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_box_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapBoxLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.title1;
      TouchEffectTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = ViewIds.title3_layer;
      LinearLayout title3Layer = ViewBindings.findChildViewById(rootView, id);
      if (title3Layer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root isn't a PuiFrameLayout.
      return new CapBoxLinkBinding((PuiFrameLayout) rootView, title1, title2, title3, title3Layer);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
