/*
 * Binds an already inflated rank list row under a ConstraintLayout root: a rank text, a title and
 * subtitle as CharacterTextView, an arrow image and a divider view. bind is the only factory. It
 * resolves five ids in a fixed order and either returns the filled binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.text.CharacterTextView;

public final class RankItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  /**
   * divider is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final CharacterTextView subTitle;

  @NonNull
  public final CharacterTextView title;

  public RankItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImg,
      @NonNull View divider, @NonNull TextView rankText, @NonNull CharacterTextView subTitle,
      @NonNull CharacterTextView title) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.divider = divider;
    this.rankText = rankText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Lookups run arrow_img, divider, rank_text, subTitle, title; a row lacking both subTitle and
    // title reports only subTitle, since the block exits at the first failure.
    missingId: {
      id = ViewIds.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      CharacterTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      CharacterTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RankItemBinding((ConstraintLayout) rootView, arrowImg, divider, rankText, subTitle,
          title);
    }
    // Reached only through a break, so id is always one of the five ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
