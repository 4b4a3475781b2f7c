/*
 * Binds the recent-search pager page: a ConstraintLayout root with a header, a notice message and
 * a RecyclerView. inflate creates the root detached and adds it to parent on request. bind
 * resolves the three children by id in a fixed order and throws with the resource name of the
 * first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class HybridSearchboardPagerRecentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView header;

  @NonNull public final TextView noticeMsg;

  @NonNull public final RecyclerView recyclerView;

  public HybridSearchboardPagerRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull TextView noticeMsg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.noticeMsg = noticeMsg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridSearchboardPagerRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root while still using parent for its layout params.
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.layout_hybrid_searchboard_pager_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridSearchboardPagerRecentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // id holds the id being looked up, so whichever lookup breaks out leaves its own id for the
      // error message.
      id = ViewIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.notice_msg;
      TextView noticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsg == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      // findChildViewById searches the root's descendants, not the root itself, so nested views
      // are found too.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new HybridSearchboardPagerRecentBinding((ConstraintLayout) rootView, header,
          noticeMsg, recyclerView);
    }
    // getResourceName gives a readable package:type/entry name. It throws
    // Resources.NotFoundException if the resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
