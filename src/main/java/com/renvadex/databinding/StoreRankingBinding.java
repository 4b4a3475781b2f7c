/*
 * Binds a store ranking cell whose PuiFrameLayout root holds sixteen child views: images, text
 * fields, layout containers, a divider, a dot view and a horizontal list. inflate produces the
 * layout and hands it to bind. bind performs the sixteen lookups in a fixed order and builds the
 * holder only once every one has returned a view. With no nested bindings here, the only failures
 * are a missing id, reported by name, or a child or root of an unexpected class, which surfaces as
 * ClassCastException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalRecyclerView;

public final class StoreRankingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final RelativeLayout couponLayout;

  /**
   * divider and dotView are typed as plain View, so their lookups accept a view of any class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dotView;

  @NonNull
  public final HorizontalRecyclerView hListView;

  /**
   * Found under the same id, item_container, as in the promotion cell but typed FrameLayout here.
   * Each binding casts to its own declared type.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final ImageView likeStoreImg;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final LinearLayout relatesContainer;

  @NonNull
  public final TextView storeDesc1;

  @NonNull
  public final TextView storeDesc2;

  /**
   * storeIcon and storeIconLayout are both resolved from the root, since findChildViewById
   * searches every level below it, not just direct children.
   */
  @NonNull
  public final GlideImageView storeIcon;

  @NonNull
  public final FrameLayout storeIconLayout;

  @NonNull
  public final LinearLayout storeLayout;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final LinearLayout storeTitleLayout;

  /**
   * bind passes the views in this parameter order, which follows the field order.
   */
  public StoreRankingBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView badgeIcon,
      @NonNull RelativeLayout couponLayout, @NonNull View divider, @NonNull View dotView,
      @NonNull HorizontalRecyclerView hListView, @NonNull FrameLayout itemContainer,
      @NonNull ImageView likeStoreImg, @NonNull TextView rankText,
      @NonNull LinearLayout relatesContainer, @NonNull TextView storeDesc1,
      @NonNull TextView storeDesc2, @NonNull GlideImageView storeIcon,
      @NonNull FrameLayout storeIconLayout, @NonNull LinearLayout storeLayout,
      @NonNull TextView storeTitle, @NonNull LinearLayout storeTitleLayout) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.couponLayout = couponLayout;
    this.divider = divider;
    this.dotView = dotView;
    this.hListView = hListView;
    this.itemContainer = itemContainer;
    this.likeStoreImg = likeStoreImg;
    this.rankText = rankText;
    this.relatesContainer = relatesContainer;
    this.storeDesc1 = storeDesc1;
    this.storeDesc2 = storeDesc2;
    this.storeIcon = storeIcon;
    this.storeIconLayout = storeIconLayout;
    this.storeLayout = storeLayout;
    this.storeTitle = storeTitle;
    this.storeTitleLayout = storeTitleLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attach, returning a detached cell.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent, if given, only sets layout params. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_storeranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRankingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing the exception names the
      // earliest, with badge_icon checked first.
      id = ViewIds.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds.couponLayout;
      RelativeLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.dot_view;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      // hListView must be a HorizontalRecyclerView; the cast inserted at this assignment throws
      // ClassCastException for a view of any other class with that id.
      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.like_store_img;
      ImageView likeStoreImg = ViewBindings.findChildViewById(rootView, id);
      if (likeStoreImg == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.relatesContainer;
      LinearLayout relatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatesContainer == null) {
        break missingId;
      }

      id = ViewIds.storeDesc1;
      TextView storeDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (storeDesc1 == null) {
        break missingId;
      }

      id = ViewIds.storeDesc2;
      TextView storeDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (storeDesc2 == null) {
        break missingId;
      }

      // storeIcon must be a GlideImageView; as with the other typed lookups, the assignment cast
      // checks the class, not findChildViewById.
      id = ViewIds.storeIcon;
      GlideImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

      id = ViewIds.storeIconLayout;
      FrameLayout storeIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeIconLayout == null) {
        break missingId;
      }

      id = ViewIds.storeLayout;
      LinearLayout storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = ViewIds.storeTitle;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = ViewIds.storeTitleLayout;
      LinearLayout storeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeTitleLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have returned views. The root is cast to
      // PuiFrameLayout here, after the searches, so a wrong root type is detected last.
      return new StoreRankingBinding((PuiFrameLayout) rootView, badgeIcon, couponLayout, divider,
          dotView, hListView, itemContainer, likeStoreImg, rankText, relatesContainer, storeDesc1,
          storeDesc2, storeIcon, storeIconLayout, storeLayout, storeTitle, storeTitleLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
