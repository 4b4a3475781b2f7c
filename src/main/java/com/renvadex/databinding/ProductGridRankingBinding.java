/*
 * Binds the cell_pui_productgrid_ranking layout, whose root is a PuiFrameLayout, to typed fields.
 * inflate builds the tree and passes its root to bind, which finds five children in order. Two of
 * them, prdCapB01Layout and puiInfoB01Vertical, are not stored as views. They are handed to
 * CaptionBinding.bind and ProductPriceBinding3.bind, and the resulting nested bindings become the
 * fields. A child that cannot be found stops bind with a NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductGridRankingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView adIcon;

  /**
   * Nested binding for an included layout. Its own views are reached through that object's fields,
   * not through this class.
   */
  @NonNull
  public final CaptionBinding prdCapB01Layout;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final FrameLayout prdLayout;

  @NonNull
  public final ProductPriceBinding3 puiInfoB01Vertical;

  public ProductGridRankingBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView adIcon,
      @NonNull CaptionBinding prdCapB01Layout, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull FrameLayout prdLayout, @NonNull ProductPriceBinding3 puiInfoB01Vertical) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.prdCapB01Layout = prdCapB01Layout;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.puiInfoB01Vertical = puiInfoB01Vertical;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's root; the parent only supplies layout
    // params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_pui_productgrid_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridRankingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so the failure path below reports the first absent
    // child in this order.
    missingId: {
      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.prd_cap_b_01_layout;
      View prdCapB01Layout = ViewBindings.findChildViewById(rootView, id);
      if (prdCapB01Layout == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always gets a real view. An exception
      // thrown inside it propagates out of this method unchanged.
      CaptionBinding binding_prdCapB01Layout = CaptionBinding.bind(prdCapB01Layout);

      id = R.id.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = R.id.pui_info_b_01_vertical;
      View puiInfoB01Vertical = ViewBindings.findChildViewById(rootView, id);
      if (puiInfoB01Vertical == null) {
        break missingId;
      }
      ProductPriceBinding3 binding_puiInfoB01Vertical = ProductPriceBinding3.bind(puiInfoB01Vertical);

      // The cast requires the root to be a PuiFrameLayout. The two nested bindings are passed
      // here, not the raw views found above.
      return new ProductGridRankingBinding((PuiFrameLayout) rootView, adIcon,
          binding_prdCapB01Layout, prdImg, prdLayout, binding_puiInfoB01Vertical);
    }
    // Shared failure path: throw a NullPointerException naming the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
