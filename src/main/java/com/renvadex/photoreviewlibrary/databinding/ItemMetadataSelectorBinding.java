package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

/**
 * Holds the views of layout item_metadata_selector, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ItemMetadataSelectorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView metadataText;

  private ItemMetadataSelectorBinding(@NonNull FrameLayout rootView, @NonNull TextView metadataText)
      {
    this.rootView = rootView;
    this.metadataText = metadataText;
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
  public static ItemMetadataSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.metadataText;
      TextView metadataText = ViewBindings.findChildViewById(rootView, id);
      if (metadataText == null) {
        break missingId;
      }

      return new ItemMetadataSelectorBinding((FrameLayout) rootView, metadataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
