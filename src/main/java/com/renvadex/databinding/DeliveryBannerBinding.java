/*
 * Inflates the delivery banner cell layout and binds seven child views under a FrameLayout root.
 * Both inflate forms end in bind. bind looks up the children in a fixed order and reports the
 * first absent one by resource name through a NullPointerException. rootLayout is a
 * ConstraintLayout found by ID among the root's children, unlike rootView, which is the root
 * itself and what getRoot returns.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class DeliveryBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final GlideImageView infoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTitle;

  /**
   * Found by ID like the other children, so it is a view inside the frame and never the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public DeliveryBannerBinding(@NonNull FrameLayout rootView, @NonNull View infoDivider,
      @NonNull Group infoGroup, @NonNull ImageView infoIcon, @NonNull GlideImageView infoImage,
      @NonNull TextView infoText, @NonNull TextView infoTitle,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.infoDivider = infoDivider;
    this.infoGroup = infoGroup;
    this.infoIcon = infoIcon;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.infoTitle = infoTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root, which bind needs; a true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(LayoutIds.pcell_cell_delivery_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryBannerBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID in id, so breaking out of the labelled block leaves id
    // naming the first missing view. For example, if info_divider is present but info_group is
    // absent, the message names info_group and no later IDs are checked.
    int id;
    missingId: {
      id = ViewIds.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = ViewIds.info_group;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = ViewIds.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.info_image;
      GlideImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups succeed; any other root type
      // fails here with a ClassCastException.
      return new DeliveryBannerBinding((FrameLayout) rootView, infoDivider, infoGroup, infoIcon,
          infoImage, infoText, infoTitle, rootLayout);
    }
    // Converts the saved ID to its resource name for the message; getResourceName throws
    // Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
