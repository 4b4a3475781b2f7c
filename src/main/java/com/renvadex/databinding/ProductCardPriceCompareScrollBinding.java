/*
 * Wraps the views of the cell_pui_productcard_pricecompare_scroll layout in typed final fields so
 * callers reach them without repeated lookups. The inflate overloads build the view tree and hand
 * its root to bind. bind looks up ten child ids in a fixed order and then calls the constructor
 * with the views it found. The root is a PuiFrameLayout and is what getRoot returns. A missing
 * child ends bind with a NullPointerException naming that id, so a binding object only exists when
 * every field is filled.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ProductCardPriceCompareScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final View iconFrame;

  @NonNull
  public final ViewPager2 itemContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View subDot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ConstraintLayout subTitleArea;

  @NonNull
  public final GlideImageView subTitleIcon;

  @NonNull
  public final TextView subTitleInfo;

  @NonNull
  public final TextView title;

  public ProductCardPriceCompareScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout dotContainer, @NonNull View iconFrame,
      @NonNull ViewPager2 itemContainer, @NonNull ConstraintLayout rootLayout,
      @NonNull View subDot, @NonNull TextView subTitle, @NonNull ConstraintLayout subTitleArea,
      @NonNull GlideImageView subTitleIcon, @NonNull TextView subTitleInfo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.iconFrame = iconFrame;
    this.itemContainer = itemContainer;
    this.rootLayout = rootLayout;
    this.subDot = subDot;
    this.subTitle = subTitle;
    this.subTitleArea = subTitleArea;
    this.subTitleIcon = subTitleIcon;
    this.subTitleInfo = subTitleInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardPriceCompareScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCardPriceCompareScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflation can build layout params that fit it. Attaching is kept
    // false here and done by addView below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.cell_pui_productcard_pricecompare_scroll, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardPriceCompareScrollBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id set to the first view
    // not found. For example, if dot_container is present and icon_frame is absent, the second
    // break fires with id equal to R.id.icon_frame. findChildViewById searches below rootView, so
    // none of these ids can match the root itself.
    missingId: {
      id = R.id.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      View iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.item_container;
      ViewPager2 itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sub_dot;
      View subDot = ViewBindings.findChildViewById(rootView, id);
      if (subDot == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_title_area;
      ConstraintLayout subTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (subTitleArea == null) {
        break missingId;
      }

      id = R.id.sub_title_icon;
      GlideImageView subTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subTitleIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_info;
      TextView subTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (subTitleInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast expects the root to be a
      // PuiFrameLayout and throws ClassCastException otherwise.
      return new ProductCardPriceCompareScrollBinding((PuiFrameLayout) rootView, dotContainer,
          iconFrame, itemContainer, rootLayout, subDot, subTitle, subTitleArea, subTitleIcon,
          subTitleInfo, title);
    }
    // The missing id's resource name goes into the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    // The local String reuses the label's name, which Java allows because labels live in their own
    // namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
