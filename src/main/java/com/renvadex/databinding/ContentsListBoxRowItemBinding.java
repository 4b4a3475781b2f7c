/*
 * Wraps one contents-list row layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate creates the layout and hands its root to bind, or bind is
 * called on a view inflated elsewhere. bind resolves five required children by id, casts the root
 * last, and on the first missing child throws with that child's resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class ContentsListBoxRowItemBinding implements ViewBinding {
  /**
   * Root of the row. bind casts the passed view to this type, so a layout whose root is another
   * class fails with ClassCastException.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final ImageView itemArrow;

  @NonNull
  public final GlideImageView itemImg;

  @NonNull
  public final FrameLayout itemImgLayout;

  @NonNull
  public final TextView itemTitle1;

  @NonNull
  public final TextView itemTitle2;

  /**
   * Stores the references as given, with no lookup or check. bind is the path that verifies each
   * view exists before calling this.
   */
  public ContentsListBoxRowItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull ImageView itemArrow, @NonNull GlideImageView itemImg,
      @NonNull FrameLayout itemImgLayout, @NonNull TextView itemTitle1,
      @NonNull TextView itemTitle2) {
    this.rootView = rootView;
    this.itemArrow = itemArrow;
    this.itemImg = itemImg;
    this.itemImgLayout = itemImgLayout;
    this.itemTitle1 = itemTitle1;
    this.itemTitle2 = itemTitle2;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentsListBoxRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself rather than parent, while a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_contentslist_box_row_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentsListBoxRowItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.item_arrow;
      ImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = ViewIds.item_img;
      GlideImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = ViewIds.item_img_layout;
      FrameLayout itemImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemImgLayout == null) {
        break missingId;
      }

      id = ViewIds.item_title1;
      TextView itemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle1 == null) {
        break missingId;
      }

      id = ViewIds.item_title2;
      TextView itemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle2 == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null.
      return new ContentsListBoxRowItemBinding((TouchEffectConstraintLayout) rootView, itemArrow,
          itemImg, itemImgLayout, itemTitle1, itemTitle2);
    }
    // Only the first missing id in lookup order is reported. If item_img and item_title2 are both
    // absent, the message names item_img alone. getResourceName returns a "package:type/entry"
    // string and throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
