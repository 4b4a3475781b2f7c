/*
 * Binds a sub-toolbar back icon: a FrameLayout root holding an icon image, an info dot image and a
 * selected bar view. inflate creates the root detached, adds it to parent on request and calls
 * bind. bind resolves the three children by id in order and throws with the resource name of the
 * first one missing.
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

public final class SubtoolbarIconBackBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final ImageView iconImage;

  @NonNull public final ImageView infoDot;

  @NonNull public final View selectedBar;

  public SubtoolbarIconBackBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull ImageView infoDot, @NonNull View selectedBar) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.infoDot = infoDot;
    this.selectedBar = selectedBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtoolbarIconBackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtoolbarIconBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtoolbarIconBackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // id is set before each lookup. For example, if icon_image and info_dot are found but
      // selected_bar is not, the message names selected_bar's resource.
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.info_dot;
      ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
      if (infoDot == null) {
        break missingId;
      }

      id = ViewIds.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException.
      return new SubtoolbarIconBackBinding((FrameLayout) rootView, iconImage, infoDot, selectedBar);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
