/*
 * Binds a keyword ranking layout: a PuiFrameLayout root holding two view pagers, expand and
 * collapse buttons, keyword tag texts, list and rolling containers and a time layout. inflate
 * builds the tree and passes its root to bind, which searches for thirteen child views by id in a
 * fixed order and returns the binding only when all are found. The view under standard_time_layout
 * is found like the others and then bound through DotTimeBinding, so callers reach it through
 * standardTimeLayout rather than as a raw view. Any missing id stops the search and throws an
 * exception naming that id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.pager.AutoSlideVerticalViewPager;
import com.renvadex.view.pager.InfiniteViewPager;

public final class ContentsScrollKeywordRankingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final AutoSlideVerticalViewPager autoslideVerticalViewpager;

  @NonNull
  public final ImageButton btnCollapseRanking;

  @NonNull
  public final ImageButton btnExpandRanking;

  @NonNull
  public final View expandedListTitleDivider;

  @NonNull
  public final TouchEffectTextView hotKeywordTag;

  @NonNull
  public final FrameLayout hotKeywordTagArea;

  @NonNull
  public final TouchEffectTextView hotKeywordTagExtra;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final InfiniteViewPager rankViewPager;

  @NonNull
  public final LinearLayout rankViewPagerLayout;

  @NonNull
  public final ConstraintLayout rollingLayout;

  /**
   * Holds a binding, not a view: it is built by DotTimeBinding.bind from the view found under
   * R.id.standard_time_layout.
   */
  @NonNull
  public final DotTimeBinding standardTimeLayout;

  @NonNull
  public final TouchEffectTextView titleHotKeyword;

  /**
   * Takes the already built DotTimeBinding for the time layout; bind is the path that produces all
   * fourteen arguments from a view tree.
   */
  public ContentsScrollKeywordRankingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull AutoSlideVerticalViewPager autoslideVerticalViewpager,
      @NonNull ImageButton btnCollapseRanking, @NonNull ImageButton btnExpandRanking,
      @NonNull View expandedListTitleDivider, @NonNull TouchEffectTextView hotKeywordTag,
      @NonNull FrameLayout hotKeywordTagArea, @NonNull TouchEffectTextView hotKeywordTagExtra,
      @NonNull ConstraintLayout listLayout, @NonNull InfiniteViewPager rankViewPager,
      @NonNull LinearLayout rankViewPagerLayout, @NonNull ConstraintLayout rollingLayout,
      @NonNull DotTimeBinding standardTimeLayout, @NonNull TouchEffectTextView titleHotKeyword) {
    this.rootView = rootView;
    this.autoslideVerticalViewpager = autoslideVerticalViewpager;
    this.btnCollapseRanking = btnCollapseRanking;
    this.btnExpandRanking = btnExpandRanking;
    this.expandedListTitleDivider = expandedListTitleDivider;
    this.hotKeywordTag = hotKeywordTag;
    this.hotKeywordTagArea = hotKeywordTagArea;
    this.hotKeywordTagExtra = hotKeywordTagExtra;
    this.listLayout = listLayout;
    this.rankViewPager = rankViewPager;
    this.rankViewPagerLayout = rankViewPagerLayout;
    this.rollingLayout = rollingLayout;
    this.standardTimeLayout = standardTimeLayout;
    this.titleHotKeyword = titleHotKeyword;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here. The root is inflated detached so parent can lend
   * its layout params, and is then added to parent by hand when attachToParent is true; a null
   * parent with that flag set fails at addView.
   */
  public static ContentsScrollKeywordRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_contents_scroll_keyword_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentsScrollKeywordRankingBinding bind(@NonNull View rootView) {
    int id;
    // The searches run in the order of the assignments below, and id is set before each one, so a
    // break leaves id on the first absent view; for example, if the pager and both buttons are
    // found but the divider is missing, the message carries the resource name of
    // expanded_list_title_divider and the remaining nine ids are never searched.
    missingId: {
      id = R.id.autoslide_vertical_viewpager;
      AutoSlideVerticalViewPager autoslideVerticalViewpager = ViewBindings.findChildViewById(rootView, id);
      if (autoslideVerticalViewpager == null) {
        break missingId;
      }

      id = R.id.btn_collapse_ranking;
      ImageButton btnCollapseRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseRanking == null) {
        break missingId;
      }

      id = R.id.btn_expand_ranking;
      ImageButton btnExpandRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandRanking == null) {
        break missingId;
      }

      id = R.id.expanded_list_title_divider;
      View expandedListTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (expandedListTitleDivider == null) {
        break missingId;
      }

      id = R.id.hot_keyword_tag;
      TouchEffectTextView hotKeywordTag = ViewBindings.findChildViewById(rootView, id);
      if (hotKeywordTag == null) {
        break missingId;
      }

      id = R.id.hot_keyword_tag_area;
      FrameLayout hotKeywordTagArea = ViewBindings.findChildViewById(rootView, id);
      if (hotKeywordTagArea == null) {
        break missingId;
      }

      id = R.id.hot_keyword_tag_extra;
      TouchEffectTextView hotKeywordTagExtra = ViewBindings.findChildViewById(rootView, id);
      if (hotKeywordTagExtra == null) {
        break missingId;
      }

      id = R.id.list_layout;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.rank_view_pager;
      InfiniteViewPager rankViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rankViewPager == null) {
        break missingId;
      }

      id = R.id.rank_view_pager_layout;
      LinearLayout rankViewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankViewPagerLayout == null) {
        break missingId;
      }

      id = R.id.rolling_layout;
      ConstraintLayout rollingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rollingLayout == null) {
        break missingId;
      }

      id = R.id.standard_time_layout;
      // Typed as View; the found view is passed on to DotTimeBinding.bind instead of being stored
      // directly.
      View standardTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (standardTimeLayout == null) {
        break missingId;
      }
      // This nested bind runs before title_hot_keyword is searched, so any failure raised inside
      // it surfaces ahead of a missing title_hot_keyword.
      DotTimeBinding binding_standardTimeLayout = DotTimeBinding.bind(standardTimeLayout);

      id = R.id.title_hot_keyword;
      TouchEffectTextView titleHotKeyword = ViewBindings.findChildViewById(rootView, id);
      if (titleHotKeyword == null) {
        break missingId;
      }

      // The cast requires the root to be a PuiFrameLayout, otherwise ClassCastException is thrown
      // after all lookups have already succeeded.
      return new ContentsScrollKeywordRankingBinding((PuiFrameLayout) rootView,
          autoslideVerticalViewpager, btnCollapseRanking, btnExpandRanking, expandedListTitleDivider,
          hotKeywordTag, hotKeywordTagArea, hotKeywordTagExtra, listLayout, rankViewPager,
          rankViewPagerLayout, rollingLayout, binding_standardTimeLayout, titleHotKeyword);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
