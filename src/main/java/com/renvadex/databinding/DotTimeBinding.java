/*
 * Ties a RelativeLayout-rooted view to its dot container and standard time text. bind looks up
 * both children by id and returns a holder, or throws a NullPointerException naming the first
 * missing id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class DotTimeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final TextView standardTime;

  public DotTimeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dotContainer,
      @NonNull TextView standardTime) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.standardTime = standardTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotTimeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // If dot_container is missing, standardTime is never looked up, so the message names
    // dot_container alone.
    missingId: {
      id = ViewIds.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.standardTime;
      TextView standardTime = ViewBindings.findChildViewById(rootView, id);
      if (standardTime == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new DotTimeBinding((RelativeLayout) rootView, dotContainer, standardTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
