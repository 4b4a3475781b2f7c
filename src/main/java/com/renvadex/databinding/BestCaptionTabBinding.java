/*
 * Holds typed references to the six child views of the cell_best_caption_tab layout plus its
 * LinearLayout root. Both inflate methods end in bind, which looks the children up in a fixed
 * order. It builds the binding only when every one is present, and otherwise throws with the first
 * missing id. The fields are final, so a binding keeps pointing at the tree it was built from.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class BestCaptionTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectImageView goIcon;

  @NonNull
  public final RelativeLayout captionLink;

  @NonNull
  public final TextView prdInfo;

  @NonNull
  public final TextView prdTitle1;

  @NonNull
  public final TextView prdTitle2;

  @NonNull
  public final View divider;

  public BestCaptionTabBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectImageView goIcon, @NonNull RelativeLayout captionLink,
      @NonNull TextView prdInfo, @NonNull TextView prdTitle1, @NonNull TextView prdTitle2,
      @NonNull View divider) {
    this.rootView = rootView;
    this.goIcon = goIcon;
    this.captionLink = captionLink;
    this.prdInfo = prdInfo;
    this.prdTitle1 = prdTitle1;
    this.prdTitle2 = prdTitle2;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestCaptionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestCaptionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root itself; the parent only supplies layout params, and
    // attaching is done below, so the root is returned either way. Passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_best_caption_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestCaptionTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.iv_go;
      TouchEffectImageView goIcon = ViewBindings.findChildViewById(rootView, id);
      if (goIcon == null) {
        break missingId;
      }

      id = ViewIds.te_best_caption_link;
      RelativeLayout captionLink = ViewBindings.findChildViewById(rootView, id);
      if (captionLink == null) {
        break missingId;
      }

      id = ViewIds.tv_best_prd_info;
      TextView prdInfo = ViewBindings.findChildViewById(rootView, id);
      if (prdInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_best_prd_title1;
      TextView prdTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (prdTitle1 == null) {
        break missingId;
      }

      id = ViewIds.tv_best_prd_title2;
      TextView prdTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (prdTitle2 == null) {
        break missingId;
      }

      id = ViewIds.v_divide;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast runs only after all six children are found, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view message.
      return new BestCaptionTabBinding((LinearLayout) rootView, goIcon, captionLink, prdInfo,
          prdTitle1, prdTitle2, divider);
    }
    // id still holds the last looked-up id: if iv_go and te_best_caption_link are found but
    // tv_best_prd_info is not, the message names tv_best_prd_info and the later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
