package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.HorizontalRecyclerView;

/**
 * Holds the views of layout product_cell_contents, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductCellContentsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView contentsImg;

  @NonNull
  public final View movieRunningTime;

  @NonNull
  public final ImageView movieIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView descriptionMoreTextview;

  private ProductCellContentsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      contentsLayout, @NonNull TextView titleText, @NonNull HorizontalRecyclerView recyclerView,
      @NonNull LinearLayout itemLayout, @NonNull ImageView contentsImg, @NonNull View
      movieRunningTime, @NonNull ImageView movieIcon, @NonNull TextView title, @NonNull TextView
      descriptionTextview, @NonNull TextView descriptionMoreTextview) {
    this.rootView = rootView;
    this.contentsLayout = contentsLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.itemLayout = itemLayout;
    this.contentsImg = contentsImg;
    this.movieRunningTime = movieRunningTime;
    this.movieIcon = movieIcon;
    this.title = title;
    this.descriptionTextview = descriptionTextview;
    this.descriptionMoreTextview = descriptionMoreTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductCellContentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentsLayout;
      LinearLayout contentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentsLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.contents_img;
      ImageView contentsImg = ViewBindings.findChildViewById(rootView, id);
      if (contentsImg == null) {
        break missingId;
      }

      id = ViewIds.movie_running_time;
      View movieRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningTime == null) {
        break missingId;
      }

      id = ViewIds.movie_icon;
      ImageView movieIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.description_more_textview;
      TextView descriptionMoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMoreTextview == null) {
        break missingId;
      }

      return new ProductCellContentsBinding((FrameLayout) rootView, contentsLayout, titleText,
          recyclerView, itemLayout, contentsImg, movieRunningTime, movieIcon, title,
          descriptionTextview, descriptionMoreTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
