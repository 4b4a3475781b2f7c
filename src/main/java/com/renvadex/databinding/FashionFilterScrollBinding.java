package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * A view binding class for the layout: cell_pui_tabs_fashion_filter_scroll
 *
 * <p>This class provides direct access to views in an Android layout.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class FashionFilterScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  public FashionFilterScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView hListView) {
    this.rootView = rootView;
    this.hListView = hListView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link FashionFilterScrollBinding} from the provided {@link
   * LayoutInflater}.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @return a new instance of {@link FashionFilterScrollBinding}.
   */
  @NonNull
  public static FashionFilterScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's XML layout params are not applied and the view stays
    // detached. The caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link FashionFilterScrollBinding} from the provided {@link
   * LayoutInflater} and optionally attaches it to a parent view.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @param parent the optional parent view to attach the inflated layout to. Can be null if {@code
   *     attachToParent} is false.
   * @param attachToParent whether to attach the inflated layout to the {@code parent}.
   * @return a new instance of {@link FashionFilterScrollBinding}.
   */
  @NonNull
  public static FashionFilterScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the inflated root, not parent, is returned. That root is
    // then added to parent only when attachToParent is true. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_fashion_filter_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new instance of {@link FashionFilterScrollBinding}.
   *
   * @param rootView the root {@link View} to bind.
   * @return a new instance of {@link FashionFilterScrollBinding}.
   */
  @NonNull
  public static FashionFilterScrollBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // hListView is the only required child. When it is absent, id still holds ViewIds.hListView,
    // which the message then names.
    missingId: {
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a PuiFrameLayout throws
      // ClassCastException.
      return new FashionFilterScrollBinding((PuiFrameLayout) rootView, hListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
