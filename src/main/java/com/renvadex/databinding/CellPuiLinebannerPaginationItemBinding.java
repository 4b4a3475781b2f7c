/*
 * Wraps an item whose root is a TouchEffectFrameLayout and whose only bound child is a
 * GlideImageView with id img. Both inflate overloads end in bind, which finds the image, casts the
 * root and returns the holder. When img is absent, bind throws a NullPointerException naming it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiLinebannerPaginationItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  public CellPuiLinebannerPaginationItemBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiLinebannerPaginationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // and no layout parameters from one.
    return inflate(inflater, null, false);
  }

  public static CellPuiLinebannerPaginationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true the parent must be
    // non-null for the addView call.
    View root = inflater.inflate(LayoutIds.cell_pui_linebanner_pagination_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiLinebannerPaginationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root of another class surfaces as ClassCastException
      // instead of the missing-view message.
      return new CellPuiLinebannerPaginationItemBinding((TouchEffectFrameLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
