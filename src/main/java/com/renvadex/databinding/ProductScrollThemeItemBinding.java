/*
 * Wraps an inflated cell_pui_product_scroll_theme_item layout in a holder with typed references to
 * its FrameLayout root, eight child views and two nested ProductInfoBinding3 objects for
 * product_01 and product_02. inflate creates the view and passes it to bind; bind can also take a
 * view inflated elsewhere. bind resolves the ids in one fixed sequence, builds each nested binding
 * right after its view is found, and returns a holder only if all of them are present.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.home.BannerPaginationVideoPlayerLayout;
import com.renvadex.view.GlideImageView;

public final class ProductScrollThemeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView brand;

  @NonNull
  public final View clickArea;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final BannerPaginationVideoPlayerLayout movie;

  /**
   * Both product fields hold bindings built from the views with ids product_01 and product_02,
   * reached through ProductInfoBinding3 rather than as raw views.
   */
  @NonNull
  public final ProductInfoBinding3 product01;

  @NonNull
  public final ProductInfoBinding3 product02;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public ProductScrollThemeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView adIcon,
      @NonNull TextView brand, @NonNull View clickArea, @NonNull GlideImageView image,
      @NonNull BannerPaginationVideoPlayerLayout movie, @NonNull ProductInfoBinding3 product01,
      @NonNull ProductInfoBinding3 product02, @NonNull LinearLayout productLayout,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.brand = brand;
    this.clickArea = clickArea;
    this.image = image;
    this.movie = movie;
    this.product01 = product01;
    this.product02 = product02;
    this.productLayout = productLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from; whoever adds the root
    // to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView below does the attach and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollThemeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // A null from any lookup breaks out with id set to that child. For example, if movie is
    // absent, id is ViewIds.movie and the product_01 and product_02 views are never bound.
    missingId: {
      id = ViewIds.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = ViewIds.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.movie;
      BannerPaginationVideoPlayerLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = ViewIds.product_01;
      View product01 = ViewBindings.findChildViewById(rootView, id);
      if (product01 == null) {
        break missingId;
      }
      // Bound immediately after the lookup, so anything ProductInfoBinding3.bind throws surfaces
      // before product_02 and the later ids are checked.
      ProductInfoBinding3 binding_product01 = ProductInfoBinding3.bind(product01);

      id = ViewIds.product_02;
      View product02 = ViewBindings.findChildViewById(rootView, id);
      if (product02 == null) {
        break missingId;
      }
      ProductInfoBinding3 binding_product02 = ProductInfoBinding3.bind(product02);

      id = ViewIds.product_layout;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only after every child and both nested bindings
      // exist, and it throws ClassCastException for any other root type.
      return new ProductScrollThemeItemBinding((FrameLayout) rootView, adIcon, brand, clickArea,
          image, movie, binding_product01, binding_product02, productLayout, subTitle, title);
    }
    // getResourceName maps the stored numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
