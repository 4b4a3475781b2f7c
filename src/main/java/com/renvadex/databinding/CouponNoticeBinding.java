/*
 * Holds direct references to sixteen descendant views of a notice layout rooted in a
 * PuiFrameLayout. The layout is inflated by the caller, which passes the root to bind. bind finds
 * each view by id in a fixed order and either throws naming the first absent id, or casts the root
 * and constructs the binding. The fields are final and set once in the constructor, so a binding
 * stays tied to the view tree it was built from.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CouponNoticeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final EllipsizeNoneTextView challengeNudgeText;

  @NonNull
  public final FrameLayout couponBadgeBorder;

  @NonNull
  public final FrameLayout couponBadgeTab;

  @NonNull
  public final TextView couponBadgeText;

  @NonNull
  public final LinearLayout couponButtonLayout;

  @NonNull
  public final EllipsizeNoneTextView couponButtonText;

  @NonNull
  public final ImageView couponLinkChevron;

  @NonNull
  public final LinearLayout couponNudgeLayout;

  @NonNull
  public final ConstraintLayout couponProductImageFrame;

  @NonNull
  public final EllipsizeNoneTextView couponProductName;

  @NonNull
  public final LinearLayout couponProductRow;

  /**
   * bind only locates this ViewPager2 and sets no adapter or pages on it.
   */
  @NonNull
  public final ViewPager2 dealViewPager;

  @NonNull
  public final EllipsizeNoneTextView notice;

  @NonNull
  public final ImageView noticeExpandIcon;

  @NonNull
  public final ImageView noticeInfoIcon;

  @NonNull
  public final ConstraintLayout noticeLayout;

  /**
   * Arguments must stay in the same order as bind's call, because many share a type and a swap
   * would still compile. There are four EllipsizeNoneTextView, three ImageView and three
   * LinearLayout parameters, so for example swapping notice and couponButtonText would point each
   * field at the other view.
   */
  public CouponNoticeBinding(@NonNull final PuiFrameLayout rootView,
      @NonNull final EllipsizeNoneTextView challengeNudgeText,
      @NonNull final FrameLayout couponBadgeBorder, @NonNull final FrameLayout couponBadgeTab,
      @NonNull final TextView couponBadgeText, @NonNull final LinearLayout couponButtonLayout,
      @NonNull final EllipsizeNoneTextView couponButtonText,
      @NonNull final ImageView couponLinkChevron, @NonNull final LinearLayout couponNudgeLayout,
      @NonNull final ConstraintLayout couponProductImageFrame,
      @NonNull final EllipsizeNoneTextView couponProductName,
      @NonNull final LinearLayout couponProductRow, @NonNull final ViewPager2 dealViewPager,
      @NonNull final EllipsizeNoneTextView notice, @NonNull final ImageView noticeExpandIcon,
      @NonNull final ImageView noticeInfoIcon, @NonNull final ConstraintLayout noticeLayout) {
    this.rootView = rootView;
    this.challengeNudgeText = challengeNudgeText;
    this.couponBadgeBorder = couponBadgeBorder;
    this.couponBadgeTab = couponBadgeTab;
    this.couponBadgeText = couponBadgeText;
    this.couponButtonLayout = couponButtonLayout;
    this.couponButtonText = couponButtonText;
    this.couponLinkChevron = couponLinkChevron;
    this.couponNudgeLayout = couponNudgeLayout;
    this.couponProductImageFrame = couponProductImageFrame;
    this.couponProductName = couponProductName;
    this.couponProductRow = couponProductRow;
    this.dealViewPager = dealViewPager;
    this.notice = notice;
    this.noticeExpandIcon = noticeExpandIcon;
    this.noticeInfoIcon = noticeInfoIcon;
    this.noticeLayout = noticeLayout;
  }

  /**
   * Returns the PuiFrameLayout typed root, narrowed from ViewBinding's View, so no cast is needed.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException when any of the sixteen child ids is absent.
   * ViewBindings.findChildViewById searches the root's children and their descendants but never
   * matches the root itself. A root that is not a ViewGroup therefore fails on the first id.
   */
  @NonNull
  public static CouponNoticeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error path below.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id of the absent
    // view for the message below.
    missingId: {
      // Lookup order decides which id is reported. If couponBadgeTab and noticeLayout are both
      // absent, the break happens at couponBadgeTab and only that id appears in the message.
      id = ViewIds.challengeNudgeText;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails at this assignment with ClassCastException, not on the missing-id path.
      EllipsizeNoneTextView challengeNudgeText = ViewBindings.findChildViewById(rootView, id);
      if (challengeNudgeText == null) {
        break missingId;
      }

      id = ViewIds.couponBadgeBorder;
      FrameLayout couponBadgeBorder = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeBorder == null) {
        break missingId;
      }

      id = ViewIds.couponBadgeTab;
      FrameLayout couponBadgeTab = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeTab == null) {
        break missingId;
      }

      id = ViewIds.couponBadgeText;
      TextView couponBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (couponBadgeText == null) {
        break missingId;
      }

      id = ViewIds.couponButtonLayout;
      LinearLayout couponButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.couponButtonText;
      EllipsizeNoneTextView couponButtonText = ViewBindings.findChildViewById(rootView, id);
      if (couponButtonText == null) {
        break missingId;
      }

      id = ViewIds.couponLinkChevron;
      ImageView couponLinkChevron = ViewBindings.findChildViewById(rootView, id);
      if (couponLinkChevron == null) {
        break missingId;
      }

      id = ViewIds.couponNudgeLayout;
      LinearLayout couponNudgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponNudgeLayout == null) {
        break missingId;
      }

      id = ViewIds.couponProductImageFrame;
      ConstraintLayout couponProductImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (couponProductImageFrame == null) {
        break missingId;
      }

      id = ViewIds.couponProductName;
      EllipsizeNoneTextView couponProductName = ViewBindings.findChildViewById(rootView, id);
      if (couponProductName == null) {
        break missingId;
      }

      id = ViewIds.couponProductRow;
      LinearLayout couponProductRow = ViewBindings.findChildViewById(rootView, id);
      if (couponProductRow == null) {
        break missingId;
      }

      id = ViewIds.dealViewPager;
      // ViewPager2 must be the found view's class or a subclass of it, or the assignment fails
      // before the null check runs.
      ViewPager2 dealViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dealViewPager == null) {
        break missingId;
      }

      id = ViewIds.notice;
      EllipsizeNoneTextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = ViewIds.noticeExpandIcon;
      ImageView noticeExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeExpandIcon == null) {
        break missingId;
      }

      id = ViewIds.noticeInfoIcon;
      ImageView noticeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfoIcon == null) {
        break missingId;
      }

      // This is the sixteenth and last lookup; reaching the return means every field argument is
      // non-null.
      id = ViewIds.noticeLayout;
      ConstraintLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root of another type throws
      // ClassCastException here rather than the NullPointerException below.
      return new CouponNoticeBinding((PuiFrameLayout) rootView, challengeNudgeText, couponBadgeBorder, couponBadgeTab, couponBadgeText, couponButtonLayout, couponButtonText, couponLinkChevron, couponNudgeLayout, couponProductImageFrame, couponProductName, couponProductRow, dealViewPager, notice, noticeExpandIcon, noticeInfoIcon, noticeLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. An id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name; for example, a missing notice view gives text
    // ending in :id/notice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
