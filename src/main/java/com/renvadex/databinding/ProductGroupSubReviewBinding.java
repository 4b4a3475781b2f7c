/*
 * Binds a FrameLayout root that holds a single RecyclerView with id reviewList. inflate builds the
 * tree from fragment_product_group_sub_review and then runs bind, which finds the list or throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class ProductGroupSubReviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView reviewList;

  public ProductGroupSubReviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView reviewList) {
    this.rootView = rootView;
    this.reviewList = reviewList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGroupSubReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not the parent; a given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_product_group_sub_review, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGroupSubReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is written in camelCase, reviewList; renaming it in the layout means changing this
      // reference.
      id = R.id.reviewList;
      RecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout, or it throws ClassCastException.
      return new ProductGroupSubReviewBinding((FrameLayout) rootView, reviewList);
    }
    // Reached only when reviewList is absent. The id name is reported in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
