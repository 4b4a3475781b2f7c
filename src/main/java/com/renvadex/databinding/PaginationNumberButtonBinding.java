/*
 * Ties the view tree built from LayoutIds.cell_pui_pagination_number_button, rooted in a
 * PuiFrameLayout, to two TouchEffectFrameLayout buttons and three TextViews. Both inflate
 * overloads end in bind. bind resolves btnNext, btnPrev, divider, txtCurrIndex and txtLastIndex in
 * that order, stops at the first absent id and throws a NullPointerException with its resource
 * name. Otherwise it casts the root and builds the binding with all five.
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
import com.renvadex.toucheffect.TouchEffectFrameLayout;

public final class PaginationNumberButtonBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectFrameLayout btnNext;

  @NonNull
  public final TouchEffectFrameLayout btnPrev;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView txtCurrIndex;

  @NonNull
  public final TextView txtLastIndex;

  public PaginationNumberButtonBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectFrameLayout btnNext, @NonNull TouchEffectFrameLayout btnPrev,
      @NonNull TextView divider, @NonNull TextView txtCurrIndex, @NonNull TextView txtLastIndex) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.divider = divider;
    this.txtCurrIndex = txtCurrIndex;
    this.txtLastIndex = txtLastIndex;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup result is assigned to its declared type. A view found under an id but of another
   * class therefore throws ClassCastException there, not the NullPointerException below.
   */
  public static PaginationNumberButtonBinding bind(@NonNull View rootView) {
    int id;
    // For example, with both buttons present but divider absent, the break happens while id equals
    // ViewIds.divider. The two index TextViews are then never looked up.
    missingId: {
      id = ViewIds.btnNext;
      TouchEffectFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btnPrev;
      TouchEffectFrameLayout btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = ViewIds.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.txtCurrIndex;
      TextView txtCurrIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrIndex == null) {
        break missingId;
      }

      id = ViewIds.txtLastIndex;
      TextView txtLastIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtLastIndex == null) {
        break missingId;
      }

      return new PaginationNumberButtonBinding((PuiFrameLayout) rootView, btnNext, btnPrev, divider,
          txtCurrIndex, txtLastIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PaginationNumberButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive layout params from. attachToParent
    // false keeps addView from being called on that null parent.
    return inflate(inflater, null, false);
  }

  public static PaginationNumberButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that inflate returns the new root itself.
    // addView then attaches it only when asked.
    View root = inflater.inflate(LayoutIds.cell_pui_pagination_number_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
