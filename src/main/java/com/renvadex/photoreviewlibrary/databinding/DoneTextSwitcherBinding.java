/*
 * Wraps an already inflated layout that holds a TouchEffectTextView and a TextSwitcher under a
 * ConstraintLayout root. bind finds both children by id and passes them, with the cast root, to
 * the constructor. The class has no inflate method, so the caller inflates and attaches the view
 * and then calls bind.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.review.toucheffect.TouchEffectTextView;

public final class DoneTextSwitcherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectTextView doneTextView;

  @NonNull
  public final TextSwitcher textSwitcher;

  public DoneTextSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectTextView doneTextView, @NonNull TextSwitcher textSwitcher) {
    this.rootView = rootView;
    this.doneTextView = doneTextView;
    this.textSwitcher = textSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoneTextSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // doneTextView is searched first, so if both views are absent the exception names doneTextView
    // and textSwitcher is never searched.
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.doneTextView;
      TouchEffectTextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.textSwitcher;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new DoneTextSwitcherBinding((ConstraintLayout) rootView, doneTextView, textSwitcher);
    }
    // Throws a NullPointerException that names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
