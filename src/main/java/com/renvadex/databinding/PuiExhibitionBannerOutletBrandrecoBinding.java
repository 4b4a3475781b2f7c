/*
 * Binds the cell_pui_exhibitionbanner_outlet_brandreco layout to an object with typed fields for
 * its root, a FrameLayout cell, a HorizontalListView, a GlideImageView, two touch-effect layouts
 * and two TextViews. inflate builds the tree and calls bind, which checks seven ids in order and
 * throws a NullPointerException naming the first missing one. The wrapper field is never looked
 * up: it is the root itself, so rootView and wrapper refer to the same object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

public final class PuiExhibitionBannerOutletBrandrecoBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final FrameLayout cellLayout;

  @NonNull
  public final PuiFrameLayout wrapper;

  @NonNull
  public final HorizontalListView hListView;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final TouchEffectLinearLayout layoutMore;

  @NonNull
  public final TouchEffectRelativeLayout layoutTitle;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView title1;

  public PuiExhibitionBannerOutletBrandrecoBinding(@NonNull PuiFrameLayout rootView,
      @NonNull FrameLayout cellLayout, @NonNull PuiFrameLayout wrapper,
      @NonNull HorizontalListView hListView, @NonNull GlideImageView image1,
      @NonNull TouchEffectLinearLayout layoutMore,
      @NonNull TouchEffectRelativeLayout layoutTitle, @NonNull TextView moreText,
      @NonNull TextView title1) {
    this.rootView = rootView;
    this.cellLayout = cellLayout;
    this.wrapper = wrapper;
    this.hListView = hListView;
    this.image1 = image1;
    this.layoutMore = layoutMore;
    this.layoutTitle = layoutTitle;
    this.moreText = moreText;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuiExhibitionBannerOutletBrandrecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the code below does the attaching, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibitionbanner_outlet_brandreco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiExhibitionBannerOutletBrandrecoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named below.
    int id;
    missingId: {
      id = ViewIds.cellLayout;
      FrameLayout cellLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellLayout == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is reused as the wrapper, so a missing-view
      // message can never name it.
      PuiFrameLayout wrapper = (PuiFrameLayout) rootView;

      id = ViewIds.hListView;
      HorizontalListView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.layout_more;
      TouchEffectLinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = ViewIds.layout_title;
      TouchEffectRelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = ViewIds.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // The root was already cast for wrapper, so a root that is not a PuiFrameLayout has already
      // thrown ClassCastException, right after cellLayout was found.
      return new PuiExhibitionBannerOutletBrandrecoBinding((PuiFrameLayout) rootView, cellLayout,
          wrapper, hListView, image1, layoutMore, layoutTitle, moreText, title1);
    }
    // Turns the id of the first missing view into its resource name for the message; for example,
    // an absent more_text is reported even when image1 and both layouts were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
