/*
 * Binds a navigation item layout: a TouchEffectFrameLayout root containing a GlideImageView, a
 * LinearLayout and a TextView. inflate creates the root detached and adds it to parent on request.
 * bind looks up the three children by id in order and throws with the readable resource name of
 * the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class NaviItemImageAndTextBinding implements ViewBinding {
  @NonNull public final TouchEffectFrameLayout rootView;

  @NonNull public final GlideImageView image;

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView text;

  public NaviItemImageAndTextBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView image, @NonNull LinearLayout rootLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviItemImageAndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself. attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(LayoutIds.layout_navi_item_image_and_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviItemImageAndTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // Each lookup first stores its id so that a break reports the right one. For example, if
      // image and root_layout are found but text is not, the message names text's resource.
      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a TouchEffectFrameLayout, or the cast throws ClassCastException.
      return new NaviItemImageAndTextBinding((TouchEffectFrameLayout) rootView, image, rootLayout,
          text);
    }
    // getResourceName throws Resources.NotFoundException for an id the resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
