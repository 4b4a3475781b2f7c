/*
 * Binds the contents item layout: a FrameLayout root holding an image, a title, description text
 * with a "more" layout and text, an item layout, a movie icon and a running-time text. inflate
 * builds the tree from its layout resource and passes the root to bind. bind looks up all eight
 * children by id in a fixed order and builds the holder only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class PcellContentsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView contentsImage;

  @NonNull
  public final LinearLayout descriptionMoreLayout;

  @NonNull
  public final TextView descriptionMoreTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final ImageView movieIcon;

  @NonNull
  public final TextView movieRunningTime;

  @NonNull
  public final TextView title;

  /**
   * Takes views that were already found and checks none of them, so a caller that skips bind must
   * supply views matching the layout.
   */
  public PcellContentsItemBinding(@NonNull FrameLayout rootView,
      @NonNull GlideImageView contentsImage, @NonNull LinearLayout descriptionMoreLayout,
      @NonNull TextView descriptionMoreTextView, @NonNull TextView descriptionTextView,
      @NonNull FrameLayout itemLayout, @NonNull ImageView movieIcon,
      @NonNull TextView movieRunningTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentsImage = contentsImage;
    this.descriptionMoreLayout = descriptionMoreLayout;
    this.descriptionMoreTextView = descriptionMoreTextView;
    this.descriptionTextView = descriptionTextView;
    this.itemLayout = itemLayout;
    this.movieIcon = movieIcon;
    this.movieRunningTime = movieRunningTime;
    this.title = title;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull PcellContentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent only supplies layout params. The root is attached on the next line when
    // asked, and a true attachToParent needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.pcell_cell_contents_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is required and checked in the order below, so when several are missing only the
   * first is named: with both contents_img and title absent, the message names contents_img. A
   * view found under an id but of another type throws ClassCastException when it is assigned,
   * because findChildViewById's result is cast to the declared type.
   */
  public static @NonNull PcellContentsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.contents_img;
      GlideImageView contentsImage = ViewBindings.findChildViewById(rootView, id);
      if (contentsImage == null) {
        break missingId;
      }

      id = ViewIds.description_more_layout;
      LinearLayout descriptionMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMoreLayout == null) {
        break missingId;
      }

      id = ViewIds.description_more_textview;
      TextView descriptionMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMoreTextView == null) {
        break missingId;
      }

      id = ViewIds.description_textview;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.item_layout;
      FrameLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.movie_icon;
      ImageView movieIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieIcon == null) {
        break missingId;
      }

      id = ViewIds.movie_running_time;
      TextView movieRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningTime == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException after all
      // eight lookups have passed.
      return new PcellContentsItemBinding((FrameLayout) rootView, contentsImage,
          descriptionMoreLayout, descriptionMoreTextView, descriptionTextView, itemLayout,
          movieIcon, movieRunningTime, title);
    }
    // Only the break statements reach here. getResourceName turns the failed id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
