/*
 * Wraps a cell whose root is a PuiFrameLayout and exposes the dotContainer LinearLayout, a
 * ViewPager2 and an inner ConstraintLayout. Inflation ends in bind, which checks dot_container,
 * item_container and root_layout in that order and builds the holder only when all three exist.
 * Otherwise bind throws a NullPointerException naming the first absent id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiProductcardPricecompareFeaturedBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final ViewPager2 itemContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  public CellPuiProductcardPricecompareFeaturedBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout dotContainer, @NonNull ViewPager2 itemContainer,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.itemContainer = itemContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiProductcardPricecompareFeaturedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  public static CellPuiProductcardPricecompareFeaturedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching needs a non-null parent in the
    // branch below.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_pricecompare_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiProductcardPricecompareFeaturedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      ViewPager2 itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // rootLayout is an inner ConstraintLayout found by id, a different view from the
      // PuiFrameLayout held in rootView.
      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is cast only after the three lookups pass, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new CellPuiProductcardPricecompareFeaturedBinding((PuiFrameLayout) rootView,
          dotContainer, itemContainer, rootLayout);
    }
    // id still holds the lookup that failed when control arrives here through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
