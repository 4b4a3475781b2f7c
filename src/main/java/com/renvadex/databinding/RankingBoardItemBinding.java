/*
 * Binds a ranking-board list item. inflate builds the tree from one layout resource and hands its
 * root to bind. bind then resolves fourteen required children. They cover a title area with a rank
 * and title, a contents area with expand control, "more" text and gradient, and a product image
 * with movie icon, running time and status image. All fields are final and set once. Unlike the
 * cells bound with PuiFrameLayout, the root here only needs to be a FrameLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.view.GlideImageView;

public final class RankingBoardItemBinding implements ViewBinding {
  /**
   * Same object passed to bind, narrowed to FrameLayout. getRoot returns this type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final TextView contents;

  @NonNull
  public final ConstraintLayout contentsArea;

  @NonNull
  public final TextView contentsDetailText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView moreText;

  /**
   * Typed as plain View, so any view class under more_text_gradient satisfies bind.
   */
  @NonNull
  public final View moreTextGradient;

  @NonNull
  public final ImageView movieIcon;

  @NonNull
  public final TextView movieRunningTime;

  /**
   * Must be a GlideImageView. The typed assignment in bind rejects any other image view class with
   * ClassCastException.
   */
  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleArea;

  public RankingBoardItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnExpand,
      @NonNull TextView contents, @NonNull ConstraintLayout contentsArea,
      @NonNull TextView contentsDetailText, @NonNull LinearLayout layout,
      @NonNull TextView moreText, @NonNull View moreTextGradient, @NonNull ImageView movieIcon,
      @NonNull TextView movieRunningTime, @NonNull GlideImageView prdImg, @NonNull TextView rank,
      @NonNull ImageView statusImg, @NonNull TextView title,
      @NonNull ConstraintLayout titleArea) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.contents = contents;
    this.contentsArea = contentsArea;
    this.contentsDetailText = contentsDetailText;
    this.layout = layout;
    this.moreText = moreText;
    this.moreTextGradient = moreTextGradient;
    this.movieIcon = movieIcon;
    this.movieRunningTime = movieRunningTime;
    this.prdImg = prdImg;
    this.rank = rank;
    this.statusImg = statusImg;
    this.title = title;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent shape layout params without attaching. The explicit
    // addView below attaches, and bind always receives the inflated root.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_contents_ranking_board_item, parent, false);
    // With attachToParent true, a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by ID in a fixed order. Returns a binding only when all fourteen
   * are found, otherwise throws a NullPointerException.
   */
  @NonNull
  public static RankingBoardItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // The lookups run alphabetically by ID, from btn_expand to title_area. id is assigned before
    // each one, so a break leaves the failing ID in id.
    missingId: {
      id = com.renvadex.ViewIds.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.contents;
      TextView contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.contents_area;
      ConstraintLayout contentsArea = ViewBindings.findChildViewById(rootView, id);
      if (contentsArea == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.contents_detail_text;
      TextView contentsDetailText = ViewBindings.findChildViewById(rootView, id);
      if (contentsDetailText == null) {
        break missingId;
      }

      // Must be a LinearLayout. A view of another class under this ID throws ClassCastException
      // rather than breaking.
      id = com.renvadex.ViewIds.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.more_text_gradient;
      // Only absence can fail this step, since the target type is View.
      View moreTextGradient = ViewBindings.findChildViewById(rootView, id);
      if (moreTextGradient == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.movie_icon;
      ImageView movieIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieIcon == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.movie_running_time;
      TextView movieRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningTime == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.prd_img;
      // A lookup that finds a view of another class fails here with ClassCastException instead of
      // reaching the missing-view message.
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.status_img;
      ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup. If every earlier one succeeded but title_area is absent, the message names
      // title_area.
      id = com.renvadex.ViewIds.title_area;
      ConstraintLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all fourteen lookups succeed. A root of a different class
      // throws ClassCastException here.
      return new RankingBoardItemBinding((FrameLayout) rootView, btnExpand, contents, contentsArea,
          contentsDetailText, layout, moreText, moreTextGradient, movieIcon, movieRunningTime,
          prdImg, rank, statusImg, title, titleArea);
    }
    // Reached only through a break. The failing int ID is turned into its resource name for the
    // message of the NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
