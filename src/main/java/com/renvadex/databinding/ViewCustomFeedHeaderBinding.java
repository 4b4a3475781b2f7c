/*
 * Builds a typed holder for the view_custom_feed_header layout with a LinearLayout root and one
 * TextView. inflate creates the tree from LayoutIds.view_custom_feed_header and passes its root to
 * bind, which may also be called directly on a tree inflated elsewhere.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * Holds the views of view_custom_feed_header. Only totalRewardText is looked up, so a root without
 * it makes bind throw rather than build a binding.
 */
public final class ViewCustomFeedHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView totalRewardText;

  public ViewCustomFeedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView totalRewardText) {
    this.rootView = rootView;
    this.totalRewardText = totalRewardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument overload exists, so callers without a parent pass null and false; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_custom_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomFeedHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, throw with its resource name.
    int id;
    missingId: {
      id = ViewIds.total_reward_text;
      TextView totalRewardText = ViewBindings.findChildViewById(rootView, id);
      if (totalRewardText == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view exception.
      return new ViewCustomFeedHeaderBinding((LinearLayout) rootView, totalRewardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
