/*
 * Binds the views of an informational toast: a message text, an icon area holding both an image
 * view and a Lottie view, a close button, a link text with an arrow and group, a clickable area
 * and two guidelines. The inflate overloads build the layout from LayoutIds.info_toast and hand
 * the new root to bind. bind finds each required child by ID, throws naming the first one missing,
 * and otherwise builds the binding. getRoot returns the outer ConstraintLayout, while the child
 * CardView with ID root_view is kept apart in rootView_.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class InfoToastBinding implements ViewBinding {
  /**
   * The outer view that bind received and cast; this is what getRoot returns, not the CardView in
   * rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectConstraintLayout clickArea;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final GlideImageView iconImage;

  @NonNull
  public final ConstraintLayout iconLayout;

  @NonNull
  public final LottieAnimationView iconLottie;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView linkArrow;

  /**
   * A ConstraintLayout Group, so one visibility change on it applies to every view it references,
   * such as hiding a link row as a whole.
   */
  @NonNull
  public final Group linkGroup;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * The child CardView whose ID is root_view; the trailing underscore separates it from the
   * rootView field, which is the outer ConstraintLayout.
   */
  @NonNull
  public final CardView rootView_;

  public InfoToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectConstraintLayout clickArea, @NonNull ImageView closeBtn,
      @NonNull GlideImageView iconImage, @NonNull ConstraintLayout iconLayout,
      @NonNull LottieAnimationView iconLottie, @NonNull TextView infoMessage,
      @NonNull Guideline leftGuideline, @NonNull ImageView linkArrow, @NonNull Group linkGroup,
      @NonNull TextView linkText, @NonNull Guideline rightGuideline,
      @NonNull CardView rootView_) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.closeBtn = closeBtn;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.iconLottie = iconLottie;
    this.infoMessage = infoMessage;
    this.leftGuideline = leftGuideline;
    this.linkArrow = linkArrow;
    this.linkGroup = linkGroup;
    this.linkText = linkText;
    this.rightGuideline = rightGuideline;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static InfoToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so the returned binding
   * wraps the inflated layout itself and not the parent. When attachToParent is true, parent must
   * be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static InfoToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.info_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twelve children in declaration order; the first null lookup jumps to the error path
   * with id still set to that view's ID. For example, a layout lacking both link_text and
   * root_view fails with a message naming link_text, since root_view is never looked up.
   */
  public static InfoToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.click_area;
      TouchEffectConstraintLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      GlideImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.icon_layout;
      ConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = ViewIds.icon_lottie;
      LottieAnimationView iconLottie = ViewBindings.findChildViewById(rootView, id);
      if (iconLottie == null) {
        break missingId;
      }

      id = ViewIds.info_message;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = ViewIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = ViewIds.link_arrow;
      ImageView linkArrow = ViewBindings.findChildViewById(rootView, id);
      if (linkArrow == null) {
        break missingId;
      }

      id = ViewIds.link_group;
      Group linkGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkGroup == null) {
        break missingId;
      }

      id = ViewIds.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ViewIds.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = ViewIds.root_view;
      CardView rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new InfoToastBinding((ConstraintLayout) rootView, clickArea, closeBtn, iconImage,
          iconLayout, iconLottie, infoMessage, leftGuideline, linkArrow, linkGroup, linkText,
          rightGuideline, rootView_);
    }
    // Converts the ID kept from the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
