/*
 * Binds the history box cell, a PuiFrameLayout root, to nine child views: an arrow, the box
 * ConstraintLayout, date, description and provider texts, a movie running icon, product and
 * provider logo images, and a tag group. Construction runs through inflate, which creates the
 * tree, then bind, which resolves each child by id in declaration order. The first lookup that
 * returns null stops bind and raises an exception carrying that view's resource name, so callers
 * get either a binding with every field set or no binding at all.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;

public final class HistoryBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView movieRunningIcon;

  @NonNull
  public final GlideImageView productImage;

  @NonNull
  public final TextView provider;

  @NonNull
  public final GlideImageView providerLogo;

  @NonNull
  public final TagViewGroup tags;

  /**
   * Stores the views as given with no checks. bind is the path that ensures none is null.
   */
  public HistoryBoxBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout box, @NonNull TextView date, @NonNull TextView description,
      @NonNull ImageView movieRunningIcon, @NonNull GlideImageView productImage,
      @NonNull TextView provider, @NonNull GlideImageView providerLogo,
      @NonNull TagViewGroup tags) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.box = box;
    this.date = date;
    this.description = description;
    this.movieRunningIcon = movieRunningIcon;
    this.productImage = productImage;
    this.provider = provider;
    this.providerLogo = providerLogo;
    this.tags = tags;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back. With attachToParent true it is
    // added to parent here, which then must not be null.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_history_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first so that, on a break, id names the view that was missing. For
      // example, a layout without arrow stops here and reports arrow before box is ever looked up.
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.box;
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.movie_running_icon;
      ImageView movieRunningIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningIcon == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      GlideImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = ViewIds.provider_logo;
      GlideImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = ViewIds.tags;
      TagViewGroup tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a PuiFrameLayout.
      return new HistoryBoxBinding((PuiFrameLayout) rootView, arrow, box, date, description,
          movieRunningIcon, productImage, provider, providerLogo, tags);
    }
    // Turns the id into its resource name for the message, then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
