/*
 * Gives typed access to the nine child views of a layout with a ConstraintLayout root, among them
 * a ViewPager2, an IndicatorView, a constraint Group and a set of no-result views. There is no
 * inflate method, so the layout is inflated elsewhere and its root passed to bind. bind checks
 * every child and only then builds the instance whose getRoot hands that root back.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.ViewIds;
import com.renvadex.view.IndicatorView;

public final class RankingPagerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView headerTextView;

  public final ImageView imgNoResult;

  public final IndicatorView indicator;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility changes
   * the visibility of the views it references.
   */
  public final Group listGroup;

  /**
   * Although named as a layout, this is itself a ConstraintLayout child of the root, found under
   * the ID notice_msg.
   */
  public final ConstraintLayout noticeMessageLayout;

  public final TextView rankingTimeTextView;

  public final TextView textNoResultDescription;

  public final TextView textNoResultKeyword;

  public final ViewPager2 viewPager;

  public RankingPagerBinding(ConstraintLayout rootView,
      TextView headerTextView, ImageView imgNoResult,
      IndicatorView indicator, Group listGroup,
      ConstraintLayout noticeMessageLayout, TextView rankingTimeTextView,
      TextView textNoResultDescription, TextView textNoResultKeyword,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.imgNoResult = imgNoResult;
    this.indicator = indicator;
    this.listGroup = listGroup;
    this.noticeMessageLayout = noticeMessageLayout;
    this.rankingTimeTextView = rankingTimeTextView;
    this.textNoResultDescription = textNoResultDescription;
    this.textNoResultKeyword = textNoResultKeyword;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast throws a ClassCastException. A missing
   * child throws a NullPointerException.
   */
  public static RankingPagerBinding bind(View rootView) {
    // Looks up each required child view; on the first missing one, throws naming its ID.
    int id;
    // Field names do not always follow their IDs: header fills headerTextView, notice_msg fills
    // noticeMessageLayout and ranking_time fills rankingTimeTextView, so a search for the view
    // needs the snake_case ID.
    missingId1: {
      id = ViewIds.header;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId1;
      }

      id = ViewIds.img_no_result;
      ImageView imgNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imgNoResult == null) {
        break missingId1;
      }

      id = ViewIds.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId1;
      }

      id = ViewIds.list_group;
      Group listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId1;
      }

      id = ViewIds.notice_msg;
      ConstraintLayout noticeMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeMessageLayout == null) {
        break missingId1;
      }

      id = ViewIds.ranking_time;
      TextView rankingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankingTimeTextView == null) {
        break missingId1;
      }

      id = ViewIds.text_no_result_description;
      TextView textNoResultDescription = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultDescription == null) {
        break missingId1;
      }

      id = ViewIds.text_no_result_keyword;
      TextView textNoResultKeyword = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultKeyword == null) {
        break missingId1;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId1;
      }

      // The ConstraintLayout cast happens after all nine lookups, so a root of the wrong type
      // still goes through the full set of searches before failing.
      return new RankingPagerBinding((ConstraintLayout) rootView, headerTextView, imgNoResult,
          indicator, listGroup, noticeMessageLayout, rankingTimeTextView, textNoResultDescription,
          textNoResultKeyword, viewPager);
    }
    // For example, if view_pager is the only missing child, eight lookups pass and id still holds
    // view_pager's value here, which the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
