/*
 * View binding for a LinearLayout that holds an image and a text child. bind looks the two
 * children up in a fixed order inside a labelled block. The first missing child breaks out with
 * its id still held in id. That id is turned into a resource name for the NullPointerException
 * message; otherwise the root and both children are wrapped in an immutable holder.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

/**
 * A view binding class for the layout file
 */
public final class CaptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cap01Img;

  @NonNull
  public final TextView cap01Text;

  @NonNull
  public final LinearLayout container;

  public CaptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView cap01Img,
      @NonNull TextView cap01Text, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.cap01Img = cap01Img;
    this.cap01Text = cap01Text;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Never returns null: it either returns a fully populated binding or throws.
   */
  public static CaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cap_b_01_img;
      ImageView cap01Img = ViewBindings.findChildViewById(rootView, id);
      if (cap01Img == null) {
        break missingId;
      }

      id = ViewIds.cap_b_01_text;
      TextView cap01Text = ViewBindings.findChildViewById(rootView, id);
      if (cap01Text == null) {
        break missingId;
      }

      // The root itself is cast. A root that is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view error. The same object then fills both
      // rootView and container.
      LinearLayout container = (LinearLayout) rootView;

      return new CaptionBinding(container, cap01Img, cap01Text, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
