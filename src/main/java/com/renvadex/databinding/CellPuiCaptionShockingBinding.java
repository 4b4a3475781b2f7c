/*
 * Binds a caption cell layout whose root is a PuiFrameLayout, holding eleven required child views
 * as final fields. They include two title groups, one built around an image and one text only,
 * plus an outer title row and a touch-effect content container. Only the parent-taking inflate
 * form is offered, and it always calls bind after inflating. bind checks all eleven ids in
 * declaration order and builds the binding only when every view exists. The first absent id is
 * turned into a NullPointerException carrying its resource name.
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
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiCaptionShockingBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot; bind casts to PuiFrameLayout, so the layout must use that
   * class at its top.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView imgTextTitleArrowRight;

  @NonNull
  public final TextView imgTitle;

  @NonNull
  public final RelativeLayout imgTitleLayout;

  /**
   * Touch-feedback container, looked up under ViewIds.pui_content.
   */
  @NonNull
  public final TouchEffectRelativeLayout puiContent;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textTitleArrowRight;

  @NonNull
  public final LinearLayout textTitleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleRight;

  /**
   * Accepts already-found views without checking them; callers other than bind must supply
   * non-null views themselves.
   */
  public CellPuiCaptionShockingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView img, @NonNull TextView imgTextTitleArrowRight,
      @NonNull TextView imgTitle, @NonNull RelativeLayout imgTitleLayout,
      @NonNull TouchEffectRelativeLayout puiContent, @NonNull TextView subTitle,
      @NonNull TextView textTitleArrowRight, @NonNull LinearLayout textTitleLayout,
      @NonNull TextView title, @NonNull LinearLayout titleLayout, @NonNull TextView titleRight) {
    this.rootView = rootView;
    this.img = img;
    this.imgTextTitleArrowRight = imgTextTitleArrowRight;
    this.imgTitle = imgTitle;
    this.imgTitleLayout = imgTitleLayout;
    this.puiContent = puiContent;
    this.subTitle = subTitle;
    this.textTitleArrowRight = textTitleArrowRight;
    this.textTitleLayout = textTitleLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.titleRight = titleRight;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * No no-argument overload exists, so callers always state the parent and whether to attach.
   */
  public static CellPuiCaptionShockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but with the parent gives the root layout params that
    // match the parent. Attaching happens on the next lines only when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_caption_shocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiCaptionShockingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and id is set before each one, so a break leaves id at the
    // first missing view. If img through puiContent are found but subTitle is missing, the error
    // names ViewIds.subTitle and the last five ids are skipped. A view that has the right id but a
    // different class throws ClassCastException at its assignment instead.
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.imgTextTitleArrowRight;
      TextView imgTextTitleArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgTextTitleArrowRight == null) {
        break missingId;
      }

      id = ViewIds.imgTitle;
      TextView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = ViewIds.imgTitleLayout;
      RelativeLayout imgTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.pui_content;
      TouchEffectRelativeLayout puiContent = ViewBindings.findChildViewById(rootView, id);
      if (puiContent == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.textTitleArrowRight;
      TextView textTitleArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (textTitleArrowRight == null) {
        break missingId;
      }

      id = ViewIds.textTitleLayout;
      LinearLayout textTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.titleRight;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      // Reached only when all eleven views exist; the cast fails with ClassCastException if the
      // root is not a PuiFrameLayout.
      return new CellPuiCaptionShockingBinding((PuiFrameLayout) rootView, img,
          imgTextTitleArrowRight, imgTitle, imgTitleLayout, puiContent, subTitle,
          textTitleArrowRight, textTitleLayout, title, titleLayout, titleRight);
    }
    // Resolves the failing id to its resource name for the message; the exception type is
    // NullPointerException even though the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
