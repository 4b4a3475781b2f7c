/*
 * Binds a product scroll card made of a PuiFrameLayout root, a HorizontalRecyclerView list and a
 * title TextView. The one-argument inflate forwards with no parent and no attach. The
 * three-argument form inflates, optionally attaches, then calls bind, which resolves both children
 * in order or throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class ProductScrollCardNarrowBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView list;

  @NonNull
  public final TextView title;

  public ProductScrollCardNarrowBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollCardNarrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout params from. Since attach is
    // false, no addView call is made, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollCardNarrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_card_narrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollCardNarrowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      // list is looked up before title, so when both are missing the exception names list.
      id = ViewIds.list;
      HorizontalRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The holder is built only after every lookup has succeeded, so one returned by bind has
      // every field set.
      return new ProductScrollCardNarrowBinding((PuiFrameLayout) rootView, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
