/*
 * Wraps an inflated cell_pui_contents_box_link view, whose root must be a PuiFrameLayout, exposing
 * an arrow image, a divider and two titles. The one-argument inflate calls the three-argument one
 * with no parent; that method inflates, optionally attaches, and then calls bind. bind resolves
 * the children in the order arrow_img, divider, title1, title2, so the error always names the
 * earliest absent one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;

/**
 * Holds the views of cell_pui_contents_box_link. bind throws a NullPointerException when a
 * required view is missing, so every field of a returned binding is set.
 */
public final class ContentsBoxLinkBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  /**
   * The divider is typed as a plain View, so any view class in the layout under R.id.divider
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public ContentsBoxLinkBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView arrowImg,
      @NonNull View divider, @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.divider = divider;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentsBoxLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a root with no parent, which the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentsBoxLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. With attach false it returns the
    // inflated root, which is what bind must receive; attaching follows by hand when requested.
    View root = inflater.inflate(R.layout.cell_pui_contents_box_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentsBoxLinkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    // Every failed lookup breaks out of this block with id still set, so one shared error path
    // serves all four children.
    missingId: {
      // The ID arrow_img becomes the field arrowImg.
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout happens last, after all four children are found.
      return new ContentsBoxLinkBinding((PuiFrameLayout) rootView, arrowImg, divider, title1,
          title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
