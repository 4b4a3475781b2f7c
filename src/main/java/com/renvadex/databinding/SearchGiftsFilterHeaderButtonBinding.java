/*
 * Inflates a header button layout that holds an image and a title, and then binds both by id.
 * inflate builds the tree without attaching, attaches it only on request, and calls bind. bind
 * fails on the first missing child with an exception that names it, and otherwise casts the root
 * to TouchEffectFrameLayout and stores the two views.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class SearchGiftsFilterHeaderButtonBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView networkImageView;

  @NonNull
  public final TextView title;

  public SearchGiftsFilterHeaderButtonBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView networkImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.networkImageView = networkImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; callers without a parent pass null and false.
   */
  @NonNull
  public static SearchGiftsFilterHeaderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while attaching stays
    // under the flag below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_search_gifts_filter_header_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGiftsFilterHeaderButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field is named networkImageView but the id is niv.
      id = ViewIds.niv;
      GlideImageView networkImageView = ViewBindings.findChildViewById(rootView, id);
      if (networkImageView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a TouchEffectFrameLayout.
      return new SearchGiftsFilterHeaderButtonBinding((TouchEffectFrameLayout) rootView,
          networkImageView, title);
    }
    // id still holds niv or title, whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
