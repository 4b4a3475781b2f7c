/*
 * Gives typed access to the five-column grid image-and-text cell. inflate builds
 * LayoutIds.cell_pui_gridlist_imgtext_col5 detached, attaches it to the parent only on request,
 * and calls bind. bind finds four required children in field order and wraps them around a
 * TouchEffectFrameLayout root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiGridlistImgtextCol5Binding implements ViewBinding {
  public final TouchEffectFrameLayout rootView;

  public final ImageView iconNew;

  public final GlideImageView img;

  /**
   * Found by ViewIds.rootView among the root's children, so it is a LinearLayout inside the cell,
   * not the object held by the rootView field.
   */
  public final LinearLayout rootViewLayout;

  public final TextView text;

  public CellPuiGridlistImgtextCol5Binding(TouchEffectFrameLayout rootView, ImageView iconNew,
      GlideImageView img, LinearLayout rootViewLayout, TextView text) {
    this.rootView = rootView;
    this.iconNew = iconNew;
    this.img = img;
    this.rootViewLayout = rootViewLayout;
    this.text = text;
  }

  @Override
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiGridlistImgtextCol5Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiGridlistImgtextCol5Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_imgtext_col5, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiGridlistImgtextCol5Binding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.iconNew;
      // Each typed assignment casts the found view, so a view of another class under this ID
      // throws ClassCastException instead of taking the missing-view path.
      ImageView iconNew = ViewBindings.findChildViewById(rootView, id);
      if (iconNew == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.rootView;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a TouchEffectFrameLayout throws
      // ClassCastException only after all four children were found.
      return new CellPuiGridlistImgtextCol5Binding((TouchEffectFrameLayout) rootView, iconNew, img,
          rootViewLayout, text);
    }
    // Reached only when a view is missing. bind then throws a NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
