/*
 * Inflates a layout with a FrameLayout root and resolves four required descendants into final
 * fields: a touch-effect ConstraintLayout, a chevron image and two text views. The root is also
 * exposed a second time as container. Both inflate overloads pass the new root to bind, which
 * returns a binding when all four lookups succeed and otherwise throws, naming the first one
 * missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class UsedPcellGradeBannerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TouchEffectConstraintLayout bannerLayout;

  public final ImageView chevronImage;

  public final FrameLayout container;

  public final TextView descriptionText;

  public final TextView gradeText;

  /**
   * container is the last parameter even though it is declared earlier. bind passes the root for
   * both rootView and container, so the two fields refer to the same FrameLayout.
   */
  public UsedPcellGradeBannerBinding(FrameLayout rootView,
      TouchEffectConstraintLayout bannerLayout, ImageView chevronImage,
      TextView descriptionText, TextView gradeText,
      FrameLayout container) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.chevronImage = chevronImage;
    this.descriptionText = descriptionText;
    this.gradeText = gradeText;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static UsedPcellGradeBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UsedPcellGradeBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root itself is returned. It is added to parent only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.used_pcell_grade_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UsedPcellGradeBannerBinding bind(View rootView) {
    int id;
    // id is written before each search, so after a break it names the view that was absent. The
    // search order is banner layout, chevron, description, grade.
    missingId: {
      id = ViewIds.usedProductBannerLayout;
      TouchEffectConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.usedProductChevronImageView;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = ViewIds.usedProductDescriptionTextView;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.usedProductGradeTextView;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }

      // The root view itself also serves as the container
      FrameLayout container = (FrameLayout) rootView;

      // container is not found by ID, so it has no missing-view check and can never trigger the
      // exception below. Both FrameLayout casts are unchecked and throw ClassCastException for
      // another root type.
      return new UsedPcellGradeBannerBinding((FrameLayout) rootView, bannerLayout, chevronImage,
          descriptionText, gradeText, container);
    }
    // This is reached only through a break. getResourceName turns the numeric id into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
