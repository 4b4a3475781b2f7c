/*
 * Binds a tabs cell holding a HorizontalRecyclerView and a TextView named layoutManager, using
 * plain view binding. inflate creates the layout and passes its root to bind, which finds both
 * children by id. If one is missing, bind throws a NullPointerException naming the first missing
 * one. Otherwise it wraps both views with the root cast to FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvadex.view.HorizontalRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

/**
 * Holds the views of layout cell_pui_tabs_emoticon_scroll, written from its callers: each field is
 * a view they use, found by its id.
 */
public final class CellPuiTabsEmoticonScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView emoticonList;

  @NonNull
  public final TextView layoutManager;

  private CellPuiTabsEmoticonScrollBinding(@NonNull FrameLayout rootView, @NonNull HorizontalRecyclerView
      emoticonList, @NonNull TextView layoutManager) {
    this.rootView = rootView;
    this.emoticonList = emoticonList;
    this.layoutManager = layoutManager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiTabsEmoticonScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiTabsEmoticonScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_tabs_emoticon_scroll, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellPuiTabsEmoticonScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoticonList;
      HorizontalRecyclerView emoticonList = ViewBindings.findChildViewById(rootView, id);
      if (emoticonList == null) {
        break missingId;
      }

      // Searched only after emoticonList is found, so if both are missing the message names
      // emoticonList.
      id = R.id.layoutManager;
      TextView layoutManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutManager == null) {
        break missingId;
      }

      return new CellPuiTabsEmoticonScrollBinding((FrameLayout) rootView, emoticonList,
          layoutManager);
    }
    // For example, a missing layoutManager gives a message ending in id/layoutManager, the entry
    // name getResourceName returns for R.id.layoutManager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
