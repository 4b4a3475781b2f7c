/*
 * Finds two text views by id under a ConstraintLayout root and wraps them, with the root, in an
 * immutable holder; bind does the lookups and the constructor only stores the results.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class CurrentNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView nameText;

  public CurrentNameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.currentText = currentText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup, so it names the missing view when the labelled block is left
   * early, and the NullPointerException thrown then names it.
   */
  public static CurrentNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // currentTextView is looked up first, so if both views are missing the error names this id.
      id = ViewIds.currentTextView;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = ViewIds.nameTextView;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CurrentNameBinding((ConstraintLayout) rootView, currentText, nameText);
    }
    // The message gets the resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
