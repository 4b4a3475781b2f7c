/*
 * Binds a product image viewer whose layout is inflated directly into a caller-supplied parent,
 * which then serves as the binding's root. It exposes a close button, a pager, a pager tip image,
 * a thumbnail RecyclerView, a title and a title divider. bind looks these up in that order under
 * the root and throws with the resource name of the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageButton;
import com.renvadex.view.pager.ViewPagerCatchingException;

public final class ProductDetailImgViewerBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given, rather than a view from
   * the layout itself.
   */
  @NonNull public final View rootView;

  @NonNull public final TouchEffectImageButton closeButton;

  @NonNull public final ViewPagerCatchingException pager;

  @NonNull public final ImageView pagerTip;

  @NonNull public final RecyclerView thumbnailList;

  @NonNull public final TextView title;

  @NonNull public final View titleDivider;

  /**
   * rootView is typed as a plain View because it is the caller's container, so bind needs no cast.
   */
  public ProductDetailImgViewerBinding(@NonNull View rootView,
      @NonNull TouchEffectImageButton closeButton, @NonNull ViewPagerCatchingException pager,
      @NonNull ImageView pagerTip, @NonNull RecyclerView thumbnailList, @NonNull TextView title,
      @NonNull View titleDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pager = pager;
    this.pagerTip = pagerTip;
    this.thumbnailList = thumbnailList;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailImgViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is required because the layout is inflated straight into it and parent becomes the
    // root. A null parent throws a NullPointerException and never reaches inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the layout's views to parent
    // and returns parent, so the return value is not needed.
    inflater.inflate(LayoutIds.product_detail_img_viewer, parent);
    // Binding against parent means the lookups search everything under parent, including any
    // children it held before inflation.
    return bind(parent);
  }

  @NonNull
  public static ProductDetailImgViewerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves the id of the missing view for the
      // message.
      id = ViewIds.close_btn;
      TouchEffectImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPagerCatchingException pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.pager_tip;
      ImageView pagerTip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTip == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_list;
      RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailList == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type works as the root.
      return new ProductDetailImgViewerBinding(rootView, closeButton, pager, pagerTip,
          thumbnailList, title, titleDivider);
    }
    // getResourceName gives a readable package:type/entry name. It throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
