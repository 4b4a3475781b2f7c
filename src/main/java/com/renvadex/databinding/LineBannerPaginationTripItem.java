/*
 * Holds the root, an image and a layout for one pagination item of
 * LayoutIds.cell_pui_linebanner_pagination_trip_item. inflate creates the view tree and passes it
 * to bind. bind finds the two children by ID and builds the binding, or throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class LineBannerPaginationTripItem implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectLinearLayout layout;

  public LineBannerPaginationTripItem(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView img, @NonNull TouchEffectLinearLayout layout) {
    this.rootView = rootView;
    this.img = img;
    this.layout = layout;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. With a null parent the root gets no layout params
   * from a container, and nothing is attached.
   */
  @NonNull
  public static LineBannerPaginationTripItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineBannerPaginationTripItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; addView below attaches it only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_linebanner_pagination_trip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineBannerPaginationTripItem bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the missing view.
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

      // Requires rootView to be a TouchEffectFrameLayout, or the cast throws ClassCastException.
      return new LineBannerPaginationTripItem((TouchEffectFrameLayout) rootView, img, layout);
    }
    // Example: if img is found but layout is not, id holds ViewIds.layout and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
