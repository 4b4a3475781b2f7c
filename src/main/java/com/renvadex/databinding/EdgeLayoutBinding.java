/*
 * Binds the edge layout's root FrameLayout and its two background FrameLayouts into one holder.
 * inflate builds the view tree from the layout resource and hands the root to bind. bind looks
 * both backgrounds up by id and throws a NullPointerException if either is absent. getRoot returns
 * the same root that bind received.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class EdgeLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout navigationBackground;

  @NonNull
  public final FrameLayout statusbarBackground;

  /**
   * Stores the views exactly as given and checks nothing; bind makes sure they exist before it
   * calls this.
   */
  public EdgeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout navigationBackground, @NonNull FrameLayout statusbarBackground) {
    this.rootView = rootView;
    this.navigationBackground = navigationBackground;
    this.statusbarBackground = statusbarBackground;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull EdgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is false lets the inflater give the root the parent's layout
    // params without adding it; attaching happens on the next line instead.
    View root = inflater.inflate(LayoutIds.layout_edge, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both background frames are required. A missing one makes bind throw a NullPointerException
   * naming its resource instead of returning a binding.
   */
  public static @NonNull EdgeLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.edge_layout_navigation_background;
      FrameLayout navigationBackground = ViewBindings.findChildViewById(rootView, id);
      if (navigationBackground == null) {
        break missingId;
      }

      id = ViewIds.edge_layout_statusbar_background;
      FrameLayout statusbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusbarBackground == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new EdgeLayoutBinding((FrameLayout) rootView, navigationBackground,
          statusbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
