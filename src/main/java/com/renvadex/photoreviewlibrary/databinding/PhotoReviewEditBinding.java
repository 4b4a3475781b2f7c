/*
 * Binds the photo review edit screen, whose RelativeLayout root holds one PhotoReviewTakeOneEdit
 * view. inflate builds LayoutIds.photoreview_activity_edit and passes the root to bind, which
 * finds that view and wraps it with the root. If the view is absent, bind throws instead of
 * returning a binding.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.review.photo.PhotoReviewTakeOneEdit;

public final class PhotoReviewEditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under ViewIds.layout_photo_editone, not under an id named after this field.
   */
  @NonNull
  public final PhotoReviewTakeOneEdit photoEdit;

  public PhotoReviewEditBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoReviewTakeOneEdit photoEdit) {
    this.rootView = rootView;
    this.photoEdit = photoEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoReviewEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoReviewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, never the parent; parent only
    // supplies layout params.
    View root = inflater.inflate(com.renvadex.photoreviewlibrary.LayoutIds.photoreview_activity_edit, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoReviewEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.layout_photo_editone;
      PhotoReviewTakeOneEdit photoEdit = ViewBindings.findChildViewById(rootView, id);
      if (photoEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PhotoReviewEditBinding((RelativeLayout) rootView, photoEdit);
    }
    // Reached when photoEdit was not found; the method then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
