/*
 * Binds the cell_pui_list_ctgrnavi_open_close layout to an object under its root PuiFrameLayout.
 * It holds two matching columns, each a TouchEffectRelativeLayout with an ImageView arrow and a
 * TextView, plus an ImageView divider and a LinearLayout. inflate builds the tree and calls bind,
 * which checks eight ids in order and throws a NullPointerException naming the first missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class PuiListCtgrnaviOpenCloseBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectRelativeLayout col01;

  @NonNull
  public final ImageView col01Arrow;

  @NonNull
  public final TextView col01Text;

  @NonNull
  public final TouchEffectRelativeLayout col02;

  @NonNull
  public final ImageView col02Arrow;

  @NonNull
  public final TextView col02Text;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout layout;

  /**
   * Takes the views in the same order bind finds them: column 01's container, arrow and text, then
   * column 02's, then divider and layout.
   */
  public PuiListCtgrnaviOpenCloseBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectRelativeLayout col01, @NonNull ImageView col01Arrow,
      @NonNull TextView col01Text, @NonNull TouchEffectRelativeLayout col02,
      @NonNull ImageView col02Arrow, @NonNull TextView col02Text, @NonNull ImageView divider,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.col01 = col01;
    this.col01Arrow = col01Arrow;
    this.col01Text = col01Text;
    this.col02 = col02;
    this.col02Arrow = col02Arrow;
    this.col02Text = col02Text;
    this.divider = divider;
    this.layout = layout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuiListCtgrnaviOpenCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; addView below attaches it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_list_ctgrnavi_open_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiListCtgrnaviOpenCloseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named below.
    int id;
    // The ids use underscore names such as col01_arrow while the fields are camel case. The first
    // lookup that returns null ends the block with id still naming that view, so if col01 exists
    // but col01_arrow does not, col01_arrow is reported.
    missingId: {
      id = ViewIds.col01;
      TouchEffectRelativeLayout col01 = ViewBindings.findChildViewById(rootView, id);
      if (col01 == null) {
        break missingId;
      }

      id = ViewIds.col01_arrow;
      ImageView col01Arrow = ViewBindings.findChildViewById(rootView, id);
      if (col01Arrow == null) {
        break missingId;
      }

      id = ViewIds.col01_text;
      TextView col01Text = ViewBindings.findChildViewById(rootView, id);
      if (col01Text == null) {
        break missingId;
      }

      id = ViewIds.col02;
      TouchEffectRelativeLayout col02 = ViewBindings.findChildViewById(rootView, id);
      if (col02 == null) {
        break missingId;
      }

      id = ViewIds.col02_arrow;
      ImageView col02Arrow = ViewBindings.findChildViewById(rootView, id);
      if (col02Arrow == null) {
        break missingId;
      }

      id = ViewIds.col02_text;
      TextView col02Text = ViewBindings.findChildViewById(rootView, id);
      if (col02Text == null) {
        break missingId;
      }

      id = ViewIds.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Reached only once all eight children are found; casting the root to PuiFrameLayout throws
      // ClassCastException for any other root type.
      return new PuiListCtgrnaviOpenCloseBinding((PuiFrameLayout) rootView, col01, col01Arrow,
          col01Text, col02, col02Arrow, col02Text, divider, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
