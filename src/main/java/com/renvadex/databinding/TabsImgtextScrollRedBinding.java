/*
 * Binds a tab cell: the TouchEffectFrameLayout rootView, a focus-line view, an image, a
 * FrameLayout found by id, and a text. inflate creates the tree from its layout resource,
 * optionally adds it to a parent, and calls bind. bind looks up the four children in order and
 * throws a NullPointerException naming the first one missing.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class TabsImgtextScrollRedBinding implements ViewBinding {
  public final TouchEffectFrameLayout rootView;

  public final View focusLine;

  public final GlideImageView image;

  /**
   * root is a separate FrameLayout found by the id ViewIds.rootView. It is not the rootView field,
   * which is the outer view passed to bind.
   */
  public final FrameLayout root;

  public final TextView text;

  public TabsImgtextScrollRedBinding(@NonNull TouchEffectFrameLayout rootView, @NonNull View focusLine,
      @NonNull GlideImageView image, @NonNull FrameLayout root, @NonNull TextView text) {
    this.rootView = rootView;
    this.focusLine = focusLine;
    this.image = image;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; pass a null parent and false to inflate without a
   * container.
   */
  public static TabsImgtextScrollRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_imgtext_scroll_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabsImgtextScrollRedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.focusLine;
      View focusLine = ViewBindings.findChildViewById(rootView, id);
      if (focusLine == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If focusLine and img are found but this lookup fails, the message names ViewIds.rootView
      // and text is never searched.
      id = ViewIds.rootView;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The outer view must be a TouchEffectFrameLayout, or this cast throws ClassCastException.
      return new TabsImgtextScrollRedBinding((TouchEffectFrameLayout) rootView, focusLine, image,
          root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
