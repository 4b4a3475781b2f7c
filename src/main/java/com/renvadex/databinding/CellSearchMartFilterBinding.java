/*
 * Binds cell_search_mart_filter, a FrameLayout root around one required RecyclerView with id
 * item_container. inflate creates the tree and optionally attaches it. bind finds the list or
 * throws a NullPointerException naming that id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class CellSearchMartFilterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A RecyclerView found under item_container. Like any RecyclerView, it shows nothing until a
   * layout manager and adapter are set on it.
   */
  @NonNull
  public final RecyclerView itemContainer;

  public CellSearchMartFilterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchMartFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and is left for the caller to add
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchMartFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_search_mart_filter, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchMartFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.item_container;
      RecyclerView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // The root cast happens after the lookup, and a non-FrameLayout root throws
      // ClassCastException.
      return new CellSearchMartFilterBinding((FrameLayout) rootView, itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
