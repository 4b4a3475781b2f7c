/*
 * Binds a deal banner cell that has a title image, a clickable title area, a swipeable ViewPager
 * of banner products and a bottom line. inflate builds the layout and passes its root to bind.
 * bind looks up five children in a fixed order and builds the binding only when all of them exist.
 * Filling the pager, for example setting its adapter, is left to the code that uses these fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiProductscrollDealHomeshoppingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final LinearLayout bannerProductLayout;

  @NonNull
  public final TouchEffectRelativeLayout bannerProductTitleArea;

  /**
   * Found under ViewIds.swipe_banner_product_list, not under an ID that matches the field name.
   */
  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GlideImageView titleBanner;

  /**
   * The constructor takes bottomLine before bannerPager, the reverse of the field order.
   * Positional arguments must follow this parameter list, not the declarations; swapping the two
   * compiles only if both are plain Views, which the ViewPager type prevents.
   */
  public CellPuiProductscrollDealHomeshoppingBinding(@NonNull PuiFrameLayout root,
      @NonNull LinearLayout bannerProductLayout,
      @NonNull TouchEffectRelativeLayout bannerProductTitleArea, @NonNull View bottomLine,
      @NonNull ViewPager bannerPager, @NonNull GlideImageView titleBanner) {
    this.root = root;
    this.bannerProductLayout = bannerProductLayout;
    this.bannerProductTitleArea = bannerProductTitleArea;
    this.bottomLine = bottomLine;
    this.bannerPager = bannerPager;
    this.titleBanner = titleBanner;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiProductscrollDealHomeshoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. The addView below does the attaching, so a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_deal_homeshopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductscrollDealHomeshoppingBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      id = ViewIds.banner_product_layout;
      LinearLayout bannerProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerProductLayout == null) {
        break missingId;
      }

      // If banner_product_layout is found but banner_product_title_area is missing, bind stops
      // here, and bottom_line, the pager and title_banner are never searched.
      id = ViewIds.banner_product_title_area;
      TouchEffectRelativeLayout bannerProductTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (bannerProductTitleArea == null) {
        break missingId;
      }

      id = ViewIds.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.swipe_banner_product_list;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = ViewIds.title_banner;
      GlideImageView titleBanner = ViewBindings.findChildViewById(rootView, id);
      if (titleBanner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a PuiFrameLayout; the arguments follow the
      // constructor's parameter order, with bottomLine before bannerPager.
      return new CellPuiProductscrollDealHomeshoppingBinding((PuiFrameLayout) rootView,
          bannerProductLayout, bannerProductTitleArea, bottomLine, bannerPager, titleBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
