package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Holds the views of layout product_cell_item, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class ProductCellItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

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

  private ProductCellItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull ImageView contentsImg, @NonNull View movieRunningTime, @NonNull ImageView movieIcon,
      @NonNull TextView title, @NonNull TextView descriptionTextview, @NonNull TextView
      descriptionMoreTextview) {
    this.rootView = rootView;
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

  @NonNull
  public static ProductCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductCellItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ProductCellItemBinding((FrameLayout) rootView, itemLayout, contentsImg,
          movieRunningTime, movieIcon, title, descriptionTextview, descriptionMoreTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
