/*
 * Holds typed references to five child views of the cell_pui_bannercontents_logotext_search
 * layout, whose root is a PuiFrameLayout. Its only inflate method takes a parent and an attach
 * flag and then calls bind. bind checks the ids in a fixed order and throws naming the first
 * missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class SearchLogoTextBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * The field names differ from the ids they come from: icon is ic_search, image is image1, link
   * is link1 and title is title1.
   */
  @NonNull
  public final TouchEffectImageView icon;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TouchEffectLinearLayout link;

  @NonNull
  public final TextView title;

  public SearchLogoTextBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectImageView icon, @NonNull GlideImageView image,
      @NonNull RelativeLayout layout, @NonNull TouchEffectLinearLayout link,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.layout = layout;
    this.link = link;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLogoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_bannercontents_logotext_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLogoTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.ic_search;
      TouchEffectImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image1;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.link1;
      TouchEffectLinearLayout link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups; a root that is not a PuiFrameLayout throws
      // ClassCastException here.
      return new SearchLogoTextBinding((PuiFrameLayout) rootView, icon, image, layout, link, title);
    }
    // For example, with ic_search and image1 present but layout missing, id is still
    // ViewIds.layout, so the message names layout and link1 and title1 go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
