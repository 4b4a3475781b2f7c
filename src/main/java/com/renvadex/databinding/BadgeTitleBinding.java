/*
 * Wraps an already inflated view tree whose root is a TouchEffectRelativeLayout and keeps typed
 * references to three of its children, found by id. bind creates the binding. It looks the
 * children up one at a time and throws a NullPointerException naming the first one it cannot find.
 * When all three are present, it casts the root and passes it with them to the constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;

public final class BadgeTitleBinding implements ViewBinding {
  @NonNull
  public final TouchEffectRelativeLayout rootView;

  @NonNull
  public final ImageView badgeNew;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView title;

  public BadgeTitleBinding(@NonNull TouchEffectRelativeLayout rootView,
      @NonNull ImageView badgeNew, @NonNull GlideImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeNew = badgeNew;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectRelativeLayout getRoot() {
    return rootView;
  }

  public static BadgeTitleBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the failing id. For example, with
    // badge_new and img present but title absent, it holds ViewIds.title, and the message names
    // that view.
    int id;
    missingId: {
      id = ViewIds.badge_new;
      ImageView badgeNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeNew == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BadgeTitleBinding((TouchEffectRelativeLayout) rootView, badgeNew, img, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
