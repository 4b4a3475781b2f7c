/*
 * Builds the binding for a three-column swipe page. inflate creates the page tree, optionally
 * attaches it, and passes the root to bind. bind finds item1 through item6 in order and hands each
 * found view straight to ProductCardBadgeBinding.bind, which resolves that card's children. It
 * collects the six nested bindings into one object whose root must be a ConstraintLayout. A lookup
 * miss stops the walk and reports the id that was being sought.
 */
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

/**
 * Binding for one page of cell_pui_productgrid_col3_swipe_page. The page holds six cards, item1 to
 * item6, each wrapped in its own ProductCardBadgeBinding. All six are required, so a layout with
 * fewer cards fails to bind and a NullPointerException is thrown.
 */
public final class CellPuiProductgridCol3SwipePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The fields hold nested bindings, not raw views, so each card's views are reached through its
   * binding.
   */
  @NonNull
  public final ProductCardBadgeBinding item1;

  @NonNull
  public final ProductCardBadgeBinding item2;

  @NonNull
  public final ProductCardBadgeBinding item3;

  @NonNull
  public final ProductCardBadgeBinding item4;

  @NonNull
  public final ProductCardBadgeBinding item5;

  @NonNull
  public final ProductCardBadgeBinding item6;

  public CellPuiProductgridCol3SwipePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProductCardBadgeBinding item1, @NonNull ProductCardBadgeBinding item2,
      @NonNull ProductCardBadgeBinding item3, @NonNull ProductCardBadgeBinding item4,
      @NonNull ProductCardBadgeBinding item5, @NonNull ProductCardBadgeBinding item6) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductgridCol3SwipePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps the inflater's return value as the page root
    // while still giving it layout params from parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_col3_swipe_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductgridCol3SwipePageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.item1;
      // Looked up as a plain View, since only its presence is checked here before it goes to the
      // card binding.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // The card is bound before the next lookup, so any exception from
      // ProductCardBadgeBinding.bind for card 1 propagates before item2 is searched for.
      ProductCardBadgeBinding binding_item1 = ProductCardBadgeBinding.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ProductCardBadgeBinding binding_item2 = ProductCardBadgeBinding.bind(item2);

      id = ViewIds.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ProductCardBadgeBinding binding_item3 = ProductCardBadgeBinding.bind(item3);

      id = ViewIds.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ProductCardBadgeBinding binding_item4 = ProductCardBadgeBinding.bind(item4);

      id = ViewIds.item5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      ProductCardBadgeBinding binding_item5 = ProductCardBadgeBinding.bind(item5);

      id = ViewIds.item6;
      View item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      ProductCardBadgeBinding binding_item6 = ProductCardBadgeBinding.bind(item6);

      // The argument order decides which card becomes item1 to item6. All six share one type, so a
      // swapped pair would compile unnoticed.
      return new CellPuiProductgridCol3SwipePageBinding((ConstraintLayout) rootView, binding_item1,
          binding_item2, binding_item3, binding_item4, binding_item5, binding_item6);
    }
    // For example, a page missing only item4 binds cards 1 to 3 and then exits with id set to
    // item4, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
