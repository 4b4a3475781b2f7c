/*
 * Binds vertical_gate_view, a FrameLayout root holding a close button, a RecyclerView and an inner
 * ConstraintLayout. Only the three-argument inflate is offered, and it creates the tree and passes
 * it to bind. bind resolves the three children in order and throws naming the first absent one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class VerticalGateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under btn_close, so the field name differs from the id.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A child found by the root_layout id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public VerticalGateBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. attachToParent then adds it and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.vertical_gate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalGateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      // root_layout is searched below the root only, so the outer FrameLayout cannot satisfy it.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the outer root is not a FrameLayout.
      return new VerticalGateBinding((FrameLayout) rootView, closeButton, recyclerView, rootLayout);
    }
    // Only this failure path reaches here. It throws.
    String missingId = rootView.getResources().getResourceName(id);
    // If id is unknown to the resources, getResourceName throws Resources.NotFoundException before
    // this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
