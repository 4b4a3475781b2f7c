/*
 * Inflates a category navigation layout and binds seven required children: two dividers at the top
 * and bottom, a vertical divider, a text view, two horizontal lists and a Group. The inflate
 * methods build the tree without attaching, attach only when asked, and then call bind. bind
 * checks the ids in a fixed order and throws on the first one it cannot find, naming that
 * resource. Otherwise it casts the root to PuiFrameLayout and hands every view to the constructor,
 * which only stores them.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class TabsLuxuryTextCtgrNaviScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView depth1Layer;

  @NonNull
  public final View dividerVertical;

  /**
   * Bound from the id hListView2depth; the field name differs from the id, so search for the id
   * when editing the layout.
   */
  @NonNull
  public final HorizontalRecyclerView listView2Depth;

  /**
   * Same HorizontalRecyclerView type as listView2Depth, so swapping the two ids or arguments would
   * compile and silently bind the wrong list.
   */
  @NonNull
  public final HorizontalRecyclerView listView3Depth;

  /**
   * A ConstraintLayout Group found by the id listview_3depth_group; its visibility applies to the
   * views it references, which the shown code does not list.
   */
  @NonNull
  public final Group listView3DepthGroup;

  @NonNull
  public final View topDivider;

  public TabsLuxuryTextCtgrNaviScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull View bottomDivider, @NonNull AppCompatTextView depth1Layer,
      @NonNull View dividerVertical, @NonNull HorizontalRecyclerView listView2Depth,
      @NonNull HorizontalRecyclerView listView3Depth, @NonNull Group listView3DepthGroup,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.depth1Layer = depth1Layer;
    this.dividerVertical = dividerVertical;
    this.listView2Depth = listView2Depth;
    this.listView3Depth = listView3Depth;
    this.listView3DepthGroup = listView3DepthGroup;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLuxuryTextCtgrNaviScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsLuxuryTextCtgrNaviScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and passes the parent only for layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_luxury_text_ctgr_navi_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLuxuryTextCtgrNaviScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.depth1_layer;
      AppCompatTextView depth1Layer = ViewBindings.findChildViewById(rootView, id);
      if (depth1Layer == null) {
        break missingId;
      }

      id = ViewIds.divider_vertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      // The depth-two list is looked up before the depth-three list, so when both are missing the
      // message names hListView2depth.
      id = ViewIds.hListView2depth;
      HorizontalRecyclerView listView2Depth = ViewBindings.findChildViewById(rootView, id);
      if (listView2Depth == null) {
        break missingId;
      }

      id = ViewIds.hListView3depth;
      HorizontalRecyclerView listView3Depth = ViewBindings.findChildViewById(rootView, id);
      if (listView3Depth == null) {
        break missingId;
      }

      // The Group is checked after both lists and before top_divider.
      id = ViewIds.listview_3depth_group;
      Group listView3DepthGroup = ViewBindings.findChildViewById(rootView, id);
      if (listView3DepthGroup == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Argument order matches the constructor, where the three plain View parameters
      // (bottomDivider, dividerVertical, topDivider) can only be told apart by position.
      return new TabsLuxuryTextCtgrNaviScrollBinding((PuiFrameLayout) rootView, bottomDivider,
          depth1Layer, dividerVertical, listView2Depth, listView3Depth, listView3DepthGroup,
          topDivider);
    }
    // id holds whichever of the seven ids was being checked when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
