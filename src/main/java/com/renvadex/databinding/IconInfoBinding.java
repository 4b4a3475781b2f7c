/*
 * Wraps an already inflated icon-and-text tree whose root is a ConstraintLayout, exposing the
 * image and the text as fields. There is no inflate method here, so callers pass in a tree they
 * built elsewhere. bind checks icon_image and then info_text, and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class IconInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final GlideImageView iconImage;

  public final TextView infoText;

  public IconInfoBinding(ConstraintLayout rootView,
      GlideImageView iconImage, TextView infoText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.infoText = infoText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IconInfoBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      id = ViewIds.icon_image;
      GlideImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root's type is not checked before this point, so a root of another type passes both
      // lookups and then throws ClassCastException.
      return new IconInfoBinding((ConstraintLayout) rootView, iconImage, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id holding whichever of the two lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
