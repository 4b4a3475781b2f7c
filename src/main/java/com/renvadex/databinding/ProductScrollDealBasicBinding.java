/*
 * Holds typed references to the views of the cell_pui_productscroll_deal_basic layout: a title
 * area with text, logo and arrow, plus a ViewPager of banner products. The only factories are a
 * three-argument inflate and bind. inflate inflates the layout, optionally adds the root to the
 * parent, and passes the root to bind. bind looks up eight child ids in sequence. It builds the
 * binding only if all are present, and otherwise throws a NullPointerException with the name of
 * the first absent id.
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
import androidx.viewpager.widget.ViewPager;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;

public final class ProductScrollDealBasicBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView arrowRight;

  @NonNull
  public final LinearLayout bannerProductLayout;

  /**
   * Typed as TouchEffectRelativeLayout. If the view with this id is of another class, the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TouchEffectRelativeLayout bannerProductTitleArea;

  @NonNull
  public final TextView subtitleText;

  /**
   * This is an androidx.viewpager ViewPager, unlike the ViewPager2 used in
   * ProductCardPriceCompareScrollBinding, so its adapter and callback types differ.
   */
  @NonNull
  public final ViewPager swipeBannerProductList;

  @NonNull
  public final GlideImageView titleLogo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout titleTextLayout;

  public ProductScrollDealBasicBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView arrowRight, @NonNull LinearLayout bannerProductLayout,
      @NonNull TouchEffectRelativeLayout bannerProductTitleArea, @NonNull TextView subtitleText,
      @NonNull ViewPager swipeBannerProductList, @NonNull GlideImageView titleLogo,
      @NonNull TextView titleText, @NonNull RelativeLayout titleTextLayout) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.bannerProductLayout = bannerProductLayout;
    this.bannerProductTitleArea = bannerProductTitleArea;
    this.subtitleText = subtitleText;
    this.swipeBannerProductList = swipeBannerProductList;
    this.titleLogo = titleLogo;
    this.titleText = titleText;
    this.titleTextLayout = titleTextLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollDealBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned root is the layout's own root. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.cell_pui_productscroll_deal_basic, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollDealBasicBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: any break jumps past the return to the throw, with id still holding the id
    // that was being searched. For example, if every view up to subtitle_text is found but
    // swipe_banner_product_list is not, the message names swipe_banner_product_list.
    missingId: {
      id = R.id.arrowRight;
      TextView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.banner_product_layout;
      LinearLayout bannerProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerProductLayout == null) {
        break missingId;
      }

      id = R.id.banner_product_title_area;
      TouchEffectRelativeLayout bannerProductTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (bannerProductTitleArea == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.swipe_banner_product_list;
      ViewPager swipeBannerProductList = ViewBindings.findChildViewById(rootView, id);
      if (swipeBannerProductList == null) {
        break missingId;
      }

      id = R.id.title_logo;
      GlideImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text_layout;
      RelativeLayout titleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTextLayout == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed. The cast throws ClassCastException if the root
      // is not a PuiFrameLayout.
      return new ProductScrollDealBasicBinding((PuiFrameLayout) rootView, arrowRight,
          bannerProductLayout, bannerProductTitleArea, subtitleText, swipeBannerProductList,
          titleLogo, titleText, titleTextLayout);
    }
    // Converts the numeric id to its resource name for the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
