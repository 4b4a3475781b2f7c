/*
 * Holds typed references to the fifteen views of a product list item layout and creates them.
 * inflate builds the tree and optionally attaches it, and bind resolves fourteen children by id
 * and wraps the LinearLayout root. bind checks the children in a fixed order from ad_info to
 * view_benefits and stops at the first absent one, throwing a NullPointerException that names it,
 * so every field of an instance it returns is non-null. Each lookup is also cast to its field's
 * type, such as ProductImageView or ScrollImageBoxVideoPlayer, so a view of another class under
 * the same id raises ClassCastException instead.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.video.ScrollImageBoxVideoPlayer;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.VerticalMarqueeTextView;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class ExhibitionBannerListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView adInfo;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout guideline;

  @NonNull
  public final ProductImageView prdImg;

  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final FrameLayout tagViewGroupGuide;

  @NonNull
  public final EllipsizeNoneTextView tvBenefit;

  @NonNull
  public final VerticalMarqueeTextView tvNudging;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final EllipsizeNoneTextView tvProductName;

  @NonNull
  public final ScrollImageBoxVideoPlayer videoView;

  @NonNull
  public final BenefitsView viewBenefits;

  /**
   * Assigns the fifteen references without checking them; only bind verifies that each exists
   * before calling this.
   */
  public ExhibitionBannerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adInfo, @NonNull CardView cardView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout guideline,
      @NonNull ProductImageView prdImg, @NonNull FrameLayout spacer,
      @NonNull TagViewGroup tagViewGroup, @NonNull FrameLayout tagViewGroupGuide,
      @NonNull EllipsizeNoneTextView tvBenefit, @NonNull VerticalMarqueeTextView tvNudging,
      @NonNull AppCompatTextView tvPrice, @NonNull EllipsizeNoneTextView tvProductName,
      @NonNull ScrollImageBoxVideoPlayer videoView, @NonNull BenefitsView viewBenefits) {
    this.rootView = rootView;
    this.adInfo = adInfo;
    this.cardView = cardView;
    this.container = container;
    this.guideline = guideline;
    this.prdImg = prdImg;
    this.spacer = spacer;
    this.tagViewGroup = tagViewGroup;
    this.tagViewGroupGuide = tagViewGroupGuide;
    this.tvBenefit = tvBenefit;
    this.tvNudging = tvNudging;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.videoView = videoView;
    this.viewBenefits = viewBenefits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached item with no parent; the caller adds the view to its container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionBannerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The inflater never attaches the view itself, so
    // adding it is left to the branch below.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_deal_mart_prodct_list_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // The order of lookups decides the message. If both tvPrice and videoView are absent, tvPrice
    // is checked first, so the exception names tvPrice and videoView is never searched.
    missingId: {
      id = ViewIds.ad_info;
      ImageView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      FrameLayout guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // prd_img must be a ProductImageView, not a plain ImageView, for the implicit cast from
      // findChildViewById to succeed.
      id = ViewIds.prd_img;
      ProductImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      FrameLayout spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      id = ViewIds.tagViewGroupGuide;
      FrameLayout tagViewGroupGuide = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroupGuide == null) {
        break missingId;
      }

      id = ViewIds.tvBenefit;
      EllipsizeNoneTextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = ViewIds.tvNudging;
      VerticalMarqueeTextView tvNudging = ViewBindings.findChildViewById(rootView, id);
      if (tvNudging == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      EllipsizeNoneTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      ScrollImageBoxVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.view_benefits;
      BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefits == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast requires the layout's top
      // view to be a LinearLayout.
      return new ExhibitionBannerListItemBinding((LinearLayout) rootView, adInfo, cardView,
          container, guideline, prdImg, spacer, tagViewGroup, tagViewGroupGuide, tvBenefit,
          tvNudging, tvPrice, tvProductName, videoView, viewBenefits);
    }
    // id still holds the id of the failed lookup when the block is left, so getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
