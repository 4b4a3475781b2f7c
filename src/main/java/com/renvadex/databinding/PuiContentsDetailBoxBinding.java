/*
 * Binds a content detail box: a PuiFrameLayout root with fifteen required children. Among them are
 * a tag group, two GlideImageViews, several text views, a video player and a plain view. The
 * no-parent inflate delegates to the three-argument inflate with null and false. That method
 * inflates detached, attaches by hand when asked, and calls bind. bind tries each id in a fixed
 * order and either builds the binding from all fifteen views or throws, naming the first id it
 * could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.ContentsAutoStartVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;

public final class PuiContentsDetailBoxBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final TagViewGroup listTag;

  public final GlideImageView logoImage;

  public final ImageView movie;

  public final TextView movieRunningTime;

  public final GlideImageView prdImage;

  public final FrameLayout prdLayout;

  public final TextView provider;

  public final ImageView rankImage;

  public final TextView rankTextView;

  public final TextView title;

  public final TextView title2;

  public final TextView title2MoreText;

  public final ContentsAutoStartVideoPlayer videoView;

  /**
   * Typed as a bare View, so any widget type carrying the view id satisfies the lookup.
   */
  public final View view;

  public final ImageView youtubeIcon;

  /**
   * Stores the given references with no checks; use bind to get a binding whose children are all
   * non-null.
   */
  public PuiContentsDetailBoxBinding(PuiFrameLayout rootView,
      TagViewGroup listTag, GlideImageView logoImage, ImageView movie,
      TextView movieRunningTime, GlideImageView prdImage,
      FrameLayout prdLayout, TextView provider, ImageView rankImage,
      TextView rankTextView, TextView title, TextView title2,
      TextView title2MoreText, ContentsAutoStartVideoPlayer videoView,
      View view, ImageView youtubeIcon) {
    this.rootView = rootView;
    this.listTag = listTag;
    this.logoImage = logoImage;
    this.movie = movie;
    this.movieRunningTime = movieRunningTime;
    this.prdImage = prdImage;
    this.prdLayout = prdLayout;
    this.provider = provider;
    this.rankImage = rankImage;
    this.rankTextView = rankTextView;
    this.title = title;
    this.title2 = title2;
    this.title2MoreText = title2MoreText;
    this.videoView = videoView;
    this.view = view;
    this.youtubeIcon = youtubeIcon;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no layout params from a parent are applied and nothing is attached.
   */
  public static PuiContentsDetailBoxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuiContentsDetailBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but unattached lets the root take layout params from parent before
    // any addView.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_detail_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order runs from list_tag to youtube_icon as written below. The error always names the
   * earliest absent id in that order, never more than one.
   */
  public static PuiContentsDetailBoxBinding bind(View rootView) {
    // Holds the id being tried, so the code after the block knows which one failed.
    int id;
    missingId: {
      id = ViewIds.list_tag;
      TagViewGroup listTag = ViewBindings.findChildViewById(rootView, id);
      if (listTag == null) {
        break missingId;
      }

      id = ViewIds.logo_img;
      GlideImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.movie;
      ImageView movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = ViewIds.movie_running_time;
      TextView movieRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningTime == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideImageView prdImage = ViewBindings.findChildViewById(rootView, id);
      if (prdImage == null) {
        break missingId;
      }

      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = ViewIds.rank_imageview;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = ViewIds.rank_textview;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title2_more_textview;
      TextView title2MoreText = ViewBindings.findChildViewById(rootView, id);
      if (title2MoreText == null) {
        break missingId;
      }

      // The video player is found like any other child; bind does not start, stop or configure it.
      id = ViewIds.videoView;
      ContentsAutoStartVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.youtube_icon;
      ImageView youtubeIcon = ViewBindings.findChildViewById(rootView, id);
      if (youtubeIcon == null) {
        break missingId;
      }

      // The cast is the last step, so a wrong root type surfaces only after all fifteen lookups
      // succeed.
      return new PuiContentsDetailBoxBinding((PuiFrameLayout) rootView, listTag, logoImage, movie,
          movieRunningTime, prdImage, prdLayout, provider, rankImage, rankTextView, title, title2,
          title2MoreText, videoView, view, youtubeIcon);
    }
    // For example, a layout missing both view and youtube_icon gets past thirteen lookups, stops
    // at ViewIds.view and reports only that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
