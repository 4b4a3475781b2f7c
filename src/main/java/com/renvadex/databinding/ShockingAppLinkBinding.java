/*
 * Binds the app link cell: a FrameLayout root holding a touch-effect linear layout and a title
 * text. The one-argument inflate forwards a null parent. The three-argument inflate adds the root
 * to parent only on request and calls bind. bind requires layout and then title, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class ShockingAppLinkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final TextView title;

  public ShockingAppLinkBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectLinearLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShockingAppLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own XML layout parameters are dropped, so whoever adds it to
    // a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShockingAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the FrameLayout root that bind casts;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_shocking_app_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShockingAppLinkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // id tracks the current lookup; if layout is found but title is not, id is title when the
    // block exits and the error names it.
    missingId: {
      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ShockingAppLinkBinding((FrameLayout) rootView, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
