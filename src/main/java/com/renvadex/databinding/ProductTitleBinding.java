package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of layout product_title, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class ProductTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final LinearLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View starRating;

  @NonNull
  public final View optionalBadge;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView captionText;

  private ProductTitleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flowLayout,
      @NonNull LinearLayout labelLayout, @NonNull LinearLayout thumbnailContainer, @NonNull
      ImageView thumbnail, @NonNull LinearLayout subtitleLayout, @NonNull TextView subtitleText,
      @NonNull View starRating, @NonNull View optionalBadge, @NonNull TextView labelText, @NonNull
      TextView descriptionText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.labelLayout = labelLayout;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnail = thumbnail;
    this.subtitleLayout = subtitleLayout;
    this.subtitleText = subtitleText;
    this.starRating = starRating;
    this.optionalBadge = optionalBadge;
    this.labelText = labelText;
    this.descriptionText = descriptionText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flowLayout;
      LinearLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.labelLayout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      LinearLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.subtitleLayout;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.starRating;
      View starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.optionalBadge;
      View optionalBadge = ViewBindings.findChildViewById(rootView, id);
      if (optionalBadge == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ProductTitleBinding((FrameLayout) rootView, flowLayout, labelLayout,
          thumbnailContainer, thumbnail, subtitleLayout, subtitleText, starRating, optionalBadge,
          labelText, descriptionText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
