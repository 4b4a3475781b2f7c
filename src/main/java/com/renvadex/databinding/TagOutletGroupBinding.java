/*
 * Binds a tag/outlet group cell holding two item layouts. inflate builds the tree from one layout
 * resource and passes the root to bind. bind finds item_layout_01 and then item_layout_02, and
 * keeps them with the root in final fields. The root must be a PuiFrameLayout.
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

import com.renvadex.pui.PuiFrameLayout;

public final class TagOutletGroupBinding implements ViewBinding {
  /**
   * Same object passed to bind; getRoot returns it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout itemLayout01;

  @NonNull
  public final LinearLayout itemLayout02;

  public TagOutletGroupBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout itemLayout01, @NonNull LinearLayout itemLayout02) {
    this.rootView = rootView;
    this.itemLayout01 = itemLayout01;
    this.itemLayout02 = itemLayout02;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagOutletGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so the parent only shapes layout params. Attachment happens in the
    // addView below.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_contents_tag_outlet_group, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagOutletGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id is set before each lookup. If item_layout_01 is missing, item_layout_02 is never looked
    // up and the message names item_layout_01.
    missingId: {
      id = com.renvadex.ViewIds.item_layout_01;
      LinearLayout itemLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout01 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.item_layout_02;
      LinearLayout itemLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout02 == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a non-PuiFrameLayout root throws
      // ClassCastException here.
      return new TagOutletGroupBinding((PuiFrameLayout) rootView, itemLayout01, itemLayout02);
    }
    // The failing int ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
