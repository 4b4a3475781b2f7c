package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * A view binding class for the layout: cell_pui_tabs_roundbtn_fill_colorbg_scroll
 *
 * <p>This class provides direct access to views in an Android layout.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class TabsRoundbtnFillColorbgScrollBinding implements ViewBinding {
  /**
   * Binds cell_pui_tabs_roundbtn_fill_colorbg_scroll. Both children must exist under the
   * PuiFrameLayout root.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  @NonNull
  public final ConstraintLayout mainLayout;

  public TabsRoundbtnFillColorbgScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hListView, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.hListView = hListView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link TabsRoundbtnFillColorbgScrollBinding} from the provided
   * {@link LayoutInflater}.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @return a new instance of {@link TabsRoundbtnFillColorbgScrollBinding}.
   */
  @NonNull
  public static TabsRoundbtnFillColorbgScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's XML layout params are ignored and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link TabsRoundbtnFillColorbgScrollBinding} from the provided
   * {@link LayoutInflater} and optionally attaches it to a parent view.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @param parent the optional parent view to attach the inflated layout to. Can be null if
   *     {@code attachToParent} is false.
   * @param attachToParent whether to attach the inflated layout to the {@code parent}.
   * @return a new instance of {@link TabsRoundbtnFillColorbgScrollBinding}.
   */
  @NonNull
  public static TabsRoundbtnFillColorbgScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the inflated root, not parent, comes back. It is added to
    // parent afterwards only when asked. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_roundbtn_fill_colorbg_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new instance of {@link
   * TabsRoundbtnFillColorbgScrollBinding}.
   *
   * @param rootView the root {@link View} to bind.
   * @return a new instance of {@link TabsRoundbtnFillColorbgScrollBinding}.
   */
  @NonNull
  public static TabsRoundbtnFillColorbgScrollBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // hListView is searched before mainLayout. If both are absent, only hListView's id is
    // reported, because the block exits at the first miss.
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a PuiFrameLayout throws
      // ClassCastException.
      return new TabsRoundbtnFillColorbgScrollBinding((PuiFrameLayout) rootView, hListView,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
