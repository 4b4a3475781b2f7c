/*
 * Inflates a layout resource and resolves three required child views under a FrameLayout root into
 * final fields, so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind. A caller that already holds an inflated view can call bind directly. bind either returns a
 * binding with every field filled or throws, so a returned binding never holds a null view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CellNoSearchDataBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView informText;

  public final TextView nrText;

  public final TouchEffectTextView recommendText;

  public CellNoSearchDataBinding(FrameLayout rootView, TextView informText,
      TextView nrText, TouchEffectTextView recommendText) {
    this.rootView = rootView;
    this.informText = informText;
    this.nrText = nrText;
    this.recommendText = recommendText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CellNoSearchDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellNoSearchDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the new root itself, with layout
    // params taken from parent when one is given. The root is then added by hand only if asked, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_no_search_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellNoSearchDataBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the ID of the view that was not found.
    missingId: {
      id = ViewIds.informText;
      TextView informText = ViewBindings.findChildViewById(rootView, id);
      if (informText == null) {
        break missingId;
      }

      id = ViewIds.nrText;
      TextView nrText = ViewBindings.findChildViewById(rootView, id);
      if (nrText == null) {
        break missingId;
      }

      id = ViewIds.recommend_text;
      TouchEffectTextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      // The cast is unchecked, so a layout whose root is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-view message.
      return new CellNoSearchDataBinding((FrameLayout) rootView, informText, nrText, recommendText);
    }
    // The NullPointerException names the first missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
