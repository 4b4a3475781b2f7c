/*
 * Binds a billboard-style cell layout, holding its root and six required child views, one of them
 * a custom video layout. inflate creates the views under an optional parent and then calls bind.
 * bind searches the tree for each id in turn and constructs the binding only when all six are
 * found. Otherwise it throws a NullPointerException that names the first id it could not find.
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
import com.renvadex.subfragment.home.BannerPaginationVideoPlayerLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiBillboardSquareBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final BannerPaginationVideoPlayerLayout movie;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView title;

  /**
   * Takes views that are already resolved; bind is what guarantees none of them is null.
   */
  public CellPuiBillboardSquareBinding2(@NonNull FrameLayout rootView, @NonNull View clickArea,
      @NonNull GlideImageView image, @NonNull BannerPaginationVideoPlayerLayout movie,
      @NonNull TextView subTitle, @NonNull TextView tagText, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.image = image;
    this.movie = movie;
    this.subTitle = subTitle;
    this.tagText = tagText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiBillboardSquareBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static CellPuiBillboardSquareBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout params. The root is added to it by hand,
    // and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_billboard_square_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiBillboardSquareBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id first, so a break reports the first failure. If clickArea and image
      // are found but movie is not, the error names ViewIds.movie and the text views are never
      // searched.
      id = ViewIds.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.movie;
      BannerPaginationVideoPlayerLayout movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new CellPuiBillboardSquareBinding2((FrameLayout) rootView, clickArea, image, movie,
          subTitle, tagText, title);
    }
    // The resource name, not the raw int, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
