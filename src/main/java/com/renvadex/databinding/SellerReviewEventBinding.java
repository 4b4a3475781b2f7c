/*
 * Gives typed access to ten views of a layout whose root is a FrameLayout. These are a button
 * layout and its text, title, content, period and reward-date texts, a divider, a Group, a help
 * image and a toggle image. inflate builds the tree and calls bind. bind looks each view up by ID
 * in field order and either constructs the binding or throws, naming the first ID it could not
 * resolve.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class SellerReviewEventBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout buttonLayout;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final TextView contentTextView;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View dateDividerView;

  @NonNull
  public final TextView eventPeriodTextView;

  /**
   * A ConstraintLayout Group. bind checks only that a view with this ID exists, not which views
   * the Group references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TouchEffectImageView helpImageView;

  @NonNull
  public final TextView rewardDateTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as AppCompatImageView, so the view at this ID must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView toggleImageView;

  public SellerReviewEventBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectLinearLayout buttonLayout, @NonNull TextView buttonTextView,
      @NonNull TextView contentTextView, @NonNull View dateDividerView,
      @NonNull TextView eventPeriodTextView, @NonNull Group group,
      @NonNull TouchEffectImageView helpImageView, @NonNull TextView rewardDateTextView,
      @NonNull TextView titleTextView, @NonNull AppCompatImageView toggleImageView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonTextView = buttonTextView;
    this.contentTextView = contentTextView;
    this.dateDividerView = dateDividerView;
    this.eventPeriodTextView = eventPeriodTextView;
    this.group = group;
    this.helpImageView = helpImageView;
    this.rewardDateTextView = rewardDateTextView;
    this.titleTextView = titleTextView;
    this.toggleImageView = toggleImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerReviewEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerReviewEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root itself, which bind needs.
    // Attaching, if requested, happens below.
    View root = inflater.inflate(LayoutIds.pcell_cell_seller_review_event, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SellerReviewEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break, id holds the failing ID. The order of lookups
    // decides which ID is reported when several are missing.
    missingId: {
      id = ViewIds.buttonLayout;
      // Searches only the descendants of rootView, so rootView's own ID is never matched.
      TouchEffectLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = ViewIds.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = ViewIds.dateDividerView;
      View dateDividerView = ViewBindings.findChildViewById(rootView, id);
      if (dateDividerView == null) {
        break missingId;
      }

      id = ViewIds.eventPeriodTextView;
      TextView eventPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventPeriodTextView == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.helpImageView;
      TouchEffectImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView == null) {
        break missingId;
      }

      id = ViewIds.rewardDateTextView;
      TextView rewardDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDateTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.toggleImageView;
      AppCompatImageView toggleImageView = ViewBindings.findChildViewById(rootView, id);
      if (toggleImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new SellerReviewEventBinding((FrameLayout) rootView, buttonLayout, buttonTextView,
          contentTextView, dateDividerView, eventPeriodTextView, group, helpImageView,
          rewardDateTextView, titleTextView, toggleImageView);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
