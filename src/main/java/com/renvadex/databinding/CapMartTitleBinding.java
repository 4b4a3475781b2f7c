/*
 * Binds the cell_pui_cap_mart_title layout: a PuiFrameLayout root holding a link image, two
 * EllipsizeNoneTextView fields, a LinearLayout and two ExtendGlideImageView fields. Both inflate
 * overloads build the view tree and pass it to bind, which looks up all six children and throws on
 * the first one not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.ExtendGlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CapMartTitleBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; children are searched beneath it and never
   * matched against it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final AppCompatImageView link;

  @NonNull
  public final EllipsizeNoneTextView subTitle;

  @NonNull
  public final EllipsizeNoneTextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ExtendGlideImageView titleLeftImage;

  @NonNull
  public final ExtendGlideImageView titleRightImage;

  public CapMartTitleBinding(@NonNull PuiFrameLayout rootView, @NonNull AppCompatImageView link,
      @NonNull EllipsizeNoneTextView subTitle, @NonNull EllipsizeNoneTextView title,
      @NonNull LinearLayout titleContainer, @NonNull ExtendGlideImageView titleLeftImage,
      @NonNull ExtendGlideImageView titleRightImage) {
    this.rootView = rootView;
    this.link = link;
    this.subTitle = subTitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.titleLeftImage = titleLeftImage;
    this.titleRightImage = titleRightImage;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapMartTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and nothing attached, so the root's XML layout params are not
    // applied from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapMartTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the parent is used only to build the root's
    // layout params before the optional addView.
    View root = inflater.inflate(R.layout.cell_pui_cap_mart_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapMartTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. Example: if link is found but
    // subTitle is not, id still holds R.id.subTitle when the block is left, so the exception text
    // is the fixed prefix followed by the resource name getResourceName gives for that ID, ending
    // in id/subTitle.
    missingId: {
      id = R.id.link;
      AppCompatImageView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.subTitle;
      EllipsizeNoneTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      EllipsizeNoneTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleLeftImage;
      ExtendGlideImageView titleLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftImage == null) {
        break missingId;
      }

      id = R.id.titleRightImage;
      ExtendGlideImageView titleRightImage = ViewBindings.findChildViewById(rootView, id);
      if (titleRightImage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the inflated root to be a
      // PuiFrameLayout.
      return new CapMartTitleBinding((PuiFrameLayout) rootView, link, subTitle, title,
          titleContainer, titleLeftImage, titleRightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
