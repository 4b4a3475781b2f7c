/*
 * Binds cell_pui_round_button_arrow. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind, which needs bgLayout, icon and title under a PuiFrameLayout root. The
 * binding holds those three plus the root. A missing child ends bind with a NullPointerException
 * naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CellPuiRoundButtonArrowBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final EllipsizeNoneTextView title;

  /**
   * Stores the given views as they are, with no lookup or check, so bind is the route that
   * guarantees they exist.
   */
  public CellPuiRoundButtonArrowBinding(@NonNull PuiFrameLayout rootView,
      @NonNull FrameLayout bgLayout, @NonNull AppCompatImageView icon,
      @NonNull EllipsizeNoneTextView title) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiRoundButtonArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the inflater itself never attaches.
    View root = inflater.inflate(LayoutIds.cell_pui_round_button_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiRoundButtonArrowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked first, so a layout lacking every child reports bgLayout.
      id = ViewIds.bgLayout;
      FrameLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      EllipsizeNoneTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs last, and a root of another type throws ClassCastException here.
      return new CellPuiRoundButtonArrowBinding((PuiFrameLayout) rootView, bgLayout, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
