/*
 * Binds a cell that holds a single RecyclerView under a FrameLayout root. The one-argument inflate
 * delegates with no parent and no attach. The three-argument form inflates detached, optionally
 * adds the root to the parent and calls bind. bind finds mart_container or throws
 * NullPointerException with that id's resource name.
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

import com.renvadex.R;

public final class SearchMartIconHlistBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView martContainer;

  public SearchMartIconHlistBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView martContainer) {
    this.rootView = rootView;
    this.martContainer = martContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMartIconHlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMartIconHlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_search_mart_icon_hlist, parent, false);
    // A true flag here needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMartIconHlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mart_container;
      RecyclerView martContainer = ViewBindings.findChildViewById(rootView, id);
      if (martContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type throws ClassCastException.
      return new SearchMartIconHlistBinding((FrameLayout) rootView, martContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
