/*
 * Inflates or wraps the broadcast program episode cell, a FrameLayout root holding one episode
 * text view. inflate delegates to bind, which finds that text view under the root or throws a
 * NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SearchBroadcastProgramEpisodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView episodeTextView;

  public SearchBroadcastProgramEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView episodeTextView) {
    this.rootView = rootView;
    this.episodeTextView = episodeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBroadcastProgramEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.cell_search_broadcast_program_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBroadcastProgramEpisodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = ViewIds.episodeTextView;
      TextView episodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (episodeTextView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException even though
      // the text view was found.
      return new SearchBroadcastProgramEpisodeBinding((FrameLayout) rootView, episodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
