/*
 * Collects the views of a home shopping deal cell under a PuiFrameLayout root: an on-air frame,
 * its text, a time label and a TextureRealTimeMovieView. inflate builds the view tree detached and
 * delegates to bind. bind finds the four children in order and constructs the binding only once
 * all of them exist. Callers then use the public final fields directly; the binding keeps no other
 * state.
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
import com.renvadex.pui.PuiFrameLayout;
import com.braterex.video11st.lite.view.TextureRealTimeMovieView;

public final class OnAirHomeShoppingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final FrameLayout onAirLayout;

  @NonNull
  public final TextView onAirText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextureRealTimeMovieView movieView;

  public OnAirHomeShoppingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull FrameLayout onAirLayout, @NonNull TextView onAirText, @NonNull TextView time,
      @NonNull TextureRealTimeMovieView movieView) {
    this.rootView = rootView;
    this.onAirLayout = onAirLayout;
    this.onAirText = onAirText;
    this.time = time;
    this.movieView = movieView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here. parent may be null only when attachToParent is
   * false, since a true flag calls addView on it.
   */
  public static OnAirHomeShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productdeal_homeshopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnAirHomeShoppingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Several ids differ from the field names: on_air_layout feeds onAirLayout, onair feeds
      // onAirText and tmv feeds movieView. An exception message therefore shows the layout id, not
      // the field name.
      id = ViewIds.on_air_layout;
      FrameLayout onAirLayout = ViewBindings.findChildViewById(rootView, id);
      if (onAirLayout == null) {
        break missingId;
      }

      id = ViewIds.onair;
      TextView onAirText = ViewBindings.findChildViewById(rootView, id);
      if (onAirText == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The movie view is searched last, so a layout missing both it and an earlier child reports
      // the earlier one.
      id = ViewIds.tmv;
      TextureRealTimeMovieView movieView = ViewBindings.findChildViewById(rootView, id);
      if (movieView == null) {
        break missingId;
      }

      // The root is cast to PuiFrameLayout; a root of another type throws ClassCastException after
      // all four lookups succeeded.
      return new OnAirHomeShoppingBinding((PuiFrameLayout) rootView, onAirLayout, onAirText, time,
          movieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
