/*
 * Wraps an already inflated radio options layout: a ConstraintLayout root with three RadioButtons,
 * a RadioGroup and a TextView. bind finds the five children by id and passes them, with the cast
 * root, to the constructor. The class has no inflate method, so the caller inflates the layout
 * before calling bind.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * firstRadioButton, secondRadioButton and thirdRadioButton are found under ViewIds.radioButton1,
   * radioButton2 and radioButton3 in that order.
   */
  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final RadioButton secondRadioButton;

  @NonNull
  public final RadioButton thirdRadioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textView;

  public RadioOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton,
      @NonNull RadioButton thirdRadioButton, @NonNull RadioGroup radioGroup,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.thirdRadioButton = thirdRadioButton;
    this.radioGroup = radioGroup;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches each child's whole subtree, so the buttons are found whether or
    // not they are nested inside the RadioGroup. The buttons are searched before the group, so if
    // the group and a button are both missing, the message names the button.
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.radioButton1;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.radioButton2;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.radioButton3;
      RadioButton thirdRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadioButton == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new RadioOptionsBinding((ConstraintLayout) rootView, firstRadioButton,
          secondRadioButton, thirdRadioButton, radioGroup, textView);
    }
    // id still holds the lookup that returned null, so the exception message names that view by
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
