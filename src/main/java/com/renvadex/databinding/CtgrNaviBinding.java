package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout ctgr_navi, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class CtgrNaviBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final View buttonExpand;

  @NonNull
  public final View layoutButtonCollapse;

  @NonNull
  public final RecyclerView metaCategories;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final RecyclerView largeCategories;

  @NonNull
  public final View middleCategories;

  @NonNull
  public final View layoutButtonExpand;

  @NonNull
  public final View divide0;

  private CtgrNaviBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContainer,
      @NonNull View buttonExpand, @NonNull View layoutButtonCollapse, @NonNull RecyclerView
      metaCategories, @NonNull View divide1, @NonNull View divide2, @NonNull RecyclerView
      largeCategories, @NonNull View middleCategories, @NonNull View layoutButtonExpand, @NonNull
      View divide0) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.buttonExpand = buttonExpand;
    this.layoutButtonCollapse = layoutButtonCollapse;
    this.metaCategories = metaCategories;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.largeCategories = largeCategories;
    this.middleCategories = middleCategories;
    this.layoutButtonExpand = layoutButtonExpand;
    this.divide0 = divide0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtgrNaviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtgrNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ctgr_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CtgrNaviBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = ViewIds.button_expand;
      View buttonExpand = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpand == null) {
        break missingId;
      }

      id = ViewIds.layout_button_collapse;
      View layoutButtonCollapse = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonCollapse == null) {
        break missingId;
      }

      id = ViewIds.metaCategories;
      RecyclerView metaCategories = ViewBindings.findChildViewById(rootView, id);
      if (metaCategories == null) {
        break missingId;
      }

      id = ViewIds.divide1;
      View divide1 = ViewBindings.findChildViewById(rootView, id);
      if (divide1 == null) {
        break missingId;
      }

      id = ViewIds.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = ViewIds.largeCategories;
      RecyclerView largeCategories = ViewBindings.findChildViewById(rootView, id);
      if (largeCategories == null) {
        break missingId;
      }

      id = ViewIds.middleCategories;
      View middleCategories = ViewBindings.findChildViewById(rootView, id);
      if (middleCategories == null) {
        break missingId;
      }

      id = ViewIds.layout_button_expand;
      View layoutButtonExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonExpand == null) {
        break missingId;
      }

      id = ViewIds.divide0;
      View divide0 = ViewBindings.findChildViewById(rootView, id);
      if (divide0 == null) {
        break missingId;
      }

      return new CtgrNaviBinding((FrameLayout) rootView, layoutContainer, buttonExpand,
          layoutButtonCollapse, metaCategories, divide1, divide2, largeCategories, middleCategories,
          layoutButtonExpand, divide0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
