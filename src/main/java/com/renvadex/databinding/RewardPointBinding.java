/*
 * Inflates the reward point cell layout and binds a title row, a toggle image, an icon, a point
 * text and a detail area under a ConstraintLayout root. Both inflate forms end in bind, which
 * checks each required child in a fixed order and throws on the first one that is absent.
 * contentLayout is not looked up: it is the root itself, so contentLayout and rootView are the
 * same object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class RewardPointBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final GlideImageView iconImageView;

  @NonNull
  public final TextView pointTextView;

  /**
   * The same object as rootView, set in bind by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TouchEffectConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toggleImageView;

  public RewardPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailLayout, @NonNull GlideImageView iconImageView,
      @NonNull TextView pointTextView, @NonNull ConstraintLayout contentLayout,
      @NonNull TouchEffectConstraintLayout titleLayout, @NonNull TextView titleTextView,
      @NonNull ImageView toggleImageView) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.iconImageView = iconImageView;
    this.pointTextView = pointTextView;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
    this.toggleImageView = toggleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root for bind;
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(LayoutIds.pcell_cell_reward_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPointBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id first, so a break leaves it naming the missing view. For
    // example, if detailLayout, iconImageView and pointTextView are found but titleLayout is not,
    // titleLayout is reported.
    int id;
    missingId: {
      id = ViewIds.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds.iconImageView;
      GlideImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = ViewIds.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      // The root is cast mid-sequence, so a root that is not a ConstraintLayout throws a
      // ClassCastException here, before titleLayout, titleTextView and toggleImageView are
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.titleLayout;
      TouchEffectConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.toggleImageView;
      ImageView toggleImageView = ViewBindings.findChildViewById(rootView, id);
      if (toggleImageView == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through contentLayout, as the content layout, so
      // both fields hold the same view.
      return new RewardPointBinding((ConstraintLayout) rootView, detailLayout, iconImageView,
          pointTextView, contentLayout, titleLayout, titleTextView, toggleImageView);
    }
    // Builds the message from the saved ID's resource name; getResourceName throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
