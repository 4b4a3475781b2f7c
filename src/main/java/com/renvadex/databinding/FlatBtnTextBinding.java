/*
 * Binds the two-column flat button cell, whose root is a TouchEffectLinearLayout holding a
 * GlideImageView and a TextView. inflate creates the layout and passes its root to bind. bind
 * checks img, then text, and throws a NullPointerException naming the first id it does not find.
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

public final class FlatBtnTextBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView text;

  public FlatBtnTextBinding(@NonNull TouchEffectLinearLayout rootView, @NonNull GlideImageView img,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  public static FlatBtnTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_flatbtn_text_col2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below the root, not the root itself. The declared variable type
   * fixes the cast, so a view with this id but of another class fails with ClassCastException
   * rather than returning null.
   */
  public static FlatBtnTextBinding bind(@NonNull View rootView) {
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

      return new FlatBtnTextBinding((TouchEffectLinearLayout) rootView, img, text);
    }
    // getResourceName gives the full package:type/name form, such as one ending in id/text when
    // text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
