/*
 * Wraps the views of the deal-mart product list banner layout in typed fields so callers avoid
 * repeated id lookups. Callers either inflate the layout, which hands the new view to bind, or
 * pass an already inflated view to bind directly. bind resolves seven child views in a fixed order
 * and builds the binding only when all of them are found; otherwise it throws on the first one
 * that is absent. The root is cast to PuiFrameLayout, so a root of any other type fails with a
 * ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.FixedVerticalScrollView;
import com.renvadex.view.text.EllipsizeNoneTextView;

/**
 * View binding for the deal-mart banner product list. All seven fields are non-null once
 * constructed, since a missing view makes bind throw a NullPointerException.
 */
public final class BannerDealMartProductListBinding implements ViewBinding {
  /**
   * The same view that bind received, returned unchanged by getRoot.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView bannerLink;

  @NonNull
  public final EllipsizeNoneTextView bannerSubTitle;

  @NonNull
  public final EllipsizeNoneTextView bannerTitle;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final FixedVerticalScrollView itemContainerScrollView;

  @NonNull
  public final FrameLayout loBanner;

  /**
   * Holds the view found under the ViewIds.loBody id, so renaming this field does not change which
   * view it binds.
   */
  @NonNull
  public final TouchEffectConstraintLayout bodyLayout;

  public BannerDealMartProductListBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView bannerLink, @NonNull EllipsizeNoneTextView bannerSubTitle,
      @NonNull EllipsizeNoneTextView bannerTitle, @NonNull LinearLayout itemContainer,
      @NonNull FixedVerticalScrollView itemContainerScrollView, @NonNull FrameLayout loBanner,
      @NonNull TouchEffectConstraintLayout bodyLayout) {
    this.rootView = rootView;
    this.bannerLink = bannerLink;
    this.bannerSubTitle = bannerSubTitle;
    this.bannerTitle = bannerTitle;
    this.itemContainer = itemContainer;
    this.itemContainerScrollView = itemContainerScrollView;
    this.loBanner = loBanner;
    this.bodyLayout = bodyLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static BannerDealMartProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  public static BannerDealMartProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters; attaching happens below, and only on request.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_deal_mart_prodct_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BannerDealMartProductListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the throw below; a full pass returns from inside the block.
    missingId: {
      id = ViewIds.bannerLink;
      ImageView bannerLink = ViewBindings.findChildViewById(rootView, id);
      if (bannerLink == null) {
        break missingId;
      }

      id = ViewIds.bannerSubTitle;
      EllipsizeNoneTextView bannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubTitle == null) {
        break missingId;
      }

      id = ViewIds.bannerTitle;
      EllipsizeNoneTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.itemContainerScrollView;
      FixedVerticalScrollView itemContainerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerScrollView == null) {
        break missingId;
      }

      id = ViewIds.loBanner;
      FrameLayout loBanner = ViewBindings.findChildViewById(rootView, id);
      if (loBanner == null) {
        break missingId;
      }

      id = ViewIds.loBody;
      TouchEffectConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The casted rootView is the exact object that getRoot later returns.
      return new BannerDealMartProductListBinding((PuiFrameLayout) rootView, bannerLink,
          bannerSubTitle, bannerTitle, itemContainer, itemContainerScrollView, loBanner, bodyLayout);
    }
    // Example: if bannerLink and bannerSubTitle are found but bannerTitle is not, id still equals
    // ViewIds.bannerTitle here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
