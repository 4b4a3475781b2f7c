/*
 * Wraps a layout whose root is a ConstraintLayout and which has no child lookups, so the binding
 * holds only the root. inflate creates the view detached, adds it to the parent when asked, then
 * hands it to bind, which checks for null and casts.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;

public final class CategoryLnbSpaceItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public CategoryLnbSpaceItemBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CategoryLnbSpaceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so root is always the new
    // layout's own view; attaching is then done by hand.
    View root = inflater.inflate(LayoutIds.category_lnb_space_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryLnbSpaceItemBinding bind(View rootView) {
    // A null root throws a NullPointerException with the message "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new CategoryLnbSpaceItemBinding((ConstraintLayout) rootView);
  }
}
