/*
 * Binds a ranking grid cell that has a logo area, a framed product image, a related-items
 * container and a sold-out overlay. inflate builds the layout and passes its root to bind. bind
 * looks up five children in a fixed order and casts the root to PuiFrameLayout. Callers then show,
 * hide or fill these views through the fields instead of calling findViewById.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiProductgridRankingLogoBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  /**
   * Looked up by ViewIds.img19, not by an ID that matches the field name.
   */
  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final GlideImageView prdImage;

  /**
   * Looked up by ViewIds.pui_relates_a_04_02_layout.
   */
  @NonNull
  public final TouchEffectLinearLayout relatesLayout;

  /**
   * Required like the others: a layout variant without sold_out_view cannot be bound at all, even
   * if it would never show the overlay.
   */
  @NonNull
  public final LinearLayout soldOutView;

  public CellPuiProductgridRankingLogoBinding(@NonNull PuiFrameLayout root,
      @NonNull LinearLayout logoLayout, @NonNull FrameLayout imageLayout,
      @NonNull GlideImageView prdImage, @NonNull TouchEffectLinearLayout relatesLayout,
      @NonNull LinearLayout soldOutView) {
    this.root = root;
    this.logoLayout = logoLayout;
    this.imageLayout = imageLayout;
    this.prdImage = prdImage;
    this.relatesLayout = relatesLayout;
    this.soldOutView = soldOutView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiProductgridRankingLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams. The addView below does the attaching, so a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_ranking_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductgridRankingLogoBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      // The order img19, img_layout, prd_img, pui_relates_a_04_02_layout, sold_out_view decides
      // which ID is reported. Example: if both prd_img and sold_out_view are missing, the message
      // names prd_img.
      id = ViewIds.img19;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = ViewIds.img_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideImageView prdImage = ViewBindings.findChildViewById(rootView, id);
      if (prdImage == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_04_02_layout;
      TouchEffectLinearLayout relatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatesLayout == null) {
        break missingId;
      }

      id = ViewIds.sold_out_view;
      LinearLayout soldOutView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a PuiFrameLayout; any other type throws
      // ClassCastException.
      return new CellPuiProductgridRankingLogoBinding((PuiFrameLayout) rootView, logoLayout,
          imageLayout, prdImage, relatesLayout, soldOutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
