/*
 * Binds cell_pui_title_outlet. inflate builds the tree and gives its root to bind. bind finds
 * layout and title below a PuiFrameLayout root and returns them, or throws a NullPointerException
 * naming the first id not found.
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
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class CellPuiTitleOutletBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Holds the child with id layout, a TouchEffectRelativeLayout, not the root; the root is
   * rootView.
   */
  @NonNull
  public final TouchEffectRelativeLayout layout;

  @NonNull
  public final TextView title;

  public CellPuiTitleOutletBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectRelativeLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiTitleOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result as the title root, and the step below does the
    // attach.
    View root = inflater.inflate(LayoutIds.cell_pui_title_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiTitleOutletBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Looked up before title, so if both are missing, the message names layout.
      id = ViewIds.layout;
      TouchEffectRelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast only after both lookups pass, so a wrong root type surfaces as
      // ClassCastException here.
      return new CellPuiTitleOutletBinding((PuiFrameLayout) rootView, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
