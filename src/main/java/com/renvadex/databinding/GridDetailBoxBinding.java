/*
 * Finds the seven views of a grid detail box (thumbnail, movie icon and progress, tag group,
 * description, provider name and logo) below a FrameLayout root and keeps them in final fields.
 * Both inflate overloads funnel into bind after inflating the layout. Every path therefore yields
 * a binding with all seven views or throws NullPointerException naming the first missing one. It
 * holds no dirty state and schedules no rebind; callers write to the views directly.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;

/**
 * Holds the views of layout grid_detail_box, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class GridDetailBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView thumbnail;

  @NonNull
  public final ImageView movieRunningIcon;

  @NonNull
  public final TextView movieProgress;

  @NonNull
  public final TagViewGroup listTag;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final GlideImageView providerLogo;

  private GridDetailBoxBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView thumbnail,
      @NonNull ImageView movieRunningIcon, @NonNull TextView movieProgress, @NonNull TagViewGroup listTag,
      @NonNull TextView description, @NonNull TextView providerName, @NonNull GlideImageView
      providerLogo) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.movieRunningIcon = movieRunningIcon;
    this.movieProgress = movieProgress;
    this.listTag = listTag;
    this.description = description;
    this.providerName = providerName;
    this.providerLogo = providerLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridDetailBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until someone adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridDetailBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params for the
    // root from the parent's type, while the returned view stays the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.grid_detail_box, parent, false);
    // A true flag with a null parent throws NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static GridDetailBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.thumbnail;
      GlideImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.movie_running_icon;
      ImageView movieRunningIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieRunningIcon == null) {
        break missingId;
      }

      id = R.id.movieProgress;
      TextView movieProgress = ViewBindings.findChildViewById(rootView, id);
      if (movieProgress == null) {
        break missingId;
      }

      id = ViewIds.list_tag;
      // TagViewGroup is an app view class, so the layout must declare exactly that class at this
      // id or the assignment throws ClassCastException.
      TagViewGroup listTag = ViewBindings.findChildViewById(rootView, id);
      if (listTag == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.provider_name;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = ViewIds.provider_logo;
      GlideImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new GridDetailBoxBinding((FrameLayout) rootView, thumbnail, movieRunningIcon,
          movieProgress, listTag, description, providerName, providerLogo);
    }
    // Reached only through a break, with id holding the lookup that failed; for example, if
    // providerName is missing, id is ViewIds.provider_name and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
