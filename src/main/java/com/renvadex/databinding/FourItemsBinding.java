/*
 * Binds a LinearLayout that holds four nested item views, each wrapped in its own
 * BadgeTitleBinding. Only bind is offered, so the caller must supply an already inflated view
 * whose root is a LinearLayout. bind takes the item ids in order from item0 to item3 and builds
 * the outer binding from the four inner bindings. If a lookup fails, the id of that item is
 * reported in a NullPointerException.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class FourItemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Inner binding for the view under item0; secondItem, thirdItem and fourthItem hold the views
   * under item1, item2 and item3.
   */
  @NonNull
  public final BadgeTitleBinding firstItem;

  @NonNull
  public final BadgeTitleBinding secondItem;

  @NonNull
  public final BadgeTitleBinding thirdItem;

  @NonNull
  public final BadgeTitleBinding fourthItem;

  public FourItemsBinding(@NonNull LinearLayout rootView, @NonNull BadgeTitleBinding firstItem,
      @NonNull BadgeTitleBinding secondItem, @NonNull BadgeTitleBinding thirdItem,
      @NonNull BadgeTitleBinding fourthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each item is looked up and bound before the next lookup. If a later id is missing, bindings
   * already made for earlier items are dropped and a NullPointerException is thrown.
   */
  public static FourItemsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    missingId: {
      id = ViewIds.item0;
      // Only a plain View is needed here, because BadgeTitleBinding.bind resolves that view's own
      // children.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The inner bind runs before the next outer lookup, so any error it raises surfaces ahead of
      // a missing later item.
      BadgeTitleBinding binding_firstItem = BadgeTitleBinding.bind(firstItem);

      id = ViewIds.item1;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      BadgeTitleBinding binding_secondItem = BadgeTitleBinding.bind(secondItem);

      id = ViewIds.item2;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      BadgeTitleBinding binding_thirdItem = BadgeTitleBinding.bind(thirdItem);

      id = ViewIds.item3;
      View fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }
      BadgeTitleBinding binding_fourthItem = BadgeTitleBinding.bind(fourthItem);

      // A root that is not a LinearLayout makes this cast throw a ClassCastException.
      return new FourItemsBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem,
          binding_thirdItem, binding_fourthItem);
    }
    // Example: if item0 and item1 resolve but item2 does not, id equals ViewIds.item2 and that
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
