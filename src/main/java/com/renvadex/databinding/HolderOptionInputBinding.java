/*
 * Gives typed access to the option input holder: a title text, an EditText and a touch-effect
 * image button, all under a ConstraintLayout root. Only the three-argument inflate exists, so
 * callers must say whether to attach to a parent; it inflates holder_option_input and calls bind.
 * bind resolves editInitButton, editText and titleTextView in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class HolderOptionInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the id editInitButton; the field name differs from the id, so searching the layout
   * by field name will not find it.
   */
  @NonNull
  public final TouchEffectImageView initButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleText;

  public HolderOptionInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectImageView initButton, @NonNull EditText editText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.initButton = initButton;
    this.editText = editText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderOptionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout parameters only; addView below performs the
    // attach.
    View root = inflater.inflate(LayoutIds.holder_option_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderOptionInputBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    missingId: {
      id = ViewIds.editInitButton;
      TouchEffectImageView initButton = ViewBindings.findChildViewById(rootView, id);
      if (initButton == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every lookup succeeded when this is reached; the root cast fails with ClassCastException
      // for a root that is not a ConstraintLayout.
      return new HolderOptionInputBinding((ConstraintLayout) rootView, initButton, editText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
