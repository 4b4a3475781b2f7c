/*
 * Holds the inflated attachment view, rooted at a ConstraintLayout, with typed references to a
 * guide text, a RecyclerView, and an image option and a video option. Each option is made of a
 * TouchEffectLinearLayout, an icon and a label. Instances come from inflate with an explicit
 * parent and attach flag, or from bind on an existing view; both end in bind, which checks all
 * eight children.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectLinearLayout;

public final class ViewAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView guideTextView;

  @NonNull
  public final ImageView imageIconImageView;

  /**
   * Paired with imageIconImageView and imageTextView, which are looked up independently from the
   * root and not from inside this layout.
   */
  @NonNull
  public final TouchEffectLinearLayout imageLayout;

  @NonNull
  public final TextView imageTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView videoIconImageView;

  /**
   * Paired with videoIconImageView and videoTextView, which are found by their own lookups from
   * the root.
   */
  @NonNull
  public final TouchEffectLinearLayout videoLayout;

  @NonNull
  public final TextView videoTextView;

  public ViewAttachmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView guideTextView, @NonNull ImageView imageIconImageView,
      @NonNull TouchEffectLinearLayout imageLayout, @NonNull TextView imageTextView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView videoIconImageView,
      @NonNull TouchEffectLinearLayout videoLayout, @NonNull TextView videoTextView) {
    this.rootLayout = rootLayout;
    this.guideTextView = guideTextView;
    this.imageIconImageView = imageIconImageView;
    this.imageLayout = imageLayout;
    this.imageTextView = imageTextView;
    this.recyclerView = recyclerView;
    this.videoIconImageView = videoIconImageView;
    this.videoLayout = videoLayout;
    this.videoTextView = videoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the layout root even when attaching. parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.view_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAttachmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Eight lookups run in a fixed order and stop at the first null. With recyclerView missing,
    // guideTextView through imageTextView are found, id is then ViewIds.recyclerView, and the
    // three video views are never searched.
    missingId: {
      id = ViewIds.guideTextView;
      TextView guideTextView = ViewBindings.findChildViewById(rootView, id);
      if (guideTextView == null) {
        break missingId;
      }

      id = ViewIds.imageIconImageView;
      ImageView imageIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageIconImageView == null) {
        break missingId;
      }

      id = ViewIds.imageLayout;
      TouchEffectLinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = ViewIds.imageTextView;
      TextView imageTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.videoIconImageView;
      ImageView videoIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoIconImageView == null) {
        break missingId;
      }

      id = ViewIds.videoLayout;
      TouchEffectLinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = ViewIds.videoTextView;
      TextView videoTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTextView == null) {
        break missingId;
      }

      // Every argument here has been checked non-null; the cast requires a ConstraintLayout root.
      return new ViewAttachmentBinding((ConstraintLayout) rootView, guideTextView, imageIconImageView,
          imageLayout, imageTextView, recyclerView, videoIconImageView, videoLayout,
          videoTextView);
    }
    // The resource name is resolved only on failure, from the id left in place by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
