/*
 * Holds typed references to one row of a popup dialog list: a divider, a radio-button image and a
 * title under a touch-effect ConstraintLayout root. inflate creates the row detached, can add it
 * to the parent, and then calls bind. bind resolves the three children in order and throws with
 * the name of the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class StandardPopupDialogItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView radioButton;

  @NonNull
  public final TextView titleText;

  public StandardPopupDialogItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView radioButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.radioButton = radioButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardPopupDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the row's layout params be built from it, while attaching stays a
    // separate step.
    View root = inflater.inflate(LayoutIds.layout_standard_popup_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardPopupDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the failure path after the block names the exact
      // view.
      id = ViewIds.item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.item_radio_button;
      ImageView radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = ViewIds.item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new StandardPopupDialogItemBinding((TouchEffectConstraintLayout) rootView, divider,
          radioButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
