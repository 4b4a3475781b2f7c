/*
 * Holds the views of the feed ad tab layout, all under a FrameLayout root: a tab container, the
 * feed RecyclerView, an error frame and a loading progress bar. inflate creates the layout and
 * passes its root to bind, which resolves the four views by id in that order. The first one not
 * found stops binding with a NullPointerException that names its id, so callers get either a
 * complete binding or none.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skplanet.skpad.benefit.presentation.feed.R;

/**
 * A view binding class for skpad_fragment_feed_ad_tab.xml.
 */
public final class SkpadFragmentFeedAdTabBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RecyclerView feedListView;

  @NonNull
  public final FrameLayout feedErrorViewFrame;

  @NonNull
  public final ProgressBar feedLoadingView;

  public SkpadFragmentFeedAdTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tabContainer, @NonNull RecyclerView feedListView, @NonNull FrameLayout feedErrorViewFrame, @NonNull ProgressBar feedLoadingView) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.feedListView = feedListView;
    this.feedErrorViewFrame = feedErrorViewFrame;
    this.feedLoadingView = feedLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadFragmentFeedAdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadFragmentFeedAdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.skpad_fragment_feed_ad_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadFragmentFeedAdTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; if both feedListView
    // and feedLoadingView are absent, the message names feedListView.
    missingId: {
      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.feedListView;
      RecyclerView feedListView = ViewBindings.findChildViewById(rootView, id);
      if (feedListView == null) {
        break missingId;
      }

      id = R.id.feedErrorViewFrame;
      FrameLayout feedErrorViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (feedErrorViewFrame == null) {
        break missingId;
      }

      id = R.id.feedLoadingView;
      ProgressBar feedLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (feedLoadingView == null) {
        break missingId;
      }

      return new SkpadFragmentFeedAdTabBinding((FrameLayout) rootView, tabContainer, feedListView, feedErrorViewFrame, feedLoadingView);
    }
    // getResourceName yields the package-qualified id name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
