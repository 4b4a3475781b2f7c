/*
 * Binds the cell_pui_productscroll_today layout: a PuiFrameLayout root, a TouchEffectImageView, a
 * HorizontalRecyclerView, two containers and five TextViews. Both inflate overloads end in bind,
 * which resolves the nine children in a fixed order and either builds the binding or throws,
 * naming the first missing ID.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.HorizontalRecyclerView;

public final class ProductScrollTodayBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectImageView ivRefresh;

  @NonNull
  public final HorizontalRecyclerView prodContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout title1Layout;

  /**
   * tvTitle1_1 through tvTitle1_4 are separate fields, one per ID, with no array behind them, so
   * code that fills them must address each field by name.
   */
  @NonNull
  public final TextView tvTitle1_1;

  @NonNull
  public final TextView tvTitle1_2;

  @NonNull
  public final TextView tvTitle1_3;

  @NonNull
  public final TextView tvTitle1_4;

  @NonNull
  public final TextView tvTitle2;

  public ProductScrollTodayBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectImageView ivRefresh, @NonNull HorizontalRecyclerView prodContainer,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout title1Layout,
      @NonNull TextView tvTitle1_1, @NonNull TextView tvTitle1_2, @NonNull TextView tvTitle1_3,
      @NonNull TextView tvTitle1_4, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.prodContainer = prodContainer;
    this.rootLayout = rootLayout;
    this.title1Layout = title1Layout;
    this.tvTitle1_1 = tvTitle1_1;
    this.tvTitle1_2 = tvTitle1_2;
    this.tvTitle1_3 = tvTitle1_3;
    this.tvTitle1_4 = tvTitle1_4;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ProductScrollTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this call returns the inflated root rather than the parent.
    // Attaching, if requested, happens in the next step.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_today, parent, false);
    // A null parent combined with attachToParent true fails here, before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree that was inflated elsewhere, as long as it has a PuiFrameLayout root and
   * all nine IDs.
   */
  @NonNull
  public static ProductScrollTodayBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported below.
    int id;
    missingId: {
      id = ViewIds.iv_refresh;
      TouchEffectImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = ViewIds.prod_container;
      HorizontalRecyclerView prodContainer = ViewBindings.findChildViewById(rootView, id);
      if (prodContainer == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title1_layout;
      LinearLayout title1Layout = ViewBindings.findChildViewById(rootView, id);
      if (title1Layout == null) {
        break missingId;
      }

      // The four tv_title1 parts are each required. A layout with fewer parts fails at the first
      // absent one and bind throws.
      id = ViewIds.tv_title1_1;
      TextView tvTitle1_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_1 == null) {
        break missingId;
      }

      id = ViewIds.tv_title1_2;
      TextView tvTitle1_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_2 == null) {
        break missingId;
      }

      id = ViewIds.tv_title1_3;
      TextView tvTitle1_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_3 == null) {
        break missingId;
      }

      id = ViewIds.tv_title1_4;
      TextView tvTitle1_4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_4 == null) {
        break missingId;
      }

      id = ViewIds.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Values reach the constructor in lookup order. Swapping two arguments of the same type,
      // such as the TextViews, would still compile but would put views in the wrong fields.
      return new ProductScrollTodayBinding((PuiFrameLayout) rootView, ivRefresh, prodContainer,
          rootLayout, title1Layout, tvTitle1_1, tvTitle1_2, tvTitle1_3, tvTitle1_4, tvTitle2);
    }
    // For example, if tv_title1_3 is absent, id equals ViewIds.tv_title1_3 here, and the exception
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
