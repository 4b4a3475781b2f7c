/*
 * Binds a billboard layout under a PuiFrameLayout root: inflate builds the tree from one layout
 * resource and hands its root to bind, which resolves each child by id and keeps it in a final
 * field. The binding holds only these references and sets no text, visibility or listeners;
 * callers fill the views after getting it. The lookup order decides which id is reported when
 * several are absent.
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

/**
 * Binding for the billboard mart cell, rooted at a PuiFrameLayout. All five children must exist or
 * bind throws a NullPointerException.
 */
public final class CellPuiBillboardMartBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout autoslideContainer;

  @NonNull
  public final ConstraintLayout cellRoot;

  @NonNull
  public final LinearLayout imgIndexContainer;

  /**
   * Filled from ViewIds.img_index_curent, so in the layout the id is spelled that way, not as the
   * field is.
   */
  @NonNull
  public final TextView imgIndexCurrent;

  @NonNull
  public final TextView imgIndexMax;

  public CellPuiBillboardMartBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout autoslideContainer, @NonNull ConstraintLayout cellRoot,
      @NonNull LinearLayout imgIndexContainer, @NonNull TextView imgIndexCurrent,
      @NonNull TextView imgIndexMax) {
    this.rootView = rootView;
    this.autoslideContainer = autoslideContainer;
    this.cellRoot = cellRoot;
    this.imgIndexContainer = imgIndexContainer;
    this.imgIndexCurrent = imgIndexCurrent;
    this.imgIndexMax = imgIndexMax;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiBillboardMartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiBillboardMartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
    // then casts. Attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_billboard_mart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiBillboardMartBinding bind(@NonNull View rootView) {
    int id;
    // The order runs autoslide_container, cellRoot, img_index_container, img_index_curent,
    // img_index_max. If both cellRoot and img_index_max are absent, the first break happens at
    // cellRoot and that name is reported.
    missingId: {
      id = ViewIds.autoslide_container;
      LinearLayout autoslideContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoslideContainer == null) {
        break missingId;
      }

      id = ViewIds.cellRoot;
      ConstraintLayout cellRoot = ViewBindings.findChildViewById(rootView, id);
      if (cellRoot == null) {
        break missingId;
      }

      id = ViewIds.img_index_container;
      LinearLayout imgIndexContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgIndexContainer == null) {
        break missingId;
      }

      id = ViewIds.img_index_curent;
      TextView imgIndexCurrent = ViewBindings.findChildViewById(rootView, id);
      if (imgIndexCurrent == null) {
        break missingId;
      }

      id = ViewIds.img_index_max;
      TextView imgIndexMax = ViewBindings.findChildViewById(rootView, id);
      if (imgIndexMax == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a PuiFrameLayout then
      // fails here with ClassCastException.
      return new CellPuiBillboardMartBinding((PuiFrameLayout) rootView, autoslideContainer,
          cellRoot, imgIndexContainer, imgIndexCurrent, imgIndexMax);
    }
    // Names the first missing id in lookup order in the NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
