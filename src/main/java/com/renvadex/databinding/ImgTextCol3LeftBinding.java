/*
 * Binds a small cell rooted in a TouchEffectLinearLayout that holds one GlideImageView and one
 * TextView. inflate builds the layout resource cell_pui_tabs_imgtext_col3_left and passes it to
 * bind. bind looks up img and then text, and throws a NullPointerException naming the first id it
 * does not find.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ImgTextCol3LeftBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout root;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView text;

  public ImgTextCol3LeftBinding(@NonNull TouchEffectLinearLayout root,
      @NonNull GlideImageView img, @NonNull TextView text) {
    this.root = root;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImgTextCol3LeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTextCol3LeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so the returned view is the cell root
    // itself. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_imgtext_col3_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTextCol3LeftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both children were found at this point; the cast still needs the root itself to be a
      // TouchEffectLinearLayout, otherwise it throws ClassCastException.
      return new ImgTextCol3LeftBinding((TouchEffectLinearLayout) rootView, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
