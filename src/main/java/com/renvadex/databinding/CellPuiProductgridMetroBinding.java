/*
 * Wraps a cell whose root is a PuiFrameLayout and exposes thirteen children: five GlideImageViews,
 * five TouchEffectGroups, two TextViews and a plain View. The three-argument inflate hands the new
 * root to bind. bind looks up the images first, then the items, titles and underline, stopping at
 * the first one absent. Only a complete set reaches the constructor, which stores each reference
 * in a matching final field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectGroup;
import com.renvadex.view.GlideImageView;

/**
 * All fields are final and set once, so a binding keeps pointing at the views it was built from.
 */
public final class CellPuiProductgridMetroBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final GlideImageView image3;

  @NonNull
  public final GlideImageView image4;

  @NonNull
  public final GlideImageView image5;

  @NonNull
  public final TouchEffectGroup item1;

  @NonNull
  public final TouchEffectGroup item2;

  @NonNull
  public final TouchEffectGroup item3;

  @NonNull
  public final TouchEffectGroup item4;

  @NonNull
  public final TouchEffectGroup item5;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final View underline1;

  public CellPuiProductgridMetroBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView image1, @NonNull GlideImageView image2,
      @NonNull GlideImageView image3, @NonNull GlideImageView image4,
      @NonNull GlideImageView image5, @NonNull TouchEffectGroup item1,
      @NonNull TouchEffectGroup item2, @NonNull TouchEffectGroup item3,
      @NonNull TouchEffectGroup item4, @NonNull TouchEffectGroup item5, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull View underline1) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.title1 = title1;
    this.title2 = title2;
    this.underline1 = underline1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiProductgridMetroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. With attachToParent true, addView on that
    // parent requires it to be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_metro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiProductgridMetroBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups fixes which id is reported. If both image3 and item1 are absent, the
    // message names image3, because its break comes first and leaves id at image3.
    missingId: {
      id = ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image2;
      GlideImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.image3;
      GlideImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ViewIds.image4;
      GlideImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = ViewIds.image5;
      GlideImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      // Each item is matched to its image only by number; bind does not check that item1 contains
      // image1 or any other nesting.
      id = ViewIds.item1;
      TouchEffectGroup item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = ViewIds.item2;
      TouchEffectGroup item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = ViewIds.item3;
      TouchEffectGroup item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = ViewIds.item4;
      TouchEffectGroup item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = ViewIds.item5;
      TouchEffectGroup item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      // Both titles and the underline are searched from the root as well, so they can sit anywhere
      // under it.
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

      // underline1 is fetched as a plain View, so any view class with this id passes.
      id = ViewIds.underline1;
      View underline1 = ViewBindings.findChildViewById(rootView, id);
      if (underline1 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: images, items, titles, underline.
      // Swapping two of the same type would compile but bind the wrong views.
      return new CellPuiProductgridMetroBinding((PuiFrameLayout) rootView, image1, image2, image3,
          image4, image5, item1, item2, item3, item4, item5, title1, title2, underline1);
    }
    // Reached only through a break, so id is the first of the thirteen lookups that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
