/*
 * Binds a book-box product list page with three divider views and four nested item sections. bind
 * looks up each item's root view by id and hands it to ProductBenefitBinding.bind, so the result
 * holds child bindings rather than raw views for the items. Lookups and nested binds interleave in
 * field order. They stop at the first missing id with a NullPointerException that names it.
 */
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

public final class ProductBookBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final View divide3;

  /**
   * Holds a nested binding, not a View; the item's own views are reached through it.
   */
  @NonNull
  public final ProductBenefitBinding item1;

  @NonNull
  public final ProductBenefitBinding item2;

  @NonNull
  public final ProductBenefitBinding item3;

  @NonNull
  public final ProductBenefitBinding item4;

  /**
   * Stores three dividers and four nested bindings as given, with no checks.
   */
  public ProductBookBoxBinding(@NonNull PuiFrameLayout rootView, @NonNull View divide1,
      @NonNull View divide2, @NonNull View divide3, @NonNull ProductBenefitBinding item1,
      @NonNull ProductBenefitBinding item2, @NonNull ProductBenefitBinding item3,
      @NonNull ProductBenefitBinding item4) {
    this.rootView = rootView;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.divide3 = divide3;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBookBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so this page's root is returned; parent only provides layout
    // parameters.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_book_box_page, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBookBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = ViewIds.divide3;
      View divide3 = ViewBindings.findChildViewById(rootView, id);
      if (divide3 == null) {
        break missingId;
      }

      // The nested bind for item1 runs right after its lookup and before item2 is queried. An
      // exception thrown from ProductBenefitBinding.bind leaves this method at once, so later ids
      // are not checked and no missing-id message is built.
      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ProductBenefitBinding binding_item1 = ProductBenefitBinding.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ProductBenefitBinding binding_item2 = ProductBenefitBinding.bind(item2);

      id = ViewIds.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ProductBenefitBinding binding_item3 = ProductBenefitBinding.bind(item3);

      id = ViewIds.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      // Once item4 is bound, every lookup has succeeded and all four nested bindings exist.
      ProductBenefitBinding binding_item4 = ProductBenefitBinding.bind(item4);

      // The PuiFrameLayout cast comes last and throws ClassCastException for another root type.
      return new ProductBookBoxBinding((PuiFrameLayout) rootView, divide1, divide2, divide3, binding_item1,
          binding_item2, binding_item3, binding_item4);
    }
    // Only a null lookup leads here; failures inside a nested bind propagate instead. Example:
    // with item3 absent, items 1 and 2 are already bound when the message for item3 is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
