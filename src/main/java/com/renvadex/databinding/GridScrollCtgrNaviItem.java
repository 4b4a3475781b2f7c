/*
 * Holds typed references to seven child views of
 * LayoutIds.cell_pui_grid_scroll_img_text_outlet_ctgr_navi and builds them from an inflated view
 * tree. inflate creates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind looks up each child by ID in a fixed order. It then builds the binding with the root cast
 * to PuiFrameLayout. A missing child raises a NullPointerException naming its ID.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.CustomHorizontalScrollView;

public final class GridScrollCtgrNaviItem implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout displayView;

  @NonNull
  public final TouchEffectLinearLayout expandButtonLayout;

  @NonNull
  public final CustomHorizontalScrollView hScrollView;

  /**
   * bind requires both the expanded and the unexpanded layouts to be present in the tree at the
   * same time.
   */
  @NonNull
  public final LinearLayout rootLayoutExpanded;

  @NonNull
  public final LinearLayout rootLayoutUnexpanded;

  /**
   * Typed as plain View, so any view with this ID is accepted.
   */
  @NonNull
  public final View rootLayoutUnexpandedUnderline;

  public GridScrollCtgrNaviItem(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout displayView,
      @NonNull TouchEffectLinearLayout expandButtonLayout,
      @NonNull CustomHorizontalScrollView hScrollView, @NonNull LinearLayout rootLayoutExpanded,
      @NonNull LinearLayout rootLayoutUnexpanded, @NonNull View rootLayoutUnexpandedUnderline) {
    this.rootView = rootView;
    this.container = container;
    this.displayView = displayView;
    this.expandButtonLayout = expandButtonLayout;
    this.hScrollView = hScrollView;
    this.rootLayoutExpanded = rootLayoutExpanded;
    this.rootLayoutUnexpanded = rootLayoutUnexpanded;
    this.rootLayoutUnexpandedUnderline = rootLayoutUnexpandedUnderline;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridScrollCtgrNaviItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params, and
    // addView below attaches the view when requested.
    View root = inflater.inflate(LayoutIds.cell_pui_grid_scroll_img_text_outlet_ctgr_navi, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridScrollCtgrNaviItem bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is updated before every lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.displayView;
      LinearLayout displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = ViewIds.expand_button_layout;
      TouchEffectLinearLayout expandButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.hScrollView;
      // The result is cast to CustomHorizontalScrollView at assignment, so a view with this ID of
      // another class throws ClassCastException rather than reaching the missing-ID path.
      CustomHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = ViewIds.root_layout_expanded;
      LinearLayout rootLayoutExpanded = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutExpanded == null) {
        break missingId;
      }

      id = ViewIds.root_layout_unexpanded;
      LinearLayout rootLayoutUnexpanded = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutUnexpanded == null) {
        break missingId;
      }

      id = ViewIds.root_layout_unexpanded_underline;
      View rootLayoutUnexpandedUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutUnexpandedUnderline == null) {
        break missingId;
      }

      // Runs only after all seven views are found; rootView must be a PuiFrameLayout or the cast
      // throws.
      return new GridScrollCtgrNaviItem((PuiFrameLayout) rootView, container, displayView,
          expandButtonLayout, hScrollView, rootLayoutExpanded, rootLayoutUnexpanded,
          rootLayoutUnexpandedUnderline);
    }
    // Example: if container and displayView exist but expand_button_layout does not, id holds
    // ViewIds.expand_button_layout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
