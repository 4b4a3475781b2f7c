/*
 * Inflates the category page fragment layout and gathers fourteen child views plus the root into
 * one immutable holder. Two of those child views are nested retry sections. Both inflate forms
 * always inflate without attaching, optionally add the root to the parent themselves, then hand
 * the root to bind. bind checks each required child in a fixed order and throws on the first one
 * that is absent. The two no-network sections are wrapped by RetryBinding.bind, so their inner
 * views are reached through noNetworkAll and noNetworkList, not directly from this class.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.fragment.WrappedSwipeRefreshLayout;
import com.renvadex.gnb.SubToolBarSub;
import com.renvadex.view.CategoryPageGnb;
import com.renvadex.view.HorizontalRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CategoryPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CategoryPageGnb gnb;

  @NonNull
  public final ConstraintLayout infoArea;

  @NonNull
  public final ImageView infoArrow;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final RecyclerView lnbRecyclerView;

  /**
   * Binding of an included section rather than a plain view; it is built by RetryBinding.bind from
   * the child found under no_network_all, and noNetworkList is built the same way from
   * no_network_list.
   */
  @NonNull
  public final RetryBinding noNetworkAll;

  @NonNull
  public final RetryBinding noNetworkList;

  @NonNull
  public final ListView puiView;

  @NonNull
  public final HorizontalRecyclerView serviceLayout;

  @NonNull
  public final SubToolBarSub subToolBar;

  @NonNull
  public final WrappedSwipeRefreshLayout swipeLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final View topDivider;

  public CategoryPageBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull CategoryPageGnb gnb, @NonNull ConstraintLayout infoArea,
      @NonNull ImageView infoArrow, @NonNull TextView infoText,
      @NonNull RecyclerView lnbRecyclerView, @NonNull RetryBinding noNetworkAll,
      @NonNull RetryBinding noNetworkList, @NonNull ListView puiView,
      @NonNull HorizontalRecyclerView serviceLayout, @NonNull SubToolBarSub subToolBar,
      @NonNull WrappedSwipeRefreshLayout swipeLayout, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull View topDivider) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.gnb = gnb;
    this.infoArea = infoArea;
    this.infoArrow = infoArrow;
    this.infoText = infoText;
    this.lnbRecyclerView = lnbRecyclerView;
    this.noNetworkAll = noNetworkAll;
    this.noNetworkList = noNetworkList;
    this.puiView = puiView;
    this.serviceLayout = serviceLayout;
    this.subToolBar = subToolBar;
    this.swipeLayout = swipeLayout;
    this.toolbarLayout = toolbarLayout;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params from a parent and stays
   * detached; callers that need it in a container must add it themselves.
   */
  @NonNull
  public static CategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater because inflating with attach set to true would
    // return the parent instead of the layout's root, and bind needs the root. A non-null parent
    // still supplies layout params. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryPageBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the first
    // missing view in the order below. For example, if appBarLayout through info_text are present
    // but lnbRecyclerView is not, only lnbRecyclerView is reported.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.gnb_layout;
      CategoryPageGnb gnb = ViewBindings.findChildViewById(rootView, id);
      if (gnb == null) {
        break missingId;
      }

      id = ViewIds.info_area;
      ConstraintLayout infoArea = ViewBindings.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = ViewIds.info_arrow;
      ImageView infoArrow = ViewBindings.findChildViewById(rootView, id);
      if (infoArrow == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.lnbRecyclerView;
      RecyclerView lnbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lnbRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.no_network_all;
      View noNetworkAll = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkAll == null) {
        break missingId;
      }
      // The included view is wrapped right after its own presence check and before the next lookup
      // runs. So anything RetryBinding.bind throws surfaces ahead of the checks on no_network_list
      // and the later IDs.
      RetryBinding binding_noNetworkAll = RetryBinding.bind(noNetworkAll);

      id = ViewIds.no_network_list;
      View noNetworkList = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkList == null) {
        break missingId;
      }
      RetryBinding binding_noNetworkList = RetryBinding.bind(noNetworkList);

      id = ViewIds.puiView;
      ListView puiView = ViewBindings.findChildViewById(rootView, id);
      if (puiView == null) {
        break missingId;
      }

      id = ViewIds.service_layout;
      HorizontalRecyclerView serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = ViewIds.subToolBar;
      SubToolBarSub subToolBar = ViewBindings.findChildViewById(rootView, id);
      if (subToolBar == null) {
        break missingId;
      }

      id = ViewIds.swipe_layout;
      WrappedSwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found; a root of another
      // type fails here with a ClassCastException, not with the missing-view message.
      return new CategoryPageBinding((ConstraintLayout) rootView, appBarLayout, gnb, infoArea,
          infoArrow, infoText, lnbRecyclerView, binding_noNetworkAll, binding_noNetworkList,
          puiView, serviceLayout, subToolBar, swipeLayout, toolbarLayout, topDivider);
    }
    // Builds the message from the resource name of the saved ID; getResourceName throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
