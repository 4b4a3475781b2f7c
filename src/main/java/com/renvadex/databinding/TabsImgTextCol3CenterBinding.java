/*
 * Binds a small tab cell made of an image and a text under a TouchEffectLinearLayout root. inflate
 * creates the tree and passes its root to bind. bind finds img and text and returns the binding,
 * or throws a NullPointerException naming the first of the two it cannot find.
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

public final class TabsImgTextCol3CenterBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView text;

  public TabsImgTextCol3CenterBinding(@NonNull TouchEffectLinearLayout rootView,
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

  @NonNull
  public static TabsImgTextCol3CenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsImgTextCol3CenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_tabs_imgtext_col3_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsImgTextCol3CenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both img and text are absent, the message names img.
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

      // The cast throws ClassCastException unless the root is a TouchEffectLinearLayout.
      return new TabsImgTextCol3CenterBinding((TouchEffectLinearLayout) rootView, img, text);
    }
    // Failure path: the resource name of the missing id goes into the exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
