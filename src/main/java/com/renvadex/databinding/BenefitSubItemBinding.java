/*
 * Provides plain view binding for a benefit sub item: nine views found by id under a FrameLayout
 * root, held in public final fields for callers. Creation goes through inflate and then bind. bind
 * either returns a complete binding or throws, so a caller never receives one with an absent view.
 * The lookups start with title and end with pointText, which decides which view is named when more
 * than one is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout benefit_sub_item, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class BenefitSubItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView text;

  @NonNull
  public final GlideImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View linkIndicator;

  @NonNull
  public final TextView pointText;

  private BenefitSubItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull
      ImageView arrow, @NonNull TextView description, @NonNull TextView text, @NonNull
      GlideImageView icon, @NonNull View divider, @NonNull TextView titleText, @NonNull View
      linkIndicator, @NonNull TextView pointText) {
    this.rootView = rootView;
    this.title = title;
    this.arrow = arrow;
    this.description = description;
    this.text = text;
    this.icon = icon;
    this.divider = divider;
    this.titleText = titleText;
    this.linkIndicator = linkIndicator;
    this.pointText = pointText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so no container shapes
    // the layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of the parent; the root
    // still gets the parent's layout params when a parent is given.
    View root = inflater.inflate(R.layout.benefit_sub_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static BenefitSubItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the lookup that just failed, which is the only
    // state the error path needs.
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.icon;
      GlideImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.linkIndicator;
      View linkIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linkIndicator == null) {
        break missingId;
      }

      id = ViewIds.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      // The FrameLayout cast of the root is the last check; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new BenefitSubItemBinding((FrameLayout) rootView, title, arrow, description, text,
          icon, divider, titleText, linkIndicator, pointText);
    }
    // getResourceName turns the numeric id into a package:type/name string; an id unknown to these
    // resources would throw Resources.NotFoundException here, before the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
