/*
 * Binds the home product horizontal scroll cell, which has a title bar with a right arrow and a
 * horizontal list, to typed fields. inflate builds the view from its layout resource and passes it
 * to bind. bind resolves four child views in a fixed order and creates the binding only when all
 * four exist. A missing view ends binding with a NullPointerException that names its resource, and
 * the root must be a PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.HorizontalListView;

public final class HomeProductScrollBasicBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Taken from the hListView id.
   */
  @NonNull
  public final HorizontalListView listView;

  /**
   * Taken from the ViewIds.title id, which other bindings here also look up.
   */
  @NonNull
  public final TouchEffectTextView titleText;

  @NonNull
  public final TouchEffectFrameLayout titleLayout;

  public HomeProductScrollBasicBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView arrowRight, @NonNull HorizontalListView listView,
      @NonNull TouchEffectTextView titleText, @NonNull TouchEffectFrameLayout titleLayout) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.listView = listView;
    this.titleText = titleText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers always choose a parent and whether to attach.
   */
  public static HomeProductScrollBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater does not attach; parent only supplies layout parameters here.
    View root = inflater.inflate(LayoutIds.cell_pui_home_product_scroll_basic, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeProductScrollBasicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // A failed lookup leaves this labelled block early, skipping the return.
    missingId: {
      id = ViewIds.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.hListView;
      HorizontalListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TouchEffectTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      TouchEffectFrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when arrowRight, hListView, title and titleLayout all resolved.
      return new HomeProductScrollBasicBinding((PuiFrameLayout) rootView, arrowRight, listView,
          titleText, titleLayout);
    }
    // Example: if arrowRight and hListView are found but title is missing, id is ViewIds.title and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
