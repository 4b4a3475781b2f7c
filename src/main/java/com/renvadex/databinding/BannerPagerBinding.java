/*
 * Binds a banner layout whose root is a PuiFrameLayout and exposes nine of its descendant views as
 * final fields. inflate builds the tree from
 * LayoutIds.cell_pui_productcard_dealbox_special_scroll, optionally adds it to a parent, then
 * hands the root to bind. bind looks up each required id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. If all are found, it casts the root and
 * calls the constructor, so callers read views from fields instead of searching the tree again.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.InfinitePlayerViewPager;

public final class BannerPagerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final Group infoAd;

  @NonNull
  public final ImageView infoAdIcon;

  @NonNull
  public final ImageView infoAdText;

  @NonNull
  public final ConstraintLayout infoClick;

  @NonNull
  public final ImageView infoQuestion;

  @NonNull
  public final InfinitePlayerViewPager pageContainer;

  public BannerPagerBinding(@NonNull final PuiFrameLayout rootView,
      @NonNull final ConstraintLayout bannerLayout, @NonNull final TextView bannerTitle,
      @NonNull final LinearLayout dotContainer, @NonNull final Group infoAd,
      @NonNull final ImageView infoAdIcon, @NonNull final ImageView infoAdText,
      @NonNull final ConstraintLayout infoClick, @NonNull final ImageView infoQuestion,
      @NonNull final InfinitePlayerViewPager pageContainer) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bannerTitle = bannerTitle;
    this.dotContainer = dotContainer;
    this.infoAd = infoAd;
    this.infoAdIcon = infoAdIcon;
    this.infoAdText = infoAdText;
    this.infoClick = infoClick;
    this.infoQuestion = infoQuestion;
    this.pageContainer = pageContainer;
  }

  /**
   * Narrows ViewBinding's View return type to PuiFrameLayout, so callers get the typed root
   * without casting.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params from a parent and is attached nowhere.
   */
  @NonNull
  public static BannerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate the root's layout params,
    // while attachment is left to the explicit addView below.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_dealbox_special_scroll, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerPagerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error path below.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id of the view
    // that was not found.
    missingId: {
      // Lookup order decides the reported id: with both banner_title and page_container absent,
      // the break happens at banner_title and the message names it.
      id = ViewIds.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = ViewIds.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.info_ad;
      Group infoAd = ViewBindings.findChildViewById(rootView, id);
      if (infoAd == null) {
        break missingId;
      }

      id = ViewIds.info_ad_icon;
      ImageView infoAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoAdIcon == null) {
        break missingId;
      }

      id = ViewIds.info_ad_text;
      ImageView infoAdText = ViewBindings.findChildViewById(rootView, id);
      if (infoAdText == null) {
        break missingId;
      }

      id = ViewIds.info_click;
      ConstraintLayout infoClick = ViewBindings.findChildViewById(rootView, id);
      if (infoClick == null) {
        break missingId;
      }

      id = ViewIds.info_question;
      ImageView infoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (infoQuestion == null) {
        break missingId;
      }

      id = ViewIds.page_container;
      InfinitePlayerViewPager pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      // The PuiFrameLayout cast runs only after all nine lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new BannerPagerBinding((PuiFrameLayout) rootView, bannerLayout, bannerTitle,
          dotContainer, infoAd, infoAdIcon, infoAdText, infoClick, infoQuestion, pageContainer);
    }
    // getResourceName throws Resources.NotFoundException instead if id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
