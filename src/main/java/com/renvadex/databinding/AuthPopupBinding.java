/*
 * Wraps an already inflated popup layout, whose root is a FrameLayout holding one TextView, one
 * TouchEffectTextView and one ImageView, in final public fields so callers reach those views
 * without more lookups. Unlike the item and category bindings it has no inflate method: the caller
 * inflates the layout elsewhere and passes its root to bind, which checks the children and builds
 * the instance. getRoot then returns that same root.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class AuthPopupBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView auth19TextView;

  public final TouchEffectTextView authButton;

  public final ImageView closeImageView;

  public AuthPopupBinding(FrameLayout rootView, TextView auth19TextView,
      TouchEffectTextView authButton, ImageView closeImageView) {
    this.rootView = rootView;
    this.auth19TextView = auth19TextView;
    this.authButton = authButton;
    this.closeImageView = closeImageView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, or the cast on return throws a ClassCastException. A
   * NullPointerException means auth19, btnAuth or close was absent.
   */
  public static AuthPopupBinding bind(View rootView) {
    // Looks up each required child view; on the first missing one, throws naming its ID.
    int id;
    // Every break leaves this block with id still holding the lookup that just failed, so the
    // statements after it name that view; the return is reached only when all three were found.
    missingId1: {
      id = ViewIds.auth19;
      TextView auth19TextView = ViewBindings.findChildViewById(rootView, id);
      if (auth19TextView == null) {
        break missingId1;
      }

      id = ViewIds.btnAuth;
      TouchEffectTextView authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId1;
      }

      id = ViewIds.close;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId1;
      }

      return new AuthPopupBinding((FrameLayout) rootView, auth19TextView, authButton,
          closeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
