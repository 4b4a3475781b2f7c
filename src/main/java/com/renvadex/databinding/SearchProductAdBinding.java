/*
 * Inflates an ad cell for search results and binds its six required children. The one-argument
 * inflate delegates with no parent and no attachment, while the three-argument form inflates
 * without attaching, adds the root to the parent only when asked, and then calls bind. bind checks
 * the children in a fixed order, stops at the first missing one with an exception naming its
 * resource, and otherwise casts the root to FrameLayout and builds the holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class SearchProductAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView desc;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final ConstraintLayout prdLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public SearchProductAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adIcon,
      @NonNull TextView desc, @NonNull GlideImageView image, @NonNull ConstraintLayout prdLayout,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.desc = desc;
    this.image = image;
    this.prdLayout = prdLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument inflate with a null parent and false, so the returned
   * root has no parent.
   */
  @NonNull
  public static SearchProductAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchProductAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when a parent is given, it is used only to produce layout
    // params for the root.
    View root = inflater.inflate(LayoutIds.cell_search_product_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchProductAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run adIcon, desc, image, prdLayout, subTitle, then title; only the first missing
      // one is reported, so a layout missing both desc and title reports desc.
      id = ViewIds.adIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Must be a GlideImageView, because the found view is assigned to a variable of that type.
      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.prdLayout;
      ConstraintLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast needs a FrameLayout.
      return new SearchProductAdBinding((FrameLayout) rootView, adIcon, desc, image, prdLayout,
          subTitle, title);
    }
    // The message is the fixed prefix joined with the resource name of the id that failed, for
    // example the name of ViewIds.prdLayout if only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
