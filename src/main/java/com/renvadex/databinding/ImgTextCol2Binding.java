/*
 * Holds typed references to the views of the cell_pui_tabs_imgtext_col2 layout: a
 * TouchEffectLinearLayout root that contains a GlideImageView and a TextView. Both inflate methods
 * inflate the layout and hand the root to bind. bind looks up both children by id and throws a
 * NullPointerException naming the first one it cannot find. Callers that already hold an inflated
 * view can call bind directly.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ImgTextCol2Binding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView text;

  public ImgTextCol2Binding(@NonNull TouchEffectLinearLayout rootView,
      @NonNull GlideImageView img, @NonNull TextView text) {
    this.rootView = rootView;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root and nothing is
   * attached. The caller adds the returned root wherever it is needed.
   */
  @NonNull
  public static ImgTextCol2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTextCol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach stays false lets the inflater build the root's layout params
    // from the parent without adding it. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_tabs_imgtext_col2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTextCol2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a TouchEffectLinearLayout. Any other root type
      // throws ClassCastException here, and only after both lookups have succeeded.
      return new ImgTextCol2Binding((TouchEffectLinearLayout) rootView, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
