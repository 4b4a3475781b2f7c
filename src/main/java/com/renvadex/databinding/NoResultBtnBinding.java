/*
 * Binds the contents no-result layout, which has an image, keyword and description texts, and a
 * button inside a touch-effect container, to typed fields. Both inflate overloads create the view
 * and call bind. bind looks up five child views in a fixed order and constructs the binding only
 * if every one is present. Otherwise it throws a NullPointerException whose message carries the
 * resource name of the first missing id. The root is cast to PuiFrameLayout, so the layout's root
 * must be of that type.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class NoResultBtnBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Text view found under btn_post_movie_review; the clickable wrapper around it is the container
   * field below.
   */
  @NonNull
  public final TextView btnPostMovieReview;

  @NonNull
  public final TouchEffectLinearLayout btnPostMovieReviewContainer;

  /**
   * A GlideImageView, so any image loading goes through that view type rather than a plain
   * ImageView.
   */
  @NonNull
  public final GlideImageView imgNoResult;

  @NonNull
  public final TextView textNoResultDescription;

  @NonNull
  public final TextView textNoResultKeyword;

  public NoResultBtnBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView btnPostMovieReview,
      @NonNull TouchEffectLinearLayout btnPostMovieReviewContainer,
      @NonNull GlideImageView imgNoResult, @NonNull TextView textNoResultDescription,
      @NonNull TextView textNoResultKeyword) {
    this.rootView = rootView;
    this.btnPostMovieReview = btnPostMovieReview;
    this.btnPostMovieReviewContainer = btnPostMovieReviewContainer;
    this.imgNoResult = imgNoResult;
    this.textNoResultDescription = textNoResultDescription;
    this.textNoResultKeyword = textNoResultKeyword;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static NoResultBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static NoResultBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, when requested, is done by the addView below.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_no_result_btn, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoResultBtnBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks to the code after this block; a full pass returns from inside it.
    missingId: {
      // The button text is looked up before its container, so if both are absent the text's id is
      // the one reported.
      id = ViewIds.btn_post_movie_review;
      TextView btnPostMovieReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPostMovieReview == null) {
        break missingId;
      }

      id = ViewIds.btn_post_movie_review_container;
      TouchEffectLinearLayout btnPostMovieReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnPostMovieReviewContainer == null) {
        break missingId;
      }

      id = ViewIds.img_no_result;
      GlideImageView imgNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imgNoResult == null) {
        break missingId;
      }

      id = ViewIds.text_no_result_description;
      TextView textNoResultDescription = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultDescription == null) {
        break missingId;
      }

      id = ViewIds.text_no_result_keyword;
      TextView textNoResultKeyword = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultKeyword == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups above.
      return new NoResultBtnBinding((PuiFrameLayout) rootView, btnPostMovieReview,
          btnPostMovieReviewContainer, imgNoResult, textNoResultDescription, textNoResultKeyword);
    }
    // Example: if both button views and img_no_result resolve but text_no_result_description does
    // not, id holds that description id and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
