/*
 * Binds a swipe cell layout made of a PuiFrameLayout root with three required children: an
 * indicator container, a ConstraintLayout and an InfiniteViewPager. inflate builds the tree and
 * hands it to bind. bind resolves the three ids in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.InfiniteViewPager;

public final class CellPuiContentsGridServiceSwipeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Looked up under ViewIds.pager_container, so renaming that id in the layout breaks this field,
   * not a pager id.
   */
  @NonNull
  public final InfiniteViewPager pager;

  public CellPuiContentsGridServiceSwipeBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull ConstraintLayout layout,
      @NonNull InfiniteViewPager pager) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.layout = layout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent supplying layout params.
   */
  public static CellPuiContentsGridServiceSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentsGridServiceSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is joined by hand below when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_grid_service_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentsGridServiceSwipeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break reports the missing one. If indicator_container
    // and layout resolve but pager_container does not, the message names ViewIds.pager_container.
    missingId: {
      id = ViewIds.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = ViewIds.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.pager_container;
      InfiniteViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Runs only when all three children exist; the root must be a PuiFrameLayout or the cast
      // throws.
      return new CellPuiContentsGridServiceSwipeBinding((PuiFrameLayout) rootView,
          indicatorContainer, layout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
