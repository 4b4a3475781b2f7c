/*
 * Holds typed references to the root PuiFrameLayout and six child views of the layout
 * LayoutIds.cell_pui_linebanner_ad_120. Each inflate method builds the view tree and hands it to
 * bind. bind looks up every child by id and either builds the binding or throws. bind can also be
 * called directly on a tree inflated elsewhere. All fields are final and set once by the
 * constructor, so a binding keeps pointing to the same views for its whole life.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiLinebannerAd120Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bgLeft;

  @NonNull
  public final View bgRight;

  @NonNull
  public final Button btnAd;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final LinearLayout imgFrame;

  @NonNull
  public final ConstraintLayout mainLayout;

  public CellPuiLinebannerAd120Binding(@NonNull PuiFrameLayout rootView, @NonNull View bgLeft,
      @NonNull View bgRight, @NonNull Button btnAd, @NonNull GlideImageView img,
      @NonNull LinearLayout imgFrame, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.bgLeft = bgLeft;
    this.bgRight = bgRight;
    this.btnAd = btnAd;
    this.img = img;
    this.imgFrame = imgFrame;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiLinebannerAd120Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiLinebannerAd120Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done by addView below, which throws a NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(LayoutIds.cell_pui_linebanner_ad_120, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiLinebannerAd120Binding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the code after the block names the first view, in lookup
    // order, that was not found.
    int id;
    missingId: {
      id = ViewIds.bg_left;
      View bgLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgLeft == null) {
        break missingId;
      }

      id = ViewIds.bg_right;
      View bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      id = ViewIds.btn_ad;
      Button btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.img_frame;
      LinearLayout imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new CellPuiLinebannerAd120Binding((PuiFrameLayout) rootView, bgLeft, bgRight, btnAd,
          img, imgFrame, mainLayout);
    }
    // Reached only through a break. bind, and so inflate, then throws a NullPointerException
    // naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
