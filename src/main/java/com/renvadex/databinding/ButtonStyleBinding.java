package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout button_style, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class ButtonStyleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView chevronImageView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView subContentTextView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final LinearLayout linkableSubTextLayout;

  @NonNull
  public final TextView linkableSubTextView;

  @NonNull
  public final ImageView subLayerIconImageView;

  private ButtonStyleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleTextView,
      @NonNull ImageView chevronImageView, @NonNull TextView contentTextView, @NonNull TextView
      subContentTextView, @NonNull LinearLayout textLayout, @NonNull LinearLayout
      linkableSubTextLayout, @NonNull TextView linkableSubTextView, @NonNull ImageView
      subLayerIconImageView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.chevronImageView = chevronImageView;
    this.contentTextView = contentTextView;
    this.subContentTextView = subContentTextView;
    this.textLayout = textLayout;
    this.linkableSubTextLayout = linkableSubTextLayout;
    this.linkableSubTextView = linkableSubTextView;
    this.subLayerIconImageView = subLayerIconImageView;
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
  public static ButtonStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.chevronImageView;
      ImageView chevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (chevronImageView == null) {
        break missingId;
      }

      id = ViewIds.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.subContentTextView;
      TextView subContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (subContentTextView == null) {
        break missingId;
      }

      id = ViewIds.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = ViewIds.linkableSubTextLayout;
      LinearLayout linkableSubTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkableSubTextLayout == null) {
        break missingId;
      }

      id = R.id.linkableSubTextView;
      TextView linkableSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkableSubTextView == null) {
        break missingId;
      }

      id = ViewIds.subLayerIconImageView;
      ImageView subLayerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (subLayerIconImageView == null) {
        break missingId;
      }

      return new ButtonStyleBinding((FrameLayout) rootView, titleTextView, chevronImageView,
          contentTextView, subContentTextView, textLayout, linkableSubTextLayout,
          linkableSubTextView, subLayerIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
