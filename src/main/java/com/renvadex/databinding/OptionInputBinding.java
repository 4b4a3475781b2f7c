/*
 * Gives typed access to an inflated option screen rooted in a NestedScrollView, with a close text,
 * a complete button and a RecyclerView. inflate builds the tree under an optional parent and binds
 * it, while bind alone can wrap a tree inflated elsewhere. Lookups run in the order close,
 * complete, recycler, and the first absent one is named in the thrown NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class OptionInputBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final AppCompatTextView completeButton;

  /**
   * Only the reference is held; no adapter is attached here, so the owner of this binding sets
   * one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public OptionInputBinding(@NonNull NestedScrollView rootView, @NonNull TextView closeTextView,
      @NonNull AppCompatTextView completeButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.completeButton = completeButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false; attaching is
    // done by hand next.
    View root = inflater.inflate(LayoutIds.fragment_option_input, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionInputBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error report below.
    int id;
    missingId: {
      id = ViewIds.closeTextView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = ViewIds.completeButton;
      // The complete button is typed as AppCompatTextView, so a plain TextView under this id
      // throws ClassCastException here.
      AppCompatTextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all three children were found.
      return new OptionInputBinding((NestedScrollView) rootView, closeTextView, completeButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
