/*
 * Binds a LinearLayout column of three product slots, and each slot is wrapped in its own
 * CellPuiProductScrollChipProductBinding. inflate builds the tree from the column layout and
 * passes it to bind. bind finds product_slot_0, product_slot_1 and product_slot_2 in that order
 * and binds each slot it finds before it looks for the next one. All three slots must exist; the
 * first absent slot is named in a NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ProductScrollChipColumnBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Fields are numbered from zero to match the ids product_slot_0 to product_slot_2.
   */
  public final CellPuiProductScrollChipProductBinding productSlot0;

  public final CellPuiProductScrollChipProductBinding productSlot1;

  public final CellPuiProductScrollChipProductBinding productSlot2;

  public ProductScrollChipColumnBinding(LinearLayout rootView,
      CellPuiProductScrollChipProductBinding productSlot0,
      CellPuiProductScrollChipProductBinding productSlot1,
      CellPuiProductScrollChipProductBinding productSlot2) {
    this.rootView = rootView;
    this.productSlot0 = productSlot0;
    this.productSlot1 = productSlot1;
    this.productSlot2 = productSlot2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductScrollChipColumnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is attached below if requested, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_chip_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductScrollChipColumnBinding bind(View rootView) {
    int id;
    // id is updated just before each lookup, so when a slot is null it still holds that slot's id;
    // e.g. if slot 0 is found and slot 1 is missing, id is ViewIds.product_slot_1.
    missingId: {
      View productSlot0;
      id = ViewIds.product_slot_0;
      productSlot0 = ViewBindings.findChildViewById(rootView, id);
      if (productSlot0 != null) {
        CellPuiProductScrollChipProductBinding productSlot0Binding = CellPuiProductScrollChipProductBinding.bind(productSlot0);
        View productSlot1;
        id = ViewIds.product_slot_1;
        productSlot1 = ViewBindings.findChildViewById(rootView, id);
        if (productSlot1 != null) {
          CellPuiProductScrollChipProductBinding productSlot1Binding = CellPuiProductScrollChipProductBinding.bind(productSlot1);
          View productSlot2;
          id = ViewIds.product_slot_2;
          productSlot2 = ViewBindings.findChildViewById(rootView, id);
          if (productSlot2 != null) {
            CellPuiProductScrollChipProductBinding productSlot2Binding = CellPuiProductScrollChipProductBinding.bind(productSlot2);
            return new ProductScrollChipColumnBinding((LinearLayout) rootView, productSlot0Binding,
                productSlot1Binding, productSlot2Binding);
          }
        }
      }
      // Reached only through a null slot, since the innermost branch returns the finished binding.
      break missingId;
    }
    // getResourceName gives the full resource name of the missing slot's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
