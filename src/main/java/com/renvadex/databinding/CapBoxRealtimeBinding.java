/*
 * Gives typed access to the refresh image and two text views of the realtime cap-box cell. inflate
 * creates the tree from LayoutIds.cell_pui_cap_box_realtime and hands it to bind. bind checks
 * refresh, title1 and title2 in that order and builds the binding only when all three are present.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CapBoxRealtimeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public CapBoxRealtimeBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView refresh,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.root = rootView;
    this.refresh = refresh;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CapBoxRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapBoxRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce matching layout parameters. With
    // attachToParent true the root is added afterwards, and bind still receives the cell root
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_box_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapBoxRealtimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.refresh;
      ImageView refresh = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must itself be a PuiFrameLayout or
      // this cast throws.
      return new CapBoxRealtimeBinding((PuiFrameLayout) rootView, refresh, title1, title2);
    }
    // id still holds the last ID attempted, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
