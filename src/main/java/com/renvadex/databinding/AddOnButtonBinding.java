package com.renvadex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

/**
 * Holds the views of a layout whose root is a FrameLayout. bind is the only factory here, so the
 * caller must supply an already inflated tree.
 */
public final class AddOnButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button addOnButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  public AddOnButtonBinding(@NonNull FrameLayout rootView, @NonNull Button addOnButton,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.addOnButton = addOnButton;
    this.rootLayout = rootLayout;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the button first, then the layout. The first missing view stops the lookup and
   * makes the method throw a NullPointerException naming its resource. A root that is not a
   * FrameLayout makes the cast throw ClassCastException instead.
   */
  public static @NonNull AddOnButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.addOnButton;
      Button addOnButton = ViewBindings.findChildViewById(rootView, id);
      if (addOnButton == null) {
        break missingId;
      }

      id = ViewIds.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      return new AddOnButtonBinding((FrameLayout) rootView, addOnButton, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
