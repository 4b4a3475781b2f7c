/*
 * Wraps a view tree of layout cell_tabs_img_text_scroll_brand_item, exposing a brand
 * GlideImageView, a tag LinearLayout and a tag TextView. Only bind is offered, so the tree must be
 * inflated elsewhere and passed in. bind looks each child up in turn and throws, naming the first
 * one missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout cell_tabs_img_text_scroll_brand_item, written from its callers: each
 * field is a view they use, found by its id.
 */
public final class CellTabsImgTextScrollBrandItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView brandImage;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagText;

  /**
   * Reached only from bind, after all three lookups succeeded.
   */
  private CellTabsImgTextScrollBrandItemBinding(@NonNull FrameLayout rootView, @NonNull
      GlideImageView brandImage, @NonNull LinearLayout tagLayout, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, cast to FrameLayout.
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellTabsImgTextScrollBrandItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.brandImage;
      GlideImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = ViewIds.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // This lookup uses ViewIds.tag_text rather than a constant matching the field name, so
      // renaming the field does not change the id searched.
      id = ViewIds.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new CellTabsImgTextScrollBrandItemBinding((FrameLayout) rootView, brandImage,
          tagLayout, tagText);
    }
    // For example, with brandImage and tagLayout found but no tag text view, id equals
    // ViewIds.tag_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
