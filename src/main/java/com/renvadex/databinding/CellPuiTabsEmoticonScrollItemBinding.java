/*
 * Wraps a view tree of layout cell_pui_tabs_emoticon_scroll_item and exposes its image, two title
 * texts and background frame as typed fields. Both inflate overloads build the tree and hand it to
 * bind. bind looks up each required child and throws, naming the first one it cannot find. bind
 * also works on its own for a tree inflated elsewhere.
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

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout cell_pui_tabs_emoticon_scroll_item, written from its callers: each
 * field is a view they use, found by its id.
 */
public final class CellPuiTabsEmoticonScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final FrameLayout background;

  /**
   * Private, so every instance comes from bind after all four children were found.
   */
  private CellPuiTabsEmoticonScrollItemBinding(@NonNull FrameLayout rootView, @NonNull
      GlideImageView image, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull FrameLayout background) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiTabsEmoticonScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiTabsEmoticonScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is left to
    // the next step, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.cell_pui_tabs_emoticon_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellPuiTabsEmoticonScrollItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new CellPuiTabsEmoticonScrollItemBinding((FrameLayout) rootView, image, title1,
          title2, background);
    }
    // Reached only through a break: for example, with image and title1 found but title2 absent, id
    // is still ViewIds.title2 and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
