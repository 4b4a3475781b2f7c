/*
 * Binds cell_pui_productcard_dealbox_special_item, a FrameLayout root with one required child,
 * tag_text. inflate builds the tree and optionally attaches it, then bind finds the text view or
 * throws a NullPointerException naming tag_text.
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

public final class CellPuiProductcardDealboxSpecialItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagText;

  public CellPuiProductcardDealboxSpecialItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductcardDealboxSpecialItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with a null parent, the root is built without any.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_dealbox_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductcardDealboxSpecialItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.tag_text;
      // This is the only lookup, so any failure message names tag_text.
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast runs only after tag_text is found, and a root that is not a FrameLayout then
      // throws ClassCastException.
      return new CellPuiProductcardDealboxSpecialItemBinding((FrameLayout) rootView, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
