/*
 * Holds the two required views of the full screen feed activity layout, a toolbar container and a
 * progress bar, under a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind finds both views by id and throws a NullPointerException naming the first one absent.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skplanet.skpad.benefit.presentation.feed.R;

/**
 * A view binding class for skpad_feed_fullscreen_activity.xml.
 */
public final class SkpadFeedFullscreenActivityBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final ProgressBar progressBar;

  public SkpadFeedFullscreenActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout toolbarLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadFeedFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadFeedFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; a true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.skpad_feed_fullscreen_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadFeedFullscreenActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the missing view's id; toolbarLayout is
    // checked first, so it is the one reported when both are gone.
    missingId: {
      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new SkpadFeedFullscreenActivityBinding((LinearLayout) rootView, toolbarLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
