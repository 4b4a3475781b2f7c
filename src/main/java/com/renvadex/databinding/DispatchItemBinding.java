/*
 * Wraps an already inflated view tree and exposes typed references to a chevron image, a dispatch
 * text, a GlideImageView and a title text. Only bind is offered, so callers inflate the layout
 * themselves and pass in its root. bind checks four children in a fixed order, and the first
 * absent one stops the lookup with a NullPointerException naming that child's resource.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class DispatchItemBinding implements ViewBinding {

  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final ImageView chevronView;

  @NonNull
  public final TextView dispatchTextView;

  @NonNull
  public final GlideImageView imageView;

  @NonNull
  public final TextView titleTextView;

  public DispatchItemBinding(
      @NonNull TouchEffectConstraintLayout rootView,
      @NonNull ImageView chevronView,
      @NonNull TextView dispatchTextView,
      @NonNull GlideImageView imageView,
      @NonNull TextView titleTextView
  ) {
    this.rootView = rootView;
    this.chevronView = chevronView;
    this.dispatchTextView = dispatchTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  public static DispatchItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which ID is reported: if dispatchTextView and titleTextView
    // are both missing, the message names dispatchTextView.
    missingId: {
      // The field is chevronView, but the lookup uses ViewIds.chevronImageView, so the layout must
      // carry that ID.
      id = ViewIds.chevronImageView;
      ImageView chevronView = ViewBindings.findChildViewById(rootView, id);
      if (chevronView == null) {
        break missingId;
      }

      id = ViewIds.dispatchTextView;
      TextView dispatchTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTextView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong type gives
      // ClassCastException, not the missing-view error.
      return new DispatchItemBinding((TouchEffectConstraintLayout) rootView, chevronView,
          dispatchTextView, imageView, titleTextView);
    }
    // Reached only by breaking out of the labeled block; the method then throws a
    // NullPointerException naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
