/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and keeps direct references to
 * its icon image and its message and title text views. bind builds it from a root view by finding
 * each of the three children by id and passing them to the constructor, and getRoot hands back
 * that same root for display.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconMessageTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  public IconMessageTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the root's children and their subtrees, never the root itself, and
   * returns null for a root that is not a ViewGroup, so such a root fails at the first lookup and
   * reports the icon's id.
   */
  public static IconMessageTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.renvadex.ViewIds.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is some other ViewGroup
      // gets ClassCastException here rather than the missing-view message.
      return new IconMessageTitleBinding((ConstraintLayout) rootView, iconImageView, messageTextView,
          titleTextView);
    }
    // The name reported is that of the first missing child; children after it are not checked, and
    // a NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
