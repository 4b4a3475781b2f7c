/*
 * Binds a layout whose ConstraintLayout root contains nine TextViews, exposed as fields numbered
 * 00 through 08 to match their IDs. inflate creates the layout from
 * R.layout.layout_middle_categories and delegates to bind, which resolves the nine views in
 * numeric order and constructs the binding only once all are found. The fields are final and
 * public, so the set of views is fixed for the instance's lifetime.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

public final class MiddleCategoriesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The numeric suffix is the only link between a field and its view: text00View holds the view
   * with ID text00, text05View the one with text05, and so on.
   */
  public final TextView text00View;

  public final TextView text01View;

  public final TextView text02View;

  public final TextView text03View;

  public final TextView text04View;

  public final TextView text05View;

  public final TextView text06View;

  public final TextView text07View;

  public final TextView text08View;

  public MiddleCategoriesBinding(ConstraintLayout rootView, TextView text00View,
      TextView text01View, TextView text02View, TextView text03View,
      TextView text04View, TextView text05View, TextView text06View,
      TextView text07View, TextView text08View) {
    this.rootView = rootView;
    this.text00View = text00View;
    this.text01View = text01View;
    this.text02View = text02View;
    this.text03View = text03View;
    this.text04View = text04View;
    this.text05View = text05View;
    this.text06View = text06View;
    this.text07View = text07View;
    this.text08View = text08View;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers always state the parent and whether to attach;
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  public static MiddleCategoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachment is requested, so the returned view is the layout's
    // own root and bind's lookups and cast apply to it rather than to parent.
    View root = inflater.inflate(R.layout.layout_middle_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the cast on return. A NullPointerException is
   * thrown when any of the nine TextViews is absent.
   */
  public static MiddleCategoriesBinding bind(View rootView) {
    // Looks up each required child view; on the first missing one, throws naming its ID.
    int id;
    missingId1: {
      id = ViewIds.text00;
      TextView text00View = ViewBindings.findChildViewById(rootView, id);
      if (text00View == null) {
        break missingId1;
      }

      id = ViewIds.text01;
      TextView text01View = ViewBindings.findChildViewById(rootView, id);
      if (text01View == null) {
        break missingId1;
      }

      id = ViewIds.text02;
      TextView text02View = ViewBindings.findChildViewById(rootView, id);
      if (text02View == null) {
        break missingId1;
      }

      id = ViewIds.text03;
      TextView text03View = ViewBindings.findChildViewById(rootView, id);
      if (text03View == null) {
        break missingId1;
      }

      id = ViewIds.text04;
      TextView text04View = ViewBindings.findChildViewById(rootView, id);
      if (text04View == null) {
        break missingId1;
      }

      id = ViewIds.text05;
      TextView text05View = ViewBindings.findChildViewById(rootView, id);
      if (text05View == null) {
        break missingId1;
      }

      id = ViewIds.text06;
      TextView text06View = ViewBindings.findChildViewById(rootView, id);
      if (text06View == null) {
        break missingId1;
      }

      id = ViewIds.text07;
      TextView text07View = ViewBindings.findChildViewById(rootView, id);
      if (text07View == null) {
        break missingId1;
      }

      id = ViewIds.text08;
      TextView text08View = ViewBindings.findChildViewById(rootView, id);
      if (text08View == null) {
        break missingId1;
      }

      return new MiddleCategoriesBinding((ConstraintLayout) rootView, text00View, text01View,
          text02View, text03View, text04View, text05View, text06View, text07View, text08View);
    }
    // If text03 and text07 are both missing, id stops at text03 when its null check breaks out, so
    // the message names text03 only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
