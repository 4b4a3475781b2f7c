/*
 * View binding for a loading cell, made of a LinearLayout root with one required TextView. inflate
 * builds the view tree without attaching it and may then add it to the parent. bind then looks up
 * the text child and wraps both views.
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

public final class LoadingCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cellText;

  public LoadingCellBinding(@NonNull LinearLayout rootView, @NonNull TextView cellText) {
    this.rootView = rootView;
    this.cellText = cellText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the parent's layout params are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root itself rather than the parent, which
    // is what bind needs. Attaching is done by hand below.
    View root = inflater.inflate(com.renvadex.LayoutIds.pcell_cell_loading, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when the text child is missing. The root must be a LinearLayout.
   */
  public static LoadingCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.renvadex.ViewIds.text;
      TextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      return new LoadingCellBinding((LinearLayout) rootView, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
