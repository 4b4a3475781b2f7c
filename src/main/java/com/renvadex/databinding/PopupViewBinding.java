/*
 * Wraps an existing view tree that holds a ConstraintLayout root, an extra text and a popup frame.
 * No inflate is offered, so callers must inflate the layout themselves and pass its root to bind,
 * which finds the two children or throws with the name of the missing id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class PopupViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final FrameLayout popupView;

  public PopupViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView extraText,
      @NonNull FrameLayout popupView) {
    this.rootView = rootView;
    this.extraText = extraText;
    this.popupView = popupView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; the cast is made only after both lookups succeed.
   */
  public static PopupViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.popup_view;
      FrameLayout popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      return new PopupViewBinding((ConstraintLayout) rootView, extraText, popupView);
    }
    // If extra_text is missing, popup_view is never looked up, and only extra_text appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
