/*
 * Holds typed references to a card rooted in a PuiFrameLayout and its seventeen children: five
 * RelativeLayouts, two GlideImageViews, seven TextViews, two plain Views named divider1 and
 * divider2, and a FrameLayout. inflate creates the layout and delegates to bind. bind finds each
 * child by id in field order, stops at the first absent one to report it, and constructs the
 * binding only when all are present. The fields are final, so one instance stays tied to the view
 * tree it was bound to.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class TrendFormBoxCardBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView content1Img;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final GlideImageView content2Img;

  @NonNull
  public final TextView content2Text;

  @NonNull
  public final TextView content3Title1;

  @NonNull
  public final TextView content3Title2;

  @NonNull
  public final TextView content4Title1;

  @NonNull
  public final TextView content4Title2;

  /**
   * Four numbered RelativeLayouts plus titleLayout are each looked up separately, so every one
   * must be present in the layout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout contentLayout1;

  @NonNull
  public final RelativeLayout contentLayout2;

  @NonNull
  public final RelativeLayout contentLayout3;

  @NonNull
  public final RelativeLayout contentLayout4;

  /**
   * Typed as plain View, so bind assigns these without a cast and accepts any view class under the
   * divider ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RelativeLayout titleLayout;

  public TrendFormBoxCardBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView content1Img, @NonNull TextView content1Text,
      @NonNull GlideImageView content2Img, @NonNull TextView content2Text,
      @NonNull TextView content3Title1, @NonNull TextView content3Title2,
      @NonNull TextView content4Title1, @NonNull TextView content4Title2,
      @NonNull RelativeLayout contentLayout1, @NonNull RelativeLayout contentLayout2,
      @NonNull RelativeLayout contentLayout3, @NonNull RelativeLayout contentLayout4,
      @NonNull View divider1, @NonNull View divider2, @NonNull FrameLayout frameLayout,
      @NonNull TextView title1, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.content1Img = content1Img;
    this.content1Text = content1Text;
    this.content2Img = content2Img;
    this.content2Text = content2Text;
    this.content3Title1 = content3Title1;
    this.content3Title2 = content3Title2;
    this.content4Title1 = content4Title1;
    this.content4Title2 = content4Title2;
    this.contentLayout1 = contentLayout1;
    this.contentLayout2 = contentLayout2;
    this.contentLayout3 = contentLayout3;
    this.contentLayout4 = contentLayout4;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.frameLayout = frameLayout;
    this.title1 = title1;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendFormBoxCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload passes a null parent, so the root's layout_ attributes get no
    // parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendFormBoxCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_contentsscroll_trendformbox_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, the incomplete card is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Throws a NullPointerException when any required child is missing. A child found under the
   * right id but of another type fails its cast with ClassCastException instead.
   */
  @NonNull
  public static TrendFormBoxCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with contentLayout3 removed from the layout, the ten lookups before it succeed and
    // the eleventh returns null. The message names content_layout3 even if later views such as the
    // dividers are missing too.
    missingId: {
      // findChildViewById searches each direct child's subtree in child order, so a match deeper
      // in the tree counts. With a duplicate id, the first child holding it wins, and the root
      // itself is not matched.
      id = ViewIds.content1_img;
      GlideImageView content1Img = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (content1Img == null) {
        break missingId;
      }

      id = ViewIds.content1_text;
      TextView content1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content1Text == null) {
        break missingId;
      }

      id = ViewIds.content2_img;
      GlideImageView content2Img = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (content2Img == null) {
        break missingId;
      }

      id = ViewIds.content2_text;
      TextView content2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content2Text == null) {
        break missingId;
      }

      id = ViewIds.content3_title1;
      TextView content3Title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content3Title1 == null) {
        break missingId;
      }

      id = ViewIds.content3_title2;
      TextView content3Title2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content3Title2 == null) {
        break missingId;
      }

      id = ViewIds.content4_title1;
      TextView content4Title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content4Title1 == null) {
        break missingId;
      }

      id = ViewIds.content4_title2;
      TextView content4Title2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content4Title2 == null) {
        break missingId;
      }

      id = ViewIds.content_layout1;
      RelativeLayout contentLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = ViewIds.content_layout2;
      RelativeLayout contentLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = ViewIds.content_layout3;
      RelativeLayout contentLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout3 == null) {
        break missingId;
      }

      id = ViewIds.content_layout4;
      RelativeLayout contentLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout4 == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      // findChildViewById already returns View, which matches the field type, so the two divider
      // steps can fail only through absence, never through a cast.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The PuiFrameLayout cast comes only after all seventeen children are found, so a missing
      // child is reported even when the root has another type.
      return new TrendFormBoxCardBinding((PuiFrameLayout) rootView, content1Img, content1Text,
          content2Img, content2Text, content3Title1, content3Title2, content4Title1, content4Title2,
          contentLayout1, contentLayout2, contentLayout3, contentLayout4, divider1, divider2,
          frameLayout, title1, titleLayout);
    }
    // getResourceName gives the package:type/name form of the id for the message of the
    // NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so no bound instance carries a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
