/*
 * Binds the retry layout, whose LinearLayout root doubles as contentLayout, to its one required
 * TextView. bind casts the root, looks up ViewIds.retry among its children and throws with that
 * id's resource name if it is absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class RetryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView retryText;

  public RetryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView retryText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RetryBinding bind(@NonNull View rootView) {
    // contentLayout is the root itself, so both fields point at the same view; a root that is not
    // a LinearLayout throws ClassCastException here, before any lookup.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.retry;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }
      return new RetryBinding((LinearLayout) rootView, contentLayout, retryText);
    }
    throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
  }
}
