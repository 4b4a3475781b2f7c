/*
 * Binds a ranking-brand cell rooted in a PuiFrameLayout. It holds an included caption section
 * wrapped as a CaptionBinding, a GlideImageView and a TouchEffectLinearLayout. inflate builds
 * cell_pui_productgrid_ranking_brand and passes it to bind. bind resolves and wraps the caption
 * first, then finds the other two children, and throws a NullPointerException naming the first id
 * it cannot find.
 */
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class RankingBrandBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  /**
   * A nested binding over the included caption section, not a view; the caption's children are
   * reached through this object.
   */
  @NonNull
  public final CaptionBinding capView;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TouchEffectLinearLayout relatesLayout;

  public RankingBrandBinding(@NonNull PuiFrameLayout root, @NonNull CaptionBinding capView,
      @NonNull GlideImageView prdImg, @NonNull TouchEffectLinearLayout relatesLayout) {
    this.root = root;
    this.capView = capView;
    this.prdImg = prdImg;
    this.relatesLayout = relatesLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankingBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so the cell root is returned. Attaching
    // is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_ranking_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingBrandBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    missingId: {
      // Field names differ from the ids they come from: capView is found by cap_b_01 and
      // relatesLayout by pui_relates_a_04_01_layout. Renaming an id in the layout means changing
      // these lookup lines, not the field names.
      id = ViewIds.cap_b_01;
      View capView = ViewBindings.findChildViewById(rootView, id);
      if (capView == null) {
        break missingId;
      }
      // CaptionBinding.bind runs on the found view before prd_img is checked, so it has already
      // run even when a later lookup fails.
      CaptionBinding binding_capView = CaptionBinding.bind(capView);

      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_04_01_layout;
      TouchEffectLinearLayout relatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatesLayout == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout; a root of another type throws ClassCastException here
      // after all three lookups have passed.
      return new RankingBrandBinding((PuiFrameLayout) rootView, binding_capView, prdImg,
          relatesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
