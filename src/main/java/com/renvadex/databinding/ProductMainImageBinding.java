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
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout product_main_image, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductMainImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView mainImage;

  @NonNull
  public final View coinBadge;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final ImageView touchImage;

  private ProductMainImageBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView mainImage,
      @NonNull View coinBadge, @NonNull TextView coinText, @NonNull ImageView touchImage) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.coinBadge = coinBadge;
    this.coinText = coinText;
    this.touchImage = touchImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductMainImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductMainImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_main_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductMainImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainImage;
      GlideImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.coinBadge;
      View coinBadge = ViewBindings.findChildViewById(rootView, id);
      if (coinBadge == null) {
        break missingId;
      }

      id = R.id.coinText;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.touchImage;
      ImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      return new ProductMainImageBinding((FrameLayout) rootView, mainImage, coinBadge, coinText,
          touchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
