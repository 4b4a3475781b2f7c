/*
 * Binds a sticky tab item whose root is a TouchEffectConstraintLayout and exposes its indicator
 * view and title TextView. inflate builds
 * LayoutIds.cell_pui_tabs_new_round_btn_fill_sticky_2depth_item, optionally adds it to a parent,
 * and passes the root to bind. bind looks up indicator, then tvTitle, and throws a
 * NullPointerException naming the first absent id.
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
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class TabsRoundBtnStickyItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying this id passes bind's lookup.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tvTitle;

  /**
   * indicator and tvTitle have different types, so swapping them fails to compile.
   */
  public TabsRoundBtnStickyItemBinding(@NonNull final TouchEffectConstraintLayout rootView,
      @NonNull final View indicator, @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsRoundBtnStickyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsRoundBtnStickyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply the root's layout params. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_new_round_btn_fill_sticky_2depth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsRoundBtnStickyItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to TouchEffectConstraintLayout only after both children are found, so a
      // root of another type throws ClassCastException here.
      return new TabsRoundBtnStickyItemBinding((TouchEffectConstraintLayout) rootView, indicator,
          tvTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if id is not a defined resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
