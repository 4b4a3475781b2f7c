/*
 * Holds the inflated metadata picker layout, rooted at a ConstraintLayout, with a direct reference
 * to its one RecyclerView child. Both inflate overloads end in bind, which looks the child up once
 * and builds the instance. bind can also wrap a view that was inflated elsewhere.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;

public final class DialogMetadataPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView metadataPickerRecyclerView;

  public DialogMetadataPickerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView metadataPickerRecyclerView) {
    this.rootLayout = rootLayout;
    this.metadataPickerRecyclerView = metadataPickerRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static DialogMetadataPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMetadataPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root and not parent;
    // parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(LayoutIds.dialog_metadata_picker, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMetadataPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.metadataPickerRecyclerView;
      RecyclerView metadataPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerRecyclerView == null) {
        // Jumps past the return to the error path, with id still holding the ID that was not
        // found.
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new DialogMetadataPickerBinding((ConstraintLayout) rootView, metadataPickerRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
