package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout cell_search_broadcast_program, written from its callers: each field is
 * a view they use, found by its id.
 */
public final class CellSearchBroadcastProgramBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView highlightedTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout relatedKeywordContainer;

  @NonNull
  public final LinearLayout relatedKeywordWrap;

  @NonNull
  public final LinearLayout episodeList;

  @NonNull
  public final LinearLayout episodeSection;

  @NonNull
  public final LinearLayout productWrap;

  @NonNull
  public final GridView productGrid;

  @NonNull
  public final LinearLayout productContainer;

  @NonNull
  public final HorizontalScrollView episodeScroll;

  private CellSearchBroadcastProgramBinding(@NonNull FrameLayout rootView, @NonNull TextView
      highlightedTitle, @NonNull TextView title, @NonNull LinearLayout relatedKeywordContainer,
      @NonNull LinearLayout relatedKeywordWrap, @NonNull LinearLayout episodeList, @NonNull
      LinearLayout episodeSection, @NonNull LinearLayout productWrap, @NonNull GridView productGrid,
      @NonNull LinearLayout productContainer, @NonNull HorizontalScrollView episodeScroll) {
    this.rootView = rootView;
    this.highlightedTitle = highlightedTitle;
    this.title = title;
    this.relatedKeywordContainer = relatedKeywordContainer;
    this.relatedKeywordWrap = relatedKeywordWrap;
    this.episodeList = episodeList;
    this.episodeSection = episodeSection;
    this.productWrap = productWrap;
    this.productGrid = productGrid;
    this.productContainer = productContainer;
    this.episodeScroll = episodeScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellSearchBroadcastProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.highlightedTitle;
      TextView highlightedTitle = ViewBindings.findChildViewById(rootView, id);
      if (highlightedTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.relatedKeywordContainer;
      LinearLayout relatedKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedKeywordContainer == null) {
        break missingId;
      }

      id = R.id.relatedKeywordWrap;
      LinearLayout relatedKeywordWrap = ViewBindings.findChildViewById(rootView, id);
      if (relatedKeywordWrap == null) {
        break missingId;
      }

      id = R.id.episodeList;
      LinearLayout episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.episodeSection;
      LinearLayout episodeSection = ViewBindings.findChildViewById(rootView, id);
      if (episodeSection == null) {
        break missingId;
      }

      id = ViewIds.productWrap;
      LinearLayout productWrap = ViewBindings.findChildViewById(rootView, id);
      if (productWrap == null) {
        break missingId;
      }

      id = ViewIds.productGrid;
      GridView productGrid = ViewBindings.findChildViewById(rootView, id);
      if (productGrid == null) {
        break missingId;
      }

      id = ViewIds.productContainer;
      LinearLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.episodeScroll;
      HorizontalScrollView episodeScroll = ViewBindings.findChildViewById(rootView, id);
      if (episodeScroll == null) {
        break missingId;
      }

      return new CellSearchBroadcastProgramBinding((FrameLayout) rootView, highlightedTitle, title,
          relatedKeywordContainer, relatedKeywordWrap, episodeList, episodeSection, productWrap,
          productGrid, productContainer, episodeScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
