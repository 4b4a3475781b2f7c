/*
 * Binds the floating quick-view layout: a ConstraintLayout root with a close button, a divider
 * view, a BottomSheetRecyclerView list and a title text. inflate creates the tree and passes the
 * root to bind. bind looks the four children up in order and returns the holder only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.product.BottomSheetRecyclerView;

public final class QuickViewFloatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final View line;

  @NonNull
  public final BottomSheetRecyclerView list;

  @NonNull
  public final TextView titleTextView;

  public QuickViewFloatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull View line, @NonNull BottomSheetRecyclerView list,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.line = line;
    this.list = list;
    this.titleTextView = titleTextView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull QuickViewFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params only. A true attachToParent adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_quick_view_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull QuickViewFloatingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = ViewIds.line;
      // Declared as a plain View, so any view type under this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.list;
      BottomSheetRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The titleTextView field is filled from the text_title id; the field name and the id
      // differ.
      id = ViewIds.text_title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new QuickViewFloatingBinding((ConstraintLayout) rootView, buttonClose, line, list,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
