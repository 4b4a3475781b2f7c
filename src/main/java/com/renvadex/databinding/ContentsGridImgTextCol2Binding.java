/*
 * Binds a grid cell made of an image, a touch-effect layout and a title under a FrameLayout root.
 * Only the three-argument inflate exists, so callers pass the parent and attach flag explicitly;
 * it inflates the layout and calls bind, which looks up img, layout and title in that order. The
 * first absent view ends binding with an exception, so bind only returns a binding with all three
 * references found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ContentsGridImgTextCol2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final TextView title;

  public ContentsGridImgTextCol2Binding(@NonNull FrameLayout rootView,
      @NonNull GlideImageView img, @NonNull TouchEffectLinearLayout layout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentsGridImgTextCol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true this adds the root to parent afterwards, so parent cannot be null
    // in that case.
    View root = inflater.inflate(R.layout.cell_pui_contents_grid_imgtext_col2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentsGridImgTextCol2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContentsGridImgTextCol2Binding((FrameLayout) rootView, img, layout, title);
    }
    // id holds the first id whose lookup returned null, turned here into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
