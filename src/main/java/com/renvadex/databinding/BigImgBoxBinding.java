/*
 * Binds the big-image box cell: a ViewPager plus five dot ImageViews inside a LinearLayout
 * container. inflate builds the tree from its layout resource and passes it to bind, which
 * resolves every child by id in a fixed order and returns a binding holding them all. Every field
 * is required, and the first child not found ends bind with a NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class BigImgBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * dot01 to dot05 are five separate fields, not an array, so adding a dot needs a new field,
   * constructor parameter and lookup.
   */
  @NonNull
  public final ImageView dot01;

  @NonNull
  public final ImageView dot02;

  @NonNull
  public final ImageView dot03;

  @NonNull
  public final ImageView dot04;

  @NonNull
  public final ImageView dot05;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final ViewPager pager;

  public BigImgBoxBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView dot01,
      @NonNull ImageView dot02, @NonNull ImageView dot03, @NonNull ImageView dot04,
      @NonNull ImageView dot05, @NonNull LinearLayout dotContainer, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.dot01 = dot01;
    this.dot02 = dot02;
    this.dot03 = dot03;
    this.dot04 = dot04;
    this.dot05 = dot05;
    this.dotContainer = dotContainer;
    this.pager = pager;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigImgBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigImgBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so root is the cell itself rather than
    // parent; it is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_bigimgbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigImgBoxBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error after the block reports the first missing id; for
    // example, if dot03 is absent, dot01 and dot02 are found and the message names ViewIds.dot03.
    int id;
    missingId: {
      id = ViewIds.dot01;
      ImageView dot01 = ViewBindings.findChildViewById(rootView, id);
      if (dot01 == null) {
        break missingId;
      }

      id = ViewIds.dot02;
      ImageView dot02 = ViewBindings.findChildViewById(rootView, id);
      if (dot02 == null) {
        break missingId;
      }

      id = ViewIds.dot03;
      ImageView dot03 = ViewBindings.findChildViewById(rootView, id);
      if (dot03 == null) {
        break missingId;
      }

      id = ViewIds.dot04;
      ImageView dot04 = ViewBindings.findChildViewById(rootView, id);
      if (dot04 == null) {
        break missingId;
      }

      id = ViewIds.dot05;
      ImageView dot05 = ViewBindings.findChildViewById(rootView, id);
      if (dot05 == null) {
        break missingId;
      }

      id = ViewIds.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      // The pager is looked up under the id viewPager, which differs from the field name pager.
      id = ViewIds.viewPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast demands a PuiFrameLayout root and throws ClassCastException for any other type.
      return new BigImgBoxBinding((PuiFrameLayout) rootView, dot01, dot02, dot03, dot04, dot05,
          dotContainer, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
