/*
 * Wraps an inflated guidance_item view tree so callers reach its nine child views through typed
 * final fields instead of repeated lookups. Both inflate overloads inflate the layout and pass the
 * root to bind. bind resolves every child and builds the instance through the private constructor,
 * and it can also be called directly on a view inflated elsewhere. Once built, the root and fields
 * never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout guidance_item, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class GuidanceItemBinding implements ViewBinding {
  /**
   * The view that bind received, cast to FrameLayout; getRoot returns this same view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView discountRecyclerView;

  @NonNull
  public final RecyclerView guidanceRecyclerView;

  @NonNull
  public final TextView guidanceText;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind, which has already confirmed that every view is
   * non-null.
   */
  private GuidanceItemBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView icon, @NonNull
      TextView title, @NonNull View divider, @NonNull TextView description, @NonNull ImageView
      arrow, @NonNull RecyclerView discountRecyclerView, @NonNull RecyclerView guidanceRecyclerView,
      @NonNull TextView guidanceText, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.divider = divider;
    this.description = description;
    this.arrow = arrow;
    this.discountRecyclerView = discountRecyclerView;
    this.guidanceRecyclerView = guidanceRecyclerView;
    this.guidanceText = guidanceText;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static GuidanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. Passing parent still lets the inflater build
    // layout params for the root, and the explicit addView below attaches it, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.guidance_item, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static GuidanceItemBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the exception;
    // reaching the return means all nine views were found.
    missingId: {
      id = ViewIds.icon;
      // findChildViewById searches the children of rootView, so each view must sit below the root,
      // not be the root itself.
      GlideImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.discountRecyclerView;
      RecyclerView discountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discountRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.guidanceRecyclerView;
      RecyclerView guidanceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (guidanceRecyclerView == null) {
        break missingId;
      }

      id = R.id.guidanceText;
      TextView guidanceText = ViewBindings.findChildViewById(rootView, id);
      if (guidanceText == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new GuidanceItemBinding((FrameLayout) rootView, icon, title, divider, description,
          arrow, discountRecyclerView, guidanceRecyclerView, guidanceText, text);
    }
    // For example, if only description is absent, the first three lookups succeed, id is left at
    // ViewIds.description, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
