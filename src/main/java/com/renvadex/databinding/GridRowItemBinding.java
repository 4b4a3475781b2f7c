/*
 * Wraps a two-view grid row layout. inflate loads it and calls bind, which finds an ImageView and
 * a TextView by id and returns them with the PuiFrameLayout root, or throws if either is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class GridRowItemBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView text;

  /**
   * Holds the three references as passed; nothing here checks for null, so only bind guarantees
   * complete instances.
   */
  public GridRowItemBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView check,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.check = check;
    this.text = text;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching so its own root comes back; parent only lends layout
    // parameters.
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_row_text_col2_ctgrnavi_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up check, then text. If either is absent, the first missing id's name goes into a
   * NullPointerException that the method throws.
   */
  @NonNull
  public static GridRowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The PuiFrameLayout cast runs only after both lookups pass, and throws ClassCastException
      // if the root is any other view type.
      return new GridRowItemBinding((PuiFrameLayout) rootView, check, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
