/*
 * Holds typed references to the views of a circular image-and-text tab cell rooted in a
 * TouchEffectFrameLayout. The single inflate overload requires the caller to choose the parent and
 * whether to attach, then passes the new root to bind. bind resolves bg, img, rootView and text
 * among the root's descendants in that order. It throws with the first missing id's name, or
 * builds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class TabImageTextCircleBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView text;

  public TabImageTextCircleBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull ImageView background, @NonNull GlideImageView img, @NonNull FrameLayout container,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.img = img;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabImageTextCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the cell root for bind. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.cell_pui_tabs_imgtextcircle_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabImageTextCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The id rootView is searched only below the root, so container is a descendant FrameLayout,
      // not the object stored in the rootView field.
      id = R.id.rootView;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which takes img before container, unlike the
      // field order. The root must be a TouchEffectFrameLayout.
      return new TabImageTextCircleBinding((TouchEffectFrameLayout) rootView, background, img,
          container, text);
    }
    // Looks up the name of the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view id
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
