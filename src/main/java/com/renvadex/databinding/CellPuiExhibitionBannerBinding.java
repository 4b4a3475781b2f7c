/*
 * Gives typed access to the views of the exhibition banner cell, whose root is a PuiFrameLayout.
 * inflate builds the tree from LayoutIds.cell_pui_exhibition_banner_h, adds it to a parent only on
 * request, and passes the root to bind. bind resolves eight required children in field order,
 * turns the three item views into nested ProductInfoBinding6 objects, and hands everything to the
 * constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class CellPuiExhibitionBannerBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final TouchEffectGlideImageView bannerImage;

  public final View bar;

  /**
   * Not a view but a nested binding, built by ProductInfoBinding6.bind from the child whose ID is
   * item0; item1 and item2 follow the same pattern.
   */
  public final ProductInfoBinding6 item0;

  public final ProductInfoBinding6 item1;

  public final ProductInfoBinding6 item2;

  public final FrameLayout itemContainer;

  public final TextView refreshText;

  public final TouchEffectRelativeLayout refreshView;

  public CellPuiExhibitionBannerBinding(PuiFrameLayout rootView,
      TouchEffectGlideImageView bannerImage, View bar, ProductInfoBinding6 item0,
      ProductInfoBinding6 item1, ProductInfoBinding6 item2, FrameLayout itemContainer,
      TextView refreshText, TouchEffectRelativeLayout refreshView) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bar = bar;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.itemContainer = itemContainer;
    this.refreshText = refreshText;
    this.refreshView = refreshView;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiExhibitionBannerBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static CellPuiExhibitionBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach set it would return the parent
    // instead of the layout root that bind needs; parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_h, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiExhibitionBannerBinding bind(View rootView) {
    // Written before every lookup, so a break leaves it on the failed ID; e.g. with banner_image
    // found but bar missing, the message names bar.
    int id;
    missingId: {
      id = ViewIds.banner_image;
      TouchEffectGlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.item0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // Runs as soon as item0 is found, so any exception from the nested bind propagates from here
      // before item1 and later IDs are checked.
      ProductInfoBinding6 binding_item0 = ProductInfoBinding6.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ProductInfoBinding6 binding_item1 = ProductInfoBinding6.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ProductInfoBinding6 binding_item2 = ProductInfoBinding6.bind(item2);

      id = ViewIds.item_container;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.refreshText;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = ViewIds.refreshView;
      TouchEffectRelativeLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a PuiFrameLayout throws
      // ClassCastException after all lookups succeeded.
      return new CellPuiExhibitionBannerBinding((PuiFrameLayout) rootView, bannerImage, bar,
          binding_item0, binding_item1, binding_item2, itemContainer, refreshText, refreshView);
    }
    // Reached only through a break. bind, and so inflate, then throws a NullPointerException
    // naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
