/*
 * Binds the time-deal opt-in dialog layout. inflate builds the layout, and bind finds a close
 * button, a detail text, two grant buttons and a title under a RelativeLayout root, failing on the
 * first view it cannot find. getRoot returns that root for callers to attach or show.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class TimedealOptInDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TouchEffectImageView closeButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TouchEffectTextView grantButton;

  @NonNull
  public final TouchEffectTextView grantButtonWithIcon;

  @NonNull
  public final TextView title;

  public TimedealOptInDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchEffectImageView closeButton, @NonNull TextView detailText,
      @NonNull TouchEffectTextView grantButton,
      @NonNull TouchEffectTextView grantButtonWithIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.detailText = detailText;
    this.grantButton = grantButton;
    this.grantButtonWithIcon = grantButtonWithIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimedealOptInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, and the layout params declared on its XML root
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimedealOptInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root gets the parent's layout params but is not
    // yet added. The addView below then attaches it by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.timedeal_opt_in_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimedealOptInDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order close button, detail text, grant button, grant button with
    // icon, title. If both grant buttons were absent, the error would name grantButton, because it
    // is reached first.
    missingId: {
      id = R.id.close_btn;
      TouchEffectImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.grantButton;
      TouchEffectTextView grantButton = ViewBindings.findChildViewById(rootView, id);
      if (grantButton == null) {
        break missingId;
      }

      id = R.id.grantButtonWithIcon;
      TouchEffectTextView grantButtonWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (grantButtonWithIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both grant buttons are required, so a layout that lacks either one cannot be bound here.
      return new TimedealOptInDialogBinding((RelativeLayout) rootView, closeButton, detailText,
          grantButton, grantButtonWithIcon, title);
    }
    // getResourceName throws Resources.NotFoundException for an id that has no name, and that
    // exception then replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
