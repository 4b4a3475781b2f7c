package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout product_group_item, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductGroupItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View ivCheck;

  @NonNull
  public final GlideImageView itemProductThumb;

  private ProductGroupItemBinding(@NonNull FrameLayout rootView, @NonNull View ivCheck, @NonNull
      GlideImageView itemProductThumb) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.itemProductThumb = itemProductThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCheck;
      View ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.itemProductThumb;
      GlideImageView itemProductThumb = ViewBindings.findChildViewById(rootView, id);
      if (itemProductThumb == null) {
        break missingId;
      }

      return new ProductGroupItemBinding((FrameLayout) rootView, ivCheck, itemProductThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
