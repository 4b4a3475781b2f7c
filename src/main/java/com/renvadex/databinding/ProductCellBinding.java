/*
 * Holds typed references to the views of a product cell layout whose root is a
 * TouchEffectConstraintLayout. The inflate overloads create the layout and hand its root to bind.
 * bind resolves divider, img, img_selected, layout_selected and prdNm in that order. Any child
 * that is absent stops the search, and its resource name is put in the thrown exception. Callers
 * therefore never receive a binding with a null field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class ProductCellBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final GlideImageView imgSelected;

  @NonNull
  public final ConstraintLayout layoutSelected;

  @NonNull
  public final TextView prdNm;

  public ProductCellBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull View divider, @NonNull GlideImageView img, @NonNull GlideImageView imgSelected,
      @NonNull ConstraintLayout layoutSelected, @NonNull TextView prdNm) {
    this.rootView = rootView;
    this.divider = divider;
    this.img = img;
    this.imgSelected = imgSelected;
    this.layoutSelected = layoutSelected;
    this.prdNm = prdNm;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the returned view is the cell root itself. Attaching is done
    // separately below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_pui_productscroll_meta_all_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCellBinding bind(@NonNull View rootView) {
    // After a failed lookup this still names the id that was tried last.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_selected;
      GlideImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.layout_selected;
      ConstraintLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.prdNm;
      TextView prdNm = ViewBindings.findChildViewById(rootView, id);
      if (prdNm == null) {
        break missingId;
      }

      // A root view of any other type than TouchEffectConstraintLayout makes this cast throw
      // ClassCastException.
      return new ProductCellBinding((TouchEffectConstraintLayout) rootView, divider, img,
          imgSelected, layoutSelected, prdNm);
    }
    // Resolves the id that caused the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view id
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
