package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.databinding.StoreItemBinding;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout store_cell, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class StoreCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final View productLink;

  @NonNull
  public final View couponButton;

  @NonNull
  public final GlideImageView thumbnail;

  @NonNull
  public final TextView titleView1;

  @NonNull
  public final TextView titleView2;

  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final TextView titleView3;

  @NonNull
  public final StoreItemBinding item0;

  @NonNull
  public final StoreItemBinding item1;

  @NonNull
  public final StoreItemBinding item2;

  private StoreCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView likeButton, @NonNull
      View productLink, @NonNull View couponButton, @NonNull GlideImageView thumbnail, @NonNull
      TextView titleView1, @NonNull TextView titleView2, @NonNull TextView likeCountView, @NonNull
      TextView titleView3, @NonNull StoreItemBinding item0, @NonNull StoreItemBinding item1,
      @NonNull StoreItemBinding item2) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.productLink = productLink;
    this.couponButton = couponButton;
    this.thumbnail = thumbnail;
    this.titleView1 = titleView1;
    this.titleView2 = titleView2;
    this.likeCountView = likeCountView;
    this.titleView3 = titleView3;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static StoreCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.likeButton;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.productLink;
      View productLink = ViewBindings.findChildViewById(rootView, id);
      if (productLink == null) {
        break missingId;
      }

      id = ViewIds.couponButton;
      View couponButton = ViewBindings.findChildViewById(rootView, id);
      if (couponButton == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      GlideImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.titleView1;
      TextView titleView1 = ViewBindings.findChildViewById(rootView, id);
      if (titleView1 == null) {
        break missingId;
      }

      id = R.id.titleView2;
      TextView titleView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleView2 == null) {
        break missingId;
      }

      id = R.id.likeCountView;
      TextView likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.titleView3;
      TextView titleView3 = ViewBindings.findChildViewById(rootView, id);
      if (titleView3 == null) {
        break missingId;
      }

      id = ViewIds.item0;
      View item0View = ViewBindings.findChildViewById(rootView, id);
      if (item0View == null) {
        break missingId;
      }
      StoreItemBinding item0 = StoreItemBinding.bind(item0View);

      id = ViewIds.item1;
      View item1View = ViewBindings.findChildViewById(rootView, id);
      if (item1View == null) {
        break missingId;
      }
      StoreItemBinding item1 = StoreItemBinding.bind(item1View);

      id = ViewIds.item2;
      View item2View = ViewBindings.findChildViewById(rootView, id);
      if (item2View == null) {
        break missingId;
      }
      StoreItemBinding item2 = StoreItemBinding.bind(item2View);

      return new StoreCellBinding((FrameLayout) rootView, likeButton, productLink, couponButton,
          thumbnail, titleView1, titleView2, likeCountView, titleView3, item0, item1, item2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
