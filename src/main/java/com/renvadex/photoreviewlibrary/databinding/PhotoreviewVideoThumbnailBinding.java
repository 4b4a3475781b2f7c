/*
 * Holds the inflated video thumbnail screen, rooted at a FrameLayout, with typed references to ten
 * nested views, including buttons, an image and a DraggableTimeBar. Several fields are bound to
 * IDs with different names, so a field and its resource entry must be matched through bind when
 * either is renamed. Inflation passes the new root to bind, which resolves all ten views in a
 * fixed order before constructing.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.movie.DraggableTimeBar;

public final class PhotoreviewVideoThumbnailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound to ViewIds.cameraCase, not to an ID named after the field.
   */
  @NonNull
  public final FrameLayout cameraLayout;

  /**
   * Bound to ViewIds.mask2.
   */
  @NonNull
  public final FrameLayout maskLayout;

  /**
   * Bound to ViewIds.step2. Like every other field here, it is found by searching from the root
   * and not from inside this layout.
   */
  @NonNull
  public final LinearLayout step2Layout;

  @NonNull
  public final ImageButton step2Back;

  /**
   * Bound to ViewIds.step2_close.
   */
  @NonNull
  public final ImageButton step2Close;

  @NonNull
  public final ImageButton step2Complete;

  @NonNull
  public final ImageView step2Image;

  /**
   * Bound to ViewIds.step2TimeBar; the DraggableTimeBar itself is the separate timeBar2 field.
   */
  @NonNull
  public final LinearLayout step2TimeBarLayout;

  /**
   * Bound to ViewIds.step2_top_layout.
   */
  @NonNull
  public final FrameLayout step2TopLayout;

  @NonNull
  public final DraggableTimeBar timeBar2;

  public PhotoreviewVideoThumbnailBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout cameraLayout, @NonNull FrameLayout maskLayout,
      @NonNull LinearLayout step2Layout, @NonNull ImageButton step2Back,
      @NonNull ImageButton step2Close, @NonNull ImageButton step2Complete,
      @NonNull ImageView step2Image, @NonNull LinearLayout step2TimeBarLayout,
      @NonNull FrameLayout step2TopLayout, @NonNull DraggableTimeBar timeBar2) {
    this.rootLayout = rootLayout;
    this.cameraLayout = cameraLayout;
    this.maskLayout = maskLayout;
    this.step2Layout = step2Layout;
    this.step2Back = step2Back;
    this.step2Close = step2Close;
    this.step2Complete = step2Complete;
    this.step2Image = step2Image;
    this.step2TimeBarLayout = step2TimeBarLayout;
    this.step2TopLayout = step2TopLayout;
    this.timeBar2 = timeBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static PhotoreviewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoreviewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets the layout root. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(LayoutIds.photoreview_video_thumbnail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoreviewVideoThumbnailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Error messages use resource entry names, so a missing mask container is reported as mask2,
    // not maskLayout. Lookups stop at the first null, so with step2 and timeBar2 both absent, only
    // step2 is named.
    missingId: {
      id = ViewIds.cameraCase;
      FrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = ViewIds.mask2;
      FrameLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = ViewIds.step2;
      LinearLayout step2Layout = ViewBindings.findChildViewById(rootView, id);
      if (step2Layout == null) {
        break missingId;
      }

      id = ViewIds.step2Back;
      ImageButton step2Back = ViewBindings.findChildViewById(rootView, id);
      if (step2Back == null) {
        break missingId;
      }

      id = ViewIds.step2_close;
      ImageButton step2Close = ViewBindings.findChildViewById(rootView, id);
      if (step2Close == null) {
        break missingId;
      }

      id = ViewIds.step2Complete;
      ImageButton step2Complete = ViewBindings.findChildViewById(rootView, id);
      if (step2Complete == null) {
        break missingId;
      }

      id = ViewIds.step2Image;
      ImageView step2Image = ViewBindings.findChildViewById(rootView, id);
      if (step2Image == null) {
        break missingId;
      }

      id = ViewIds.step2TimeBar;
      LinearLayout step2TimeBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (step2TimeBarLayout == null) {
        break missingId;
      }

      id = ViewIds.step2_top_layout;
      FrameLayout step2TopLayout = ViewBindings.findChildViewById(rootView, id);
      if (step2TopLayout == null) {
        break missingId;
      }

      id = ViewIds.timeBar2;
      DraggableTimeBar timeBar2 = ViewBindings.findChildViewById(rootView, id);
      if (timeBar2 == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point; the cast requires the root view to
      // be a FrameLayout.
      return new PhotoreviewVideoThumbnailBinding((FrameLayout) rootView, cameraLayout, maskLayout,
          step2Layout, step2Back, step2Close, step2Complete, step2Image, step2TimeBarLayout,
          step2TopLayout, timeBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the full resource name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
