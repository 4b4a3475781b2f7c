/*
 * Binds a layout made of a LinearLayout root holding two required RecyclerViews. The parent-taking
 * inflate builds the tree and passes it to bind. bind looks up both lists and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ViewProductDiscountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView guidanceRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the two resolved lists; bind confirms neither is null first.
   */
  public ViewProductDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView guidanceRecyclerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.guidanceRecyclerView = guidanceRecyclerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewProductDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the root joins it below only when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.view_product_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewProductDiscountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so if guidanceRecyclerView is found but recyclerView is not,
    // the error names ViewIds.recyclerView.
    missingId: {
      id = ViewIds.guidanceRecyclerView;
      RecyclerView guidanceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (guidanceRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lists exist; the root must be a LinearLayout or the cast throws.
      return new ViewProductDiscountBinding((LinearLayout) rootView, guidanceRecyclerView,
          recyclerView);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
