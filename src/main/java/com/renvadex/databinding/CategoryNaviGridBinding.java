/*
 * Binds a category navigation grid layout to typed references. inflate loads the layout,
 * optionally under a parent, and hands the root to bind. bind looks up twelve child views by id in
 * a fixed order and wraps them with the root in one holder of final fields. Lookup stops at the
 * first id that yields no view and throws a NullPointerException naming it, so a returned binding
 * never carries a null view. The root must be a PuiFrameLayout, which getRoot hands back
 * unchanged.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * Every field is final and set once in the constructor, so an instance keeps pointing at the same
 * views for its whole life. The views themselves stay mutable.
 */
public final class CategoryNaviGridBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView buttonCollapse;

  @NonNull
  public final ImageView buttonExpand;

  @NonNull
  public final View divide0;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final ImageView imageCollapse;

  @NonNull
  public final RecyclerView largeCategories;

  @NonNull
  public final LinearLayout layoutButtonCollapse;

  @NonNull
  public final LinearLayout layoutButtonExpand;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final HorizontalRecyclerView metaCategories;

  @NonNull
  public final ViewPager2 middleCategories;

  public CategoryNaviGridBinding(@NonNull PuiFrameLayout rootView, @NonNull TextView buttonCollapse,
      @NonNull ImageView buttonExpand, @NonNull View divide0, @NonNull View divide1,
      @NonNull View divide2, @NonNull ImageView imageCollapse, @NonNull RecyclerView largeCategories,
      @NonNull LinearLayout layoutButtonCollapse, @NonNull LinearLayout layoutButtonExpand,
      @NonNull ConstraintLayout layoutContainer, @NonNull HorizontalRecyclerView metaCategories,
      @NonNull ViewPager2 middleCategories) {
    this.rootView = rootView;
    this.buttonCollapse = buttonCollapse;
    this.buttonExpand = buttonExpand;
    this.divide0 = divide0;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.imageCollapse = imageCollapse;
    this.largeCategories = largeCategories;
    this.layoutButtonCollapse = layoutButtonCollapse;
    this.layoutButtonExpand = layoutButtonExpand;
    this.layoutContainer = layoutContainer;
    this.metaCategories = metaCategories;
    this.middleCategories = middleCategories;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryNaviGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and attachToParent false, so the addView branch is skipped and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryNaviGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the call returns the layout's own root rather
    // than parent, and parent, when given, only supplies layout parameters.
    View root = inflater.inflate(LayoutIds.cell_pui_grid_scroll_img_text_ctgr_navi_2, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw a NullPointerException for a missing child even after inflation succeeds.
    return bind(root);
  }

  @NonNull
  public static CategoryNaviGridBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      // Lookups run in field order and the first absent view decides the message. Example: if
      // divide1 and metaCategories are both missing, bind stops at divide1 and never queries the
      // rest.
      id = ViewIds.button_collapse;
      TextView buttonCollapse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCollapse == null) {
        break missingId;
      }

      id = ViewIds.button_expand;
      ImageView buttonExpand = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpand == null) {
        break missingId;
      }

      id = ViewIds.divide0;
      View divide0 = ViewBindings.findChildViewById(rootView, id);
      if (divide0 == null) {
        break missingId;
      }

      id = ViewIds.divide1;
      View divide1 = ViewBindings.findChildViewById(rootView, id);
      if (divide1 == null) {
        break missingId;
      }

      id = ViewIds.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = ViewIds.image_collapse;
      ImageView imageCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imageCollapse == null) {
        break missingId;
      }

      id = ViewIds.largeCategories;
      RecyclerView largeCategories = ViewBindings.findChildViewById(rootView, id);
      if (largeCategories == null) {
        break missingId;
      }

      id = ViewIds.layout_button_collapse;
      LinearLayout layoutButtonCollapse = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonCollapse == null) {
        break missingId;
      }

      id = ViewIds.layout_button_expand;
      LinearLayout layoutButtonExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonExpand == null) {
        break missingId;
      }

      id = ViewIds.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = ViewIds.metaCategories;
      HorizontalRecyclerView metaCategories = ViewBindings.findChildViewById(rootView, id);
      if (metaCategories == null) {
        break missingId;
      }

      id = ViewIds.middleCategories;
      // The generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException instead of reaching the null check.
      ViewPager2 middleCategories = ViewBindings.findChildViewById(rootView, id);
      if (middleCategories == null) {
        break missingId;
      }

      // The root cast needs rootView to be a PuiFrameLayout. Another root type gets here only
      // after all twelve lookups pass, and then throws ClassCastException.
      return new CategoryNaviGridBinding((PuiFrameLayout) rootView, buttonCollapse, buttonExpand,
          divide0, divide1, divide2, imageCollapse, largeCategories, layoutButtonCollapse,
          layoutButtonExpand, layoutContainer, metaCategories, middleCategories);
    }
    // Reached only by a break. The NullPointerException thrown names the missing id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing button_expand gives a message that starts "Missing required view with ID:
    // " and ends with the full resource name, in package:type/entry form, from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
