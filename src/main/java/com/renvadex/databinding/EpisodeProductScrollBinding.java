/*
 * Binds an already-inflated FrameLayout root to eleven required child views, among them custom
 * list, scroll and flow containers, and exposes them as final fields. Callers hand bind a view
 * they inflated themselves. bind looks the IDs up one after another and stops at the first that is
 * absent. It then throws an exception naming that ID, so a returned binding never holds a null
 * field.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.HorizontalListView;

public final class EpisodeProductScrollBinding implements ViewBinding {
  /**
   * Root of the bound layout and the value getRoot returns; bind fills it by casting the incoming
   * view to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout episodeContainer;

  @NonNull
  public final FrameLayout episodeProductLayout;

  /**
   * Declared as the custom HorizontalListView, so the view under episodeProductListView must be
   * that class or a subclass. Otherwise the assignment in bind throws ClassCastException instead
   * of reaching the missing-ID report.
   */
  @NonNull
  public final HorizontalListView episodeProductListView;

  @NonNull
  public final LinearLayout hScrollLayout;

  /**
   * The same type rule applies here: a view of another class under hScrollView fails the cast in
   * bind, not the null check.
   */
  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  @NonNull
  public final TextView highlightedTitle;

  @NonNull
  public final FrameLayout productWrap;

  /**
   * relatedKeywordContainer must be a FlowLayout; any other class under that ID fails at its
   * assignment in bind.
   */
  @NonNull
  public final FlowLayout relatedKeywordContainer;

  @NonNull
  public final LinearLayout relatedLayout;

  @NonNull
  public final TextView relatedTitle;

  @NonNull
  public final TextView title;

  public EpisodeProductScrollBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout episodeContainer, @NonNull FrameLayout episodeProductLayout,
      @NonNull HorizontalListView episodeProductListView, @NonNull LinearLayout hScrollLayout,
      @NonNull FixedHorizontalScrollView hScrollView, @NonNull TextView highlightedTitle,
      @NonNull FrameLayout productWrap, @NonNull FlowLayout relatedKeywordContainer,
      @NonNull LinearLayout relatedLayout, @NonNull TextView relatedTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.episodeContainer = episodeContainer;
    this.episodeProductLayout = episodeProductLayout;
    this.episodeProductListView = episodeProductListView;
    this.hScrollLayout = hScrollLayout;
    this.hScrollView = hScrollView;
    this.highlightedTitle = highlightedTitle;
    this.productWrap = productWrap;
    this.relatedKeywordContainer = relatedKeywordContainer;
    this.relatedLayout = relatedLayout;
    this.relatedTitle = relatedTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeProductScrollBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the first in this sequence is
      // the one reported.
      id = ViewIds.episodeContainer;
      LinearLayout episodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeContainer == null) {
        break missingId;
      }

      id = ViewIds.episodeProductLayout;
      FrameLayout episodeProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (episodeProductLayout == null) {
        break missingId;
      }

      id = ViewIds.episodeProductListView;
      // findChildViewById is generic and returns the type the receiving local declares, so the
      // class check happens at this assignment rather than inside the library call.
      HorizontalListView episodeProductListView = ViewBindings.findChildViewById(rootView, id);
      if (episodeProductListView == null) {
        break missingId;
      }

      id = ViewIds.hScrollLayout;
      LinearLayout hScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (hScrollLayout == null) {
        break missingId;
      }

      id = ViewIds.hScrollView;
      FixedHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = ViewIds.highlightedTitle;
      TextView highlightedTitle = ViewBindings.findChildViewById(rootView, id);
      if (highlightedTitle == null) {
        break missingId;
      }

      id = ViewIds.productWrap;
      FrameLayout productWrap = ViewBindings.findChildViewById(rootView, id);
      if (productWrap == null) {
        break missingId;
      }

      id = ViewIds.relatedKeywordContainer;
      FlowLayout relatedKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedKeywordContainer == null) {
        break missingId;
      }

      id = ViewIds.relatedLayout;
      LinearLayout relatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedLayout == null) {
        break missingId;
      }

      id = ViewIds.relatedTitle;
      TextView relatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      // This is the last check; once it passes, every local is non-null and the constructor call
      // below cannot receive a null.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EpisodeProductScrollBinding((FrameLayout) rootView, episodeContainer,
          episodeProductLayout, episodeProductListView, hScrollLayout, hScrollView, highlightedTitle,
          productWrap, relatedKeywordContainer, relatedLayout, relatedTitle, title);
    }
    // This is reached only through a break, so id holds the ID that came back null. If productWrap
    // and title were both absent, id is ViewIds.productWrap and only that name appears in the
    // message. getResourceName throws Resources.NotFoundException if the ID is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
