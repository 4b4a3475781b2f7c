/*
 * Wraps one inflated cell layout and holds its seven required child views as final fields. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * in a fixed order and builds the binding only when every lookup succeeds. The first missing child
 * ends the search and becomes a NullPointerException naming that resource, so a layout that drops
 * or renames one of these ids fails here, not later on field access.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class CellNoSearchDataBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nrKeyword;

  @NonNull
  public final TextView nrText;

  @NonNull
  public final TextView qrKeyword;

  @NonNull
  public final TextView qrText;

  @NonNull
  public final ImageView qrTriangle;

  @NonNull
  public final ConstraintLayout textLayout;

  /**
   * Stores views that are already resolved and does no checking of its own; bind is the path that
   * confirms each one exists before calling this.
   */
  public CellNoSearchDataBinding2(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView nrKeyword, @NonNull TextView nrText, @NonNull TextView qrKeyword,
      @NonNull TextView qrText, @NonNull ImageView qrTriangle,
      @NonNull ConstraintLayout textLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.nrKeyword = nrKeyword;
    this.nrText = nrText;
    this.qrKeyword = qrKeyword;
    this.qrText = qrText;
    this.qrTriangle = qrTriangle;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CellNoSearchDataBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static CellNoSearchDataBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that container, while false
    // defers attaching; the next step adds the root itself only when asked.
    View root = inflater.inflate(LayoutIds.cell_no_search_data_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves all children of the new root, so a layout without any required id throws here.
    return bind(root);
  }

  public static CellNoSearchDataBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so on a break id holds the first one not found. If
    // divider and nrKeyword exist but nrText does not, the block exits with id = ViewIds.nrText
    // and the remaining four are never searched. A child whose class differs from the declared
    // local type fails with ClassCastException at the assignment.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.nrKeyword;
      TextView nrKeyword = ViewBindings.findChildViewById(rootView, id);
      if (nrKeyword == null) {
        break missingId;
      }

      id = ViewIds.nrText;
      TextView nrText = ViewBindings.findChildViewById(rootView, id);
      if (nrText == null) {
        break missingId;
      }

      id = ViewIds.qrKeyword;
      TextView qrKeyword = ViewBindings.findChildViewById(rootView, id);
      if (qrKeyword == null) {
        break missingId;
      }

      id = ViewIds.qrText;
      TextView qrText = ViewBindings.findChildViewById(rootView, id);
      if (qrText == null) {
        break missingId;
      }

      id = ViewIds.qrTriangle;
      ImageView qrTriangle = ViewBindings.findChildViewById(rootView, id);
      if (qrTriangle == null) {
        break missingId;
      }

      id = ViewIds.text_layout;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new CellNoSearchDataBinding2((FrameLayout) rootView, divider, nrKeyword, nrText,
          qrKeyword, qrText, qrTriangle, textLayout);
    }
    // Converts the numeric id into its resource name, giving the exception a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
