/*
 * Binds a layout with a frame root, a text view and a linear layout, using view binding rather
 * than data binding. inflate loads the layout and hands the root to bind. bind looks up each child
 * by id and builds the instance only when both are present; otherwise it throws with the missing
 * id's resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout point_filter_item, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class PointFilterItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout ratingLayout;

  private PointFilterItemBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText, @NonNull
      LinearLayout ratingLayout) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root while parent still
    // supplies layout params. Attaching is then done by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.point_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static PointFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the last id tried, which the code after the block turns into
    // the error message.
    missingId: {
      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.ratingLayout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      return new PointFilterItemBinding((FrameLayout) rootView, nameText, ratingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
