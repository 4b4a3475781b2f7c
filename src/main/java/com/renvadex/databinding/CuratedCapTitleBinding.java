/*
 * Holds typed references to the thirteen child views of the cell_pui_cap_title_curated layout,
 * whose root is a PuiFrameLayout. These include two ConstraintLayout Barriers, which draw nothing
 * themselves but are still required here. Callers inflate through either inflate method or pass an
 * existing root to bind, and both inflate methods finish in bind. bind checks the ids in a fixed
 * order, returns a binding only when all thirteen resolve, and otherwise throws naming the first
 * missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CuratedCapTitleBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageButton adBadge;

  @NonNull
  public final ImageView chevron;

  /**
   * Barrier is a ConstraintLayout helper that positions other views, yet it is looked up and
   * required like any visible child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ImageView icBullet;

  @NonNull
  public final ImageButton questionMark;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final ConstraintLayout subTitleLayout;

  @NonNull
  public final GlideImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final View thumbnailOverlay;

  @NonNull
  public final EllipsizeNoneTextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  public CuratedCapTitleBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageButton adBadge,
      @NonNull ImageView chevron, @NonNull Barrier endBarrier, @NonNull ImageView icBullet,
      @NonNull ImageButton questionMark, @NonNull Barrier startBarrier,
      @NonNull ConstraintLayout subTitleLayout, @NonNull GlideImageView thumbnail,
      @NonNull FrameLayout thumbnailLayout, @NonNull View thumbnailOverlay,
      @NonNull EllipsizeNoneTextView title1, @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.chevron = chevron;
    this.endBarrier = endBarrier;
    this.icBullet = icBullet;
    this.questionMark = questionMark;
    this.startBarrier = startBarrier;
    this.subTitleLayout = subTitleLayout;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailOverlay = thumbnailOverlay;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuratedCapTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's XML layout attributes into layout
    // params until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuratedCapTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done explicitly below, and
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_title_curated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuratedCapTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.ad_badge;
      ImageButton adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = ViewIds.ic_bullet;
      ImageView icBullet = ViewBindings.findChildViewById(rootView, id);
      if (icBullet == null) {
        break missingId;
      }

      id = ViewIds.question_mark;
      ImageButton questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      id = ViewIds.start_barrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = ViewIds.subTitleLayout;
      ConstraintLayout subTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      GlideImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_overlay;
      View thumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOverlay == null) {
        break missingId;
      }

      id = ViewIds.title1;
      // findChildViewById is generic, so the view's real class is checked only by the cast at this
      // assignment; a plain TextView under title1 throws ClassCastException here rather than
      // producing the missing-view message.
      EllipsizeNoneTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      return new CuratedCapTitleBinding((PuiFrameLayout) rootView, adBadge, chevron, endBarrier,
          icBullet, questionMark, startBarrier, subTitleLayout, thumbnail, thumbnailLayout,
          thumbnailOverlay, title1, title2, title3);
    }
    // Only the first absent id is reported: with ad_badge and chevron present and end_barrier
    // absent, the message names end_barrier and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
