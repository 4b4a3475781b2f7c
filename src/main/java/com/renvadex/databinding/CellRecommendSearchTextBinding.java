/*
 * Wraps a layout with a LinearLayout root holding a bottom line, an inner LinearLayout and a title
 * TextView, giving typed access to those views. Callers either inflate the layout, which then
 * binds it, or bind an existing view. Both paths end in bind, which throws naming the first
 * required child it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class CellRecommendSearchTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  public CellRecommendSearchTextBinding(@NonNull LinearLayout root, @NonNull View bottomLine,
      @NonNull LinearLayout layout, @NonNull TextView title) {
    this.root = root;
    this.bottomLine = bottomLine;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellRecommendSearchTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRecommendSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root against the parent's layout
    // params without adding it; the add happens below only when asked.
    View root = inflater.inflate(LayoutIds.cell_recommend_search_text, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRecommendSearchTextBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      // Checks run bottomLine, layout, title, and the first absent one is the one reported.
      id = ViewIds.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the cast throws ClassCastException for any other
      // root type.
      return new CellRecommendSearchTextBinding((LinearLayout) rootView, bottomLine, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
