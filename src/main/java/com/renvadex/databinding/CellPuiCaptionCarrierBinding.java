/*
 * Inflates a layout with a PuiFrameLayout root and resolves ten required descendants into final
 * fields: text views, layouts, a touch-effect content layout and a GlideImageView. Only the
 * three-argument inflate exists, and it always finishes in bind. bind checks the views one by one
 * in a fixed order. It returns a binding only when all ten are present and otherwise throws,
 * naming the first one that was absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiCaptionCarrierBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final TextView arrowRightText;

  public final TouchEffectLinearLayout contentLayout;

  public final GlideImageView image;

  public final RelativeLayout imgTitleLayout;

  public final TextView imgTitleText;

  public final TextView subTitleText;

  public final TextView titleText;

  public final LinearLayout textTitleLayout;

  public final TextView titleRightText;

  public final RelativeLayout titleLayout;

  /**
   * Parameters follow the lookup order in bind, not the order in which the fields are declared.
   * Several neighbouring parameters share the type TextView or RelativeLayout, so a call with two
   * of them swapped would still compile but would fill the wrong fields.
   */
  public CellPuiCaptionCarrierBinding(PuiFrameLayout rootView,
      TextView arrowRightText, GlideImageView image,
      TextView imgTitleText, RelativeLayout imgTitleLayout,
      TouchEffectLinearLayout contentLayout, TextView subTitleText,
      LinearLayout textTitleLayout, TextView titleText,
      RelativeLayout titleLayout, TextView titleRightText) {
    this.rootView = rootView;
    this.arrowRightText = arrowRightText;
    this.contentLayout = contentLayout;
    this.image = image;
    this.imgTitleLayout = imgTitleLayout;
    this.imgTitleText = imgTitleText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.textTitleLayout = textTitleLayout;
    this.titleLayout = titleLayout;
    this.titleRightText = titleRightText;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiCaptionCarrierBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the inflated root rather than parent.
    // attachToParent then decides whether it is added, and parent must be non-null when it is
    // true.
    View root = inflater.inflate(LayoutIds.cell_pui_caption_carrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiCaptionCarrierBinding bind(View rootView) {
    int id;
    // The labeled block gives every missing view one shared exit. id always holds the ID of the
    // lookup being tried, so after a break it names the failed one.
    missingId: {
      id = ViewIds.arrowRight;
      // findChildViewById searches each child subtree of the root, so a view nested at any depth
      // below the root is found, while the root's own ID is not matched.
      TextView arrowRightText = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightText == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imgTitle;
      TextView imgTitleText = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleText == null) {
        break missingId;
      }

      id = ViewIds.imgTitleLayout;
      RelativeLayout imgTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.pui_content;
      TouchEffectLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = ViewIds.textTitleLayout;
      LinearLayout textTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.titleRight;
      TextView titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // The arguments must line up with the constructor's positional order. For example, image
      // comes before imgTitleText, and contentLayout comes after imgTitleLayout. The unchecked
      // cast throws ClassCastException if the root is not a PuiFrameLayout.
      return new CellPuiCaptionCarrierBinding((PuiFrameLayout) rootView, arrowRightText, image,
          imgTitleText, imgTitleLayout, contentLayout, subTitleText, textTitleLayout, titleText,
          titleLayout, titleRightText);
    }
    // The NullPointerException names the first missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
