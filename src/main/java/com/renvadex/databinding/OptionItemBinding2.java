/*
 * Binds the eight child views of option_item to typed fields, for a caller that either inflates
 * the layout here or already holds the view. Both inflate overloads end in bind. bind looks every
 * id up under the root in a fixed order and either builds the instance or throws, naming the first
 * id not found. getRoot returns that same root, which must be a FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout option_item, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class OptionItemBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout topControlLayout;

  @NonNull
  public final LinearLayout optionImageLayout;

  @NonNull
  public final LinearLayout optionTextLayout;

  @NonNull
  public final View optionImageOverlay;

  @NonNull
  public final TextView feTextView;

  @NonNull
  public final GlideImageView optionImageView;

  @NonNull
  public final TextView optionTextView;

  private OptionItemBinding2(@NonNull FrameLayout rootView, @NonNull TextView descText, @NonNull
      LinearLayout topControlLayout, @NonNull LinearLayout optionImageLayout, @NonNull LinearLayout
      optionTextLayout, @NonNull View optionImageOverlay, @NonNull TextView feTextView,
      @NonNull GlideImageView optionImageView, @NonNull TextView optionTextView) {
    this.rootView = rootView;
    this.descText = descText;
    this.topControlLayout = topControlLayout;
    this.optionImageLayout = optionImageLayout;
    this.optionTextLayout = optionTextLayout;
    this.optionImageOverlay = optionImageOverlay;
    this.feTextView = feTextView;
    this.optionImageView = optionImageView;
    this.optionTextView = optionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static OptionItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachment off, because attaching here would make inflate return
    // the parent instead of the inflated root. With attachment off, the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static OptionItemBinding2 bind(@NonNull View rootView) {
    // id is declared outside the block so the throw below knows which lookup failed. For example,
    // if feTextView is absent, the first five lookups succeed, id holds R.id.feTextView and the
    // break skips the last two.
    int id;
    missingId: {
      id = ViewIds.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.topControlLayout;
      LinearLayout topControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlLayout == null) {
        break missingId;
      }

      id = R.id.optionImageLayout;
      LinearLayout optionImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionImageLayout == null) {
        break missingId;
      }

      id = R.id.optionTextLayout;
      LinearLayout optionTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionTextLayout == null) {
        break missingId;
      }

      id = R.id.optionImageOverlay;
      View optionImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (optionImageOverlay == null) {
        break missingId;
      }

      id = R.id.feTextView;
      TextView feTextView = ViewBindings.findChildViewById(rootView, id);
      if (feTextView == null) {
        break missingId;
      }

      id = R.id.optionImageView;
      GlideImageView optionImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionImageView == null) {
        break missingId;
      }

      id = R.id.optionTextView;
      TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTextView == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups found a view; a root that is not a
      // FrameLayout fails this cast.
      return new OptionItemBinding2((FrameLayout) rootView, descText, topControlLayout,
          optionImageLayout, optionTextLayout, optionImageOverlay, feTextView, optionImageView,
          optionTextView);
    }
    // The id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException when a layout lacks any of the eight required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
