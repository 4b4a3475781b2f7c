/*
 * Holds a FrameLayout header cell with two TextViews, found under the ids hiddenTitle and title.
 * inflate creates the cell layout, optionally adds it to the parent, then delegates to bind. bind
 * resolves both children or throws, naming the missing id.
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

public final class GiftsFilterHeaderTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView hiddenTitle;

  @NonNull
  public final TextView title;

  public GiftsFilterHeaderTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView hiddenTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.hiddenTitle = hiddenTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftsFilterHeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout; the parent is passed only so the layout
    // params match it.
    View root = inflater.inflate(LayoutIds.cell_search_gifts_filter_header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftsFilterHeaderTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    // Children are checked in field order, so if both are absent the error reports hiddenTitle,
    // whose lookup runs and breaks first.
    missingId: {
      id = ViewIds.hiddenTitle;
      TextView hiddenTitle = ViewBindings.findChildViewById(rootView, id);
      if (hiddenTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here instead of the missing-view error.
      return new GiftsFilterHeaderTextBinding((FrameLayout) rootView, hiddenTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
