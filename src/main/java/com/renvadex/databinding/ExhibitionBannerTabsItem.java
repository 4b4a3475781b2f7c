/*
 * Holds typed references to one exhibition banner tabs cell and builds them from an inflated view
 * tree. inflate creates LayoutIds.cell_pui_exhibition_banner_tabs_outlet_item, optionally adds it
 * to a parent, and passes the root to bind. bind looks up thirteen child views by ID in a fixed
 * order. It hands them, with the root cast to PuiFrameLayout, to the constructor, whose final
 * fields never change afterward. The first missing ID ends the lookup with a NullPointerException
 * that names it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot while callers use the
 * typed child fields directly.
 */
public final class ExhibitionBannerTabsItem implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to PuiFrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final TextView bannerTitle1;

  @NonNull
  public final LinearLayout bannerTitleLayout;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final TouchEffectLinearLayout layout1;

  @NonNull
  public final TouchEffectLinearLayout layout2;

  @NonNull
  public final TextView moreLinkText;

  @NonNull
  public final TouchEffectLinearLayout moreLinkTextLayout;

  @NonNull
  public final TextView title11;

  @NonNull
  public final TextView title12;

  @NonNull
  public final TextView title21;

  @NonNull
  public final TextView title22;

  public ExhibitionBannerTabsItem(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView bannerImage, @NonNull TextView bannerTitle1,
      @NonNull LinearLayout bannerTitleLayout, @NonNull GlideImageView image1,
      @NonNull GlideImageView image2, @NonNull TouchEffectLinearLayout layout1,
      @NonNull TouchEffectLinearLayout layout2, @NonNull TextView moreLinkText,
      @NonNull TouchEffectLinearLayout moreLinkTextLayout, @NonNull TextView title11,
      @NonNull TextView title12, @NonNull TextView title21, @NonNull TextView title22) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerTitle1 = bannerTitle1;
    this.bannerTitleLayout = bannerTitleLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.moreLinkText = moreLinkText;
    this.moreLinkTextLayout = moreLinkTextLayout;
    this.title11 = title11;
    this.title12 = title12;
    this.title21 = title21;
    this.title22 = title22;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerTabsItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent still supplies
    // layout params but the view is not yet attached.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_tabs_outlet_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or addView throws.
      parent.addView(root);
    }
    // Binding straight away means a layout that lacks any required ID fails at inflation time
    // rather than at first use.
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerTabsItem bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below. id is
    // reassigned before each lookup, so it always holds the last ID tried.
    missingId: {
      id = ViewIds.banner_image;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.banner_title1;
      TextView bannerTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle1 == null) {
        break missingId;
      }

      id = ViewIds.banner_title_layout;
      LinearLayout bannerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image2;
      GlideImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.layout1;
      TouchEffectLinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = ViewIds.layout2;
      TouchEffectLinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = ViewIds.more_link_text;
      TextView moreLinkText = ViewBindings.findChildViewById(rootView, id);
      if (moreLinkText == null) {
        break missingId;
      }

      id = ViewIds.more_link_text_layout;
      TouchEffectLinearLayout moreLinkTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLinkTextLayout == null) {
        break missingId;
      }

      id = ViewIds.title1_1;
      TextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      id = ViewIds.title1_2;
      TextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      id = ViewIds.title2_1;
      TextView title21 = ViewBindings.findChildViewById(rootView, id);
      if (title21 == null) {
        break missingId;
      }

      id = ViewIds.title2_2;
      TextView title22 = ViewBindings.findChildViewById(rootView, id);
      if (title22 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a PuiFrameLayout.
      return new ExhibitionBannerTabsItem((PuiFrameLayout) rootView, bannerImage, bannerTitle1,
          bannerTitleLayout, image1, image2, layout1, layout2, moreLinkText, moreLinkTextLayout,
          title11, title12, title21, title22);
    }
    // Example: if banner_image, banner_title1 and banner_title_layout are found but image1 is not,
    // id still holds ViewIds.image1 here, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
