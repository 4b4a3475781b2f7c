/*
 * Binds a page-title cell that holds one TextView under ViewIds.text inside a PuiFrameLayout root;
 * inflate creates the layout and hands it to bind, and the constructor stores both references.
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

public final class PageTitleBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final TextView text;

  public PageTitleBinding(@NonNull PuiFrameLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  /**
   * Callers pass the parent and flag explicitly; the parent only supplies layout params, and a
   * true attachToParent needs a non-null parent for addView.
   */
  public static PageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_pagetitle_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If text is absent, id still holds ViewIds.text for the NullPointerException's message. rootView
   * must be a PuiFrameLayout.
   */
  public static PageTitleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after text is found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new PageTitleBinding((PuiFrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
