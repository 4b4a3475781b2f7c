/*
 * Wraps a view tree of layout cell_tabs_color_round_btn_scroll_item, exposing a tagTitle text, a
 * container LinearLayout and a RecyclerView named listView. Both inflate overloads end in bind,
 * which resolves those three in that order. bind throws for the first one missing, so a returned
 * binding always has every field set.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout cell_tabs_color_round_btn_scroll_item, written from its callers: each
 * field is a view they use, found by its id.
 */
public final class CellTabsColorRoundBtnScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView listView;

  private CellTabsColorRoundBtnScrollItemBinding(@NonNull FrameLayout rootView, @NonNull TextView
      tagTitle, @NonNull LinearLayout container, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.tagTitle = tagTitle;
    this.container = container;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTabsColorRoundBtnScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the layout's root element are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTabsColorRoundBtnScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_tabs_color_round_btn_scroll_item, parent, false);
    // Attaches only after inflating, so root stays the inflated FrameLayout rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsColorRoundBtnScrollItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tagTitle;
      // tagTitle is checked first; if it is missing, container and listView are never looked up.
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.listView;
      // Typed as the base RecyclerView, so any RecyclerView subclass with this id passes the cast.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new CellTabsColorRoundBtnScrollItemBinding((FrameLayout) rootView, tagTitle, container,
          listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the last id tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
