/*
 * Binds a banner cell whose root is a PuiFrameLayout holding an image, a touch-effect frame and an
 * icon image. inflate builds the layout detached from the parent, attaches it by hand when asked,
 * and passes it to bind. bind either returns a binding with all three child fields non-null or
 * throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

/**
 * The three child fields are set only through the constructor; bind never leaves one of them null.
 */
public final class PuiBannerVideoBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final GlideImageView image;

  public final TouchEffectFrameLayout layout;

  public final ImageView movieIcon;

  public PuiBannerVideoBinding(PuiFrameLayout rootView, GlideImageView image,
      TouchEffectFrameLayout layout, ImageView movieIcon) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.movieIcon = movieIcon;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static PuiBannerVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, after the layout has already been
    // inflated.
    View root = inflater.inflate(LayoutIds.cell_pui_banner_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up img, layout and movie_icon in that order. On the first missing one, its resource name
   * goes into the message of the NullPointerException thrown.
   */
  public static PuiBannerVideoBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectFrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.movie_icon;
      ImageView movieIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieIcon == null) {
        break missingId;
      }

      // A root of any other type fails this cast with a ClassCastException, even though every
      // child was found.
      return new PuiBannerVideoBinding((PuiFrameLayout) rootView, image, layout, movieIcon);
    }
    // For example, if img and layout exist but movie_icon does not, id was last set to
    // ViewIds.movie_icon, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
