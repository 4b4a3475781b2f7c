/*
 * Wraps a view tree whose root is a TouchEffectConstraintLayout and exposes typed references to
 * its GlideImageView icon, its more image and its title text. inflate builds the tree from the
 * additional-benefit layout, attaches it to the parent if asked, and then hands it to bind. bind
 * looks up each required child by ID and throws if any child is absent. Because bind passes the
 * cast root view for both rootView and root, those two fields refer to the same object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class AdditionalBenefitBinding implements ViewBinding {

  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final GlideImageView iconImageView;

  @NonNull
  public final ImageView moreImageView;

  /**
   * Same instance as rootView when built through bind, which passes the cast root for both
   * constructor arguments.
   */
  @NonNull
  public final TouchEffectConstraintLayout root;

  @NonNull
  public final TextView titleTextView;

  public AdditionalBenefitBinding(
      @NonNull TouchEffectConstraintLayout rootView,
      @NonNull GlideImageView iconImageView,
      @NonNull ImageView moreImageView,
      @NonNull TouchEffectConstraintLayout root,
      @NonNull TextView titleTextView
  ) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.moreImageView = moreImageView;
    this.root = root;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  public static AdditionalBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is created without layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static AdditionalBenefitBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflation never attaches here, because with true the inflater would return the parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(LayoutIds.pcell_cell_additional_benefit, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdditionalBenefitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed, so the error names
    // the first missing child in lookup order: icon, then more, then title.
    missingId: {
      id = ViewIds.iconImageView;
      GlideImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = ViewIds.moreImageView;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      // This cast is not guarded by the missing-ID path, so a root of another type throws
      // ClassCastException instead.
      TouchEffectConstraintLayout root = (TouchEffectConstraintLayout) rootView;

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdditionalBenefitBinding((TouchEffectConstraintLayout) rootView, iconImageView,
          moreImageView, root, titleTextView);
    }
    // id names the first missing child; in that case the method throws a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
