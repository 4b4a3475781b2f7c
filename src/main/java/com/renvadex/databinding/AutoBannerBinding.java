/*
 * Wraps a banner cell whose root is a LinearLayout and gives typed access to its image and its
 * touch-effect layout. inflate builds the view tree and hands it to bind, and bind can also be
 * called directly on an existing tree. bind finds each required child by id and throws if any one
 * is absent.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class AutoBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TouchEffectLinearLayout layout;

  public AutoBannerBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView image,
      @NonNull TouchEffectLinearLayout layout) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AutoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent's layout params still apply but attaching is
    // left to the flag; a true flag needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_auto_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutoBannerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a failed lookup breaks out with that id and the exception
    // names it; img is looked up before layout.
    missingId: {
      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new AutoBannerBinding((LinearLayout) rootView, image, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
