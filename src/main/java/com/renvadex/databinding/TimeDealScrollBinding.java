package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.LoopViewPager;
import com.renvadex.view.pager.ThumbnailIndicator;

/**
 * Binding for the time deal card pager and its thumbnail indicator. Both are required, so either
 * one missing makes bind throw.
 */
public final class TimeDealScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LoopViewPager cardPager;

  @NonNull
  public final ThumbnailIndicator indicator;

  public TimeDealScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LoopViewPager cardPager, @NonNull ThumbnailIndicator indicator) {
    this.rootView = rootView;
    this.cardPager = cardPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached.
   */
  @NonNull
  public static TimeDealScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. The root is attached by hand when attachToParent is true,
   * so a non-null parent is needed then.
   */
  @NonNull
  public static TimeDealScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_timedeal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeDealScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.card_pager;
      LoopViewPager cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      ThumbnailIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout, otherwise this cast throws ClassCastException.
      return new TimeDealScrollBinding((PuiFrameLayout) rootView, cardPager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
