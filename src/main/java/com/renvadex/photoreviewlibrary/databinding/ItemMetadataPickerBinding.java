package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

/**
 * Holds the views of layout item_metadata_picker, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ItemMetadataPickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView displayTextView;

  @NonNull
  public final CheckBox selectionCheck;

  private ItemMetadataPickerBinding(@NonNull FrameLayout rootView, @NonNull TextView
      displayTextView, @NonNull CheckBox selectionCheck) {
    this.rootView = rootView;
    this.displayTextView = displayTextView;
    this.selectionCheck = selectionCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ItemMetadataPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.displayTextView;
      TextView displayTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayTextView == null) {
        break missingId;
      }

      id = R.id.selectionCheck;
      CheckBox selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      return new ItemMetadataPickerBinding((FrameLayout) rootView, displayTextView, selectionCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
