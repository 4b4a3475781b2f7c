/*
 * Gives typed access to the eight child views of a mart_delivery_item view tree that the caller
 * has already inflated, since bind is the only way to build it. bind resolves each view under the
 * given root and passes them, with the root, to the private constructor. Any absent view aborts
 * construction with an exception that names it. The resulting fields and root are fixed for the
 * life of the instance.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout mart_delivery_item, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class MartDeliveryItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView thumbnail;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  /**
   * Private, so every instance has passed bind's checks that none of the eight views is null.
   */
  private MartDeliveryItemBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView thumbnail,
      @NonNull TextView label, @NonNull TextView caption, @NonNull RecyclerView optionList, @NonNull
      TextView headline, @NonNull TextView description, @NonNull TextView title, @NonNull View
      divider) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.label = label;
    this.caption = caption;
    this.optionList = optionList;
    this.headline = headline;
    this.description = description;
    this.title = title;
    this.divider = divider;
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
  public static MartDeliveryItemBinding bind(@NonNull View rootView) {
    // Always set to the id about to be searched, so it names the culprit when a break occurs.
    int id;
    // Reaching the return below means every lookup succeeded; any null breaks out to the exception
    // instead.
    missingId: {
      id = ViewIds.thumbnail;
      // Searches the views below rootView; a view with this id elsewhere in the window is not
      // considered.
      GlideImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.optionList;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = ViewIds.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MartDeliveryItemBinding((FrameLayout) rootView, thumbnail, label, caption,
          optionList, headline, description, title, divider);
    }
    // For example, if headline is absent, thumbnail, label, caption and optionList resolve first,
    // id stays at ViewIds.headline, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
