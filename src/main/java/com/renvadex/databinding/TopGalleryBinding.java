/*
 * Binds the top gallery cell under a RelativeLayout root. The cell holds a ShareExoPlayerViewPager
 * pager with a dot container, an emblem image, an entry banner card with its title and close
 * button, a detail-image button, a no-sale layout, a preplay text and a FrameLayout. Both inflate
 * overloads end in bind, which resolves the ten child ids in declaration order. It returns the
 * binding, or throws naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;
import com.renvadex.view.GlideImageView;

public final class TopGalleryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final GlideImageView emblemImageView;

  @NonNull
  public final TouchEffectImageView entryBannerCloseImageView;

  @NonNull
  public final CardView entryBannerLayout;

  @NonNull
  public final TextView entryBannerTitleTextView;

  /**
   * Looked up with ViewIds.frame; the field name does not match the id name, so search for frame
   * when tracing this view in the layout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * ivBtnPdpImgDetail, llNoSale and preplayText come from the snake_case ids
   * iv_btn_pdp_img_detail, ll_no_sale and preplay_text, written as camelCase fields.
   */
  @NonNull
  public final TouchEffectImageView ivBtnPdpImgDetail;

  @NonNull
  public final LinearLayout llNoSale;

  @NonNull
  public final ShareExoPlayerViewPager pager;

  @NonNull
  public final TouchEffectTextView preplayText;

  /**
   * Takes the views in field order with the root first. A direct caller gets no null or type
   * checking beyond the annotations.
   */
  public TopGalleryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dotContainer,
      @NonNull GlideImageView emblemImageView,
      @NonNull TouchEffectImageView entryBannerCloseImageView, @NonNull CardView entryBannerLayout,
      @NonNull TextView entryBannerTitleTextView, @NonNull FrameLayout frameLayout,
      @NonNull TouchEffectImageView ivBtnPdpImgDetail, @NonNull LinearLayout llNoSale,
      @NonNull ShareExoPlayerViewPager pager, @NonNull TouchEffectTextView preplayText) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.emblemImageView = emblemImageView;
    this.entryBannerCloseImageView = entryBannerCloseImageView;
    this.entryBannerLayout = entryBannerLayout;
    this.entryBannerTitleTextView = entryBannerTitleTextView;
    this.frameLayout = frameLayout;
    this.ivBtnPdpImgDetail = ivBtnPdpImgDetail;
    this.llNoSale = llNoSale;
    this.pager = pager;
    this.preplayText = preplayText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting the parent supply layout
    // params. addView then attaches only if asked, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.pcell_cell_top_gallery_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopGalleryBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so it names the missing one on failure.
    int id;
    // Lookups run in the order below and stop at the first null. For example, if pager and
    // preplay_text were both absent, id would hold pager when the block is left, and the message
    // would name it.
    missingId: {
      id = ViewIds.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.emblemImageView;
      GlideImageView emblemImageView = ViewBindings.findChildViewById(rootView, id);
      if (emblemImageView == null) {
        break missingId;
      }

      id = ViewIds.entryBannerCloseImageView;
      TouchEffectImageView entryBannerCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (entryBannerCloseImageView == null) {
        break missingId;
      }

      id = ViewIds.entryBannerLayout;
      CardView entryBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryBannerLayout == null) {
        break missingId;
      }

      id = ViewIds.entryBannerTitleTextView;
      TextView entryBannerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (entryBannerTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_btn_pdp_img_detail;
      TouchEffectImageView ivBtnPdpImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPdpImgDetail == null) {
        break missingId;
      }

      id = ViewIds.ll_no_sale;
      LinearLayout llNoSale = ViewBindings.findChildViewById(rootView, id);
      if (llNoSale == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ShareExoPlayerViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.preplay_text;
      TouchEffectTextView preplayText = ViewBindings.findChildViewById(rootView, id);
      if (preplayText == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point; the RelativeLayout cast is the last thing
      // that can fail, if the root is of a different type.
      return new TopGalleryBinding((RelativeLayout) rootView, dotContainer, emblemImageView,
          entryBannerCloseImageView, entryBannerLayout, entryBannerTitleTextView, frameLayout,
          ivBtnPdpImgDetail, llNoSale, pager, preplayText);
    }
    // Builds the message from the resource name of the missing id rather than its number, so the
    // log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
