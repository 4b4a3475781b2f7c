/*
 * Gives typed access to a FrameLayout whose single required child is a thin divider image. Both
 * inflate overloads end in bind, which finds the child by id and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class DividerThinBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView dividerThin;

  public DividerThinBinding(FrameLayout rootView, ImageView dividerThin) {
    this.rootView = rootView;
    this.dividerThin = dividerThin;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DividerThinBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static DividerThinBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pcell_cell_divider_thin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerThinBinding bind(View rootView) {
    int id;
    missingId: {
      // Only one child is required, so a failing bind always reports this id.
      id = ViewIds.dividerThinView;
      ImageView dividerThin = ViewBindings.findChildViewById(rootView, id);
      if (dividerThin == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw.
      return new DividerThinBinding((FrameLayout) rootView, dividerThin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
