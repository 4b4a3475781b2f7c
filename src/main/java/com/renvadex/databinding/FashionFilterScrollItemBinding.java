/*
 * Binds one filter item layout with a LinearLayout root to typed fields for its check mark, icon
 * and text. inflate builds the view tree and hands its root to bind. bind looks up three child ids
 * and reuses the root itself as the layout field.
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
import com.renvadex.view.GlideImageView;

public final class FashionFilterScrollItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView checkMark;

  /**
   * The same object as rootView, because bind casts the root rather than looking up a child.
   */
  public final LinearLayout layout;

  public final GlideImageView tagIcon;

  public final TextView tagText;

  public FashionFilterScrollItemBinding(LinearLayout rootView,
      ImageView checkMark, LinearLayout layout, GlideImageView tagIcon,
      TextView tagText) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.layout = layout;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FashionFilterScrollItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated item, not the parent, is returned and passed to bind;
    // the parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_fashion_filter_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FashionFilterScrollItemBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      id = ViewIds.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // No lookup or null check happens for this field, so it can never cause the missing-view
      // exception. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = ViewIds.tag_icon;
      GlideImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new FashionFilterScrollItemBinding((LinearLayout) rootView, checkMark, layout, tagIcon,
          tagText);
    }
    // Only the first absent id in check order is reported. For example, with tag_icon and tag_text
    // both missing, the message names tag_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
