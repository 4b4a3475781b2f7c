/*
 * Wraps a scroll item rooted in a ConstraintLayout and gives typed access to its image, a plain
 * View found under the id img_shadow, and a touch-effect group found under select_area. inflate
 * creates the tree and passes it to bind. bind resolves the three children in that order and
 * throws on the first one that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectGroup;
import com.renvadex.view.GlideImageView;

public final class FashionScrollItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView image;

  /**
   * shadow is typed as a plain View, so the lookup accepts any view class at that id, and callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TouchEffectGroup selectArea;

  public FashionScrollItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView image, @NonNull View shadow, @NonNull TouchEffectGroup selectArea) {
    this.rootView = rootView;
    this.image = image;
    this.shadow = shadow;
    this.selectArea = selectArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FashionScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false, and then the root's layout attributes are
    // not resolved against any parent.
    View root = inflater.inflate(LayoutIds.cell_pui_bannercontents_fashion_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FashionScrollItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when a lookup breaks out, it still holds the id
    // that failed.
    missingId: {
      id = ViewIds.image1;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.img_shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.select_area;
      TouchEffectGroup selectArea = ViewBindings.findChildViewById(rootView, id);
      if (selectArea == null) {
        break missingId;
      }

      // The cast comes last; a root that is not a ConstraintLayout throws ClassCastException even
      // though all three children were found.
      return new FashionScrollItemBinding((ConstraintLayout) rootView, image, shadow, selectArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
