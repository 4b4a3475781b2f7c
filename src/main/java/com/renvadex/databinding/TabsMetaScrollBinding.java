/*
 * Binds a tab strip cell whose root is a PuiFrameLayout holding a bottom line view, a
 * FixedHorizontalScrollView and a LinearLayout icon container. Either inflate path ends in bind.
 * bind looks up each child by id and builds the instance only when all are found, so every field
 * is non-null; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;

public final class TabsMetaScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  @NonNull
  public final LinearLayout iconContainer;

  public TabsMetaScrollBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomLine,
      @NonNull FixedHorizontalScrollView hScrollView, @NonNull LinearLayout iconContainer) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.hScrollView = hScrollView;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsMetaScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsMetaScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means bind always receives this layout's root.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_meta_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsMetaScrollBinding bind(@NonNull View rootView) {
    // Holds the id being looked up when a break leaves the block, so the error names the first
    // missing child among bottomLine, hScrollView and iconContainer, in that order.
    int id;
    missingId: {
      id = ViewIds.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.hScrollView;
      FixedHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = ViewIds.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a PuiFrameLayout.
      return new TabsMetaScrollBinding((PuiFrameLayout) rootView, bottomLine, hScrollView,
          iconContainer);
    }
    // Reached only after a failed lookup. getResourceName converts the stored id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
