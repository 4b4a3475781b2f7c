/*
 * Binds a refresh round-button cell whose root is a PuiFrameLayout and whose only required child
 * is the title TextView. inflate builds LayoutIds.cell_pui_round_button_refresh, optionally
 * attaches it to a parent, and passes the root to bind. bind throws a NullPointerException naming
 * the title id if that view is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class RoundButtonRefreshBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView title;

  public RoundButtonRefreshBinding(@NonNull final PuiFrameLayout rootView,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundButtonRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundButtonRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply the root's layout params. attachToParent true requires that
    // parent to be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_round_button_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundButtonRefreshBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs after the title is found, so a root that is not a PuiFrameLayout throws
      // ClassCastException here.
      return new RoundButtonRefreshBinding((PuiFrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
