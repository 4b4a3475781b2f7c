/*
 * Binds a dialog layout to typed fields: a message text, two touch-effect buttons and two divider
 * views. It can inflate the layout itself or wrap a root that is already inflated. Both inflate
 * overloads end in bind, which looks up each child by id and stops at the first absent one, so an
 * instance is only built when every field is non-null.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class ContactPermissionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TouchEffectTextView cancelButton;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final TouchEffectTextView okButton;

  @NonNull
  public final TextView messageTextView;

  public ContactPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TouchEffectTextView cancelButton,
      @NonNull View buttonDivider, @NonNull TouchEffectTextView okButton,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.buttonDivider = buttonDivider;
    this.okButton = okButton;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the root gets no layout params from a container and is
   * not attached anywhere.
   */
  public static ContactPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the inflated root, not the parent, which
    // is what bind needs. A true flag is applied afterwards through addView, so parent must then
    // be non-null.
    View root = inflater.inflate(LayoutIds.contact_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactPermissionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.btn_cancel;
      TouchEffectTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.btn_divider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = ViewIds.btn_ok;
      TouchEffectTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ContactPermissionDialogBinding((ConstraintLayout) rootView, bottomDivider,
          cancelButton, buttonDivider, okButton, messageTextView);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // cancel button exists but btn_divider does not, the message names btn_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
