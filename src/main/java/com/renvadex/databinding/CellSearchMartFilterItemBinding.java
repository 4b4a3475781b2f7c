/*
 * Binds a layout whose root is a TouchEffectFrameLayout holding a single GlideImageView, and
 * exposes both as fields. inflate builds the view under the given parent and hands it to bind.
 * bind checks for the one required child and throws with its resource name if it is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellSearchMartFilterItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout root;

  @NonNull
  public final GlideImageView image;

  public CellSearchMartFilterItemBinding(@NonNull TouchEffectFrameLayout root,
      @NonNull GlideImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellSearchMartFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists, so callers always pass a parent choice; a null
    // parent with attachToParent false is allowed, while true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_search_mart_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchMartFilterItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      // With a single lookup, any exception thrown here always names the image id.
      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type throws ClassCastException.
      return new CellSearchMartFilterItemBinding((TouchEffectFrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
