/*
 * Holds the four child views of a top gallery item layout: a brand image, an image, a video player
 * layout and an error frame. inflate builds the layout from its resource and passes it to bind.
 * bind can also wrap a view that was inflated elsewhere. bind checks the children in a fixed order
 * and throws on the first one it cannot find, so a returned binding has all of its fields set.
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
import com.renvadex.subfragment.product.view.ProductTopVideoPlayerLayout;
import com.renvadex.view.GlideImageView;

public final class TopGalleryItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final ProductTopVideoPlayerLayout productVideoPlayer;

  @NonNull
  public final FrameLayout viewError;

  public TopGalleryItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView brandImage,
      @NonNull GlideImageView img, @NonNull ProductTopVideoPlayerLayout productVideoPlayer,
      @NonNull FrameLayout viewError) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.img = img;
    this.productVideoPlayer = productVideoPlayer;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a parent and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding the view below lets parent still supply layout
    // params, while attachToParent alone decides attachment; parent must be non-null when that
    // flag is true.
    View root = inflater.inflate(R.layout.pcell_cell_top_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the missing child in the
    // exception message.
    missingId: {
      id = R.id.brand_img;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.productVideoPlayer;
      ProductTopVideoPlayerLayout productVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (productVideoPlayer == null) {
        break missingId;
      }

      id = R.id.view_error;
      FrameLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind throws ClassCastException for any other root
      // type.
      return new TopGalleryItemBinding((FrameLayout) rootView, brandImage, img, productVideoPlayer,
          viewError);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
