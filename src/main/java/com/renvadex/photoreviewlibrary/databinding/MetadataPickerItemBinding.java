/*
 * Gives typed access to a row made of a touch-effect root layout, a radio button and a text label,
 * each looked up once by bind. bind checks the radio button first and the label second. The first
 * absent view ends the search and produces an exception naming its resource id; otherwise the root
 * is cast and all three views are stored in final fields. There is no inflate method here, so the
 * view passed to bind must come from elsewhere.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectConstraintLayout;

public final class MetadataPickerItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final RadioButton metadataPickerItemRadioButton;

  @NonNull
  public final TextView metadataPickerItemTextView;

  public MetadataPickerItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull RadioButton metadataPickerItemRadioButton,
      @NonNull TextView metadataPickerItemTextView) {
    this.rootView = rootView;
    this.metadataPickerItemRadioButton = metadataPickerItemRadioButton;
    this.metadataPickerItemTextView = metadataPickerItemTextView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetadataPickerItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.metadataPickerItemRadioButton;
      // findChildViewById searches below rootView and returns null rather than throwing when no
      // view has the id.
      RadioButton metadataPickerItemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerItemRadioButton == null) {
        break missingId;
      }

      id = ViewIds.metadataPickerItemTextView;
      TextView metadataPickerItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerItemTextView == null) {
        break missingId;
      }

      // A rootView that is not a TouchEffectConstraintLayout throws ClassCastException here, only
      // after both children were found.
      return new MetadataPickerItemBinding((TouchEffectConstraintLayout) rootView,
          metadataPickerItemRadioButton, metadataPickerItemTextView);
    }
    // The numeric id is turned into its resource name for the message. For example, if only the
    // label is missing, the radio button lookup passed, so id is the text view's id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
