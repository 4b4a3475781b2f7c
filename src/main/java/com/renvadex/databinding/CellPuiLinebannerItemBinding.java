/*
 * Wraps an already inflated item whose root is a TouchEffectFrameLayout, exposing an image, an
 * inner LinearLayout and a title TextView. No inflate method is present, so callers inflate the
 * layout themselves and pass its root to bind. bind looks up img, root_layout and title1 in that
 * order.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiLinebannerItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title;

  public CellPuiLinebannerItemBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView img, @NonNull LinearLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiLinebannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The title field is bound from the id title1, so renaming either side must keep this
      // mapping.
      id = ViewIds.title1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a TouchEffectFrameLayout throws
      // ClassCastException only after all three children were found.
      return new CellPuiLinebannerItemBinding((TouchEffectFrameLayout) rootView, img, rootLayout,
          title);
    }
    // id holds whichever of img, root_layout or title1 failed first when a break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
