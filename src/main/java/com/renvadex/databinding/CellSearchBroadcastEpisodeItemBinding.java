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

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout cell_search_broadcast_episode_item, written from its callers: each
 * field is a view they use, found by its id.
 */
public final class CellSearchBroadcastEpisodeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView episodeTextView;

  private CellSearchBroadcastEpisodeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView
      episodeTextView) {
    this.rootView = rootView;
    this.episodeTextView = episodeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchBroadcastEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchBroadcastEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_search_broadcast_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellSearchBroadcastEpisodeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.episodeTextView;
      TextView episodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (episodeTextView == null) {
        break missingId;
      }

      return new CellSearchBroadcastEpisodeItemBinding((FrameLayout) rootView, episodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
