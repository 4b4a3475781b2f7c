/*
 * Binds one product grid layout, holding typed references to 29 required child views: an arrow
 * image, a title, two LinearLayouts, an unnumbered touch layout, and six groups that share a digit
 * in their field names, each made of a RelativeLayout, an ImageView, a TouchEffectRelativeLayout
 * and a TextView. inflate creates the layout and hands its root to bind, which looks up every
 * child by ID, builds the instance only when all 29 are found, and otherwise throws naming the
 * first missing ID. Beyond the final fields set once in the constructor there is no shared state.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ProductGridImgOverTextCol3Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  /**
   * back1 to back6 are six separate fields with no array or index over them; code that treats the
   * six numbered groups alike has to name each field, and a seventh group would need a new field,
   * parameter, lookup and constructor argument.
   */
  @NonNull
  public final RelativeLayout back1;

  @NonNull
  public final RelativeLayout back2;

  @NonNull
  public final RelativeLayout back3;

  @NonNull
  public final RelativeLayout back4;

  @NonNull
  public final RelativeLayout back5;

  @NonNull
  public final RelativeLayout back6;

  /**
   * image1 to image6, like the other numbered fields, are matched to their back, layout and text
   * fields only by the shared digit; the binding itself ties nothing together.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  /**
   * layout carries no number and is found by its own ID, separate from layout1 to layout6, so it
   * is a seventh TouchEffectRelativeLayout rather than the first of the numbered six.
   */
  @NonNull
  public final TouchEffectRelativeLayout layout;

  @NonNull
  public final TouchEffectRelativeLayout layout1;

  @NonNull
  public final TouchEffectRelativeLayout layout2;

  @NonNull
  public final TouchEffectRelativeLayout layout3;

  @NonNull
  public final TouchEffectRelativeLayout layout4;

  @NonNull
  public final TouchEffectRelativeLayout layout5;

  @NonNull
  public final TouchEffectRelativeLayout layout6;

  /**
   * Field names are camel-cased forms of the IDs layout_first and layout_second, so a search in
   * ViewIds must use the underscored names.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  /**
   * title is the last lookup in bind, so it is named in a failure message only when all 28 other
   * children were found.
   */
  @NonNull
  public final TextView title;

  /**
   * Arguments are taken by position in field order; seven ImageViews, six RelativeLayouts, seven
   * TouchEffectRelativeLayouts and seven TextViews share types, so a swapped pair within one type
   * still compiles and silently binds the wrong view.
   */
  public ProductGridImgOverTextCol3Binding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView arrowImg, @NonNull RelativeLayout back1, @NonNull RelativeLayout back2,
      @NonNull RelativeLayout back3, @NonNull RelativeLayout back4, @NonNull RelativeLayout back5,
      @NonNull RelativeLayout back6, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
      @NonNull ImageView image6, @NonNull TouchEffectRelativeLayout layout,
      @NonNull TouchEffectRelativeLayout layout1, @NonNull TouchEffectRelativeLayout layout2,
      @NonNull TouchEffectRelativeLayout layout3, @NonNull TouchEffectRelativeLayout layout4,
      @NonNull TouchEffectRelativeLayout layout5, @NonNull TouchEffectRelativeLayout layout6,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.back1 = back1;
    this.back2 = back2;
    this.back3 = back3;
    this.back4 = back4;
    this.back5 = back5;
    this.back6 = back6;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridImgOverTextCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot false makes the inflater return
    // the inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_imgovertext_col3, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, since the
    // nullable parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridImgOverTextCol3Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn and breaks out on the first missing one.
    int id;
    missingId: {
      // id is reassigned right before each lookup, so after any break it still holds the ID whose
      // view was missing, which the message code below depends on.
      id = ViewIds.arrowImg;
      // The generic findChildViewById result is cast to the declared type at assignment; a view
      // with this ID but of another class throws ClassCastException here instead of reaching the
      // null check.
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = ViewIds.back1;
      RelativeLayout back1 = ViewBindings.findChildViewById(rootView, id);
      if (back1 == null) {
        break missingId;
      }

      id = ViewIds.back2;
      RelativeLayout back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = ViewIds.back3;
      RelativeLayout back3 = ViewBindings.findChildViewById(rootView, id);
      if (back3 == null) {
        break missingId;
      }

      id = ViewIds.back4;
      RelativeLayout back4 = ViewBindings.findChildViewById(rootView, id);
      if (back4 == null) {
        break missingId;
      }

      id = ViewIds.back5;
      RelativeLayout back5 = ViewBindings.findChildViewById(rootView, id);
      if (back5 == null) {
        break missingId;
      }

      id = ViewIds.back6;
      RelativeLayout back6 = ViewBindings.findChildViewById(rootView, id);
      if (back6 == null) {
        break missingId;
      }

      id = ViewIds.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ViewIds.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = ViewIds.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = ViewIds.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectRelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.layout1;
      TouchEffectRelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = ViewIds.layout2;
      TouchEffectRelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = ViewIds.layout3;
      TouchEffectRelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = ViewIds.layout4;
      TouchEffectRelativeLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = ViewIds.layout5;
      TouchEffectRelativeLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = ViewIds.layout6;
      TouchEffectRelativeLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      // Lookups switch from camel-case to underscored IDs here, while the fields stay layoutFirst
      // and layoutSecond.
      id = ViewIds.layout_first;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ViewIds.layout_second;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ViewIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ViewIds.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = ViewIds.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed in is a PuiFrameLayout; the
      // argument list must keep the constructor's order exactly.
      return new ProductGridImgOverTextCol3Binding((PuiFrameLayout) rootView, arrowImg, back1,
          back2, back3, back4, back5, back6, image1, image2, image3, image4, image5, image6, layout,
          layout1, layout2, layout3, layout4, layout5, layout6, layoutFirst, layoutSecond, text1,
          text2, text3, text4, text5, text6, title);
    }
    // Reached only through a break. The resource name of the missing ID goes into the message
    // of the NullPointerException that is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID in lookup order is reported: if back3 and text1 are both missing,
    // the break at back3 fires first and the message names back3, leaving text1 unreported until
    // back3 is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
