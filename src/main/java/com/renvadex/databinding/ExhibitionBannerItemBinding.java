/*
 * Wraps the overflow-scroll exhibition banner item, a ConstraintLayout root with a single
 * GlideImageView child, for callers that inflate or bind it. Both inflate paths end in bind, which
 * looks up the image by id and throws a NullPointerException carrying the resource name when it is
 * absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class ExhibitionBannerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView image;

  public ExhibitionBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured through the addView call below, so passing true with a null
    // parent is not supported.
    View root = inflater.inflate(LayoutIds.layout_exhibition_banner_overflow_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    missingId: {
      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when the image lookup succeeded; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ExhibitionBannerItemBinding((ConstraintLayout) rootView, image);
    }
    // Only one id is ever checked, so the message here always names the image view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
