package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * Binds LayoutIds.cell_search_gift_recommend_item: the root plus a title text and an underline,
 * both required.
 */
public final class GiftRecommendItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View underLine;

  public GiftRecommendItemBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull View underLine) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. Otherwise it only supplies layout params.
   * Throws NullPointerException if a child is missing.
   */
  public static GiftRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_search_gift_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GiftRecommendItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // titleText is looked up by ViewIds.title.
      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new GiftRecommendItemBinding((FrameLayout) rootView, titleText, underLine);
    }
    // Throws a NullPointerException naming the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
