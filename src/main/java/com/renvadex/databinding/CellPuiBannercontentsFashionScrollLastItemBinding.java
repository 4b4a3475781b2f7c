/*
 * Builds a typed holder for the cell_pui_bannercontents_fashion_scroll_last_item layout, whose
 * root is cast to FixedHorizontalScrollView. The single inflate overload takes parent and
 * attachToParent explicitly, so a caller without a parent passes null and false. inflate and a
 * direct call to bind both end in the same lookup chain, which checks arrow, bgCircle, goBtn,
 * image1, imgShadow, margin, selectArea and textMore in that order. When several are absent, the
 * first in this order is the one named in the exception.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectGroup;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

/**
 * Holds the nine views of cell_pui_bannercontents_fashion_scroll_last_item, rooted at a
 * FixedHorizontalScrollView. Either all eight children are bound or bind throws a
 * NullPointerException.
 */
public final class CellPuiBannercontentsFashionScrollLastItemBinding implements ViewBinding {
  @NonNull
  public final FixedHorizontalScrollView rootView;

  @NonNull
  public final View arrow;

  @NonNull
  public final View bgCircle;

  @NonNull
  public final TouchEffectGroup goBtn;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final View imgShadow;

  @NonNull
  public final View margin;

  @NonNull
  public final TouchEffectGroup selectArea;

  @NonNull
  public final TextView textMore;

  public CellPuiBannercontentsFashionScrollLastItemBinding(
      @NonNull FixedHorizontalScrollView rootView, @NonNull View arrow, @NonNull View bgCircle,
      @NonNull TouchEffectGroup goBtn, @NonNull GlideImageView image1, @NonNull View imgShadow,
      @NonNull View margin, @NonNull TouchEffectGroup selectArea, @NonNull TextView textMore) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bgCircle = bgCircle;
    this.goBtn = goBtn;
    this.image1 = image1;
    this.imgShadow = imgShadow;
    this.margin = margin;
    this.selectArea = selectArea;
    this.textMore = textMore;
  }

  @Override
  @NonNull
  public FixedHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiBannercontentsFashionScrollLastItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the step below so that
    // bind gets the inflated root and not the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_bannercontents_fashion_scroll_last_item, parent, false);
    // When attachToParent is true, parent must be non-null for addView to be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiBannercontentsFashionScrollLastItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, throw a NullPointerException naming its resource.
    int id;
    // Because id is overwritten just before each lookup, leaving the block by break keeps the id
    // of the view that was not found; for example, a tree with arrow and bgCircle but no go_btn
    // reports ViewIds.go_btn.
    missingId: {
      id = ViewIds.arrow;
      // View-typed lookups, like arrow, bgCircle, imgShadow and margin, accept any view class. The
      // typed ones fail with ClassCastException on a mismatched class instead of breaking out.
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.bg_circle;
      View bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = ViewIds.go_btn;
      // goBtn and selectArea share the TouchEffectGroup type, so a layout with their ids exchanged
      // still binds without error but puts each view in the other field.
      TouchEffectGroup goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
        break missingId;
      }

      id = ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.img_shadow;
      View imgShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      id = ViewIds.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = ViewIds.select_area;
      TouchEffectGroup selectArea = ViewBindings.findChildViewById(rootView, id);
      if (selectArea == null) {
        break missingId;
      }

      id = ViewIds.text_more;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      // All eight lookups have succeeded here, so the root cast is the last check; a root of
      // another class throws ClassCastException rather than the missing-view exception.
      return new CellPuiBannercontentsFashionScrollLastItemBinding(
          (FixedHorizontalScrollView) rootView, arrow, bgCircle, goBtn, image1, imgShadow, margin,
          selectArea, textMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
