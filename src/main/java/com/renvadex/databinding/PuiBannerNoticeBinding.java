/*
 * Binds the banner notice layout, whose root is a PuiFrameLayout, to nine typed fields. inflate
 * creates the view tree from cell_pui_banner_notice, optionally attaches it, and calls bind. bind
 * resolves eight children in a fixed order and fails with a NullPointerException naming the first
 * absent id. Every lookup must succeed before the constructor runs, so an instance obtained
 * through bind never has a null field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class PuiBannerNoticeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Typed only as View, so any view class under bottom_line is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View infoLine;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Bound from the id layout and cast to TouchEffectConstraintLayout; a plain ConstraintLayout
   * there throws ClassCastException.
   */
  @NonNull
  public final TouchEffectConstraintLayout layout;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Stores the given views without checks; only bind verifies them.
   */
  public PuiBannerNoticeBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomLine,
      @NonNull View infoLine, @NonNull ImageView ivArrow,
      @NonNull TouchEffectConstraintLayout layout, @NonNull TextView subText,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.infoLine = infoLine;
    this.ivArrow = ivArrow;
    this.layout = layout;
    this.subText = subText;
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
  public static PuiBannerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are generated for the root and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuiBannerNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is left to the following branch, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_banner_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiBannerNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Trace: if subText is absent, bottom_line through layout are found, id is set to subText and
    // the block is left. The message then names subText, and title1 to title3 are not searched.
    missingId: {
      id = ViewIds.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.info_line;
      View infoLine = ViewBindings.findChildViewById(rootView, id);
      if (infoLine == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a PuiFrameLayout for this cast to succeed.
      return new PuiBannerNoticeBinding((PuiFrameLayout) rootView, bottomLine, infoLine, ivArrow,
          layout, subText, title1, title2, title3);
    }
    // id still holds the failing lookup's value, which gives the readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
