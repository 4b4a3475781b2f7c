/*
 * Binds the cell_pui_exhibition_banner_product_list layout, whose PuiFrameLayout root holds six
 * required children: a plain View, a GlideImageView, an ImageView, a LinearLayout, a
 * TouchEffectConstraintLayout and a TextView. inflate creates the tree and always routes the root
 * through bind. bind looks up the six ids in a fixed order and stops at the first that finds
 * nothing. When all are present, it casts the root and returns the binding with every field set.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiExhibitionBannerProductListBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final View bannerDivide;

  public final GlideImageView bannerImage;

  public final ImageView icSeeMore;

  public final LinearLayout itemContainer;

  public final TouchEffectConstraintLayout moreLayout;

  public final TextView title2;

  /**
   * Stores the six views and the root exactly as passed; no lookups or null checks happen here.
   */
  public CellPuiExhibitionBannerProductListBinding(PuiFrameLayout rootView,
      View bannerDivide, GlideImageView bannerImage, ImageView icSeeMore, LinearLayout itemContainer,
      TouchEffectConstraintLayout moreLayout, TextView title2) {
    this.rootView = rootView;
    this.bannerDivide = bannerDivide;
    this.bannerImage = bannerImage;
    this.icSeeMore = icSeeMore;
    this.itemContainer = itemContainer;
    this.moreLayout = moreLayout;
    this.title2 = title2;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false, so the returned root
   * is detached.
   */
  public static CellPuiExhibitionBannerProductListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiExhibitionBannerProductListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiExhibitionBannerProductListBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      // A failed lookup here leaves bannerDivide's id in 'id', so the message names it and the
      // other five ids are never searched.
      id = ViewIds.bannerDivide;
      // Declared as View, so any view class with this id is accepted.
      View bannerDivide = ViewBindings.findChildViewById(rootView, id);
      if (bannerDivide == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.icSeeMore;
      ImageView icSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (icSeeMore == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.moreLayout;
      TouchEffectConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Argument order follows the constructor exactly; the root is cast to PuiFrameLayout only
      // now.
      return new CellPuiExhibitionBannerProductListBinding((PuiFrameLayout) rootView, bannerDivide, bannerImage, icSeeMore, itemContainer, moreLayout, title2);
    }
    // getResourceName throws NotFoundException if the id has no resource name. Otherwise the
    // caller gets a NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
