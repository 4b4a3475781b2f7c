/*
 * Binds a scroll item: a FrameLayout holding a GlideImageView, a plain overlay View and a border
 * ImageView. inflate always goes through bind, so a holder from either entry point has all three
 * children resolved and is never partial.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class ImgCircleScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView imgCircle;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View imgOverlay;

  @NonNull
  public final ImageView imgSelectedBorder;

  public ImgCircleScrollItemBinding(@NonNull FrameLayout rootView,
      @NonNull GlideImageView imgCircle, @NonNull View imgOverlay,
      @NonNull ImageView imgSelectedBorder) {
    this.rootView = rootView;
    this.imgCircle = imgCircle;
    this.imgOverlay = imgOverlay;
    this.imgSelectedBorder = imgSelectedBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgCircleScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params at inflation, and attaching happens in the next
    // step. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_tabs_luxury_img_circle_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgCircleScrollItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.img_circle;
      // findChildViewById returns the generic type asked for. A view with this id but of another
      // class therefore fails with ClassCastException at this assignment rather than giving null.
      GlideImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = ViewIds.img_overlay;
      View imgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlay == null) {
        break missingId;
      }

      id = ViewIds.img_selected_border;
      ImageView imgSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedBorder == null) {
        break missingId;
      }

      return new ImgCircleScrollItemBinding((FrameLayout) rootView, imgCircle, imgOverlay,
          imgSelectedBorder);
    }
    // getResourceName turns the numeric id of the first missing child into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
