/*
 * Gives typed access to five GlideImageView children of a layout whose root is a LinearLayout.
 * inflate builds the view tree and then delegates to bind. bind looks up each image by ID and
 * either builds the binding or throws, naming the first ID it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class PcellDescImgBannersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView img1;

  @NonNull
  public final GlideImageView img2;

  @NonNull
  public final GlideImageView img3;

  @NonNull
  public final GlideImageView img4;

  @NonNull
  public final GlideImageView img5;

  public PcellDescImgBannersBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView img1,
      @NonNull GlideImageView img2, @NonNull GlideImageView img3, @NonNull GlideImageView img4,
      @NonNull GlideImageView img5) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcellDescImgBannersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcellDescImgBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the inflated root rather than the parent,
    // which bind needs. The parent, if given, only supplies layout params, and attaching is done
    // explicitly below.
    View root = inflater.inflate(LayoutIds.pcell_cell_desc_img_banners, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PcellDescImgBannersBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so after a break, id names the failing view.
    // Lookups run from img1 to img5, and that order decides which ID is reported when several are
    // absent.
    missingId: {
      id = ViewIds.img1;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      GlideImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = ViewIds.img2;
      GlideImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = ViewIds.img3;
      GlideImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = ViewIds.img4;
      GlideImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = ViewIds.img5;
      GlideImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PcellDescImgBannersBinding((LinearLayout) rootView, img1, img2, img3, img4, img5);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
