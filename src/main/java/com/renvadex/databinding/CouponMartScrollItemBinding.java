/*
 * Holds typed references to the views of one coupon scroll item so callers can reach them without
 * repeated lookups. inflate builds the view tree from the item layout, optionally adds it to a
 * parent, and then calls bind. bind finds each of the 15 required child views by ID and passes
 * them, with the root cast to LinearLayout, to the constructor. A missing child ends bind with a
 * NullPointerException that names the resource, so a caller never receives a partly filled
 * binding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CouponMartScrollItemBinding implements ViewBinding {
  /**
   * The inflated layout root itself, which bind casts to LinearLayout rather than looking up by
   * ID; getRoot returns this reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final FrameLayout border;

  @NonNull
  public final FrameLayout bottomCircle;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final EllipsizeNoneTextView discount;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView download;

  @NonNull
  public final FrameLayout downloadDivider;

  @NonNull
  public final FrameLayout guideLine;

  @NonNull
  public final GlideImageView logo;

  @NonNull
  public final FrameLayout logoDivider;

  @NonNull
  public final EllipsizeNoneTextView name;

  @NonNull
  public final FrameLayout startSpacer;

  @NonNull
  public final TextView subText;

  @NonNull
  public final FrameLayout topCircle;

  public CouponMartScrollItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull FrameLayout border, @NonNull FrameLayout bottomCircle,
      @NonNull ConstraintLayout card, @NonNull EllipsizeNoneTextView discount,
      @NonNull FrameLayout divider, @NonNull ImageView download,
      @NonNull FrameLayout downloadDivider, @NonNull FrameLayout guideLine,
      @NonNull GlideImageView logo, @NonNull FrameLayout logoDivider,
      @NonNull EllipsizeNoneTextView name, @NonNull FrameLayout startSpacer,
      @NonNull TextView subText, @NonNull FrameLayout topCircle) {
    this.rootView = rootView;
    this.bg = bg;
    this.border = border;
    this.bottomCircle = bottomCircle;
    this.card = card;
    this.discount = discount;
    this.divider = divider;
    this.download = download;
    this.downloadDivider = downloadDivider;
    this.guideLine = guideLine;
    this.logo = logo;
    this.logoDivider = logoDivider;
    this.name = name;
    this.startSpacer = startSpacer;
    this.subText = subText;
    this.topCircle = topCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, only supplies layout params because inflation never attaches. The root is
   * added by hand, so attachToParent true needs a non-null parent. Throws a NullPointerException
   * when bind finds a missing child.
   */
  @NonNull
  public static CouponMartScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_coupon_mart_scroll_item, parent, false);
    // addView runs before bind, so if bind then throws for a missing view, the root is still left
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the missing view's resource.
   */
  @NonNull
  public static CouponMartScrollItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    // Each failed lookup leaves id set to that view's ID and jumps past the return to the throw
    // below. Lookups run in field order, so if border and card are both missing, the message names
    // border.
    missingId: {
      id = ViewIds.bg;
      // findChildViewById searches the views under rootView, not rootView itself. Its result is
      // cast to the declared type at this assignment, so a view of another class that uses this ID
      // fails here with ClassCastException instead of returning null.
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.border;
      FrameLayout border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = ViewIds.bottom_circle;
      FrameLayout bottomCircle = ViewBindings.findChildViewById(rootView, id);
      if (bottomCircle == null) {
        break missingId;
      }

      id = ViewIds.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.discount;
      EllipsizeNoneTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = ViewIds.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ViewIds.download_divider;
      FrameLayout downloadDivider = ViewBindings.findChildViewById(rootView, id);
      if (downloadDivider == null) {
        break missingId;
      }

      id = ViewIds.guideLine;
      FrameLayout guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = ViewIds.logo;
      GlideImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.logo_divider;
      FrameLayout logoDivider = ViewBindings.findChildViewById(rootView, id);
      if (logoDivider == null) {
        break missingId;
      }

      id = ViewIds.name;
      EllipsizeNoneTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.start_spacer;
      FrameLayout startSpacer = ViewBindings.findChildViewById(rootView, id);
      if (startSpacer == null) {
        break missingId;
      }

      id = ViewIds.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ViewIds.top_circle;
      FrameLayout topCircle = ViewBindings.findChildViewById(rootView, id);
      if (topCircle == null) {
        break missingId;
      }

      // The root is cast only after all 15 lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new CouponMartScrollItemBinding((LinearLayout) rootView, bg, border, bottomCircle,
          card, discount, divider, download, downloadDivider, guideLine, logo, logoDivider, name,
          startSpacer, subText, topCircle);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name for the
    // message; it throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
