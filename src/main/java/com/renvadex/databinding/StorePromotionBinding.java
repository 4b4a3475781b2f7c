/*
 * Binds a store promotion cell: a PuiFrameLayout root holding three product items, each wrapped in
 * its own SoldOutProductItemBinding, plus containers, a spacer and three TextViews. inflate
 * creates the layout, optionally attaches it, then calls bind. bind walks the children in a fixed
 * order, binding each item as soon as it is found, and builds the holder only after all twelve
 * lookups succeed. The first failure either throws the missing-view exception naming that id or
 * passes on an exception from a nested item bind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class StorePromotionBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Each item is a nested binding, so an item's own children are reached through it rather than
   * through fields of this class.
   */
  @NonNull
  public final SoldOutProductItemBinding item0;

  @NonNull
  public final SoldOutProductItemBinding item1;

  @NonNull
  public final SoldOutProductItemBinding item2;

  /**
   * Found under the id item_container; the assignment cast enforces its declared type,
   * TouchEffectLinearLayout.
   */
  @NonNull
  public final TouchEffectLinearLayout itemContainer;

  @NonNull
  public final FrameLayout productLayout;

  @NonNull
  public final LinearLayout relatesArea;

  @NonNull
  public final LinearLayout relatesContainer;

  /**
   * A plain View field, so a view of any class carrying the id space matches.
   */
  @NonNull
  public final View space;

  @NonNull
  public final LinearLayout storeContainer;

  @NonNull
  public final TextView titlePromotion;

  @NonNull
  public final TextView titleStore;

  @NonNull
  public final TextView viewText;

  public StorePromotionBinding(@NonNull PuiFrameLayout rootView,
      @NonNull SoldOutProductItemBinding item0, @NonNull SoldOutProductItemBinding item1,
      @NonNull SoldOutProductItemBinding item2, @NonNull TouchEffectLinearLayout itemContainer,
      @NonNull FrameLayout productLayout, @NonNull LinearLayout relatesArea,
      @NonNull LinearLayout relatesContainer, @NonNull View space,
      @NonNull LinearLayout storeContainer, @NonNull TextView titlePromotion,
      @NonNull TextView titleStore, @NonNull TextView viewText) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.itemContainer = itemContainer;
    this.productLayout = productLayout;
    this.relatesArea = relatesArea;
    this.relatesContainer = relatesContainer;
    this.space = space;
    this.storeContainer = storeContainer;
    this.titlePromotion = titlePromotion;
    this.titleStore = titleStore;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach, so the result is detached and its root has no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent only controls the manual addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_product_store_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePromotionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.item0;
      // Each of the three items follows the same steps: lookup, null check, then nested bind. A
      // nested failure in item0 therefore surfaces before item1 or any later child is searched.
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      SoldOutProductItemBinding binding_item0 = SoldOutProductItemBinding.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      SoldOutProductItemBinding binding_item1 = SoldOutProductItemBinding.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      SoldOutProductItemBinding binding_item2 = SoldOutProductItemBinding.bind(item2);

      // From here on the lookups are plain views, and each assignment to id comes before its
      // search so the error path reports the id that failed.
      id = ViewIds.item_container;
      TouchEffectLinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      FrameLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.relatesArea;
      LinearLayout relatesArea = ViewBindings.findChildViewById(rootView, id);
      if (relatesArea == null) {
        break missingId;
      }

      id = ViewIds.relatesContainer;
      LinearLayout relatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatesContainer == null) {
        break missingId;
      }

      id = ViewIds.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.store_container;
      LinearLayout storeContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeContainer == null) {
        break missingId;
      }

      id = ViewIds.title_promotion;
      TextView titlePromotion = ViewBindings.findChildViewById(rootView, id);
      if (titlePromotion == null) {
        break missingId;
      }

      id = ViewIds.title_store;
      TextView titleStore = ViewBindings.findChildViewById(rootView, id);
      if (titleStore == null) {
        break missingId;
      }

      id = ViewIds.view_text;
      TextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and the items go in as their nested bindings,
      // not as the raw views found above.
      return new StorePromotionBinding((PuiFrameLayout) rootView, binding_item0, binding_item1,
          binding_item2, itemContainer, productLayout, relatesArea, relatesContainer, space,
          storeContainer, titlePromotion, titleStore, viewText);
    }
    // Reached only by a break, when id holds the last value assigned: the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
