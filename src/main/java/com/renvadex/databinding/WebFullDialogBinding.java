/*
 * Wraps a view inflated from web_full_dialog, with a ConstraintLayout root and one required
 * ControlWebView child. Both inflate overloads inflate detached, add the root to the parent when
 * asked, and return the result of bind, so a binding they return always holds the web view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.ControlWebView;

public final class WebFullDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ControlWebView webContainer;

  public WebFullDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlWebView webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebFullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebFullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.web_full_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException if webContainer is absent. The resource name of the missing id
   * goes into the message.
   */
  public static WebFullDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.web_container;
      // The lookup searches the root's descendants for web_container. A view with that id but of
      // another class fails on the cast to ControlWebView rather than returning null.
      ControlWebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws.
      return new WebFullDialogBinding((ConstraintLayout) rootView, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
